package com.WelreNex.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * WebView that, before KitKat, swaps its internal private handler by reflection, and can later
 * point its internal contexts at an activity.
 */
public class AdvancedWebView extends WebView {

	static final LogTag logger = new LogTag();

	ListBoxCallback proxy;

	Handler privateHandler;
	private Field privateHandlerField;
	private Object privateHandlerOwner; // Object that holds mPrivateHandler.

	public AdvancedWebView(final Context context) {
		super(context);

		this.setFocusable(true);
		this.requestFocus(View.FOCUS_DOWN);

		this.setOnTouchListener(new FocusOnTouchListener(this));

		// The reflected fields are looked up only on releases before KitKat; on later releases the
		// private handler fields stay null.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
			try {

				for (final Field fld : (Collection<Field>) getAllFields(WebView.class).values()) {

					// The handler is looked for either directly on WebView or on the object held
					// in mProvider.
					if (fld.getName().equals("mPrivateHandler")) {
						privateHandlerField = fld;
						privateHandlerOwner = this;

					}
					else if (fld.getName().equals("mProvider")) { // mPrivateHandler
																	// is held
																	// by the
																	// provider

						fld.setAccessible(true);
						privateHandlerOwner = fld.get(this);

						privateHandlerField = (Field) getAllFields(privateHandlerOwner.getClass()).get("mPrivateHandler");

					}
					else {
						continue;
					}

					// The sort works on a copy and leaves the map itself unchanged.
					final Map list = getAllFields(privateHandlerOwner.getClass());
					Collections.sort(new ArrayList(list.values()), new FieldNameComparator(this));

					Field coreField = (Field) list.get("mWebViewCore");

					coreField.setAccessible(true);
					Object core = coreField.get(privateHandlerOwner);
					MessageSender coreSender = new MessageSender(core);
					proxy = new ConfirmListPanel(this.getContext(), coreSender);

					// Swap in our own handler, keeping the original
					privateHandlerField.setAccessible(true);
					// The original handler is kept so that setActivity can put it back.
					privateHandler = (Handler) privateHandlerField.get(privateHandlerOwner);
					privateHandlerField.set(privateHandlerOwner, new ListBoxDispatchHandler(this));

					// Only the first matching field is used, and the handler is swapped only once.
					return;
				}

			}
			catch (final IllegalArgumentException e) {
				// ignored
			}
			catch (final IllegalAccessException e) {
				// ignored
			}

		}

	}

	/**
	 * Maps each field name to a Field. A subclass field hides a superclass field that has the same
	 * name, because it is added first.
	 */
	private static Map getAllFields(final Class clz) {

		final Map ret = new HashMap();
		for (final Field fld : clz.getDeclaredFields()) {

			ret.put(fld.getName(), fld);
		}

		if (clz.getSuperclass() != null) {

			for (final Map.Entry<String, Field> sub : ((Map<String, Field>) getAllFields(clz.getSuperclass())).entrySet()) {

				final String key = sub.getKey();
				if (!ret.containsKey(key)) {

					ret.put(key, sub.getValue());
				}
			}
		}

		return ret;
	}

	/**
	 * Sets every Context field reachable from obj.
	 * 
	 * @param obj
	 *            the obj
	 * @param context
	 *            the context
	 * @param parentVisited
	 *            classes already visited
	 * @throws IllegalAccessException
	 *             if a field can't be accessed
	 */
	public static void setAllContext(final Object obj, final Context context, final HashSet parentVisited) throws IllegalAccessException {

		final Class clz = obj.getClass();
		// Visited classes are tracked to stop infinite recursion on cyclic object graphs.
		// Different objects of a class that was already seen are skipped.
		parentVisited.add(clz);

		for (final Field fld : ((Map<String, Field>) getAllFields(clz)).values()) {

			fld.setAccessible(true);
			final Object fldval = fld.get(obj);

			// A Context field is replaced but is not descended into.
			if (fldval == null || fldval.getClass() == null || parentVisited.contains(fldval.getClass())) {
				continue;
			}
			else if (fldval instanceof Context) {

				fld.set(obj, context);
			}
			else {

				setAllContext(fldval, context, parentVisited);
			}
		}
	}
	

	/**
	 * Sets the context.
	 * 
	 * @param filter
	 *            class name part to search for, or null
	 * @param obj
	 *            the obj
	 * @param context
	 *            the context
	 * @param parentVisited
	 *            classes already visited
	 * @throws IllegalAccessException
	 *             if a field can't be accessed
	 */
	public static void setContext(final String filter, final Object obj, final Context context, final HashSet parentVisited)
			throws IllegalAccessException {

		final Class clz = obj.getClass();
		parentVisited.add(clz);

		for (final Field fld : ((Map<String, Field>) getAllFields(clz)).values()) {

			fld.setAccessible(true);
			final Object fldval = fld.get(obj);

			// Objects whose class name does not contain the filter are searched through
			// recursively. Matching objects are then searched with no filter, so that their
			// Context fields get replaced.
			if (filter != null && (fldval == null || fldval.getClass() == null || parentVisited.contains(fldval.getClass()))) {
				continue;
			}
			else if (filter != null && !fldval.getClass().toString().contains(filter)) {

				setContext(filter, fldval, context, parentVisited);
			}
			else if (fldval instanceof Context) {

				fld.set(obj, context);
			}
			else {

				if (filter != null) {

					setContext(null, fldval, context, parentVisited);
				}
			}
		}
	}

	public void setActivity(final Activity activity) {

		HashSet parentVisited = new HashSet();

		try {
			// The search starts from this view, looking for the CallbackProxy.
			this.setContext("CallbackProxy", this, activity, parentVisited);
		}
		catch (final IllegalArgumentException e) {
			// ignored
		}
		catch (final IllegalAccessException e) {
			// ignored
		}

		try {
			final Map fields = getAllFields(WebView.class);

			Field targetField = (Field) fields.get("mContext");

			if (targetField != null) {

				targetField.setAccessible(true);
				targetField.set(AdvancedWebView.this, activity);

				// Puts back the original private handler, which undoes the swap made in the
				// constructor; from KitKat on there was none.
				if (privateHandlerField != null) {
					privateHandlerField.set(privateHandlerOwner, privateHandler);
				}

			}

			// The mContext of the provider (or of this view), and of its web view core, is also
			// pointed at the activity. It stops after the first match.
			for (final Field fld : ((Map<String, Field>) fields).values()) {

				Object obj = null;
				if (fld.getName().equals("mProvider")) {
					fld.setAccessible(true);
					obj = fld.get(AdvancedWebView.this);
				}
				else if (fld.getName().equals("mPrivateHandler")) {
					obj = AdvancedWebView.this;
				}
				else {
					continue;
				}

				if (obj != null) {

					final Map list = getAllFields(obj.getClass());
					targetField = (Field) list.get("mContext");

					targetField.setAccessible(true);
					targetField.set(obj, activity);

					if (privateHandlerField != null) {
						privateHandlerField.set(privateHandlerOwner, privateHandler);
					}

					final Field coreField = (Field) list.get("mWebViewCore");

					coreField.setAccessible(true);
					Object core = coreField.get(obj);

					targetField = (Field) getAllFields(core.getClass()).get("mContext");
					targetField.setAccessible(true);
					targetField.set(core, activity);

					break;
				}
			}
		}
		catch (final IllegalArgumentException e) {
			// ignored
		}
		catch (final IllegalAccessException e) {
			// ignored
		}

	}
}
