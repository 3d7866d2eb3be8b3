/*
 * WebView subclass that uses reflection to point Context references held inside the WebView's
 * framework internals at an Activity. collectFields gathers the declared fields of a class and its
 * superclasses by name. replaceContext walks the object graph from the WebView to reach objects of
 * a named class. attachActivity does nothing on KitKat and later; a caught reflection exception
 * stops only the step that threw it.
 */
package com.WelreNex.mopub.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ContextFixWebView extends WebView {

	protected ContextFixWebView(final Context context) {
		super(context);
	}

	// Declared fields of the class and its superclasses; a subclass field hides a superclass field of the same name
	private static Map collectFields(Class clazz) {
		Map fieldMap = new HashMap();
		for (Field field : clazz.getDeclaredFields()) {
			fieldMap.put(field.getName(), field);
		}
		// Superclass fields are merged in recursively; the recursion ends at Object, whose
		// superclass is null.
		if (clazz.getSuperclass() != null) {
			for (Map.Entry field : (Set<Map.Entry>) collectFields(clazz.getSuperclass()).entrySet()) {
				if (!fieldMap.containsKey(field.getKey())) {
					fieldMap.put(field.getKey(), field.getValue());
				}
			}
		}
		return fieldMap;
	}

	/**
	 * In search mode (non-null name), follows fields into objects whose class is not yet in
	 * seenClasses. When an object's class string contains the name, a Context there is replaced;
	 * otherwise that object is processed in replace mode (null name), which sets only its own
	 * direct Context fields. For example, with "CallbackProxy", a field holding a CallbackProxy
	 * object has its Context fields set to the activity.
	 */
	private static void replaceContext(String withRelativeClassName, Object targetObject, Context activity, HashSet seenClasses) throws IllegalAccessException {
		Class<?> targetObjectClass = targetObject.getClass();

		// Recording the class before descending stops cycles, and it also means each class is
		// entered at most once per walk.
		seenClasses.add(targetObjectClass);

		Collection<Field> fieldList = collectFields(targetObjectClass).values();
		for (Field field : fieldList) {
			field.setAccessible(true);
			Object fieldObject = field.get(targetObject);

			// In replace mode every field passes this test, including null ones; a null value then
			// matches neither branch below and is skipped.
			if (withRelativeClassName == null || (fieldObject != null && fieldObject.getClass() != null && !seenClasses.contains(fieldObject.getClass()))) {

				if (withRelativeClassName == null || fieldObject.getClass().toString().contains(withRelativeClassName)) {

					if (fieldObject instanceof Context) {
						field.set(targetObject, activity);
					} else if (withRelativeClassName != null) {
						// A matching object that is not itself a Context gets its direct Context
						// fields replaced, one level deep only.
						replaceContext(null, fieldObject, activity, seenClasses);
					}

				} else {
					// A non-matching object is searched further with the same class name.
					replaceContext(withRelativeClassName, fieldObject, activity, seenClasses);
				}
			}
		}
	}

	/*
	 * On devices before KitKat, points the context references held inside
	 * the WebView's internals at the given activity.
	 */
	public final void attachActivity(final Activity activity) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			try {
				// A fresh set per call, so classes seen in an earlier attach don't block this
				// walk.
				ContextFixWebView.replaceContext("CallbackProxy", this, activity, new HashSet());
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			}

			try {
				// The field map is taken from WebView itself, not from the subclass, so mContext
				// means the framework field.
				Map fieldMap = collectFields(WebView.class);
				Field field = (Field) fieldMap.get("mContext");
				if (field != null) {
					field.setAccessible(true);
					field.set(this, activity);
				}
				Object webViewProvider = null;

				// Find the companion object storing context
				for (Field f : (Collection<Field>) fieldMap.values()) {
					if (f.getName().equals("mProvider")) {
						f.setAccessible(true);
						webViewProvider = f.get(this);
					} else if (f.getName().equals("mPrivateHandler")) {
						// When WebView declares mPrivateHandler, the WebView itself is treated as
						// the object holding mContext and mWebViewCore.
						webViewProvider = this;
					}
					if (webViewProvider != null) break;
				}
				if (webViewProvider != null) {
					// Replace context with outer context
					Class clazz = webViewProvider.getClass();
					Map providerFieldMap = collectFields(clazz);
					field = (Field) providerFieldMap.get("mContext");
					field.setAccessible(true);
					field.set(webViewProvider, activity);

					// Replace the context held by the companion object's WebViewCore
					field = (Field) providerFieldMap.get("mWebViewCore");
					field.setAccessible(true);
					Object core = field.get(webViewProvider);
					field = (Field) collectFields(core.getClass()).get("mContext");
					field.setAccessible(true);
					field.set(core, activity);
				}
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			}
		}
	}
}
