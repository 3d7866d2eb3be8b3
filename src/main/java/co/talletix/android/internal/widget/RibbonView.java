package co.talletix.android.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * internal class only, should not be included in public docs
 *
 * The root view of the ribbon popup layouts (popup_left and popup_right): it holds the ribbon with
 * the message and the reward logo, and takes the touch on the whole ribbon.
 */
public class RibbonView extends RelativeLayout {

	public RibbonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
