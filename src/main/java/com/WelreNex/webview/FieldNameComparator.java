package com.WelreNex.webview;

import java.lang.reflect.Field;
import java.util.Comparator;

/**
 * Orders reflected Fields by name; any non-Field argument throws ClassCastException.
 */
final class FieldNameComparator implements Comparator<Object> {
	FieldNameComparator(AdvancedWebView webView) {
	}

	@Override
	public final int compare(Object o1, Object o2) {
	    Field f1 = (Field)o1;
	    Field f2 = (Field)o2;

	    return f1.getName().compareTo(f2.getName());
	}
}
