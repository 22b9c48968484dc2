/*
 * Drives a login input screen: binds the user and password fields, lets the user show or hide the
 * password, and opens a drop-down list of saved accounts under the user field. Picking a saved
 * account fills the user field, then disables it and hides the password field. Deleting a saved
 * account updates the list and the selection. The "other account" row returns to manual entry.
 * Every view id and drawable is looked up by name through mContext, so onCreate must run before
 * any lookup. mSeclectAccountInfo is shared by the list pick, the delete callback and the "other
 * account" row.
 */
package com.milerix.aonegame.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milerix.aonegame.AoneConstants;
import com.milerix.aonegame.model.AoneAccountInfo;
import com.milerix.aonegame.model.AoneKeeper;
import com.milerix.aonegame.model.AoneLoginManager;
import com.milerix.aonegame.utils.AoneFragmentListener;
import com.milerix.aonegame.utils.AoneUiUtils;
import com.milerix.plugin.AoneConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class InputUserFragment extends Fragment {

    /**
     * Log tag used by every Log call in this class.
     */
    public static String TAG = "InputUserFragment";
    protected String mUser;
    protected String mPassword;
    protected EditText mEditText_password;
    protected EditText mEditText_user;
    protected TextView mTextView_warning;
    public Button mButtonLoginClose;
    protected Context mContext;
    public ImageView mImageTitle;
    public View mGap;
    /**
     * Account last shown by setUserText; getLastAccountInfo returns it.
     */
    protected AoneAccountInfo mLastAccountInfo;
    /**
     * Cleared by gotoInputUserView when the screen returns to manual entry.
     */
    protected boolean mSelectedTempAccount;
    /**
     * Starts false, so the first tap on imageSee shows the password as plain text.
     */
    private boolean mPasswordVisible = false;

    /**
     * True while the account popup is showing; tapping imageOpen checks it to choose between
     * opening and closing.
     */
    private boolean mAccountOpen;
    public ImageView mImageSee;
    public ImageView mImageOpen;
    /**
     * A new popup is built on each showSpinner call.
     */
    private PopupWindow mPopupWindow;
    private ListView mListView;
    private EditClickListener mClickListener;
    private OnChangeEditTextStateListener mListener;
    protected AoneFragmentListener mChangeListener;
    /**
     * For non-aone account types, maps the nickname shown in the user field back to the real
     * account string; setUserText fills it.
     */
    protected HashMap<String, String> userInfos = new HashMap<String, String>();
    /**
     * Set to true when an account is picked from the list.
     */
    protected boolean isSelectAccount = false;
    protected AoneAccountInfo mSeclectAccountInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every getRes* helper resolves ids through this context, so they only work once onCreate
        // has run.
        mContext = getActivity();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The host activity must implement AoneFragmentListener, otherwise this cast throws
        // ClassCastException.
        mChangeListener = (AoneFragmentListener) mContext;
        mClickListener = new EditClickListener();
        mButtonLoginClose = (Button) view.findViewById(getResId("button_login_close"));
        mEditText_user = (EditText) view.findViewById(getResId("editText_user"));
        mEditText_password = (EditText) view.findViewById(getResId("editText_password"));
        mImageTitle = (ImageView) view.findViewById(getResId("image_title"));
        mImageSee = (ImageView) view.findViewById(getResId("imageSee"));

        // imageSee, imageOpen, aone_gap and the title may be absent from a layout, so each is
        // null-checked before use.
        if (mImageSee != null) {
            mImageSee.setOnClickListener(mClickListener);
        }

        mImageOpen = (ImageView) view.findViewById(getResId("imageOpen"));
        if (mImageOpen != null) {
            mImageOpen.setOnClickListener(mClickListener);
        }

        mTextView_warning = (TextView) view.findViewById(getResId("warning"));
        mGap = view.findViewById(getResId("aone_gap"));

        if (mGap != null) {
            // The cast requires aone_gap to sit inside a LinearLayout.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mGap.getLayoutParams();
            // With no logo configured, the gap shrinks to 0x0 and the title is hidden. INVISIBLE
            // still reserves the title's space, but its padding is removed.
            if (AoneConfigManager.getNotNeedLogo()) {
                param.width = 0;
                param.height = 0;
                if (mGap != null) mGap.setLayoutParams(param);
                if (mImageTitle != null) {
                    mImageTitle.setPadding(0, 0, 0, 0);
                    mImageTitle.setVisibility(View.INVISIBLE);
                }
            }
        }

        if (AoneConfigManager.getIsSmartspace() && mImageTitle != null) {
            mImageTitle.setImageResource(getResDrawableId("smartspace_logo"));
        }
    }

    // 选择当前保存的账户
    private void showSpinner(View v, List<AoneAccountInfo> lists) {
        // The flag and the close-state icon are set before the popup is built, so the onDismiss
        // path can reset them.
        mAccountOpen = true;
        if (mImageOpen != null) mImageOpen.setImageResource(getResDrawableId("aone_listclose"));

        // The list must really be an ArrayList, or this cast throws ClassCastException.
        final AoneAccuontAdapter adapter = new AoneAccuontAdapter(mContext,
                (ArrayList<AoneAccountInfo>) lists);
        View contentView = LayoutInflater.from(mContext).inflate(
                getResLayoutId("aone_spinner_listview"), null);

        // The "other account" row goes back to typing an account by hand, with the password field
        // shown again.
        TextView tv = (TextView) contentView.findViewById(getResId("textview_other_account"));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEditText_password != null) {
                    setNeedPassword(true);
                    gotoInputUserView();
                    mSeclectAccountInfo.mType = AoneConstants.LOGINTYPE_AONE;
                }
            }
        });


        mListView = (ListView) contentView.findViewById(getResId("listview"));

        if (mListView != null) {
            mListView.setAdapter(adapter);
            adapter.setOnDeleteItemListener(mDeleteListener);
            // Sizes the list to at most five rows; longer lists scroll.
            setListViewHeight(mListView);
            mListView.setOnItemClickListener(mClickListener);
            mListView.setDivider(new ColorDrawable(Color.GRAY));// 设置为灰色
            mListView.setDividerHeight(1);
        }
        // The popup is as wide as the user field is now. If the field has not been laid out yet,
        // the width is 0.
        int width = mEditText_user.getRight() - mEditText_user.getLeft();
        Log.d(TAG, "width:" + width);
        mPopupWindow = new PopupWindow(contentView, width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置允许在外点击消失
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The background drawable set above is what lets outside touches dismiss the popup.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        // 显示在所点击的view下方2个像素的位置
        mPopupWindow.showAsDropDown(v, 0, 2);

        // Every dismissal, whether from an outside touch or a pick, goes through closeSpinner.
        // That resets mAccountOpen and the icon.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                closeSpinner();
            }
        });

    }

    /**
     * Can be called more than once: dismiss only runs while the popup is still showing, so the
     * call from onDismiss does not loop.
     */
    private void closeSpinner() {
        mAccountOpen = false;
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

        mImageOpen.setImageResource(getResDrawableId("aone_listopen"));
    }

    @SuppressLint("NewApi")
    protected void gotoInputUserView() {
        mEditText_user.setText("");
        mListener.onEditable(true);
        mSelectedTempAccount = false;
        int draw_id = getResDrawableId("aone_account");
        Drawable drawable = mContext.getResources().getDrawable(draw_id);

        mEditText_user.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);


        mTextView_warning.setVisibility(View.INVISIBLE);
        closeSpinner();
    }

    /**
     * true means manual entry, with the password field and eye icon visible and the user field
     * enabled and focused. false means a saved account was picked, so both are hidden and the user
     * field is disabled. In both branches mImageSee and mImageOpen must exist whenever the
     * password field does.
     */
    public void setNeedPassword(boolean value) {
        if (value) {
            if (mEditText_password != null) {
                mEditText_password.setVisibility(View.VISIBLE);
                mImageSee.setVisibility(View.VISIBLE);
                mImageOpen.setVisibility(View.VISIBLE);
                mEditText_user.setFocusableInTouchMode(true);
                mEditText_user.setEnabled(true);
                mEditText_user.requestFocus();
            }
        } else {
            if (mEditText_password != null) {
                mEditText_password.setVisibility(View.INVISIBLE);
                mImageSee.setVisibility(View.INVISIBLE);
                mImageOpen.setVisibility(View.VISIBLE);
                mEditText_user.setFocusableInTouchMode(false);
                mEditText_user.setEnabled(false);
            }
        }

        // When no accounts are saved, for example after the last one is deleted, the drop-down
        // toggle is hidden whatever value was passed.
        if (AoneKeeper.getAccountCount() <= 0) {
            if (mImageOpen != null) mImageOpen.setVisibility(View.INVISIBLE);
        }
    }

    public void setOnChangeEditTextStateListener(OnChangeEditTextStateListener listener) {
        mListener = listener;
    }

    /**
     * The adapter calls this with the index of the row to remove. If no accounts remain, the
     * screen goes back to manual entry. Otherwise it may change the selection and then resizes the
     * list.
     */
    private OnDeleteListItemListener mDeleteListener = new OnDeleteListItemListener() {
        @Override
        public void onDelete(int which) {
            String account = AoneLoginManager.removeAccount(which);

            if (AoneLoginManager.getAccountCount() <= 0) {
                gotoInputUserView();
            } else {
                Log.d(TAG, "account on delete:" + account + ",text:" + mEditText_user.getText());
                // Only when the deleted account is the selected one does the field switch to the
                // most recent remaining account.
                if (account.equals(mSeclectAccountInfo.getAccount())) {
                    mSeclectAccountInfo = AoneLoginManager.getRecentAccount();

                    Log.d(TAG, "new account:" + mSeclectAccountInfo.getAccount());

                    setUserText(mSeclectAccountInfo);
                }

                setListViewHeight(mListView);
            }
        }
    };

    /**
     * Measures up to five rows with an unspecified measure spec, then adds one divider per row.
     * Example: 7 items of 48px with 1px dividers gives displayCount 5 and height 5*48 + 5*1 = 245.
     * An empty adapter gives height 0.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int displayCount = listAdapter.getCount() > 5 ? 5 : listAdapter.getCount();
        for (int i = 0; i < displayCount; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项高度和宽度
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * displayCount);
        listView.setLayoutParams(params);
    }

    public interface OnChangeEditTextStateListener {
        public void onEditable(boolean editable);

        public void onSelectTempAccount(boolean selectTempAccount);
    }

    public interface OnDeleteListItemListener {
        public void onDelete(int postion);
    }

    /**
     * One instance handles both the icon taps (sorted by view id) and row clicks in the account
     * list.
     */
    private class EditClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {

        @Override
        public void onClick(View view) {
            Log.d(TAG, "image_see pressed! " + getResId("imageOpen"));
            if (view.getId() == getResId("imageSee")) {
                mPasswordVisible = !mPasswordVisible;
                // The cursor position is saved before the transformation changes and restored
                // afterwards, so the caret stays where the user left it.
                int index = mEditText_password.getSelectionStart();
                if (mPasswordVisible) {
                    mImageSee.setImageResource(getResDrawableId("aone_nosee"));
                    mEditText_password.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());

                } else {
                    mImageSee.setImageResource(getResDrawableId("aone_see"));
                    mEditText_password.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                CharSequence text = mEditText_password.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, index);
                }
            } else if (view.getId() == getResId("imageOpen")) {
                if (!mAccountOpen) {
                    // The popup hangs from the user field, not from the icon that was tapped.
                    showSpinner(mEditText_user, AoneLoginManager.getAllAccounts());
                } else {
                    closeSpinner();

                }
            }

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
            System.out.println("position=====" + postion);
            // The row's account comes from the adapter at the clicked position and becomes the
            // shared selection.
            mSeclectAccountInfo = (AoneAccountInfo) mListView.getAdapter().getItem(postion);
            System.out.println("InputUserFragment===mSeclectAccountInfo=="
                    + mSeclectAccountInfo.getThirdPartyUId());
            setUserText(mSeclectAccountInfo);
            // mListener must be set; it is told whether the picked account is a temporary one.
            mListener.onSelectTempAccount(mSeclectAccountInfo.isTempAccount());

            // Once an account is picked, the user field is locked and the password hidden until
            // "other account" is chosen.
            if (mEditText_password != null) {
                setNeedPassword(false);
                closeSpinner();
                isSelectAccount = true;
            }
        }
    };

    /**
     * Shows an account in the user field and records it in mLastAccountInfo.
     */
    public void setUserText(AoneAccountInfo info) {
        int draw_id = 0;
        if (mEditText_user != null) {
            mLastAccountInfo = info;

            String type = info.getType();

            System.out
                    .println("InputUserFragment==setUserText===accountInfo.getThirdPartyUId()=========="
                            + info.getThirdPartyUId());
            // 类型为空或者是aone的情况
            System.out.println("InputUserFragment===type==" + type);
            // An empty or aone type shows the raw account with the default icon. Any other type
            // shows the nickname, or the account when no nickname exists, with the drawable named
            // "aone_account_" plus the type. For example, type "t" loads aone_account_t.
            if ("".equals(type) || (AoneConstants.LOGINTYPE_AONE.equals(type))) {
                draw_id = getResDrawableId("aone_account");
                mEditText_user.setText(info.getAccount());
            } else {
                String nickName = AoneLoginManager.getNickName(info.getAccount());
                if (nickName == null || nickName.length() <= 0) {
                    nickName = info.getAccount();
                }

                if (mEditText_user != null) {
                    mEditText_user.setText(nickName);
                }

                // Records which account the shown nickname stands for, so the field text can be
                // mapped back.
                userInfos.put(nickName, info.getAccount());
                draw_id = getResDrawableId("aone_account_" + type);
            }

            Drawable drawable = mContext.getResources().getDrawable(draw_id);

            mEditText_user.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        }
    }

    /**
     * The getRes* helpers resolve resources by name at runtime through AoneUiUtils, using
     * mContext.
     */
    protected int getResId(String name) {
        return AoneUiUtils.getResId(mContext, name);
    }

    protected int getResLayoutId(String name) {
        return AoneUiUtils.getResLayoutId(mContext, name);
    }

    protected int getResStringId(String name) {
        return AoneUiUtils.getResStringId(mContext, name);
    }

    protected String getResString(String name) {
        return AoneUiUtils.getResString(mContext, name);
    }

    protected int getResDrawableId(String name) {
        return AoneUiUtils.getResDrawableId(mContext, name);
    }

    protected AoneAccountInfo getLastAccountInfo() {
        return mLastAccountInfo;
    }

    /**
     * Wraps the uid in a new table under the key "userId". Hashtable rejects null values, so a
     * null uid throws NullPointerException.
     */
    protected Hashtable<String, Object> getLoginUId(String uid) {
        Hashtable<String, Object> parms = new Hashtable<String, Object>();
        parms.put("userId", uid);
        return parms;
    }
}
