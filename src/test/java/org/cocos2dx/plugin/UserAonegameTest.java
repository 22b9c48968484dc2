/*
 * Exercises the plug-in end to end. Each test gets a server from the test support and a bare
 * Activity as the game, calls the plug-in, and waits for the results collected in
 * UserWrapper.results, whose text is the code followed by the message. Login runs through the real
 * login screen, which Robolectric builds from the intent the plug-in started. After each click the
 * main looper is idled so that posted work runs. Role data and pay channels are checked against
 * the server's records and AoneGame's state.
 */
package org.cocos2dx.plugin;

import static com.milerix.aonegame.AoneTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.milerix.aonegame.AoneGame;
import com.milerix.aonegame.AoneTestSupport;
import com.milerix.aonegame.login.AoneLoginActivity;
import com.milerix.aonegame.model.AoneDevice;
import com.milerix.aonegame.net.AoneRequest;
import com.milerix.aonegame.pay.AonePayManager;
import com.milerix.aonegame.server.AoneServer;
import com.milerix.aonegame.utils.AoneUiUtils;
import com.milerix.plugin.stub.StubAnalyticsService;

import java.util.Hashtable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cocos2d-x plug-in as the plugin-x host drives it: results are read from the host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserAonegameTest {
    private AoneServer server;
    private Activity game;

    @Before
    public void setUp() {
        server = AoneTestSupport.server();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The results list is static, so a result left over from an earlier test would otherwise
        // be taken as this test's first one.
        UserWrapper.results.clear();
    }

    private UserWrapper.ActionResult awaitResult() {
        // Blocks until a result arrives, then takes the oldest, so results are consumed in the
        // order they were reported.
        await(() -> !UserWrapper.results.isEmpty());
        return UserWrapper.results.remove(0);
    }

    /** A game whose package ships no assets, so no aonesdk.json. */
    public static class GameWithoutAssets extends Activity {
        @Override
        public AssetManager getAssets() {
            // System assets hold none of the game's files, so the SDK cannot read its config.
            return Resources.getSystem().getAssets();
        }
    }

    private UserAonegame initedPlugin() {
        UserAonegame user = new UserAonegame(game);
        user.configDeveloperInfo(new Hashtable<String, String>());
        // Init reports code 0 first. Waiting on isChannelInited as well lets the channel setup
        // finish before the test goes on.
        assertEquals("0 init success", awaitResult().toString());
        await(AoneGame::isChannelInited);
        return user;
    }

    /** The screen the plug-in's login() opened, created from its intent. */
    private AoneLoginActivity openedLoginScreen() {
        // Robolectric records started activities instead of launching them, so the screen is built
        // here from the recorded intent.
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(AoneLoginActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(AoneLoginActivity.class, opened).setup().get();
    }

    private void click(Activity screen, String id) {
        screen.findViewById(AoneUiUtils.getResId(screen, id)).performClick();
        // Runs what the click posted to the main thread before the test reads any result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void configDeveloperInfoInitsTheSdkOnce() {
        new UserAonegame(Robolectric.buildActivity(GameWithoutAssets.class).setup().get())
                .configDeveloperInfo(new Hashtable<String, String>());
        // Without aonesdk.json the init result is code 1 with the json format message.
        assertEquals("1 init failed! json format error!", awaitResult().toString());

        UserAonegame user = initedPlugin();
        assertEquals("10001", AoneGame.getAppInfo().getAppId());

        // A second configDeveloperInfo on an inited SDK reports nothing, even after the looper is
        // idled.
        user.configDeveloperInfo(new Hashtable<String, String>());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserWrapper.results.isEmpty());
    }

    @Test
    public void loginOpensTheLoginScreenAndReportsItsResult() {
        new UserAonegame(game).login();
        // Login before init is refused with code 1 instead of opening the screen.
        assertEquals("1 SDK init failed", awaitResult().toString());

        UserAonegame user = initedPlugin();
        user.login();
        shadowOf(Looper.getMainLooper()).idle();
        click(openedLoginScreen(), "button_login_close");
        UserWrapper.ActionResult cancel = awaitResult();
        assertEquals("2 Login cancel", cancel.toString());
        // The result carries the plug-in instance that raised it.
        assertSame(user, cancel.plugin);

        final int[] registered = {-1};
        // Registers the account with the server directly so that the login screen has an account
        // to sign in with; retCode 0 means success.
        AoneRequest.create().regist2("player01", "secret1", new AoneRequest.RequestCallback2() {
            @Override
            public void onResponse(int retCode, Bundle bundle) {
                registered[0] = retCode;
            }
        });
        await(() -> registered[0] == 0);

        user.login();
        shadowOf(Looper.getMainLooper()).idle();
        AoneLoginActivity screen = openedLoginScreen();
        ((EditText) screen.findViewById(AoneUiUtils.getResId(screen, "editText_user"))).setText("player01");
        ((EditText) screen.findViewById(AoneUiUtils.getResId(screen, "editText_password"))).setText("secret1");
        click(screen, "button_login");
        UserWrapper.ActionResult signedIn = awaitResult();
        assertEquals("0 Login successed", signedIn.toString());
        assertSame(user, signedIn.plugin);
        assertTrue(user.isLogined());
        // The server's first account is expected to be the one registered above, so its userId, as
        // text, is the plug-in's UId.
        assertEquals(String.valueOf(server.getAccounts().get(0).userId), user.getUId());
        assertEquals(AoneGame.getToken(), user.getSessionID());
        assertFalse(user.getSessionID().isEmpty());
        assertEquals("player01", user.getUserAccount());
        assertEquals("aone", user.getLoginType());

        user.logout();
        assertEquals("3 logout succeed", awaitResult().toString());
        assertFalse(user.isLogined());
    }

    @Test
    public void submitRoleDataReachesTheServer() throws Exception {
        UserAonegame user = initedPlugin();
        AoneGame.setUserId("10001");
        JSONObject role = new JSONObject().put("aoneRoleId", "r7").put("aoneRoleName", "Knight")
                .put("aoneRoleLevel", "12").put("aoneGroupId", "s1").put("aoneGroupName", "Server 1")
                .put("aoneRoleVip", "2").put("action", "login");

        // The first two submissions each lack one key, and the third has a VIP level that is not a
        // number. Only the last, complete role is expected to reach the server, as the size of 1
        // checks.
        for (String key : new String[] {"aoneRoleVip", "action"}) {
            JSONObject missing = new JSONObject(role.toString());
            missing.remove(key);
            user.submitRoleData(missing);
        }
        user.submitRoleData(new JSONObject(role.toString()).put("aoneRoleVip", "gold"));
        user.submitRoleData(role);
        // Waits for the first record, then idles the looper before the count is checked.
        await(() -> !server.getRoleRecords().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.getRoleRecords().size());
        AoneServer.RoleRecord record = server.getRoleRecords().get(0);
        assertEquals("r7", record.roleId);
        assertEquals("Knight", record.roleName);
        assertEquals("s1", record.groupId);
        // The record holds the user ID given to setUserId, as a number.
        assertEquals(10001L, record.userId);
    }

    @Test
    public void otherCallsReachAoneGame() {
        // Set before init, the device ID is read back through AoneDevice.
        UserAonegame.setDeviceId("device-42");
        assertEquals("device-42", AoneDevice.getDeviceId());
        UserAonegame user = initedPlugin();
        StubAnalyticsService.clearEvents();

        user.logEvent("level up");
        assertEquals("level up", StubAnalyticsService.getEvents().get(0).name);
        user.selectLang("en");
        assertEquals("en", AoneGame.getLang());
        assertEquals("en", game.getResources().getConfiguration().locale.getLanguage());
        // The channel string is split on semicolons, keeping the order.
        user.enablePayChannels("googleplay;ipaynow");
        assertArrayEquals(new String[] {"googleplay", "ipaynow"}, AonePayManager.getEnabledPayChannels());
        AoneGame.setPayType("googleplay");
        assertEquals("googleplay", user.getPayType());
    }
}
