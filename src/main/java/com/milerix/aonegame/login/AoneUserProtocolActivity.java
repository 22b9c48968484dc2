/*
 * Displays the user agreement, either as a remote page or as bundled text. onCreate applies the
 * game language, inflates the webview layout and wires the title and back arrow. It then loads the
 * url from AonePluginManager into the WebView with JavaScript on; with a null or empty url it
 * reads the asset chosen by the Smartspace flag and shows it as plain text. Every way out goes
 * through finish, which enables again the link view AoneUiUtils keeps.
 */
package com.milerix.aonegame.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.milerix.aonegame.AoneGame;
import com.milerix.aonegame.utils.AoneUiUtils;
import com.milerix.aonegame.utils.AoneUtils;
import com.milerix.plugin.AoneConfigManager;
import com.milerix.plugin.AonePluginManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 用户协议界面 (user agreement), started by AoneRegistFragment.showProtocolByWebview().
 * Shows AonePluginManager.getUserProtocolUrl() in a WebView, or the text of
 * assets/user_protocol_en.txt (user_protocol_en_smartspace.txt for Smartspace) when there is no url.
 */
public class AoneUserProtocolActivity extends Activity {

    public static String TAG = "AoneUserProtocolActivity";
    private Context mContext;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AoneUtils.setLang(mContext, AoneGame.getLang());
        setContentView(AoneUiUtils.getResourceId(mContext, "layout", "aone_webview"));
        initTitle();
        initWebView();
    }

    private void initTitle() {
        ((TextView) findViewById(AoneUiUtils.getResourceId(mContext, "id", "title")))
                .setText(AoneUiUtils.getResString(mContext, "aone_user_protocol"));
        ((ImageView) findViewById(AoneUiUtils.getResourceId(mContext, "id", "imageBack")))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView = (WebView) findViewById(AoneUiUtils.getResourceId(mContext, "id", "webview"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("shouldOverrideUrlLoading===url==" + url);
                // Returning false lets the WebView load followed links itself instead of handing
                // them to another app.
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                System.out.println("newProgress=" + newProgress);
            }
        });
        // Keeps the scrollbar visible rather than fading it out while the text is still.
        mWebView.setScrollbarFadingEnabled(false);

        String url = AonePluginManager.getUserProtocolUrl();
        Log.d(TAG, "user protocol url:" + url);
        if (url != null && url.length() > 0) {
            mWebView.loadUrl(url);
        } else {
            // A null base URL with text/plain shows the asset text literally, without parsing any
            // markup in it.
            mWebView.loadDataWithBaseURL(null, readProtocolText(), "text/plain", "UTF-8", null);
        }
    }

    /**
     * Appends each line plus a newline, so a file with the lines "a" and "b" yields "a\nb\n"; an
     * IOException returns whatever was read so far, which is empty if the asset could not be
     * opened.
     */
    private String readProtocolText() {
        String Result = "";
        try {
            InputStreamReader inputReader = null;
            if (AoneConfigManager.getIsSmartspace()) {
                inputReader = new InputStreamReader(getAssets().open("user_protocol_en_smartspace.txt"), "UTF-8");
            } else {
                inputReader = new InputStreamReader(getAssets().open("user_protocol_en.txt"), "UTF-8");
            }
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                Result += line;
                Result += "\n";
            }
            bufReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Result;
    }

    @Override
    public void onBackPressed() {
        // The back key first steps back through pages visited inside the WebView; only at the
        // first page does it close the screen.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // AoneRegistFragment disabled the "read user protocol" link before starting this screen
        AoneUiUtils.isViewCanClick(AoneUiUtils.getViewReadProtol(), true);
        // The back arrow and the back key both end here, so either one enables the link again
        // before the activity closes.
        super.finish();
    }
}
