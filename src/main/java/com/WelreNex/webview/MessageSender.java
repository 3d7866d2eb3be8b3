package com.WelreNex.webview;

import android.util.SparseBooleanArray;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Sends messages to a list box proxy through its private sendMessage method.
 **/
public class MessageSender {
	private static final LogTag log = new LogTag();

	/**
	 * Target class is read once when constructed; a null target throws there.
	 */
	private final Object target;
	private final Class targetClass;
	
	public MessageSender(Object target) {
		this.target = target;
		this.targetClass = target.getClass();
	}
	
	public final void sendMessageDefault() {
		try {
			Method sendMessage = targetClass.getDeclaredMethod(
					"sendMessage", 
					new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE});
			sendMessage.setAccessible(true);
			// Message 124 with argument -2.
			sendMessage.invoke(target, 124, -2, 0);
		} catch (NoSuchMethodException nsme) {
		} catch (SecurityException se) {
		} catch (IllegalAccessException iae) {
		} catch (IllegalArgumentException iae) {
		} catch (InvocationTargetException ite) {
		}
	}
	
	/**
	 * Sends message 124 carrying the given index.
	 */
	public final void sendMessageWithIndex(int index) {
		try {
			Method sendMessage = targetClass.getDeclaredMethod(
					"sendMessage", 
					new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE});
			sendMessage.setAccessible(true);
			// The index is passed as-is, with no range check.
			sendMessage.invoke(target, 124, index, 0);
		} catch (NoSuchMethodException nsme) {
		} catch (SecurityException se) {
		} catch (IllegalAccessException iae) {
		} catch (IllegalArgumentException iae) {
		} catch (InvocationTargetException ite) {
		}
	}
	
	/**
	 * Sends message 123 with the item count and the checked-state array.
	 */
	public final void sendCheckedStates(int count, SparseBooleanArray mChecked) {
		try {
			Method sendMessage = targetClass.getDeclaredMethod(
					"sendMessage", 
					new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Object.class});
			sendMessage.setAccessible(true);
			// Uses the four-parameter sendMessage; if it is missing, nothing is sent.
			sendMessage.invoke(target, 123, count, 0, mChecked);
		} catch (NoSuchMethodException nsme) {
		} catch (SecurityException se) {
		} catch (IllegalAccessException iae) {
		} catch (IllegalArgumentException iae) {
		} catch (InvocationTargetException ite) {
		}
	}
}
