/*
 * Resolves layouts, ids, strings and other resources by name through getIdentifier, so a missing
 * name yields 0 instead of failing at build time. One static ProgressDialog is shared together
 * with the context that showed it. showLoading reuses it for the same context and replaces it for
 * another, while dismissLoading clears both fields. The rest are toast helpers, a one-second
 * double-click guard kept in static fields, the ImageView factory behind the pay type icons, and
 * plain static holders for a view and a login state.
 */
package com.milerix.aonegame.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * UI helpers of the SDK screens: resource lookups by name, the shared loading
 * dialog, toasts, click guards and a little screen state.
 */
public class AoneUiUtils {
    private static final String TAG = "AoneUiUtils";

    /**
     * Paired with mLoadingContext; showLoading sets both together and dismissLoading clears both
     * together.
     */
    private static ProgressDialog mLoadingDialog;
    private static Context mLoadingContext;
    private static View mViewReadProtol;
    private static int mLoginState;
    private static long mLastClickTime;
    private static boolean mClicked = false;

    /************************ resources by name ************************/

    public static int getResourceId(Context ctx, String type, String name) {
        try {
            // getIdentifier returns 0 when no resource matches, so callers must test for 0, as
            // getResString does.
            return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
        } catch (Exception e) {
            Log.d(TAG, "resource not found: " + type + "/" + name);
            return 0;
        }
    }

    public static int getResId(Context ctx, String name) {
        return getResourceId(ctx, "id", name);
    }

    public static int getResLayoutId(Context ctx, String name) {
        return getResourceId(ctx, "layout", name);
    }

    public static int getResStringId(Context ctx, String name) {
        return getResourceId(ctx, "string", name);
    }

    public static String getResString(Context ctx, String name) {
        int id = getResStringId(ctx, name);
        if (id == 0) {
            // A missing string name gives an empty text rather than an exception.
            return "";
        }
        return ctx.getString(id);
    }

    public static int getResDrawableId(Context ctx, String name) {
        return getResourceId(ctx, "drawable", name);
    }

    public static int getResStyleId(Context ctx, String name) {
        return getResourceId(ctx, "style", name);
    }

    public static int getResDimenId(Context ctx, String name) {
        return getResourceId(ctx, "dimen", name);
    }

    /** Returns the resource id of the colour, as the name says (not the colour value). */
    public static int getResColorId(Context ctx, String name) {
        return getResourceId(ctx, "color", name);
    }

    /************************ loading dialog ************************/

    public static void showLoading(Context ctx) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // The same context is already showing it, so repeated calls don't stack dialogs.
            if (mLoadingContext == ctx) {
                return;
            }
            // A dialog belonging to another context is dismissed before a new one is made.
            dismissLoading(mLoadingContext);
        }
        // A finishing activity gets no dialog; any earlier one has already been dismissed above.
        if (ctx instanceof Activity && ((Activity) ctx).isFinishing()) {
            return;
        }
        mLoadingDialog = new ProgressDialog(ctx);
        mLoadingDialog.setMessage(getResString(ctx, "aone_loading"));
        // The back key may close it, but a touch outside may not.
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingContext = ctx;
        mLoadingDialog.show();
    }

    public static void dismissLoading(Context ctx) {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            Log.d(TAG, "dismissLoading: " + e);
        }
        // Cleared even when dismiss threw, so the next showLoading builds a fresh dialog.
        mLoadingDialog = null;
        mLoadingContext = null;
    }

    public static boolean isLoadingShowing() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    /************************ toasts ************************/

    public static void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
    }

    public static void showNetSuccess(Context ctx, String msg) {
        showToast(ctx, msg);
    }

    /** Text "aone_error_<code>" when the code has one, else the generic "aone_net_error" (%d). */
    public static void showNetError(Context ctx, int retCode) {
        Log.d(TAG, "net error code:" + retCode);
        // e.g. code 5 looks up aone_error_5; without it, aone_net_error is used as a format string
        // with the code as its %d argument.
        int id = getResStringId(ctx, "aone_error_" + retCode);
        String msg;
        if (id != 0) {
            msg = ctx.getString(id);
        } else {
            msg = String.format(getResString(ctx, "aone_net_error"), retCode);
        }
        showToast(ctx, msg);
    }

    public static void showLoginSuccess(Context ctx, String name) {
        String msg = String.format(getResString(ctx, "aone_welcome"), name);
        Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /************************ clicks and state ************************/

    /** A setter despite the name: enables or disables the view; null is ignored. */
    public static void isViewCanClick(View v, boolean canClick) {
        if (v != null) {
            v.setEnabled(canClick);
        }
    }

    public static void setViewReadProtol(View v) {
        mViewReadProtol = v;
    }

    public static View getViewReadProtol() {
        return mViewReadProtol;
    }

    public static void setLoginState(int state) {
        mLoginState = state;
    }

    public static int getLoginState() {
        return mLoginState;
    }

    /** True when the previous call was less than a second ago. */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.uptimeMillis();
        // mClicked stops the very first call from being compared with the initial 0. Every call,
        // fast or not, restarts the window, so calls 800 ms apart report false, true, true.
        boolean fast = mClicked && time - mLastClickTime < 1000;
        mClicked = true;
        mLastClickTime = time;
        return fast;
    }

    /** An ImageView with the drawable resId as background and as its id. */
    public static ImageView loadImageViewByResId(Context ctx, int resId, View.OnClickListener l) {
        ImageView imageView = new ImageView(ctx);
        imageView.setBackgroundResource(resId);
        // The id equals the drawable id, which lets one shared listener identify the icon; two
        // icons from one drawable would share an id.
        imageView.setId(resId);
        imageView.setOnClickListener(l);
        return imageView;
    }
}
