package com.ironsource.environment.c;

import org.json.JSONObject;

/**
 * Stand-in for the ironSource SDK's event record, which no registry serves: an event id with its
 * data, as the trackers receive it.
 */
public class a {
    public final int eventId;
    public final JSONObject data;

    public a(int eventId, JSONObject data) {
        this.eventId = eventId;
        this.data = data;
    }

    /** The ad units whose data the device-data store keeps apart ("adunit_data"). */
    public enum a_2 {
        REWARDED_VIDEO,
        INTERSTITIAL,
        BANNER,
        NATIVE_AD
    }
}
