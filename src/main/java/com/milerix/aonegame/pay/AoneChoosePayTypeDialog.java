/*
 * Builds a titleless dialog from the aone_choose_paytype_dialog layout. Its setters fill in the
 * product name and amount, and addPayTypeImages appends one clickable icon per drawable id it is
 * given. Choosing an icon dismisses the dialog and then calls the caller's listener. The cancel
 * button, the back key and a touch outside all go through Dialog.cancel, which the constructor
 * routes to the listener stored by setOnCancelListener, with the cancel button passed as the view.
 * The static name and icon lists are shared by every instance and replaced wholesale by setIapSdk.
 */
package com.milerix.aonegame.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milerix.aonegame.utils.AoneUiUtils;

import java.util.ArrayList;

/**
 * 选择支付方式对话框 (pay type chooser), used by AonePayActivity and AoneLocalPayActivity when more
 * than one pay sdk is configured: product name, price, one clickable icon per pay sdk, and cancel.
 * The view handed to the icon listener has the icon's drawable resource id as its id.
 */
public class AoneChoosePayTypeDialog extends Dialog {

    private static final String TAG = "AoneChoosePayTypeDialog";
    /**
     * Held statically and replaced by reference, not copied, in setIapSdk.
     */
    private static ArrayList<String> mIapSdkNames = new ArrayList<String>();
    private static ArrayList<Integer> mIapIconIds = new ArrayList<Integer>();
    private Context mContext;
    private TextView mTextProductName;
    private TextView mTextAmount;
    private View mButtonCancel;
    private LinearLayout mLayoutPayTypes;
    /**
     * Null until setOnCancelListener is called; a cancel with it null just closes the dialog.
     */
    private View.OnClickListener mCancelListener;

    public AoneChoosePayTypeDialog(Context context) {
        // Resources are looked up by name at run time; a missing style name gives 0, which Dialog
        // takes as the default dialog theme.
        super(context, AoneUiUtils.getResStyleId(context, "aone_dialog"));
        mContext = context;
        // Must come before setContentView, since window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context,
                AoneUiUtils.getResLayoutId(context, "aone_choose_paytype_dialog"), null);
        setContentView(view);
        mTextProductName = (TextView) view.findViewById(AoneUiUtils.getResId(context, "textview_product_name"));
        mTextAmount = (TextView) view.findViewById(AoneUiUtils.getResId(context, "textview_amount"));
        mLayoutPayTypes = (LinearLayout) view.findViewById(AoneUiUtils.getResId(context, "layout_paytypes"));
        mButtonCancel = view.findViewById(AoneUiUtils.getResId(context, "button_cancel"));
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(), so the cancel listener installed below, and
                // through it mCancelListener, runs.
                cancel();
            }
        });

        // 关闭按钮、返回键、点击外部都算取消支付
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Installed once here; the public setOnCancelListener below only stores a
        // View.OnClickListener and does not replace this Dialog listener.
        super.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mCancelListener != null) {
                    // mButtonCancel is passed as the view even when the cancel came from the back
                    // key or an outside touch.
                    mCancelListener.onClick(mButtonCancel);
                }
            }
        });
    }

    public void setProductName(String name) {
        mTextProductName.setText(name);
    }

    public void setAmount(String amount) {
        mTextAmount.setText(amount);
    }

    public void setOnCancelListener(View.OnClickListener l) {
        mCancelListener = l;
    }

    /**
     * Keeps the caller's list objects themselves, so later changes to those lists show through.
     */
    public static void setIapSdk(ArrayList<String> sdkNames, ArrayList<Integer> iconIds) {
        mIapSdkNames = sdkNames;
        mIapIconIds = iconIds;
    }

    /**
     * Icons are appended, so calling this twice on one dialog shows them twice. An empty list adds
     * nothing; l is called without a null check.
     */
    public void addPayTypeImages(ArrayList<Integer> iconResIds, final View.OnClickListener l) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "pay type clicked, id:" + v.getId());
                // dismiss, not cancel, so choosing a pay type does not also fire the cancel
                // listener.
                dismiss();
                l.onClick(v);
            }
        };
        for (int i = 0; i < iconResIds.size(); i++) {
            // The view's id becomes the drawable id, so l tells the choices apart with v.getId().
            ImageView icon = AoneUiUtils.loadImageViewByResId(mContext, iconResIds.get(i), clickListener);
            mLayoutPayTypes.addView(icon);
        }
    }
}
