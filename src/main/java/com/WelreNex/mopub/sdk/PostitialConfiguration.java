/*
 * Holds one postitial configuration response: the base event name and ids, plus ad-unit, timing,
 * retry, display and tag settings.
 */
package com.WelreNex.mopub.sdk;

import java.util.HashSet;
import java.util.Set;

public final class PostitialConfiguration extends BaseResponse {
    /**
     * The elements of the given set are copied into this HashSet, so later changes to the caller's
     * set do not show here.
     */
    public final Set tags = new HashSet();
    /**
     * closeable is the only field that is not final.
     */
    public boolean closeable;
    public final String adUnitId;
    public final int delay;
    public final int maxRetries;
    public final boolean skippable;
    public final boolean enabled;
    public final String label;
    public final String tag;

    public PostitialConfiguration(final String adUnits, final int delaySecs, final int retries, final boolean skip, final String eventName, final String eventId, final String eventSubId, final Set set, final boolean enabled, final String label, final String tag, final boolean closeable) {
        super(eventName, eventId, eventSubId);

        // Only the ad unit is checked. A null set also throws NullPointerException, from
        // tags.addAll.
        if (adUnits == null) {
            throw new NullPointerException("<PostitialconfigurationResponse><1>, PCFV cannot be null");
        }

        this.closeable = closeable;
        // The delay is stored exactly as passed, with no unit conversion.
        delay = delaySecs;
        maxRetries = retries;
        skippable = skip;
        adUnitId = adUnits;
        tags.addAll(set);
        this.enabled = enabled;
        this.label = label;
        this.tag = tag;
    }
}
