package com.milerix.aonegame.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.milerix.aonegame.AoneGame;

/**
 * State of the web pay page (AoneWebViewPayActivity): its WebView, whether it went
 * to a third-party host, and the exit confirmation.
 */
public class AoneWebPayUtils {
    private static WebView mWebView;
    private static boolean mIsThirdHost = false;

    public static void setWebView(WebView webView) {
        mWebView = webView;
    }

    public static WebView getWebView() {
        return mWebView;
    }

    /** A setter despite the name: the page went to a host that is not the Aone host. */
    public static void isThirdHost(boolean thirdHost) {
        mIsThirdHost = thirdHost;
    }

    /** Asks whether to leave the pay page; leaving cancels the payment. */
    public static void showExitUI(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(AoneUiUtils.getResString(context, "aone_exit_pay_msg"))
                .setPositiveButton(AoneUiUtils.getResString(context, "aone_exit"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mWebView = null;
                                mIsThirdHost = false;
                                AoneGame.getPayListener().onPayCanceled();
                                ((Activity) context).finish();
                            }
                        })
                .setNegativeButton(AoneUiUtils.getResString(context, "aone_cancel"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .show();
    }
}
