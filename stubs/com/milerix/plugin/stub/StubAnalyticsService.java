package com.milerix.plugin.stub;

import android.content.Context;
import android.util.Log;

import com.milerix.plugin.AoneInterfaceAnalytics;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Stand-in for an outside analytics SDK (plug-in "stats" of the config). It sends nothing:
 * it keeps every event it was given, name and parameters, for getEvents().
 */
public class StubAnalyticsService extends AoneInterfaceAnalytics {
    private static final String TAG = "StubAnalyticsService";
    private static final List<Event> sEvents = new ArrayList<Event>();

    /** One logged event. */
    public static class Event {
        public final String name;
        public final Hashtable<String, Object> params;

        Event(String name, Hashtable<String, Object> params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }

    public StubAnalyticsService(Context context) {
        mContext = context;
    }

    /** The events logged so far, oldest first. */
    public static List<Event> getEvents() {
        return new ArrayList<Event>(sEvents);
    }

    public static void clearEvents() {
        sEvents.clear();
    }

    @Override
    public void logEvent(String eventId, Hashtable<String, Object> paramMap) {
        Log.d(TAG, "logEvent " + eventId + " " + paramMap);
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        if (paramMap != null) {
            params.putAll(paramMap);
        }
        sEvents.add(new Event(eventId, params));
    }
}
