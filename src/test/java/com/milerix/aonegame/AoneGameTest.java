/*
 * Drives AoneGame's public calls the way a game would, each test starting from an activity that
 * AoneTestSupport has initialised against the loopback test server with the channel config
 * received. The tests check the products and config taken from that channel config. They also
 * cover a guest quick login and its failure once the host stops answering, and role data reaching
 * both the server and analytics. The last checks that each lifecycle call is forwarded in order to
 * a listener added to PluginWrapper's composite listener.
 */
package com.milerix.aonegame;

import static com.milerix.aonegame.AoneTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.milerix.aonegame.model.AoneLoginManager;
import com.milerix.aonegame.model.AoneProductInfo;
import com.milerix.aonegame.server.AoneServer;
import com.milerix.aonegame.utils.AoneUiUtils;
import com.milerix.plugin.ActivityEventListener;
import com.milerix.plugin.AonePluginManager;
import com.milerix.plugin.PluginWrapper;
import com.milerix.plugin.stub.StubAnalyticsService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK starts, as a game calls it. */
@RunWith(RobolectricTestRunner.class)
public class AoneGameTest {
    private Activity game;

    @Before
    public void setUp() {
        // This also points the API host back at the shared server, which matters after a test has
        // aimed it at a dead host.
        game = AoneTestSupport.initedGame();
    }

    @Test
    public void initReceivesTheChannelConfig() {
        List<String> ids = new ArrayList<String>();
        for (AoneProductInfo product : AoneGame.getProducts()) {
            ids.add(product.id);
        }
        // The exact list in order, so a missing, extra or reordered product fails.
        assertEquals(Arrays.asList("p1", "p2"), ids);
        assertTrue(AonePluginManager.getConfingInfo().containsKey("forgetPasswordHelp"));
    }

    @Test
    public void quickLoginSignsInAGuestAndFailsWithoutServer() {
        final Bundle[] logins = new Bundle[1];
        AoneLoginListener listener = new AoneLoginListener() {
            public void onLoginSucceed(Bundle data) { logins[0] = data; }
            public void onLoginFailed(AoneErrorInfo error) { }
            public void onLoginCanceled() { }
        };
        // The guest this creates is taken to be the newest account in the server's list.
        AoneGame.quickLogin(game, listener);
        await(() -> logins[0] != null);
        List<AoneServer.Account> accounts = AoneTestSupport.server().getAccounts();
        AoneServer.Account guest = accounts.get(accounts.size() - 1);
        assertEquals(guest.name, logins[0].getString("displayName"));
        assertEquals(String.valueOf(guest.userId), AoneGame.getUserId());
        assertTrue(AoneGame.getToken().length() > 0);
        assertTrue(AoneLoginManager.hasAccount());
        // The loading indicator must be gone once the login has succeeded.
        assertFalse(AoneUiUtils.isLoadingShowing());

        // Starting and then stopping a server on port 0 leaves a host no one listens on, so the
        // next request cannot connect.
        AoneServer gone = AoneServer.start(0);
        AoneGame.setApiHost(gone.getHost());
        gone.stop();
        logins[0] = null;
        AoneGame.quickLogin(game, listener);
        // The indicator shows during the quickLogin call and must be hidden once the request
        // fails, with the success callback never fired.
        assertTrue(AoneUiUtils.isLoadingShowing());
        await(() -> !AoneUiUtils.isLoadingShowing());
        assertNull(logins[0]);
    }

    @Test
    public void submitRoleDataReachesServerAndAnalytics() {
        AoneGame.setUserId("10001");
        AoneGame.submitRoleData("r7", "Hero", 3, "g2", "North", 0);
        // Polls the analytics events for the role event; the server's record is read only after
        // that event appears.
        await(() -> {
            for (StubAnalyticsService.Event event : StubAnalyticsService.getEvents()) {
                if (event.name.equals("submit role data")) {
                    return true;
                }
            }
            return false;
        });
        AoneServer.RoleRecord role = AoneTestSupport.server().getRoleRecords().get(0);
        // The id set through setUserId reaches the server as the long 10001; the level 3 and the
        // final 0 are not checked.
        assertEquals(Arrays.asList(10001L, "g2", "r7", "Hero", "North"),
                Arrays.asList(role.userId, role.groupId, role.roleId, role.roleName, role.groupName));
    }

    @Test
    public void lifecycleReachesPluginListeners() {
        final List<String> calls = new ArrayList<String>();
        PluginWrapper.getActivityEventListener().addListener(new ActivityEventListener() {
            public void onActivityCreate(Bundle b) { calls.add("create"); }
            public void onActivityStart() { calls.add("start"); }
            public void onActivityResume() { calls.add("resume"); }
            public void onActivityRestart() { calls.add("restart"); }
            public void onActivityPause() { calls.add("pause"); }
            public void onActivityStop() { calls.add("stop"); }
            public void onActivityDestroy() { calls.add("destroy"); }
            public void onSaveInstanceState(Bundle b) { calls.add("save"); }
            public void onActivityResult(int req, int res, Intent data) { calls.add("result " + req); }
            public void onNewIntent(Intent intent) { calls.add("intent"); }
        });
        AoneGame.onCreate(null);
        AoneGame.onStart();
        AoneGame.onResume();
        AoneGame.onRestart();
        AoneGame.onPause();
        AoneGame.onStop();
        AoneGame.onDestroy();
        AoneGame.onSaveInstanceState(new Bundle());
        AoneGame.onActivityResult(7, Activity.RESULT_OK, null);
        AoneGame.onNewIntent(new Intent());
        // The order and the passed-through request code 7 show each call reached the listener
        // during that call, in the order it was made.
        assertEquals(Arrays.asList("create", "start", "resume", "restart", "pause", "stop", "destroy",
                "save", "result 7", "intent"), calls);
    }
}
