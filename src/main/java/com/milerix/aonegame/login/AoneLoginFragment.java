/*
 * Runs a login screen that signs a user in with a stored or typed account and password, by quick
 * login or quick register, or through a third-party SDK. onCreate reads the intent extras and
 * registers this fragment with the login manager and the plugins, onCreateView picks a layout from
 * loginWay, and onViewCreated wires the buttons and preselects the most recent stored account.
 * onClick sends each button to its path: login() for account logins, quickLoginOrRegister(), or a
 * plugin authorization whose outcome comes back through onResult. onResult goes on to oauthLogin
 * or to oauthInfo and oauthBind, and wechat can first refresh its token in OauthLoginAsyncTask.
 * Completed logins end in onLoginSuccess or onQuickLoginSuccess, which store the account, notify
 * AoneLoginManager and finish the activity, while the static flags carry third-party state from
 * one step to the next.
 */
package com.milerix.aonegame.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.Toast;

import com.milerix.aonegame.AoneConstants;
import com.milerix.aonegame.AoneErrorInfo;
import com.milerix.aonegame.AoneGame;
import com.milerix.aonegame.message.EC;
import com.milerix.aonegame.model.AoneAccountInfo;
import com.milerix.aonegame.model.AoneKeeper;
import com.milerix.aonegame.model.AoneLoginManager;
import com.milerix.aonegame.net.AoneRequest;
import com.milerix.aonegame.span.AoneVerticalImageSpan;
import com.milerix.aonegame.utils.AoneQuickRegisterUtils;
import com.milerix.aonegame.utils.AoneUiUtils;
import com.milerix.aonegame.utils.AoneUtils;
import com.milerix.plugin.AoneConfigManager;
import com.milerix.plugin.AoneLoginResultListener;
import com.milerix.plugin.AonePluginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Uses fields and helpers from InputUserFragment, such as mEditText_user, mEditText_password,
 * mSeclectAccountInfo, mSelectedTempAccount, userInfos and mChangeListener. It is both the click
 * listener for its buttons and the result listener that the plugins report third-party
 * authorization to.
 */
public class AoneLoginFragment extends InputUserFragment implements View.OnClickListener, AoneLoginResultListener {
	public static String TAG = AoneLoginFragment.class.getSimpleName();
	/**
	 * When true, login() reads the password field; when false it uses the password stored for the
	 * account, as for a remembered account preselected in onViewCreated.
	 */
	private boolean mNeedPassword = true;
	private Button mButtonLogin;
	private Button mButtonRegister;// 注册新用户
	private View mButtonForgetPassword;// 忘记密码
	private Button mButtonQuckLogin;
	private final static int AONE_WEB_FLAG=0;
	/**
	 * Account name returned by quick register or quick login. onLoginSuccess takes a non-empty
	 * value as the cue to replace the stored temp account, and the rebind dialogs print it.
	 */
	private String mBindAccount;
	private String mBindPassword;
	private String mUid;
	private String mToken;
	/**
	 * Text typed in the user field when a temp account was selected; onQuickLoginSuccess shows it
	 * in the success message in preference to the server values.
	 */
	private String mQuickUser;
	
    /**
     * Placeholder for the block of third-party buttons. Which layout it inflates depends on
     * whether the configured SDKs are national or overseas.
     */
    private ViewStub mViewStubThirdpatyLogin;
    private int[] mUserIconIds;//第三方登录按钮的图标id
    /**
     * onResult and getLoginType map this id back to an SDK name when mSdkName is empty.
     */
    private int mCurrentIconId;//当前点击的第三方登录按钮的图标id
    /**
     * Last clicked view; onResult re-enables it whenever a plugin reports back.
     */
    private View mView;
	
	/**
	 * UID the plugin reports for mSdkName; in bind mode onResult passes it to oauthInfo.
	 */
	String userInfo = "";
	
	/**
	 * Nickname from the plugin, filled in by saveOrchangeNickName only while isChangeAccount is
	 * false. onLoginSuccess prefers it over the stored nickname for the success message.
	 */
	private String name = "";
	private   List<String> loginSdkNames = new ArrayList<String>();//第三方登录名称列表
   /**
    * onResult clears this after authorization, and saveOrchangeNickName sets it back once it has
    * saved the new account. Because it is static, the value outlives a single fragment instance.
    */
   private static boolean isChangeAccount = true;//用于设置参数，当前不是编辑修改帐号时为true，修改完用户帐号为false
   
   /**
    * Set by onResult, and by the task's retry path, so that the next oauthLogin takes a fresh UID
    * from the plugin. oauthLogin clears it once it has been used.
    */
   private  static boolean isOauthNew = false;//用于设置参数，当回调方法为后台接口oauth,需手动修改参数
   /**
    * Set when a failed token refresh starts a new authorization. A later successful refresh then
    * sets isOauthNew again.
    */
   private  static boolean isOauthFromThirdPartyLogin = false;
   private String thirdPartyUId = "";
   /**
    * One-shot flag: oauthLogin uses the plugin's refresh token instead of the stored one, then
    * clears the flag.
    */
   private static boolean isRefreshNew = false;
   /**
    * SDK of the clicked third-party button. onResult falls back first to the icon lookup and then
    * to "wechat" when it is empty.
    */
   private String mSdkName = "";
   /**
    * Set in onActivityResult when the password screen returns a user name. The next login click
    * then goes straight to login() and clears it.
    */
   private boolean isChangePassword  = false;
   private AoneCustomDialog mDialog;
	
   /**
    * Holds the "hasRegAndQReg" extra. It picks the layout in onCreateView, and the value "6" hides
    * the quick-login button.
    */
   private String loginWay;
   
   /**
    * "oauthBind"用于区分是登录(点击第三方登录-->点击登录按钮)还是绑定登录(点击第三方绑定登录-->点击登录按钮)
    * */
   private String oauthBind = "";
   
	/**
	 * Reads the extras from the host activity's intent. getExtras() is dereferenced directly, so
	 * the activity must be started with extras. Plugins are loaded and this fragment is registered
	 * as their result listener before any button can start an authorization.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	        Log.d("fragment", "onCreate");
		//登录方式（有注册和快速注册，注册，快速注册）
		 Intent intent = getActivity().getIntent();
		 Bundle bundle = intent.getExtras();
		 loginWay = bundle.getString("hasRegAndQReg");
		 Log.d(TAG, "loginWay:"+loginWay);
		 
		 // A non-empty oauthBind switches onResult from oauthLogin to oauthInfo, which binds the
		 // account. The exact value "oauthBind" also makes the close button switch fragments
		 // instead of cancelling.
		 if(bundle.containsKey("oauthBind")){
			 oauthBind = bundle.getString("oauthBind");
		 }

		AoneUiUtils.setLoginState(1);
		AoneLoginManager.init(this);
		AonePluginManager.loadUserPlugins(getActivity());
        // This registration is what routes plugin authorization outcomes into onResult.
        AonePluginManager.initUserSdkResultListener(this);
		// set lang
		if (AoneGame.getLang() != null) {
			AoneUtils.setLang(mContext, AoneGame.getLang());
		}
	}

	/**
	 * "0", "6" and "8" each map to their own layout. Any other value, null included, returns null;
	 * the fragment then has no view and onViewCreated is not called.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		//登录方式（有注册和快速注册，注册，快速注册）
		if("0".equals(loginWay)){
			return inflater.inflate(getResLayoutId("aone_login"), container, false);
		}else if("6".equals(loginWay)){
			 return inflater.inflate(getResLayoutId("aone_login_no_register_quickreqister"), container, false);
		}else if("8".equals(loginWay)){
			return inflater.inflate(getResLayoutId("aone_login_ko_xinwushaung"), container, false);
		}
		
		return null;
	}  

	@Override
	public void onPause() {
		
		super.onPause();
	}
	
	/**
	 * Each button is looked up by resource name and may be absent from a given layout, which is
	 * why most of them are null-checked before use.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		mButtonLogin = (Button) view.findViewById(getResId("button_login"));
		
		mButtonRegister = (Button) view.findViewById(getResId("button_regist"));
		
		mButtonForgetPassword = view.findViewById(getResId("button_forget_password"));
		mButtonQuckLogin = (Button) view.findViewById(getResId("button_quickLogin"));
		mViewStubThirdpatyLogin = (ViewStub) view.findViewById(getResId("viewstub_thirdpatylogin"));
		
		//initList
		loginSdkNames = AoneConfigManager.getUserSdkNames();
		System.out.println("--------loginSdkNames:"+loginSdkNames);
		// The stub's layout must be set before inflate(), and inflate() must run before the loop,
		// because the per-SDK buttons live inside that inflated layout.
		if(AoneConfigManager.isNationalSdks()){//国内
			mViewStubThirdpatyLogin.setLayoutResource(getResLayoutId("aone_national_thirdpaty_login_button"));
		}else{//海外
			mViewStubThirdpatyLogin.setLayoutResource(getResLayoutId("aone_overseas_thirdpaty_login_button"));
		}
		//填充视图树
		mViewStubThirdpatyLogin.inflate();
		//initSdk
		for (String sdkName : loginSdkNames) {
			System.out.println("sdkName:"+sdkName);
			// Ids follow "button_" + SDK name, so SDK "wechat" needs a view "button_wechat". There
			// is no null check here, so every configured name must have such a view in the
			// inflated layout.
			View loginSdkButton = view.findViewById(getResId("button_"+sdkName));
			loginSdkButton.setVisibility(View.VISIBLE);
			loginSdkButton.setOnClickListener(this);
			
			String text = getResString("aone_"+sdkName+"_login");
			
			if(AoneConfigManager.isNationalSdks()){//国内
				// For national SDKs the label gets a leading space, and an image span of drawable
				// "aone_sdk_" + name replaces that first character, so the icon sits in front of
				// the text.
				AoneVerticalImageSpan verticalImage = new AoneVerticalImageSpan(mContext, AoneUiUtils.getResDrawableId(mContext, "aone_sdk_"+sdkName));
				SpannableString span = new SpannableString(" "+text);
				span.setSpan(verticalImage, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				 ((Button) loginSdkButton).setText(span);
			}else{//海外
				 ((Button) loginSdkButton).setText(text);
			}
			
			
		}
		if (mButtonLogin != null) {
			mButtonLogin.setOnClickListener(this);
		}
		if (mButtonRegister != null) {
			mButtonRegister.setOnClickListener(this);
		}
		if (mButtonForgetPassword != null) {
			mButtonForgetPassword.setOnClickListener(this);
		}
		// The close button comes from the superclass and is only shown and wired when the layout
		// has one.
		if (mButtonLoginClose != null) {
			mButtonLoginClose.setVisibility(View.VISIBLE);
			mButtonLoginClose.setOnClickListener(this);
		}
		// The quick button always gets the listener. Its visibility only changes when temp
		// accounts are disabled and no account is stored: it is hidden for loginWay "6" and shown
		// otherwise.
		if(mButtonQuckLogin!=null){
			if(AoneLoginManager.isTempAccountEnable()){
				mButtonQuckLogin.setOnClickListener(this);
			}else{
				mButtonQuckLogin.setOnClickListener(this);
				if(AoneKeeper.getAccountCount()<=0){
					//登录方式（有注册和快速注册，注册，快速注册）
					if("6".equals(loginWay)){
						mButtonQuckLogin.setVisibility(View.GONE);
					}else{
						mButtonQuckLogin.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		
		//默认显示最近添加的一个账号
		mSeclectAccountInfo = AoneLoginManager.getRecentAccount();
		// A preselected stored account needs no typed password, because login() falls back to the
		// stored one. Its temp flag decides whether a login click becomes quick login.
		if(mSeclectAccountInfo!=null){
			setNeedPassword(false);
			setUserText(mSeclectAccountInfo);
			// 默认显示的账号如果为临时账号，设置标记：mSelectedTempAccount
			setSelectTempAccouont(mSeclectAccountInfo.isTempAccount());
		}else{
			setNeedPassword(true);
		}
		
		// Selecting a temp account and making the user field editable both feed back into
		// mSelectedTempAccount and mNeedPassword, which onClick and login() read.
		setOnChangeEditTextStateListener(new OnChangeEditTextStateListener() {
			
			@Override
			public void onSelectTempAccount(boolean isTemp) {
				setSelectTempAccouont(isTemp);
			}
			
			@Override
			public void onEditable(boolean editable) {
				setNeedPassword(editable);
			}
		});
	}

	//修改密码返回时调用的方法
	@Override
	protected void gotoInputUserView(){
		// Runs when the password-change screen returns, through onActivityResult. It reapplies the
		// quick-button rule: hidden for loginWay "6", otherwise shown and wired again.
		super.gotoInputUserView();
    if(mButtonQuckLogin!=null){
			
    	//登录方式（有注册和快速注册，注册，快速注册）
		if("6".equals(loginWay)){
				mButtonQuckLogin.setVisibility(View.GONE);
			}else{
				 mButtonQuckLogin.setVisibility(View.VISIBLE);
				 mButtonQuckLogin.setOnClickListener(this);    
			}
	}
	}
	
	/**
	 * Records whether the selected account is a temp account, which makes onClick use quick login
	 * instead of login(). The warning text and the label reset are only touched when
	 * mTextView_warning exists.
	 */
	private void setSelectTempAccouont(boolean isTemp) {
		mSelectedTempAccount = isTemp;
		if(mTextView_warning != null) {
			if(isTemp) {
				mTextView_warning.setVisibility(View.INVISIBLE);
			} else {
				mTextView_warning.setVisibility(View.INVISIBLE);
				if(mButtonQuckLogin!=null){
					mButtonQuckLogin.setText(getResString("aone_quicklogin"));
				}
			}
		}
	}
	


	/**
	 * The quick-login label is reset unless a temp account is selected and no password is needed.
	 * The superclass then updates the password field.
	 */
	@Override
	public void setNeedPassword(boolean need) {
		mNeedPassword = need;
		if(need == true || mSelectedTempAccount == false) {
			if(mButtonQuckLogin != null) {
				mButtonQuckLogin.setText(getResString("aone_quicklogin"));
			}
		}
		
		super.setNeedPassword(need);
	}
	
	/**
	 * Dispatches by view id, and each branch disables its button first to block repeated taps.
	 * Failure paths or onResult enable it again. The third-party loop at the end runs for every
	 * click.
	 */
	@Override
	public void onClick(View v) {
		mView = v;
		// 登录
		if (v.getId() == getResId("button_login")) {
			// Example: after the password screen returns user "abc", isChangePassword is true and
			// isSelectAccount is false. The first click then skips the routing below and calls
			// login() with the typed password.
			AoneUiUtils.isViewCanClick(mButtonLogin, false);
				String username_edit = mEditText_user.getText().toString();
				System.out.println("username_edit==="+username_edit);
				System.out.println("type=========="+isChangePassword);
				System.out.println("type=========="+isSelectAccount);
				//第二次点击登录，如果修改的是密码并且不是第一次选择的账号时，直接进行登录操作（使用修改后的密码）
				if(!isChangePassword ||  isSelectAccount){
					
					// A selected temp account takes the typed name for the success message and
					// goes to quick login or quick register.
					if (mSelectedTempAccount) {
						mQuickUser = mEditText_user.getText().toString();
						quickLoginOrRegister();
					} else {
						//第三方账号：type != aone
						if(mSeclectAccountInfo!=null){
							// A stored account whose type is non-empty and differs from the aone
							// type is logged in again through oauthLogin, with its stored password
							// as the token, unless the configured login way is "8". For example,
							// type "wechat" under login way "0" calls oauthLogin("wechat",
							// password).
							if(mSeclectAccountInfo.getType().length()>0&&!(mSeclectAccountInfo.getType().equals(AoneConstants.LOGINTYPE_AONE))&&!"8".equals(AoneConfigManager.getLoginWay())){
								System.out.println("AoneLoginFragment===onClick==thirdPartyUId=="+mSeclectAccountInfo.getThirdPartyUId());
								// 第三方登录（微信 facebook）
								oauthLogin(mSeclectAccountInfo.getType(), mSeclectAccountInfo.getPassword());
							}else{
								// aone 后台接口用户登录
								login();
							}
						}else{
							// aone 后台接口用户登录
							login();
						}
					}
				}else{
							// Clearing the flag after this one direct login restores the normal
							// routing for later clicks.
							login();
					//将修改密码的操作改为false，防止取消一次修改密码后再次选择所有用户则直接调用登录操作
					isChangePassword = false;
				}

		} 
		//快速登录
		else if (v.getId() == getResId("button_quickLogin")) {
			AoneUiUtils.isViewCanClick(mButtonQuckLogin, false);
			if (mNeedPassword == false && mSelectedTempAccount){// 说明:临时账号 并且不手动更改帐号
				quickLoginOrRegister();
			} else {
				quickLoginOrRegister();
			}
		} 
		//注册
		else if (v.getId() == getResId("button_regist")) {
			AoneUiUtils.isViewCanClick(mButtonRegister, false);
			// Registration is left to the host fragment switcher, called with arguments 2 and 1.
			mChangeListener.onChangeFragment(2, 1);
		} 
		//忘记密码
		else if (v.getId() == getResId("button_forget_password")) {
			AoneUiUtils.isViewCanClick(mButtonForgetPassword, false);
			 showChangePasswordView();
		}
		//登录关闭按钮
		else if(v.getId() == getResId("button_login_close")){
			// In bind mode, closing hands control back to another fragment. Otherwise the game's
			// login listener is told the login was cancelled and the activity finishes.
			if(oauthBind!=null&&oauthBind.equals("oauthBind")){
				mChangeListener.onChangeFragment(4,1);
			}else{
			AoneGame.getLoginListener().onLoginCanceled();
			((Activity) mContext).finish();
			}
		}
		
		
		//第三方登陆
				for (String sdkName : loginSdkNames) {
					// The matching SDK button starts plugin authorization and shows loading, and
					// the outcome arrives later in onResult. A fast double click stops the loop
					// without sending a request.
					int thirdPatyButtonId = getResId("button_"+sdkName);
					if(v.getId() == thirdPatyButtonId){
						// The third-party click mark is set only when accounts already exist;
						// onLoginSuccess clears it.
						if(AoneLoginManager.hasAccount()){
							AoneGame.setThirdLoginClicked(true);
						}
						if(!AoneUiUtils.isFastDoubleClick()){
							mSdkName = sdkName;
							System.out.println("=========================="+"sdkName"+sdkName);
							mCurrentIconId = getResDrawableId("aone_sdk_"+sdkName);
							AonePluginManager.setSdkName(sdkName);
							//调用接口获取授权信息
							AoneRequest request = AoneRequest.create();
							request.thirdPartyLogin(sdkName);
							AoneUiUtils.showLoading(mContext);
						}else{
							break;
						}
					}
				}
	}

	
	/**
	 * Plugin callback. Code 0 goes on to the server login, code 5 leaves the loading dialog as it
	 * is, and any other code dismisses it.
	 */
	@Override
	public void onResult(int retcode,String msg){
		AoneUiUtils.isViewCanClick(mView,true);
		switch (retcode) {
		case 0:
			// Clearing isChangeAccount lets saveOrchangeNickName store the new account. isOauthNew
			// makes oauthLogin take the fresh UID and refresh token.
			isChangeAccount=false;
		    isOauthNew = true;
		    AoneLoginManager.isOahthNew(isOauthNew);
			if(mSdkName == null){
				mSdkName = "";
			}
			// Two fallbacks: the SDK name is looked up from the clicked icon, and if that is still
			// empty it defaults to "wechat".
			if(mSdkName.length()<=0){
				mSdkName = AonePluginManager.getSdkTypeByIconId(mCurrentIconId);
			}
			
			//判断条件在微信和facebook登陆方式回调过来时，mSdkName可能为空的情况
			if(mSdkName == null){
				mSdkName = "";
			}
			if(mSdkName.length()<=0){
				mSdkName = "wechat";
			}
			
			userInfo =AonePluginManager.getUId(mSdkName);
			Log.e("dbg", "mSdkName:"+mSdkName);
			Log.e("dbg", "userInfo:"+userInfo);
			
			// In bind mode the account is checked and bound through oauthInfo; otherwise the
			// plugin session ID is used as the token for oauthLogin.
			if(oauthBind!=null&&oauthBind.length()>0){
				oauthInfo(mSdkName,AonePluginManager.getSessionID(),userInfo);
			}else{
				oauthLogin(mSdkName,AonePluginManager.getSessionID());				
			}
			break;
			
		case 5:
			
			break;
		default:
			System.out.println("----------------------------loginLogin");
			AoneUiUtils.dismissLoading(mContext);
			break;
		}
	}
	

	/**
	 * Only "wechat" tries a refresh token; every other type goes straight to oauthLogin2 with the
	 * given token. For wechat, the UID comes from the plugin after a new authorization, or else
	 * from the last stored account. A refresh token that is found is exchanged in
	 * OauthLoginAsyncTask.
	 */
	private void oauthLogin(final String loginType, String token) {
		System.out.println("oauthLogin:"+loginType);
		System.out.println("token:");
		
		AoneAccountInfo lastAccountInfo = getLastAccountInfo();
		if(lastAccountInfo!=null){
			System.out.println("========AoneLoginFragment=========thirdPartyUId====111=="+lastAccountInfo.getThirdPartyUId());
		}
		
		// Uses isOauthNew once: the UID is taken from the plugin, and isRefreshNew is set so that
		// the refresh token also comes from the plugin.
		if(isOauthNew){
			   System.out.println("======AoneLoginFragment==============isOauthNew");
			   isOauthNew = false;
			   isRefreshNew = true;
			   thirdPartyUId = AonePluginManager.getUId(loginType);
		}
		System.out.println("========AoneLoginFragment=========thirdPartyUId==222===="+thirdPartyUId);
		if("wechat".equals(loginType)){
			if(thirdPartyUId==null||thirdPartyUId.length()<=0){
				thirdPartyUId = lastAccountInfo!=null ? lastAccountInfo.getThirdPartyUId() : "";
				System.out.println("========AoneLoginFragment=========thirdPartyUId======"+thirdPartyUId);
				// With no UID available at all, the method returns without sending any request.
				if(thirdPartyUId==null){
					Log.e("AoneLoginFragment", "login type is "+loginType +",thirdPartyUId must has a value");
					return;
				}else{
					if(thirdPartyUId.length()<0){
						Log.e("AoneLoginFragment", "login type is "+loginType +",thirdPartyUId must has a value");
						return;
					}
				}
			}
			System.out.println("AoneLoginFragment===isTokenInvalid");
			if( thirdPartyUId!=null&&thirdPartyUId.length()>0){

				
				HashMap<String,String> infos = new HashMap<String, String>();
				infos.put("loginType", loginType);//微信还是fb等
				
				
				// Picks the token stored for this UID, replaces it with the plugin's when
				// isRefreshNew is set, and falls back to the plugin's token when the stored one is
				// null or empty.
				String refreshToken = AoneLoginManager.getRefreToken(thirdPartyUId);
				if(isRefreshNew){
					isRefreshNew = false;
					refreshToken = AonePluginManager.getRefreshToken();
				}
				System.out.println("AoneLoginFragment===thirdPartyUId====##=="+thirdPartyUId);
				System.out.println("AoneLoginFragment===refreshToken==qwe==##==");
				if(refreshToken==null||refreshToken.length()<=0){
					refreshToken = AonePluginManager.getRefreshToken();
					System.out.println("AoneLoginFragment===refreshToken==123==##==");
				}
			
				//获取refresh_token失败时，直接调用oauthLogin接口方法
				if(refreshToken!=null&&refreshToken.length()>0){//null和空字符串同等处理
				System.out.println("thirdPartyUid=="+thirdPartyUId);
				System.out.println("AoneLoginManager.getRefreToken(thirdPartyUid)==");
				// The task runs the refresh off the main thread and then calls oauthLogin2 itself.
				// The return keeps oauthLogin2 from being called twice.
				infos.put("refreshToken", refreshToken);
				new OauthLoginAsyncTask().execute(infos);
				return;
				}else{
					Log.d("dbg", "oauthLogin--token1-->"); 
					oauthLogin2(loginType, token);
					
				}
			}else{
				Log.d("dbg", "oauthLogin--token2-->");  
				Log.d("dbg", "oauthLogin--loginType2-->"+loginType);  
				oauthLogin2(loginType, token);
				
			}
		}else{
			Log.d("dbg", "oauthLogin--token2-->");  
			Log.d("dbg", "oauthLogin--loginType2-->"+loginType);
			oauthLogin2(loginType, token);
			
		}
	}

	/**
	 * 第三方登录时保存或更新昵称
	 * 
	 * @param loginType
	 * @param account
	 * @param userId
	 */

	private void saveOrchangeNickName(final String loginType,
			final String account, final String userId) {
	
		// Only acts for types in the plugin's third-party list. Just after a new authorization
		// (isChangeAccount false) it takes the plugin's user name as name.
		List<String> thirdPartyLoginTypes = AonePluginManager.getThirdPartyLoginType();
		if(thirdPartyLoginTypes.contains(loginType)){
			if (!isChangeAccount) {
				name = AonePluginManager.getUserName();
			}

		// A nickname already stored for userId is overwritten, together with the session, only
		// when name is non-empty and different from it.
		if (AoneLoginManager.getNickName(userId) != null) {// 已保存过昵称
			String oldName = AoneLoginManager.getNickName(userId);// 之前旧的昵称
			if (name != null) {
				if (name.length() > 0) {
					if (!oldName.equals(name)) {// 名字改了
						AoneKeeper.save(userId, name);
						AonePluginManager.saveSession(userId);
					}
				}
			}
		}
		// 第三方第一次登陆，自动保存账号
			if (!account.equals(userId) && !isChangeAccount) {
					AoneKeeper.save(userId, name);
					AonePluginManager.saveSession(userId);
					isChangeAccount = true;
			}
		}
		
	}
	
	/**
	 * Maps the last clicked third-party icon back to its SDK type name.
	 */
	private String getLoginType() {
		return AonePluginManager.getSdkTypeByIconId(mCurrentIconId);
	}
	
	/**
	 * aone 后台 用户登录
	 * 
	 */
	public void login() {
		// login by aone
		System.out.println("AoneLoginFragment==login=========1");
		// If userInfos holds a non-empty entry for the typed text, that entry is the account sent
		// to the server. The password comes from the field or from the stored account, depending
		// on mNeedPassword.
		mUser = mEditText_user.getText().toString();
		String thirdAccount = userInfos.get(mUser);
		if(thirdAccount!=null && thirdAccount.length()>0) {
			mUser = thirdAccount;
		}
		if (mNeedPassword) {
			mPassword = mEditText_password.getText().toString();
		} else {
			mPassword = AoneLoginManager.getPasswordByAccount(mUser);
		}

		// A failed check re-enables the login button and returns before any request or loading
		// dialog.
		if (!AoneUtils.checkUserValid(mContext, mUser)) {
			AoneUiUtils.isViewCanClick(mButtonLogin, true);
			return;
		}

		if (!AoneUtils.checkPasswordValid(mContext, mPassword)) {
			AoneUiUtils.isViewCanClick(mButtonLogin, true);
			return;
		}
		
		AoneUiUtils.showLoading(mContext);

		// On retCode 0 the returned userId and token go to onLoginSuccess. Any other code shows
		// the error and re-enables the button, and loading is dismissed in both cases.
		AoneRequest.create().login2(mUser, mPassword,
				new AoneRequest.RequestCallback2() {
					@Override
					public void onResponse(int retCode, Bundle bundle) {
						Log.d(TAG, "receive code:" + retCode);
						if (retCode != 0) {
							AoneUiUtils.showNetError(mContext, retCode);
							AoneUiUtils.isViewCanClick(mButtonLogin, true);
						} else {
							AoneGame.setLoginType(AoneConstants.LOGINTYPE_AONE);
							System.out.println("AoneLoginFragment==login===loginSuccess");
							String userId = bundle
									.getString("userId");
							String token = bundle
									.getString("token");
									onLoginSuccess(userId, token);
						}
						AoneUiUtils.dismissLoading(mContext);
					}
				});
	}

	/**
	 * aone 后台 用户快速登录
	 */
	public void quickLogin() {
		//显示加载框
		AoneUiUtils.showLoading(mContext);
		// On a nonzero code both login buttons are re-enabled. Loading is dismissed whatever the
		// outcome.
		AoneRequest.create().quickLogin2(new AoneRequest.RequestCallback2() {
			@Override
			public void onResponse(int retCode, Bundle bundle) {
				Log.d(TAG, "quickLogin2 receive code:" + retCode);
				Log.d(TAG, "quickLogin2 bundle:" + (bundle != null ? bundle.keySet() : null));
				if (retCode != 0) {
					AoneUiUtils.showNetError(mContext, retCode);
					AoneUiUtils.isViewCanClick(mButtonLogin, true);
					AoneUiUtils.isViewCanClick(mButtonQuckLogin, true);
				} else {
					// The account key depends on the bind setting: "userAccount" when binding is
					// required, otherwise "aoneAccount".
					if(AonePluginManager.isNeedBindQuickLoginAccount().equals("yes")){
					mBindAccount = bundle.getString("userAccount");
                }else{
                	mBindAccount = bundle.getString("aoneAccount");//后台返回的快速登录的账号
                }
					String userId = bundle.getString("userId");
					String token = bundle.getString("token");
					Map<String,String> infos=new HashMap<String, String>();
					infos.put("account",mBindAccount);
					infos.put("userId",userId);
					infos.put("token",token);
					// Account, userId and token are stored through AoneQuickRegisterUtils before
					// either branch below runs.
					AoneQuickRegisterUtils.setQAccountInfo(infos);
					
					Log.d(TAG, "mBindAccount:" + mBindAccount);
					Log.d(TAG, "==================quickLogin=================");
					// When binding is required, the login is not finished here: control passes to
					// the fragment switcher with 4 and 1. Otherwise onQuickLoginSuccess completes
					// it.
					if(AonePluginManager.isNeedBindQuickLoginAccount().equals("yes")){//绑定旧账号
						mChangeListener.onChangeFragment(4,1);
                    }else{
                    	Log.d(TAG, "quick login aone account:" + mBindAccount);
						Log.d(TAG, "quick login aone userId:" + bundle.getString("userId"));
                    	onQuickLoginSuccess(bundle.getString("userId"),bundle.getString("token"),AoneConstants.LOGINTYPE_AONE);
                    }
				}
				AoneUiUtils.dismissLoading(mContext);
			}
		});
	}

	/**
	 * Short form for server account logins: empty third-party token and the aone login type.
	 */
	private void onLoginSuccess(String uid, String token) {
		onLoginSuccess(uid, "", AoneConstants.LOGINTYPE_AONE, token);
	}
	
	//添加参数 （用于绑定第三方facebook账号）
	private void onLoginSuccess(String uid,String thirdPartyToken ,String type,String token){
		// Three storage cases: a non-empty mBindAccount replaces the stored temp account with
		// mUser and mPassword, the middle branch stores a third-party account, and the last branch
		// saves mUser with its password and type.
		if (mBindAccount != null && mBindAccount.length() > 0) {//存在绑定账号
			AoneLoginManager.replaceTempAccount(mUser, mPassword);//替换本地保存的临时账号
		} else if(type!=AoneConstants.LOGINTYPE_AONE){
				System.out.println("onLoginSuccess============="+"type111===="+type);
		    	// The refresh token is saved under the third-party UID only when both are
		    	// non-empty.
		    	if(thirdPartyUId!=null&&thirdPartyUId.length()>0){
		    		System.out.println("AoneLoginFragment==thirdPartyUId="+thirdPartyUId);
		    		String refreshToken = AonePluginManager.getRefreshToken();
		    		System.out.println("AoneLoginFragment==refreshToken=");
		    		if(refreshToken!=null&&refreshToken.length()>0){
		    			System.out.println("AoneLoginFragment==refreshToken22=");
		    			System.out.println("AoneLoginFragment==thirdPartyUId22="+thirdPartyUId);
			    		AoneLoginManager.saveRefreshToken(thirdPartyUId,refreshToken);
		    		}
		    	}
		
		    	
                AoneLoginManager.saveThirdpartyAccount(uid, thirdPartyToken,type,thirdPartyUId);//以第三方登陆！
                
                
                // When the config asks for it, the plugins are also given the recent account and
                // its type.
                if (AoneConfigManager.isNeedAccountAndType()) {
                AonePluginManager.setRecentAccount(AoneKeeper.getRecentAccount().getAccount());
                AonePluginManager.setRecentAccountType(AoneKeeper.getRecentAccount().getType());
                }
          } else {
        	        System.out.println("onLoginSuccess============="+"type222===="+type);
        	        System.out.println("onLoginSuccess============="+"mUser222===="+mUser);
    				AoneLoginManager.saveAccount(mUser, mPassword, type);
    	}
		
		//设置登录成功信息
		AoneLoginManager.setLoginType(type);
		// Login details are recorded before AoneLoginManager.onLoginSuccess is notified, and the
		// activity finishes at the end.
		AoneLoginManager.setUserAccount(mUser);
		if(mEditText_user!=null){
			AoneLoginManager.setEditAccount(mEditText_user.getText().toString());
		}
		AoneLoginManager.isCreateAccount(false);
		AoneLoginManager.onLoginSuccess(mContext, uid, token);
		
		//分析参数
		if(type!=AoneConstants.LOGINTYPE_AONE){
			// The success message shows name if it is non-empty, else the stored nickname for uid,
			// else uid itself. For example, an empty name and stored nickname "nick1" shows
			// "nick1".
			mUser = uid;
			String nickName;
			if(name!=null&&name.length()>0){
				nickName = name;
			}else{
				nickName = AoneLoginManager.getNickName(mUser);
			}
			if(nickName!=null&&nickName.length()>0){
				mUser = nickName;
			}
		}
		// Third-party logins send the plugin's analytics name followed by " login"; aone logins
		// send "login".
		Hashtable<String, Object> datas = getLoginUId(uid);
		if(!(AoneConstants.LOGINTYPE_AONE.equals(type))){
			String temptype = type.substring(0, 1).toUpperCase()+type.substring(1, type.length());
			AoneGame.analytics(AonePluginManager.getLoginAnalyticsByName(type)+" login",datas);
		}else{
			AoneGame.analytics("login",datas);
		}
		
		// Clears the mark set by a third-party click, ready for the next login.
		AoneGame.setThirdLoginClicked(false);
		
		//弹出登录成功提示
		AoneUiUtils.showLoginSuccess(mContext, mUser);
		//关闭fragment
		((Activity) mContext).finish();
	}
	
	/**
	 * Builds the temp account name from string resource "aone_temp_account" followed by userId;
	 * userId "42" yields that text followed by "42".
	 */
	private void onQuickLoginSuccess(String userId, String token, String type) {
		mUser = mContext.getString(AoneUiUtils.getResourceId(mContext, "string", "aone_temp_account"))+userId;//生成临时账号名称
		System.out.println("AoneLoginFragment.onQuickLoginSuccess()==mBindAccount=="+mBindAccount);
		// With binding, that temp name is stored with mBindAccount as its password. Otherwise the
		// server's "aoneAccount" serves as both account name and password.
		if(AonePluginManager.isNeedBindQuickLoginAccount().equals("yes")){//和以前的旧账号绑定
			AoneLoginManager.saveTempAccount(mUser,mBindAccount);
		}else{
			AoneLoginManager.saveTempAccount(mBindAccount,mBindAccount);//快速登录后,后台返回"aoneAccount"作为新生的账号名称及密码	
		}
		

		//设置登录成功信息
		AoneLoginManager.setLoginType(type);
		// The recorded user account is always mBindAccount, even when the success message shows
		// another name.
		AoneLoginManager.setUserAccount(mBindAccount);
		AoneLoginManager.isCreateAccount(false);
		AoneLoginManager.onLoginSuccess(mContext, userId, token);
		//分析参数
		AoneGame.analytics("Quick login", getLoginUId(userId));
		
		

		// The message prefers the typed name, then the temp name when binding is on, and otherwise
		// mBindAccount.
		if (mQuickUser != null && mQuickUser.length() > 0) {//输入了用户名
			//弹出登录成功提示 mQuick:输入的用户名
			Log.d(TAG,"mQuickUser is not null");
			AoneUiUtils.showLoginSuccess(mContext, mQuickUser);
		}else{
			//弹出登录成功的提示
			if(AonePluginManager.isNeedBindQuickLoginAccount().equals("yes")){
				 Log.d(TAG,"need bind account show login success yes");
				 AoneUiUtils.showLoginSuccess(mContext, mUser);//提示登录成功的账号
				}else{
				 Log.d(TAG,"not need bind account show login success no");
			     AoneUiUtils.showLoginSuccess(mContext, mBindAccount);
			}
		}
		//关闭fragment
		((Activity) mContext).finish();
		
		
	}

	/**
	 * aone 快速注册
	 */
	public void quickRegister() {
		// Loading is dismissed here only on failure and on the branch with a password. The
		// quickLogin fallback shows and dismisses its own.
		AoneUiUtils.showLoading(mContext);
		AoneRequest.create().quickRegister(
				new AoneRequest.RequestCallback2() {
					@Override
					public void onResponse(int retCode, Bundle bundle) {
						Log.d(TAG, "quickRegister receive code:" + retCode);
						Log.d(TAG, "quickRegister bundle:" + (bundle != null ? bundle.keySet() : null));
						if (retCode != 0) {
							AoneUiUtils.showNetError(mContext, retCode);
							AoneUiUtils.dismissLoading(mContext);
							AoneUiUtils.isViewCanClick(mButtonLogin, true);
							AoneUiUtils.isViewCanClick(mButtonQuckLogin, true);
						} else {
							// The server may return only an account; an empty "aonePassword" leads
							// to the quickLogin fallback below.
							mBindAccount = bundle.getString("aoneAccount");
							mBindPassword = bundle.getString("aonePassword");//后台返回快速注册成功后的账号

							AoneGame.setLoginType(AoneConstants.LOGINTYPE_AONE);
							if(mBindPassword !=null&&mBindPassword.length()>0){
								mUid = bundle.getString("userId");
								mToken = bundle.getString("token");
								Log.d(TAG, "quick login aone account:" + mBindAccount);
								AoneGame.setToken(bundle.getString("token"));
								Map<String,String> infos=new HashMap<String, String>();
								infos.put("account",mBindAccount);
								infos.put("password", mBindPassword );
								AoneQuickRegisterUtils.setQAccountInfo(infos);

								AoneLoginManager.isCreateAccount(true);
								// Credentials are written to the photo album only if
								// WRITE_EXTERNAL_STORAGE is already granted; nothing here asks for
								// it.
								if(ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
									AoneQuickRegisterUtils.saveStrsToPhotoAlbum(mBindAccount, mBindPassword);
								}
								AoneGame.analytics("quick register");
							    AoneUiUtils.dismissLoading(mContext);
							    // Login is not finished here: the new account is handed to the
							    // fragment switcher with 5 and 1.
							    mChangeListener.onChangeFragment(5,1);
							}else{
								//如果后台不返回注册成功后的账号密码（即"aonePassword"为空时）执行登录操作 
								AoneLoginManager.isCreateAccount(false);
								quickLogin();
							}
						}
					}
				});
	}
	
	
	/**
	 * 显示忘记密码提示框
	 */
	private void showChangePasswordView() {
		// The dialog is prefilled with the typed account only when a password is stored for it.
		mDialog = new AoneCustomDialog(mContext,0);
		String account = mEditText_user.getText().toString();
		String pwd = AoneLoginManager.getPasswordByAccount(account);
		if(pwd != null) {
		    mDialog.setAccount(account);
		}
		mDialog.setTitle(getResString("aone_find_password_help"));
		String content = AonePluginManager.getConfingInfo().get("forgetPasswordHelp");//从配置信息中获取忘记密码帮助文本
		if(content!=null){
			// The configured help text uses the two characters backslash and c as a line break,
			// and each occurrence becomes a newline.
			content = content.replace("\\c", "\n");
			System.out.println("content==="+content);
			mDialog.setContentText(content);
		}
		mDialog.show();
		// The dialog does not block, so the forget button is re-enabled right away.
		AoneUiUtils.isViewCanClick(mButtonForgetPassword, true);
	}
	
	/**
	 * 提示用户已绑定过当前类型了，如微信
	 */
	public void showAlreadyBindAccount(){
		// Prints mBindAccount in the rebind message.
		final AoneCustomDialog dialog = new AoneCustomDialog(mContext,1);
		dialog.setTitle(getResString("aone_account_rebind"));
		String content = getResString("aone_already_bind");
		content = String.format(content, mBindAccount);
		dialog.setContentText(content);
		dialog.setOnConfirmListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			    // Confirming switches to password entry for mBindAccount, clears the temp
			    // selection and disables temp accounts.
			    setNeedPassword(true);
				mEditText_user.setText(mBindAccount);
				mSelectedTempAccount = false;
				mTextView_warning.setVisibility(View.INVISIBLE);
				AoneLoginManager.disableTempAccount();//不能再绑定
			}
		});
		
		dialog.show();
	}
	
	
	
	/**
	 * 快速登录提示用户已绑定过当前类型了，如微信
	 */
	public void showAlreadyBindAccount2(){
		// Shown when oauthBind returns the duplicate-bind code or oauthInfo reports the oauth
		// account as registered. mBindAccount is formatted into the message.
		final AoneCustomDialog dialog = new AoneCustomDialog(mContext,1);
		dialog.setTitle(getResString("aone_account_rebind"));
		
		
		String content = getResString("aone_repeat_bind_remind");
		if (AonePluginManager.isNeedBindQuickLoginAccount().equals("yes")) {
			content = String.format(content, mBindAccount);
		}else{
		    content = String.format(content, mBindAccount);
		}
		
		dialog.setContentText(content);
		// Confirming only closes the dialog; no login state changes.
		dialog.setOnConfirmListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
					dialog.dismiss();//关闭
			}
		});
		
		dialog.show();
	}
	

	/**
	 * 	//点击忘记密码时候返回的操作
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result, whatever its code, is also passed to AonePluginManager and then to the
		// superclass.
		Log.d(TAG, "onActivityResult, resultCode:" + resultCode);
		// On 1002, data must be non-null and carry extras, since both are dereferenced.
		if (resultCode == 1002) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			Bundle bundle = data.getExtras();
			String u = bundle.getString("username");
			System.out.println("u==="+u);
			gotoInputUserView();
			mEditText_user.setText(u);
			if (u != null && u.length() > 0) {
				// Only a non-empty returned name arms the direct-login path in onClick.
				isChangePassword = true;
				isSelectAccount = false;
			}
		}
		AonePluginManager.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);

	}
	
	/**
	 * Sends the request through runOnUiThread, so it is safe to call from onPostExecute and from
	 * plugin callbacks alike. Failures re-enable the login button and report onLoginFailed to the
	 * game's listener.
	 */
	private void oauthLogin2(final String loginType, final String thirdPartyToken) {

		((Activity)mContext).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AoneRequest.create().oauthLogin(loginType, thirdPartyToken,
						new AoneRequest.RequestCallback2() {
							@Override
							public void onResponse(int retCode, Bundle bundle) {
								Log.d(TAG, "oauthLogin receive code:" + retCode);
								if (retCode != 0) {
									AoneUiUtils.showNetError(mContext, retCode);
									if (mButtonLogin != null) {
										AoneUiUtils.isViewCanClick(mButtonLogin, true);
									}
									// LoginListener.onLoginFailed
									AoneErrorInfo errorInfo = new AoneErrorInfo(retCode, "login fail");
									AoneGame.getLoginListener().onLoginFailed(errorInfo);
								} else {
									// The recent stored account is compared with the returned
									// userId so that saveOrchangeNickName can tell whether this
									// third-party account is new.
									String account = "";
									if(AoneLoginManager.getRecentAccount()!=null){
										account = AoneLoginManager.getRecentAccount().getAccount();	
									}
									String uID = bundle.getString("userId");
									saveOrchangeNickName(loginType,account,uID);
									String token = bundle.getString("token");
									onLoginSuccess(uID,thirdPartyToken,loginType,token);
								}
								AoneUiUtils.dismissLoading(mContext);
							}
						});
			}
		});
	
	}
	
	
	
	/**
	 * 调用后台SDK登录接口，成功后绑定第三方账号
	 * @param userId--用户id
	 * @param thirdPartyToken--第三方接口返回token
	 * @param type--第三方类型，如wechat,facebook等
	 */
	private void sdkLogin(final String userId,final String thirdPartyToken, final String type) {

		// On retCode 0 it saves the nickname and then binds with the returned token through
		// oauthBind. Failures report onLoginFailed.
		AoneRequest.create().SDKLogin(userId, thirdPartyToken,type,
				new AoneRequest.RequestCallback2() {
					@Override
					public void onResponse(int retCode, Bundle bundle) {
						Log.d(TAG, "sdkLogin receive code:" + retCode);
						Log.d(TAG, "sdkLogin bundle:" + (bundle != null ? bundle.keySet() : null));
						if (retCode != 0) {
							AoneUiUtils.showNetError(mContext, retCode);
							if (mButtonLogin != null) {
								AoneUiUtils.isViewCanClick(mButtonLogin, true);
							}
							// LoginListener.onLoginFailed
							AoneErrorInfo errorInfo = new AoneErrorInfo(retCode, "login fail");
							AoneGame.getLoginListener().onLoginFailed(errorInfo);
						} else {
							String account = "";
							if(AoneLoginManager.getRecentAccount()!=null){
								account = AoneLoginManager.getRecentAccount().getAccount();	
							}
							String uID = bundle.getString("userId");
							saveOrchangeNickName(type,account,uID);
							 String token = bundle.getString("token");
			                 String userAccount = bundle.getString("userAccount");
							 oauthBind(uID,type,token);
							
						}
					}
				});
	}
	
	
	
	/**
	 * 调用后台接口绑定方法
	 * @param userId--用户id
	 * @param type--第三方类型，如wechat,facebook等
	 * @param thirdPartyToken--第三方接口返回token
	 */
	private void oauthBind(final String userId,final String type,final String thirdPartyToken){
		// The duplicate-bind code shows the rebind dialog instead of an error; other nonzero codes
		// report onLoginFailed.
		AoneRequest.create().oauthBind( userId,type, thirdPartyToken,
				new AoneRequest.RequestCallback2() {
					@Override
					public void onResponse(int retCode, Bundle bundle) {
						Log.d(TAG, "oauthBind receive code:" + retCode);
						Log.d(TAG, "oauthBind bundle:" + (bundle != null ? bundle.keySet() : null));
						//调用oauthBind接口绑定方法后，弹出提示框
						if (retCode == EC.XA_DUPLICATE_BIND) {//第三方账号已被绑定
							showAlreadyBindAccount2();
						} else if (retCode != 0) {
							AoneUiUtils.showNetError(mContext, retCode);
							if (mButtonLogin != null) {
								AoneUiUtils.isViewCanClick(mButtonLogin, true);
							}
							AoneErrorInfo errorInfo = new AoneErrorInfo(retCode, "login fail");
							AoneGame.getLoginListener().onLoginFailed(errorInfo);
						} else {
							String account = "";
							if(AoneLoginManager.getRecentAccount()!=null){
								account = AoneLoginManager.getRecentAccount().getAccount();	
							}
							String uID = bundle.getString("userId");
							saveOrchangeNickName(type,account,uID);
							String token = bundle.getString("token");
			                String userAccount = bundle.getString("userAccount");
							// onLoginSuccess finishes the activity before the bind toast is shown.
							onLoginSuccess(uID,thirdPartyToken,type,token);
							String bind_success = mContext.getString(AoneUiUtils.getResStringId(mContext, "aone_bind_success"));
							Toast.makeText(mContext, bind_success, Toast.LENGTH_SHORT).show();
						}
						AoneUiUtils.dismissLoading(mContext);
					}
				});
	}
	
	
	
	/**
	 * 查询第三方账号信息，未绑定时进行绑定
	 * @param type--第三方类型，如wechat,facebook等
	 * @param thirdPartyToken--第三方接口返回token
	 * @param userId--用户id
	 */
	private void oauthInfo(final String type,final String thirdPartyToken,final String userId){
		// Decides whether binding can go ahead, using two booleans from the response.
		AoneRequest.create().oauthInfo( type, thirdPartyToken,
				new AoneRequest.RequestCallback2() {
					@Override
					public void onResponse(int retCode, Bundle bundle) {
						Log.d(TAG, "oauthInfo receive code:" + retCode);
						Log.d(TAG, "oauthInfo bundle:" + (bundle != null ? bundle.keySet() : null));
						if (retCode != 0) {
							AoneUiUtils.showNetError(mContext, retCode);
							if (mButtonLogin != null) {
								AoneUiUtils.isViewCanClick(mButtonLogin, true);
							}
							// LoginListener.onLoginFailed
							AoneErrorInfo errorInfo = new AoneErrorInfo(retCode, "login fail");
							AoneGame.getLoginListener().onLoginFailed(errorInfo);
						} else {

							// Bundle.getBoolean yields false for a missing key. A missing
							// "is_register_device" therefore only logs, and with it true a missing
							// "is_register_oauth" goes on to oauthBind.
							boolean is_register_device = bundle.getBoolean("is_register_device");
							boolean is_register_oauth = bundle.getBoolean("is_register_oauth");
							
							
							if(!is_register_device){
								Log.e(TAG, "is_register_device:1006");
								
							}else{
								if(is_register_oauth){
									showAlreadyBindAccount2();
								}else{
									oauthBind(userId,type,thirdPartyToken);
								}
							}

						}
						AoneUiUtils.dismissLoading(mContext);
					}
				});
	}
	
	
	/**
	 * Exchanges a wechat refresh token for a new access token off the main thread. It then either
	 * logs in with that token or starts a new plugin authorization.
	 */
	private class OauthLoginAsyncTask extends AsyncTask<HashMap<String, String>, Void, Void>{
		private String mLoginType = "";
		private String mThirdPartyToken = "";
		private String mErrCode = "";
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			System.out.println("OauthLoginAsyncTask==onPostExecute===mLoginType=="+mLoginType);
			System.out.println("OauthLoginAsyncTask==onPostExecute===mThirdPartyToken==");
			System.out.println("OauthLoginAsyncTask==onPostExecute===mErrCode=="+mErrCode);
			
			// errcode "0" logs in with the new access token. If this refresh followed a new
			// authorization, isOauthNew is set again so the next oauthLogin reads fresh plugin
			// values.
			if(mErrCode.equals("0")){
				System.out.println("OauthLoginAsyncTask==AoneLoginFragment=====oauthLogin====if");
				if(isOauthFromThirdPartyLogin){
					isOauthFromThirdPartyLogin = false;	
					isOauthNew = true;
				}
				
				oauthLogin2(mLoginType, mThirdPartyToken);
			}else{
			System.out.println("OauthLoginAsyncTask==AoneLoginFragment=====oauthLogin====else");
			// Any other errcode reloads the plugins and starts a new authorization for the same
			// SDK, and its outcome arrives in onResult.
			AonePluginManager.loadUserPlugins(getActivity());
			AonePluginManager.setSdkName(mLoginType);
			AoneRequest request = AoneRequest.create();
			isOauthFromThirdPartyLogin = true;
			request.thirdPartyLogin(mLoginType);
			AoneUiUtils.showLoading(mContext);
			}
		}

		/**
		 * Runs on a worker thread. It reads "refreshToken" and "loginType" from the first map and
		 * keeps the returned "errcode" and "accessToken" for onPostExecute.
		 */
		@Override
		protected Void doInBackground(HashMap<String, String>... params) {
			System.out.println("params[0]==="+params[0]);
			HashMap<String,String> infos = params[0];
			String refreshToken = infos.get("refreshToken");
			mLoginType = infos.get("loginType");
			Hashtable<String, String> refresInfo;
			refresInfo = AonePluginManager.toRefreshToken(refreshToken,mLoginType);
			mErrCode = refresInfo.get("errcode");
			mThirdPartyToken = refresInfo.get("accessToken");
			return null;
		}
		
	}
	
	/**
	 * The plugin setting "yes" makes this quickLogin; any other value makes it quickRegister.
	 */
	private void quickLoginOrRegister(){
		//是否需要绑定快速登录的账号
		if(AonePluginManager.isNeedBindQuickLoginAccount().equals("yes")){//需要绑定：快速登录
			quickLogin();
		}else{//否则快速注册
			quickRegister();
		}
	}
}
