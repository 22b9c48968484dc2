/*
 * Tests AoneGame.share from both ends. A null parameter table is refused at once with code -1.
 * After the SDK is initialised against the loopback test server, a share with option "facebook"
 * reaches the share stub with the same table, reports success and logs an "FB Share" analytics
 * event.
 */
package com.milerix.aonegame;

import static com.milerix.aonegame.AoneTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.milerix.plugin.AoneShareResultListener;
import com.milerix.plugin.stub.StubAnalyticsService;
import com.milerix.plugin.stub.StubShareService;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AoneGameShareTest {
    private final List<String> heard = new ArrayList<String>();
    private final AoneShareResultListener listener = new AoneShareResultListener() {
        public void onSuccessed() { heard.add("success"); }
        public void onFailed(int code, String message) { heard.add("failed " + code + " " + message); }
        public void onCanceled() { heard.add("canceled"); }
        public void onResult(int code, String message) { heard.add("result " + code); }
    };

    @Test
    public void shareReachesThePluginNamedForTheOption() {
        // This runs before initedGame, and the failure is read without waiting, so the null check
        // answers during the call itself.
        AoneGame.share(null, listener);
        assertEquals("failed -1 params must be not null", heard.remove(0));

        AoneTestSupport.initedGame();
        StubAnalyticsService.clearEvents();
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("option", "facebook");
        params.put("link", "https://example.com/game");
        AoneGame.share(params, listener);
        // Results are posted to the main looper, so await idles it until the listener has heard
        // something.
        await(() -> !heard.isEmpty());

        // Comparing the whole list also shows that no failure or cancel arrived alongside the
        // success.
        assertEquals("[success]", heard.toString());
        // assertSame shows the plug-in received the caller's own table, not a copy.
        assertSame(params, StubShareService.getShared().get(0));
        assertEquals("FB Share", StubAnalyticsService.getEvents().get(0).name);
    }
}
