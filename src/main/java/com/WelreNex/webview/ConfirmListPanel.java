/*
 * Shows a full-screen black overlay with a list above a row of Ok and Cancel buttons, and acts as
 * the ListBoxCallback that fills and closes it. The constructor wires the list, the adapter and
 * both buttons to listener objects, and each listener receives this panel and the given
 * MessageSender. onItemsLoaded hands the items to the adapter, shows the overlay, and then shows
 * or hides the buttons by the flag. onClose closes the overlay.
 */
package com.WelreNex.webview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.List;

public final class ConfirmListPanel implements ListBoxCallback
{
	final ListBoxAdapter adapter;
	final OverlayController popup;
	private Button okButton;
	private Button cancelButton;

	public ConfirmListPanel(final Context c, final MessageSender callback)
	{
		RelativeLayout parent = new RelativeLayout(c);
		final ListView list = new ListView(c);
		this.adapter = new ListBoxAdapter();
		list.setAdapter(adapter);

		okButton = new Button(c);
		cancelButton = new Button(c);
		okButton.setText("Ok");
		cancelButton.setText("Cancel");

		LinearLayout buttons = new LinearLayout(c);
		buttons.addView(okButton);
		buttons.addView(cancelButton);

		// The button row spans the full width at its own height and is pinned to the bottom, so
		// the list takes the space left above it.
		RelativeLayout.LayoutParams buttlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The list is placed ABOVE this id, so the id must be set before the list's layout rule
		// reads it.
		buttons.setId(88);
		parent.addView(buttons, buttlp);

		RelativeLayout.LayoutParams listlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		listlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		listlp.addRule(RelativeLayout.ABOVE, buttons.getId());
		parent.addView(list, listlp);

		popup = new OverlayController(c, parent, TouchMode.TOUCHABLE_NOT_TRANSPARENT, true);
		okButton.setOnClickListener(new ConfirmClickListener(this, callback));
		cancelButton.setOnClickListener(new CancelClickListener(this, callback));
		this.adapter.setListener(new ItemActionHandler(this, callback));

		parent.setBackgroundColor(Color.BLACK);
		list.setOnItemClickListener(new ItemClickListener(this, callback));

		// MATCH_PARENT with x and y at 0 makes the popup cover the whole screen.
		popup.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
		popup.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
		popup.setX(0);
		popup.setY(0);
	}

	@Override
	public final void onClose()
	{
		popup.close();
	}

	@Override
	public final void onItemsLoaded(final List items, final boolean showConfirms)
	{
		// The items are set before the overlay shows. The buttons' visibility is set on every
		// call, so a panel reused without confirms does not keep the buttons from an earlier call.
		adapter.setItems(items, showConfirms);
		popup.show();
		if(!showConfirms)
		{
			// GONE takes the row out of the layout, while INVISIBLE would keep its space.
			cancelButton.setVisibility(View.GONE);
			okButton.setVisibility(View.GONE);
		}
		else
		{
			cancelButton.setVisibility(View.VISIBLE);
			okButton.setVisibility(View.VISIBLE);
		}
	}
}
