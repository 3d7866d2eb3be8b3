package com.WelreNex.webview;

import android.os.Handler;
import android.os.Message;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * handle multi-select html elements
 **/
final class ListBoxDispatchHandler extends Handler {
	private AdvancedWebView webView;

	ListBoxDispatchHandler(AdvancedWebView webView) {
		this.webView = webView;
	}
	
	@Override
	public final void dispatchMessage(Message message) {
		try {
		if (null != message.getCallback() && 
					message.getCallback().getClass().getName().endsWith("InvokeListBox")) {
			Runnable listBox = message.getCallback();
		
			List<ListBoxItem> items = new ArrayList<ListBoxItem>();
			boolean multiple;
			try {
				// Reads private fields by reflection; a missing field hands the message to the original handler.
				Field multipleField = listBox.getClass().getDeclaredField("mMultiple");
				multipleField.setAccessible(true);
				multiple = multipleField.getBoolean(listBox);
				
				Field containersField = listBox.getClass().getDeclaredField("mContainers");
				containersField.setAccessible(true);
				
				// Each container supplies text, enabled flag and id; a null container array throws
				// and is caught by the outer handler.
				for (Object container : (Object[]) containersField.get(listBox)) {
					Field stringField = container.getClass().getDeclaredField("mString");
					Field enabledField = container.getClass().getDeclaredField("mEnabled");
					Field idField = container.getClass().getDeclaredField("mId");
					stringField.setAccessible(true);
					enabledField.setAccessible(true);
					idField.setAccessible(true);
					String text = (String) stringField.get(container);
					int enabled = (Integer) enabledField.get(container);
					int id = (Integer) idField.get(container);
					items.add(new ListBoxItem(text, enabled, id));
				}
			} catch (NoSuchFieldException f) {
				webView.privateHandler.dispatchMessage(message);
				return;
			} catch (SecurityException s) {
				webView.privateHandler.dispatchMessage(message);
				return;
			} catch (IllegalArgumentException a) {
				webView.privateHandler.dispatchMessage(message);
				return;
			} catch (IllegalAccessException a) {
				webView.privateHandler.dispatchMessage(message);
				return;
			}
			
			// Items are reported before close, so the proxy has its items first.
			webView.proxy.onItemsLoaded(items, multiple);
			webView.proxy.onClose();
		} else {
			try {
			     webView.privateHandler.dispatchMessage(message);
			  } catch (Throwable t) {
			  }
		}
		} catch (Throwable t) {
      }
	}
}
