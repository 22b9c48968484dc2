/*
 * Drives the plugin manager's static entry points under Robolectric, calling init with the
 * application before each other call. Analytics is checked through the events the analytics
 * service records, sign-in through the session ID, and the IAP manager through the number of user
 * icon IDs.
 */
package com.milerix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.milerix.plugin.stub.StubAnalyticsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AonePluginManagerTest {

    @Test
    public void analyticsEventReachesThePluginTheConfigNames() {
        Context context = RuntimeEnvironment.getApplication();
        // The events are kept in a static list, so it is cleared before init so that the count of
        // 1 below counts only this call.
        StubAnalyticsService.clearEvents();

        AonePluginManager.init(context);
        ArrayList<String> names = AonePluginManager.getAnalyticsSdkNames();
        // The config is expected to name exactly one analytics plugin, and the event is sent to it
        // by the name the manager reports.
        assertEquals(1, names.size());

        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("userId", "42");
        AonePluginManager.analytics(names.get(0), "login", params);

        List<StubAnalyticsService.Event> events = StubAnalyticsService.getEvents();
        assertEquals(1, events.size());
        assertEquals("login", events.get(0).name);
        assertEquals("42", events.get(0).params.get("userId"));
    }

    @Test
    public void versionQueryKeepsTheSignedInPlugin() {
        Context context = RuntimeEnvironment.getApplication();
        AonePluginManager.init(context);
        AonePluginManager.loadUserPlugins(context);
        AonePluginManager.login("line");
        String session = AonePluginManager.getSessionID();
        assertFalse(session.isEmpty());

        // A version query for another plugin must leave the signed-in plugin in place, which the
        // unchanged session ID checks.
        AonePluginManager.getSDKVersion("google");
        assertEquals(session, AonePluginManager.getSessionID());
    }

    @Test
    public void iapManagerLoadsTheConfiguredUserPlugins() {
        AoneIapPluginManager.init(RuntimeEnvironment.getApplication());
        // Two user plugins configured for the IAP manager give two icon IDs.
        assertEquals(2, AoneIapPluginManager.getUserIconIds().length);
    }
}
