/*
 * Hosts the login screens as fragments in one container, picking the first screen from the saved
 * account state and then switching screens whenever a hosted fragment calls onChangeFragment
 * through AoneFragmentListener. Screens are numbered states that createFragment turns into
 * fragments, each tagged with its own number so changeFragment can find the old one to remove and
 * reuse a new one already in the manager. mframgmentState remembers the state last shown so
 * onActivityResult can hand results to that fragment. The language from AoneGame is applied again
 * at creation, on configuration change, on pause and on stop.
 */
package com.milerix.aonegame.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.milerix.aonegame.AoneGame;
import com.milerix.aonegame.message.AppVersionInfo;
import com.milerix.aonegame.message.DeviceInfo;
import com.milerix.aonegame.model.AoneLoginManager;
import com.milerix.aonegame.utils.AoneFragmentListener;
import com.milerix.aonegame.utils.AoneQuickRegisterUtils;
import com.milerix.aonegame.utils.AoneScreenUtils;
import com.milerix.aonegame.utils.AoneUiUtils;
import com.milerix.aonegame.utils.AoneUtils;
import com.milerix.plugin.AoneConfigManager;
import com.milerix.plugin.AoneLoginResultListener;

public class AoneLoginActivity extends FragmentActivity implements  AoneFragmentListener, AoneLoginResultListener{
	
	private Context mContext;
	/**
	 * State number of the fragment shown last; onActivityResult uses it to find that fragment by
	 * tag.
	 */
	private int mframgmentState;
	

	//用户设备信息
	public DeviceInfo deviceInfo = new  DeviceInfo();
	
	//游戏版本信息
	public AppVersionInfo versionInfo = new AppVersionInfo();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	
		mContext = this;
		AoneUtils.setLang(mContext, AoneGame.getLang());
		setContentView(AoneUiUtils.getResLayoutId(mContext, "aone_container"));
		
		AoneLoginManager.init(mContext);
		AoneScreenUtils.init(AoneLoginActivity.this);
		AoneQuickRegisterUtils.init(this);

		// The logining screen (state 3) opens only with a saved account, a configured login way
		// other than "8" and no earlier third-party click; every other case opens state 1.
		if (AoneLoginManager.hasAccount() && !"8".equals(AoneConfigManager.getLoginWay())) {//直接登录游戏
			if (AoneGame.isThirdLoginClicked()) {//点击第三方登录后，再点击账号登录
				// Old state 0 matches no tag at startup, so nothing is removed.
				changeFragment(1, 0); //弹出登录界面
				
			}
			else {
				changeFragment(3, 0); //开始登录
			}
			
		} else {//弹出登录界面
			changeFragment(1, 0);
		}
		
	}
	@Override
	public void onChangeFragment(int newState, int oldState) {
		changeFragment(newState, oldState);
		
	}
	
	
	/**
	 * Removes the fragment tagged with the old state if present, then attaches the new state's
	 * fragment if the manager still has it, or else creates and adds it. Example:
	 * onChangeFragment(1, 3) removes tag "3" and shows tag "1". commitAllowingStateLoss does not
	 * throw when the activity state is already saved, though the change can then be lost on
	 * restore.
	 */
	private void changeFragment(int newState, int oldState) {
		mframgmentState = newState;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment fg = getSupportFragmentManager().findFragmentByTag(getFragmentTag(oldState));
		if (fg != null) {
			ft.remove(fg);
		}
		fg = getSupportFragmentManager().findFragmentByTag(getFragmentTag(newState));
		if (fg == null) {
			fg = createFragment(newState);
			ft.add(AoneUiUtils.getResId(mContext, "aone_container"),fg, getFragmentTag(newState));
		} else {
			ft.attach(fg);
		}
		ft.commitAllowingStateLoss();
	}
	
	/**
	 * Maps states to screens: 1 AoneLoginFragment, 2 AoneRegistFragment, 3 AoneLoginingFragment, 4
	 * AoneBindAccountFragment, 5 AoneQuickRegisterFragment; any other number gives null.
	 */
	private Fragment createFragment(int state) {
		Fragment fragment = null;
		switch (state) {
		case 1:
			fragment = new AoneLoginFragment();
			break;
		case 2:
			fragment = new AoneRegistFragment();
			break;
		case 3:
			fragment = new AoneLoginingFragment();
			break;
		case 4:
			fragment = new AoneBindAccountFragment();
			break;
		case 5:
			fragment = new AoneQuickRegisterFragment();
			break;
		default:
			break;
		}
		return fragment;
	}
	/**
	 * Tag is the state as a decimal string, e.g. 3 gives "3".
	 */
	private String getFragmentTag(int state) {
		return ""+state;
	}
	/**
	 * The back key is always consumed, even when nothing happens; only other keys reach super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (AoneUiUtils.isLoadingShowing()) {
				AoneUiUtils.dismissLoading(mContext);
			} else if (AoneUiUtils.getLoginState() == 1) {
				Bundle extras = this.getIntent().getExtras();
				if (extras.containsKey("oauthBind")) {
					String oauthType = extras.getString("oauthBind");
					if ((oauthType != null) && (oauthType.equals("oauthBind"))) {
					}
				} else {
					AoneGame.getLoginListener().onLoginCanceled();
					this.finish();
				}
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	/**
	 * A down press outside the window is swallowed here, so super never sees it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) {
			Log.d("AoneLoginActivity", "on touch outside dialog!!");
			ret = true;
        } else {
        	ret = super.onTouchEvent(event);
        }
        return ret;
    }
	

    /**
     * Coordinates are relative to the window, widened by the touch slop. Example: slop 8 and width
     * 600 make x = -5 inside but x = 610 outside.
     */
    private boolean isOutOfBounds(Activity context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth()+slop))
                || (y > (decorView.getHeight()+slop));
    }
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		Log.d("Login activity","onActivityResult, resultCode:"+resultCode);
		Log.d("Login activity","onActivityResult, requestCode:"+requestCode);
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Forwards the result to the current state's fragment; if that fragment is gone it is
		// dropped.
		Fragment fg = getSupportFragmentManager().findFragmentByTag(getFragmentTag(mframgmentState));
		if (fg != null) {
			fg.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	
	@Override
	public void onResult(int stateCode, String data) {

		// Codes 0 and 5 are silent; any other code shows a toast with the code and data.
		switch (stateCode) {
		case 0:
		case 5:
			break;
		default:
			AoneUiUtils.showToast(mContext, "login failed! code:" + stateCode + ", " + data);
			break;
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AoneUtils.setLang(mContext, AoneGame.getLang());
	}
	@Override
	protected void onPause() {
		super.onPause();
		
		AoneUtils.setLang(mContext, AoneGame.getLang());
	}
	@Override
	protected void onStop() {
		super.onStop();
		
		AoneUtils.setLang(mContext, AoneGame.getLang());
	}
	
}
