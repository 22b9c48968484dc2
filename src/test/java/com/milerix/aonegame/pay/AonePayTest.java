/*
 * Tests each pay path through AoneGame.pay, the plug-in chooser, the web pay page and the SDK's
 * own pay screen, ending with the answer the game's pay listener receives. Each test logs in once
 * if there is no user id yet, then reads the server's channel config so that the local pay screen
 * shows or hides the chooser. pay() calls AoneGame.pay and builds the screen it starts.
 * Result.take waits for the single answer and clears it, so the next pay can answer. After each
 * pay, the server's orders are found by cp_ext to check the channel and when the receipt was
 * committed.
 */
package com.milerix.aonegame.pay;

import static com.milerix.aonegame.AoneTestSupport.await;
import static com.milerix.aonegame.AoneTestSupport.initedGame;
import static com.milerix.aonegame.AoneTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.milerix.aonegame.AoneErrorInfo;
import com.milerix.aonegame.AoneGame;
import com.milerix.aonegame.AoneLoginListener;
import com.milerix.aonegame.AonePayListener;
import com.milerix.aonegame.model.AoneProductManager;
import com.milerix.aonegame.net.AoneRequest;
import com.milerix.aonegame.server.AoneServer;
import com.milerix.aonegame.utils.AoneMD5;
import com.milerix.aonegame.utils.AoneUiUtils;
import com.milerix.plugin.AonePluginManager;
import com.milerix.plugin.stub.StubBillingService;

import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The pay jobs, from AoneGame.pay to the plug-in's answer, against the server and billing stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AonePayTest {
    /**
     * Assigned in loggedIn before each test.
     */
    private Activity game;
    private final Result result = new Result();

    /** What the game's pay listener received. */
    static class Result implements AonePayListener {
        /**
         * The name of the last answer, or null until one arrives. take sets it back to null.
         */
        String what;
        Bundle bundle;
        public void onPaySucceed(Bundle b) { got("succeed"); bundle = b; }
        public void onPayFailed(AoneErrorInfo e) { got("failed"); }
        public void onPayCanceled() { got("canceled"); }
        private void got(String w) {
            // A second answer before take would fail here, so a pay that answers twice fails the
            // test.
            assertEquals("one answer per pay", null, what);
            what = w;
        }
        /** Waits for the answer (a second one would fail got) and takes it, so the next pay can answer. */
        String take() {
            await(() -> what != null);
            // Idling after the answer runs anything the screen posted next, such as closing itself
            // or a stray second answer, before the test goes on.
            shadowOf(Looper.getMainLooper()).idle();
            String w = what;
            what = null;
            return w;
        }
    }

    @Before
    public void loggedIn() {
        game = initedGame();
        // The user id stays set between tests, so quick login runs only in the first test of a run
        // and waits until the id is set.
        if (AoneGame.getUserId() == null) {
            AoneGame.quickLogin(game, new AoneLoginListener() {
                public void onLoginSucceed(Bundle b) {}
                public void onLoginFailed(AoneErrorInfo e) {}
                public void onLoginCanceled() {}
            });
            await(() -> AoneGame.getUserId() != null);
        }
        // Local pay and the billing stub both start switched off. A test that needs either one
        // turns it on itself.
        server().setLocalPayEnabled(false);
        StubBillingService.setWillPay(false);
    }

    /** Runs AoneGame.pay and builds the pay screen it starts. */
    private Activity pay(String productId, String order) {
        AoneGame.pay(game, productId, order, result);
        Intent[] started = new Intent[1];
        // The pay screen may start after asynchronous work, so this polls, keeping the intent in
        // the array that the lambda can write to.
        await(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        // The class to build comes from the intent, so the same helper builds the local pay screen
        // or the web pay screen.
        return Robolectric.buildActivity(activityClass(started[0]), started[0]).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An intent naming a class that cannot be loaded fails the test as an assertion error.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first server order whose cp_ext matches, or null. Some tests reuse a cp_ext
     * value, so the first such order is the one returned.
     */
    private static AoneServer.Order order(String cpExt) {
        for (AoneServer.Order o : server().getOrders()) {
            if (cpExt.equals(o.cpExt)) {
                return o;
            }
        }
        return null;
    }

    /** The server's channel config says whether the local pay screen shows the chooser. */
    private static void channelConfig(boolean displayLocalPay) {
        // The flag is set before the query so that the config reply carries it.
        server().setLocalPayEnabled(displayLocalPay);
        // Clearing the inited flag makes the await wait for this query's answer, not for an
        // earlier one.
        AoneGame.setChannelInited(false);
        AoneRequest.create().queryChannelConfig(null);
        await(AoneGame::isChannelInited);
        // Turned off again, so later server answers report local pay as off unless the test
        // enables it.
        server().setLocalPayEnabled(false);
    }

    @Test
    public void payWithTheDefaultPlugin() {
        channelConfig(false);
        // With the chooser hidden, pay opens the local pay screen. The billing stub refuses to
        // pay, so the listener gets "failed".
        assertTrue(pay("p1", "cp-unpaid") instanceof AoneLocalPayActivity);
        assertEquals("failed", result.take());

        StubBillingService.setWillPay(true);
        pay("p1", "cp-paid");
        assertEquals("succeed", result.take());
        AoneServer.Order o = order("cp-paid");
        assertEquals("googleplay", o.payChannel);
        // The Google Play order gets its receipt after billing succeeds. The saved pay records are
        // then empty, because nothing is left to commit again.
        assertTrue("committed after the pay", o.receipt.contains("p1"));
        assertTrue(AoneProductManager.loadAllRecords(game).isEmpty());

        pay("p9", "cp-unknown");
        // An unknown product id also ends in "failed".
        assertEquals("failed", result.take());
    }

    @Test
    public void chooseThePlugin() {
        channelConfig(true);
        StubBillingService.setWillPay(true);
        pay("p2", "cp-chosen");
        ViewGroup icons = ShadowDialog.getLatestDialog().findViewById(AoneUiUtils.getResId(game, "layout_paytypes"));
        // With the chooser shown, the dialog offers two pay icons, and the test picks the one
        // registered for "ipaynow".
        assertEquals(2, icons.getChildCount());
        icons.findViewById(AonePluginManager.getIapIconIdByName("ipaynow")).performClick();
        assertEquals("succeed", result.take());
        assertEquals("ipaynow", order("cp-chosen").payChannel);
        // The ipaynow order is committed before paying, so its receipt stays empty.
        assertEquals("committed before the pay", "", order("cp-chosen").receipt);
        assertEquals("p2", result.bundle.getString("productId"));

        pay("p2", "cp-closed");
        // The chooser's cancel button answers "canceled".
        ShadowDialog.getLatestDialog().findViewById(AoneUiUtils.getResId(game, "button_cancel")).performClick();
        assertEquals("canceled", result.take());
    }

    @Test
    public void payWithTheNamedPlugin() {
        channelConfig(false);
        StubBillingService.setWillPay(true);
        Hashtable<String, String> info = new Hashtable<String, String>();
        info.put("item", "p1");
        info.put("order", "cp-named");
        // The sdkName key picks the plug-in, and the local pay screen uses it without showing a
        // chooser.
        info.put("sdkName", "ipaynow");
        AoneGame.pay(game, info, result);
        Intent started = shadowOf(game).getNextStartedActivity();
        Robolectric.buildActivity(AoneLocalPayActivity.class, started).setup();
        assertEquals("succeed", result.take());
        assertEquals("ipaynow", order("cp-named").payChannel);

        info.put("order", "cp-unnamed");
        // An empty sdkName falls back to the default plug-in, and the order records "googleplay".
        info.put("sdkName", ""); // the default plug-in
        AoneGame.pay(game, info, result);
        Robolectric.buildActivity(AoneLocalPayActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        assertEquals("succeed", result.take());
        assertEquals("googleplay", order("cp-unnamed").payChannel);
    }

    /** Keeps what the web pay page POSTs. */
    @Implements(WebView.class)
    public static class PostShadow extends ShadowWebView {
        /**
         * The URL and body of the last postUrl call, kept instead of loading a page.
         */
        String url;
        byte[] data;

        @Implementation
        protected void postUrl(String url, byte[] data) {
            this.url = url;
            this.data = data;
        }
    }

    @Test
    @Config(shadows = PostShadow.class)
    public void payOnTheWeb() {
        channelConfig(false); // no chooser on the local pay screen
        // Turning local pay on here, after the channel config has been read, makes pay open the
        // web pay screen.
        server().setLocalPayEnabled(true);
        // Each pair maps a status in the back-to-game link to the answer the listener should get.
        String[][] backToGame = {{"success", "succeed"}, {"failed", "failed"}, {"cancel", "canceled"}};
        for (String[] back : backToGame) {
            Activity screen = pay("p1", "cp-web");
            WebView web = screen.findViewById(AoneUiUtils.getResId(game, "webview_content"));
            PostShadow posted = Shadow.extract(web);
            String form = new String(posted.data);
            // The posted form carries the item, price and cp_ext, and the URL's sign is the MD5 of
            // that same form.
            assertTrue(form, form.contains("&item=p1&price=6.0&cp_ext=cp-web&"));
            assertTrue(posted.url, posted.url.startsWith("http://127.0.0.1:8080/pay/product.html?sign=" + AoneMD5.md5(form) + "&lang="));
            // Following the back-to-game link answers the listener and closes the screen. The loop
            // does this once for each status.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                    "https://local.paysite.example/back_to_game.html?status=" + back[0]);
            assertEquals(back[1], result.take());
            assertTrue(screen.isFinishing());
        }

        // the page's local-pay link: Google Play billing, through the SDK's pay screen
        StubBillingService.setWillPay(true);
        Activity page = pay("p1", "cp-weblocal");
        WebView web = page.findViewById(AoneUiUtils.getResId(game, "webview_content"));
        // The page's language is read from the posted URL and passed back in the local-pay link,
        // as the page itself would do.
        String lang = ((PostShadow) Shadow.extract(web)).url.split("&lang=")[1];
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://local.paysite.example/localpay.html?lang=" + lang);
        // The link closes the web screen and starts the local pay screen, which is built from the
        // web screen's next started intent.
        assertTrue(page.isFinishing());
        Robolectric.buildActivity(AoneLocalPayActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        assertEquals("succeed", result.take());
        assertEquals("googleplay", order("cp-weblocal").payChannel);

        Activity screen = pay("p1", "cp-web");
        // Back on the web screen asks for confirmation, and the dialog's positive button answers
        // "canceled".
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("canceled", result.take());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void payRequestsAnswerWhenTheServerIsGone() {
        channelConfig(false);
        server().setLocalPayEnabled(true);
        Activity screen = pay("p1", "cp-web-gone");
        WebView web = screen.findViewById(AoneUiUtils.getResId(game, "webview_content"));
        // A second server is started and stopped at once, which leaves an API host with nothing
        // listening.
        AoneServer gone = AoneServer.start(0);
        AoneGame.setApiHost(gone.getHost());
        gone.stop();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://local.paysite.example/back_to_game.html?status=success");
        // The back-to-game status alone decides the answer, so the pay still succeeds without the
        // server.
        assertEquals("succeed", result.take());

        int[] code = new int[1];
        AoneRequest.create().queryCEBSign((c, b) -> code[0] = c, "order=cp-ceb");
        // A request to the unreachable host reports code -1 to its callback.
        await(() -> code[0] == -1);
    }

    @Test
    public void payOnTheScreenTheGameStarts() {
        channelConfig(false);
        StubBillingService.setWillPay(true);
        AoneGame.submitRoleData("role1", "Hero", 1, "group1", "Server 1", 0);
        // The first pay through AoneGame.pay sets the pay listener and the plug-ins that the
        // screen started directly below relies on.
        pay("p1", "cp-first");   // the game paid through the SDK before: pay listener and plug-ins are set
        result.take();
        Intent intent = new Intent(game, AonePayActivity.class);
        intent.putExtra("productId", "p2");
        intent.putExtra("order", "cp-own");
        // AonePayActivity is started with its own productId and order extras, the way a game would
        // start it. It shows the chooser dialog.
        AonePayActivity screen = Robolectric.buildActivity(AonePayActivity.class, intent).setup().get();
        ShadowDialog.getLatestDialog().findViewById(AonePluginManager.getIapIconIdByName("googleplay")).performClick();
        assertEquals("succeed", result.take());
        assertEquals("googleplay", order("cp-own").payChannel);
        // After the pay there are no saved records left, and the screen closes itself.
        assertTrue(AoneProductManager.loadAllRecords(game).isEmpty());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void askWhetherLocalPayIsEnabled() {
        // null means the callback has not run yet. The element is reset before the second
        // question, so the second await waits for its own answer.
        Boolean[] answer = new Boolean[1];
        server().setLocalPayEnabled(true);
        AoneGame.enableLocalPay(enable -> answer[0] = enable);
        await(() -> answer[0] != null);
        assertTrue(answer[0]);
        answer[0] = null;
        // The answer follows the server's local pay flag, true first and then false.
        server().setLocalPayEnabled(false);
        AoneGame.enableLocalPay(enable -> answer[0] = enable);
        await(() -> answer[0] != null);
        assertEquals(false, answer[0]);
    }
}
