package com.WelreNex.mopub.sdk;

import android.content.res.Resources;
import android.util.TypedValue;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AdSetRegistry {

	public final Map<Integer, Set> primarySets = new HashMap<Integer, Set>();
	public final Map<Integer, Set> secondarySets = new HashMap<Integer, Set>();

	public final Map<Integer, Set> tertiarySets = new HashMap<Integer, Set>();
	public final Map<Integer, Set> quaternarySets = new HashMap<Integer, Set>();

	public final AdDisplayController store = new AdDisplayController();

	/**
	 * For example 10 dp on a screen of density 2.0 gives 20 px; fractions are truncated.
	 */
	public static int dipToPx(final Resources r, int d) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, d, r.getDisplayMetrics());
	}

	public AdDisplayController getStore() {
		return this.store;
	}

	/**
	 * Stored as a copy, so later edits to the caller's set do not show here.
	 */
	public synchronized void putPrimarySet(final int id, final Set set) {
		this.primarySets.put(id, new OrderedSet(set));
	}

	/**
	 * Merges every set into a new set; duplicates are removed, and order follows the map
	 * iteration.
	 */
	public synchronized Set getAllPrimary() {
		final Collection<Set> values = primarySets.values();
		final Set allPrimary = new OrderedSet();
		for(final Set set : values) allPrimary.addAll(set);
		return allPrimary;
	}

	public synchronized void putSecondarySet(final int id, final Set set) {
		this.secondarySets.put(id, new OrderedSet(set));
	}

	public synchronized Set getAllSecondary() {
		final Collection<Set> values = secondarySets.values();
		final Set allSecondary = new OrderedSet();
		for(final Set set : values) allSecondary.addAll(set);
		return allSecondary;
	}

	/**
	 * Unlike primary and secondary, this stores the caller's set itself.
	 */
	public synchronized void putTertiarySet(final int id, final Set set) {
		this.tertiarySets.put(id, set);
	}

	public synchronized Set getAllTertiary() {
		final Collection<Set> values = tertiarySets.values();
		final Set allTertiary = new OrderedSet();
		for(final Set set : values) allTertiary.addAll(set);
		return allTertiary;
	}

	/**
	 * The set is not copied, just as for the tertiary sets.
	 */
	public synchronized void putQuaternarySet(final int id, final Set set) {
		this.quaternarySets.put(id, set);
	}

	public synchronized Set getAllQuaternary() {
		final Collection<Set> values = quaternarySets.values();
		final Set allQuaternary = new OrderedSet();
		for(final Set set : values) allQuaternary.addAll(set);
		return allQuaternary;
	}

	/**
	 * Controllers of the activity that shows an ad: the modules' controllers.
	 */
	public Set getViewingControllers() {
		return getAllSecondary();
	}

	/**
	 * Display factories of the activity that shows an ad: the modules' display factories.
	 */
	public Set getViewingDisplayFactories() {
		return getAllPrimary();
	}

	/**
	 * Controllers of the activity that closes overlays: the modules' ad viewing controllers.
	 */
	public Set getClosingControllers() {
		return getAllTertiary();
	}

	/**
	 * Display factories of the activity that closes overlays: the modules' ad viewing factories.
	 */
	public Set getClosingDisplayFactories() {
		return getAllQuaternary();
	}

	public AdDisplayController getAdDisplayController() {
		return getStore();
	}

}
