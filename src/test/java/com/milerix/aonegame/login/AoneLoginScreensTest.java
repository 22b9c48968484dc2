/*
 * Exercises the sign-in fragments of AoneLoginActivity through their views, opening the screen
 * with openLogin. Outcomes are read from the shared result, the toast text and the accounts
 * AoneLoginManager saved. The tests cover input checks and account login, registration with the
 * user agreement, and quick registration. They also cover auto-login and its cancel, the
 * saved-accounts popup, the forgot-password web flow, guest binding including a failing bind,
 * back-key cancel, and AoneWebViewActivity's URL and back handling. Requests go to the loopback
 * test server, and a test that changes the host or a channel param restores it.
 */
package com.milerix.aonegame.login;

import static com.milerix.aonegame.AoneTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milerix.aonegame.AoneGame;
import com.milerix.aonegame.AoneTestSupport;
import com.milerix.aonegame.model.AoneLoginManager;
import com.milerix.aonegame.model.AoneUrlManager;
import com.milerix.aonegame.net.AoneRequest;
import com.milerix.aonegame.server.AoneServer;
import com.milerix.aonegame.utils.AoneQuickRegisterUtils;
import com.milerix.aonegame.utils.AoneUiUtils;
import com.milerix.plugin.AonePluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The sign-in jobs of AoneLoginActivity's fragments, from AoneGame.login (loginWay "0"). */
@RunWith(RobolectricTestRunner.class)
public class AoneLoginScreensTest extends LoginTestBase {

    @Test
    public void accountLoginChecksInputAndRemembersTheAccount() {
        // player01 is set up first so the correct password can sign in at the end.
        registered("player01", "secret01");
        Activity a = openLogin();

        // A two-letter name is outside the 6 to 50 range shown in the error, so the check fails
        // although the password is right.
        type(a, "editText_user", "ab");
        type(a, "editText_password", "secret01");
        click(a, "button_login");
        assertEquals(str("aone_user_length_error", 6, 50), toast());
        type(a, "editText_user", "player01");
        // With a valid name and an empty password, the empty-password message shows instead.
        type(a, "editText_password", "");
        click(a, "button_login");
        assertEquals(str("aone_password_empty"), toast());
        assertFalse(AoneUiUtils.isLoadingShowing()); // no request went out

        // A wrong password does reach the server; the 1009 toast arrives later, and the screen
        // stays open with its login button enabled for another try.
        type(a, "editText_password", "wrong01");
        click(a, "button_login");
        await(() -> str("aone_error_1009").equals(toast()));
        assertFalse(a.isFinishing());
        assertTrue(view(a, "button_login").isEnabled());

        // Success finishes the screen, reports an existing account (isCreateAccount false) and
        // saves the name and password as the most recent account.
        type(a, "editText_password", "secret01");
        click(a, "button_login");
        awaitSucceed();
        assertTrue(a.isFinishing());
        assertEquals("player01", result.succeed.getString("displayName"));
        assertFalse(result.succeed.getBoolean("isCreateAccount"));
        assertEquals("player01", AoneLoginManager.getRecentAccount().getAccount());
        assertEquals("secret01", AoneLoginManager.getPasswordByAccount("player01"));
    }

    @Test
    public void registerWithTheUserAgreement() {
        Activity a = openLogin();
        // The first click on the register button opens the register form, and the second, after
        // the fields are filled, submits it.
        click(a, "button_regist");
        View link = view(a, "text_read_protol"); // shown: the server serves showUserProtocol = true
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        // The link stays disabled while the agreement page is open and is enabled again once that
        // page's back button finishes it.
        assertFalse(link.isEnabled());
        Intent intent = shadowOf(a).getNextStartedActivity();
        Activity protocol = Robolectric.buildActivity(AoneUserProtocolActivity.class, intent).setup().get();
        WebView page = (WebView) view(protocol, "webview");
        // The agreement is loaded into the page as data, and its text starts with the agreement
        // title.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.startsWith("User Agreement"));
        click(protocol, "imageBack");
        assertTrue(protocol.isFinishing());
        assertTrue(link.isEnabled());

        type(a, "editText_user", "newbie01");
        type(a, "editText_password", "secret02");
        click(a, "button_regist");
        awaitSucceed();
        assertTrue(a.isFinishing());
        // A new account is reported with isCreateAccount true and appears in the server's account
        // list.
        assertTrue(result.succeed.getBoolean("isCreateAccount"));
        assertEquals("newbie01", result.succeed.getString("displayName"));
        assertEquals("newbie01", AoneLoginManager.getRecentAccount().getAccount());
        assertTrue(AoneTestSupport.server().getAccounts().stream().anyMatch(x -> x.name.equals("newbie01")));
    }

    @Test
    public void quickRegisterShowsTheAccountThenEntersTheGame() {
        Activity a = openLogin();
        // Quick register shows a generated name and password, and the test checks that this pair
        // is what the server stored.
        click(a, "button_quickLogin");
        await(() -> view(a, "button_enter_game") != null);
        String account = text(a, "textview_account");
        String password = text(a, "textview_password");
        assertTrue(AoneTestSupport.server().getAccounts().stream()
                .anyMatch(x -> x.name.equals(account) && x.password.equals(password)));

        // Entering the game signs in with the shown pair, reports it as created and saves its
        // password locally.
        click(a, "button_enter_game");
        awaitSucceed();
        assertTrue(a.isFinishing());
        assertEquals(account, result.succeed.getString("displayName"));
        assertTrue(result.succeed.getBoolean("isCreateAccount"));
        assertEquals(account, AoneLoginManager.getRecentAccount().getAccount());
        assertEquals(password, AoneLoginManager.getPasswordByAccount(account));
    }

    @Test
    public void autoLoginCancelAndTheSavedAccountsList() {
        registered("auto0001", "secret03");
        AoneLoginManager.saveAccount("other001", "secret04", "aone");
        // auto0001 is saved last, so it becomes the recent account that the screen shows and signs
        // in without a click.
        AoneLoginManager.saveAccount("auto0001", "secret03", "aone");
        Activity a = openLogin();
        assertEquals("auto0001", text(a, "textviewAccount"));
        awaitSucceed();
        assertTrue(a.isFinishing());
        assertEquals("auto0001", result.succeed.getString("displayName"));

        // Cleared so the final assertNull proves the second opening signed no one in.
        result.succeed = null;
        a = openLogin();
        // Cancel stops the automatic login and leaves the recent account in the name field.
        click(a, "button_cancel");
        assertEquals("auto0001", text(a, "editText_user"));
        click(a, "imageOpen");
        PopupWindow popup = shadowOf(game.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(id("listview"));
        assertEquals(2, list.getAdapter().getCount());
        // Deleting row 1 leaves one account, and since it is auto0001, the deleted row was
        // other001.
        list.getAdapter().getView(1, null, list).findViewById(id("image_delete")).performClick();
        assertEquals(1, AoneLoginManager.getAccountCount());
        assertEquals("auto0001", AoneLoginManager.getRecentAccount().getAccount());
        assertNull(result.succeed);
    }

    @Test
    public void forgotPasswordBringsTheAccountBack() {
        registered("forgot01", "secret05");
        AoneLoginManager.saveAccount("forgot01", "secret05", "aone");
        Activity a = openLogin();
        // Cancel stops auto-login so the forgot-password button can be used.
        click(a, "button_cancel");
        click(a, "button_forget_password");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The help dialog shows the forgetPasswordHelp text from the channel config.
        assertEquals(AonePluginManager.getConfingInfo().get("forgetPasswordHelp"),
                ((TextView) dialog.findViewById(id("textview_content"))).getText().toString());
        dialog.findViewById(id("button_change_password")).performClick();

        // The change-password button starts the web screen for a result, with the account in its
        // query string.
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity web = Robolectric.buildActivity(AoneChangePasswordWebActivity.class, intent).setup().get();
        WebView page = (WebView) view(web, "webview_content");
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://127.0.0.1/pwd.html?account=forgot01&"));
        // Faked history makes onPageFinished show the in-page back button, whose click calls
        // goBack once.
        shadowOf(page).setCanGoBack(true); // a second page of the site
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://127.0.0.1/pwd2.html");
        assertEquals(View.VISIBLE, view(web, "imageview_backwebview").getVisibility());
        click(web, "imageview_backwebview");
        assertEquals(1, shadowOf(page).getGoBackInvocations());

        // An address back to the game with result=success is intercepted; the web screen finishes
        // with result code 1002.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "https://local.portal.example/back_to_game.html?account=forgot01&result=success"));
        assertTrue(web.isFinishing());
        assertEquals(1002, shadowOf(web).getResultCode());
        // Clearing the field first proves that delivering the web screen's result is what fills in
        // forgot01, closes the dialog and signs no one in.
        type(a, "editText_user", "");
        shadowOf(a).receiveResult(intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        assertEquals("forgot01", text(a, "editText_user"));
        assertFalse(dialog.isShowing());
        assertNull(result.succeed);
    }

    @Test
    public void bindGuestAccountScreen() {
        // Turns on the server's needBindQuickLoginAccount param and reloads the config so quick
        // login leads to the bind screen; the finally block resets both.
        AoneTestSupport.server().setChannelParam("needBindQuickLoginAccount", "yes");
        channelConfig();
        try {
            Activity a = openLogin();
            click(a, "button_quickLogin");
            await(() -> view(a, "button_bind_account") != null);
            // Back on the bind screen skips binding and signs in as the guest, saved as a
            // temporary account.
            click(a, "button_back");
            awaitSucceed();
            assertTrue(a.isFinishing());
            assertTrue(AoneLoginManager.getRecentAccount().isTempAccount());
            assertEquals(AoneQuickRegisterUtils.getQAccountInfo().get("account"), result.succeed.getString("displayName"));

            // the other button: bind a third-party account to the guest
            result.succeed = null;
            Activity b = openLogin();
            click(b, "button_cancel");
            click(b, "button_quickLogin");
            await(() -> view(b, "button_bind_account") != null);
            click(b, "button_bind_account");
            // a bind the server never answers fails
            AoneServer gone = AoneServer.start(0);
            AoneGame.setApiHost(gone.getHost());
            gone.stop();
            // The fragment tagged "1" is reached by reflection to call oauthBind with "1", "line"
            // and "token-1" while the host is dead, so only a failure can come back.
            Fragment login = ((FragmentActivity) b).getSupportFragmentManager().findFragmentByTag("1");
            ReflectionHelpers.callInstanceMethod(login, "oauthBind", ClassParameter.from(String.class, "1"),
                    ClassParameter.from(String.class, "line"), ClassParameter.from(String.class, "token-1"));
            await(() -> result.failed != null);
            assertNull(result.succeed);
            // Points the host back at the running server before a real bind through the LINE
            // button.
            AoneTestSupport.server();
            click(b, "button_line");
            awaitSucceed();
            // The bind finishes the screen, saves the recent account with type line and keeps the
            // guest's user id.
            assertTrue(b.isFinishing());
            assertEquals("line", AoneLoginManager.getRecentAccount().getType());
            assertEquals(str("aone_bind_success"), toast());
            String guest = AoneQuickRegisterUtils.getQAccountInfo().get("account");
            long guestId = AoneTestSupport.server().getAccounts().stream()
                    .filter(x -> x.name.equals(guest)).findFirst().get().userId;
            assertEquals(String.valueOf(guestId), AoneGame.getUserId());

            // a later LINE sign-in, a new session of the same player: the guest's user
            result.succeed = null;
            // Clearing the user id first shows that the LINE sign-in itself brings back the
            // guest's id.
            AoneGame.setUserId(null);
            AoneGame.thirdPartyLogin2(game, result, "line");
            awaitSucceed();
            assertEquals(String.valueOf(guestId), AoneGame.getUserId());
        } finally {
            AoneTestSupport.server().setChannelParam("needBindQuickLoginAccount", null);
            channelConfig();
        }
    }

    /** Asks the server for the channel config again, as init does. */
    static void channelConfig() {
        // A one-element array lets the lambda set a flag that the await condition reads.
        final boolean[] done = {false};
        AoneRequest.create().queryChannelConfig((code, data) -> done[0] = true);
        await(() -> done[0]);
    }

    @Test
    public void backOnTheLoginScreenCancels() {
        Activity a = openLogin();
        // The back key reports a cancel to the result listener and finishes the screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(result.canceled);
        assertTrue(a.isFinishing());
    }

    @Test
    public void webViewActivityOpensTheUrlOfItsType() {
        Intent intent = new Intent(game, AoneWebViewActivity.class)
                .putExtra(AoneUrlManager.TYPE, AoneUrlManager.URL_TYPE.CHNAGE_PASSWORD);
        Activity a = Robolectric.buildActivity(AoneWebViewActivity.class, intent).setup().get();
        // The test expects CHNAGE_PASSWORD to load URL 2 and to show title 2 of AoneUrlManager.
        assertEquals(AoneUrlManager.getURL(2), shadowOf((WebView) view(a, "webview")).getLastLoadedUrl());
        assertEquals(AoneUrlManager.getTitle(2), text(a, "title"));

        // back goes back a page while there is one, and is not passed on to the screen
        WebView page = (WebView) view(a, "webview");
        shadowOf(page).setCanGoBack(true);
        // The key listener is read from the WebView's private fields by reflection, because View
        // has no public getter for it; true means the key was consumed.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(page, "mListenerInfo"), "mOnKeyListener");
        assertTrue(keys.onKey(page, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
    }
}
