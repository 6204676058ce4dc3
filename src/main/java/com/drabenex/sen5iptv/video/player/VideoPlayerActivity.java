/*
 * Chooses and hosts the login screen for the configured server type, then hands off to the player
 * screen. Startup works out a numeric login type from the stored account, the saved config,
 * installed companion packages, the device product and a system property. It then adds the
 * matching login fragment, or opens settings if no type is found. Login fragments report back
 * through the callback methods, which set error text and swap progress and error overlays in a
 * second container. Event bus messages arrive on the main thread between registration in onCreate
 * and unregistration in onDestroy; they open or close settings and the server editor, jump to the
 * player, or finish.
 */
package com.drabenex.sen5iptv.video.player;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.SystemProperties;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.vision.protocol.LoadChannelUtil;
import com.mivavel.yakkatv.BaseActivity;
import com.mivavel.yakkatv.LoginCallback;
import com.mivavel.yakkatv.PlayerActivity;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.event.DatabaseEvent;
import com.mivavel.yakkatv.event.EventLogConstants;
import com.mivavel.yakkatv.event.ExitEvent;
import com.mivavel.yakkatv.event.SettingEvent;
import com.mivavel.yakkatv.event.StreamEvent;
import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.fragments.BaseFragment;
import com.mivavel.yakkatv.fragments.BaseLoginFragment;
import com.mivavel.yakkatv.fragments.ErrorFragmentImpl;
import com.mivavel.yakkatv.fragments.LoadM3UFromWebFragment;
import com.mivavel.yakkatv.fragments.MiTvFragment;
import com.mivavel.yakkatv.fragments.ServerEditFragment;
import com.mivavel.yakkatv.fragments.SettingsFragment;
import com.mivavel.yakkatv.fragments.VisionLoginFragment;
import com.mivavel.yakkatv.fragments.XstreamCodeRetrofit2Fragment;
import com.mivavel.yakkatv.fragments.XtreamUserPasswordFragment;
import com.mivavel.yakkatv.fragments.YakaLoginByCodeFragment;
import com.mivavel.yakkatv.utils.DeviceProps;
import com.mivavel.yakkatv.utils.ConfigStore;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.UrlUtil;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.PackageUtils;
import com.mivavel.yakkatv.utils.init.AppInitializer;
import com.mivavel.yakkatv.volley.toolbox.entity.LoginEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayerActivity extends BaseActivity implements LoginCallback {
	private static final String TAG = VideoPlayerActivity.class.getSimpleName();

	/**
	 * Set in onCreate before any fragment is added; being static, the most recently created
	 * instance overwrites it.
	 */
	public static String deviceInfo;

	/**
	 * Computed once from two fixed string literals; since they differ, the value is false, and it
	 * gates the settings-removal branch in onBackPressed.
	 */
	public static final boolean isTestBuild = !TextUtils.isEmpty("_eu095") && "_eu095".equals("_as016");

	private ProgressFragment progressFragment;
	private ErrorFragmentImpl errorFragment;
	private VisionLoginFragment visionFragment;
	private XstreamCodeRetrofit2Fragment xstreamFragment;
	private XtreamUserPasswordFragment xtreamUserPasswordFragment;
	private MiTvFragment mitvFragment;
	private LoadM3UFromWebFragment loadM3UFromWebFragment;
	private YakaLoginByCodeFragment yakaLoginByCodeFragment;
	private ServerEditFragment serverEditFragment;
	private SettingsFragment settingsFragment;

	/**
	 * Set the first time status 0 adds the progress overlay and not cleared anywhere in this
	 * class, so status 0 adds that overlay at most once per activity instance.
	 */
	private boolean progressShown;
	private long lastBackPressTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		deviceInfo = UrlUtil.getDeviceInfo(this);
		// Registration happens before the first fragment is added and is paired with the
		// unregister call in onDestroy.
		EventBus.getDefault().register(this);
        initLoginFragment();
	}
	
	private void initLoginFragment(){
		// The first-run flag is cleared only after initialize returns, so an exception inside
		// initialize leaves it set and setup runs again on the next launch.
		if (AppConfig.isFirstRun(getApplicationContext(), true)) {
			AppInitializer.initialize(getApplicationContext());
            AppConfig.setFirstRun(getApplicationContext(), false);
        }
        // The type comes first from the stored active login id, and from the saved server type
        // when that id is -1. Each later check below overwrites it, so the last match wins.
        // Example: the vision package installed (8) on product AS113 gives 7, and MiTv test mode
        // would turn that into 9.
        int loginType = LoginRepository.getActiveLoginId();
		Logger.debug(TAG, "mLoginType : " + loginType);
		if (loginType == -1) {
            loginType = AppConfig.getServerType(getApplicationContext());
        }
		// Copies the stored first-login flag into the shared static field read elsewhere; the
		// repeated calls below read the same stored flag again.
		refreshFirstLoginState();
		Logger.debug(TAG, "mLoginType : " + loginType);
		if (PackageUtils.isAppInstalled(this,
				"com.drabenex.xstream.stalker.custom")) {
			refreshFirstLoginState();
		}
		if (PackageUtils.isAppInstalled(this,
				"com.drabenex.xstream.stalker.custompath")) {
			refreshFirstLoginState();
			loginType = 1;
		}
		if (PackageUtils.isAppInstalled(this,
				"com.drabenex.xstream.stalker.gogo")) {
			refreshFirstLoginState();
			loginType = 1;
		}
		if (PackageUtils.isAppInstalled(this,
				"com.drabenex.sen5iptv.vision")) {
			loginType = 8;
			refreshFirstLoginState();
		}
		if (XstreamCodeRetrofit2Fragment.isVariantOne) {
			loginType = 3;
			refreshFirstLoginState();
		}
		if(DeviceProps.matchesProduct("AS113")||
				DeviceProps.matchesProduct("AS122")) {
			loginType = 7;
			refreshFirstLoginState();
		}
		if (MiTvFragment.isTestMode()) {
			Logger.debug(TAG, "mLoginType : " + loginType +
					" mitv");
			loginType = 9;
			refreshFirstLoginState();
		}

		Logger.print("------------------loginType = " + loginType
				+ " FirstLoginSuccess = " + PackageUtils.firstLoginSuccess);
		// A value of -1 here means neither the stores nor any override supplied a type; -10101010
		// is the default passed to getInt, so getting it back means the property is unset.
		if (loginType == -1) {
			// No stored server type: use the system property, otherwise let the user pick in settings
			loginType = SystemProperties.getInt(
					"persist.sys.server.type", -10101010);
			if (loginType == -10101010){
				// Settings is added with a back-stack entry and marked showing, and the method
				// returns without adding any login fragment.
				settingsFragment = new SettingsFragment();
				getSupportFragmentManager().beginTransaction()
						.add(R.id.flayout_login_content, settingsFragment)
						.addToBackStack("serverfragment").commitAllowingStateLoss();
				settingsFragment.setSettingShowing(true);
                
				return;
			}
		}

		BaseLoginFragment  fragment;
		Bundle bundle;
		// Each case builds a new fragment whose AutoLogin argument is copied from the launching
		// intent (true when absent), then adds it to the login container with commit(). Types 0
		// and 1 use the same fragment class, and type 0 also passes isXtreamCode false. Type 6 and
		// any unlisted value both use the login-by-code fragment.
		switch (loginType) {
		case 0:
			xstreamFragment = new XstreamCodeRetrofit2Fragment();
			bundle = new Bundle();
			bundle.putBoolean("AutoLogin",
					getIntent().getBooleanExtra("AutoLogin", true));
			bundle.putBoolean("isXtreamCode", false);
			xstreamFragment.setArguments(bundle);
			fragment = xstreamFragment;
			getSupportFragmentManager().beginTransaction().add(R.id.flayout_login_content, fragment)
			.commit();
			break;
		case 8:
			// The channel loader is initialized only for this type, before its fragment is
			// created.
			LoadChannelUtil.getInstance().init(this);
			visionFragment = new VisionLoginFragment();
			bundle = new Bundle();
			bundle.putBoolean("AutoLogin",
					getIntent().getBooleanExtra("AutoLogin", true));
			// Unlike AutoLogin, ClearInformation defaults to false when the intent lacks it.
			bundle.putBoolean("ClearInformation",
					getIntent().getBooleanExtra(
							"ClearInformation", false));
			visionFragment.setArguments(bundle);
			fragment = visionFragment;
			getSupportFragmentManager().beginTransaction().add(R.id.flayout_login_content, fragment)
			.commit();
			
			break;
		 case 1:
		 Logger.debug(TAG, "SERVER_TYPE_XSTREAM_CODE_STALKER");
		 xstreamFragment = new XstreamCodeRetrofit2Fragment();
		 bundle =new Bundle();
		 bundle.putBoolean("AutoLogin",
		 getIntent().getBooleanExtra("AutoLogin", true));
		 xstreamFragment.setArguments(bundle);
		 fragment = xstreamFragment;
		 getSupportFragmentManager().beginTransaction().add(R.id.flayout_login_content, fragment)
		 .commit();
		 break;
		case 5: {
			// Type 5 shows no login screen: data is reloaded and the player opens straight away,
			// finishing this activity.
			IptvDataManager.getInstance().reloadAll();
			gotoPlayer();
			return;
		}
		case 6: {
			yakaLoginByCodeFragment = new YakaLoginByCodeFragment();
			bundle =new Bundle();
			bundle.putBoolean("AutoLogin",
					getIntent().getBooleanExtra("AutoLogin", true));
			yakaLoginByCodeFragment.setArguments(bundle);
			fragment = yakaLoginByCodeFragment;
			getSupportFragmentManager().beginTransaction().add(R.id.flayout_login_content, fragment)
			.commit();
			break;
		}
		case 3: {
			xtreamUserPasswordFragment = new XtreamUserPasswordFragment();
			bundle = new Bundle();
			bundle.putBoolean("AutoLogin",
					getIntent().getBooleanExtra("AutoLogin", true));
			xtreamUserPasswordFragment.setArguments(bundle);
			fragment = xtreamUserPasswordFragment;
			getSupportFragmentManager().beginTransaction().add(R.id.flayout_login_content, fragment)
			.commit();
			break;
		}
		case 9: {
		 mitvFragment = new MiTvFragment();
		 Bundle bundle2 =new Bundle();
		 bundle2.putBoolean("AutoLogin",
		 getIntent().getBooleanExtra("AutoLogin", true));
		 mitvFragment.setArguments(bundle2);
		 fragment = mitvFragment;
		 getSupportFragmentManager().beginTransaction().add(R.id.flayout_login_content, fragment)
		 .commit();
		 break;
		 }
		case 7: {
			loadM3UFromWebFragment = new LoadM3UFromWebFragment();
			Bundle bundle2 =new Bundle();
			bundle2.putBoolean("AutoLogin",
					getIntent().getBooleanExtra("AutoLogin", true));
			loadM3UFromWebFragment.setArguments(bundle2);
			fragment = loadM3UFromWebFragment;
			getSupportFragmentManager().beginTransaction().add(R.id.flayout_login_content, fragment)
			.commit();
			break;
		}
		
		default:
			yakaLoginByCodeFragment = new YakaLoginByCodeFragment();
			bundle =new Bundle();
			bundle.putBoolean("AutoLogin",
					getIntent().getBooleanExtra("AutoLogin", true));
			yakaLoginByCodeFragment.setArguments(bundle);
			fragment = yakaLoginByCodeFragment;
			getSupportFragmentManager().beginTransaction().add(R.id.flayout_login_content, fragment)
			.commit();
			break;
		}

	}

	private void refreshFirstLoginState() {
		PackageUtils.firstLoginSuccess =  ConfigStore.isFirstLoginSuccess(getApplicationContext());
	}

	/**
	 * Finishing after the start leaves login off the back stack, so back from the player does not
	 * return here; if starting fails, the exception is printed and this activity stays open.
	 */
	private void gotoPlayer() {
		try {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(this, PlayerActivity.class));
			startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The settings fragment stays added while hidden, so the back handlers and showSettingFragment
	 * can show it again with its state intact.
	 */
	private void hideSettingsFragment() {
		if (settingsFragment != null) {
			getSupportFragmentManager().beginTransaction().hide(settingsFragment).commitAllowingStateLoss();   
			settingsFragment.setSettingShowing(false); 
		}
	}

	@Override
	public void onLoginSuccess(LoginEntity data) {
		if (errorFragment == null) {
			errorFragment = new ErrorFragmentImpl();
		}
		if (data == null) {
			errorFragment.setErrorMessage(getResources().getString(R.string.login_failure));
			return;
		}
		switch (data.getCode()) {
		case 0:
			errorFragment.setErrorMessage(getResources().getString(R.string.login_failure_try_again));
			break;
		case 3:
			errorFragment.setErrorMessage(data.getData());
			break;
		case 6:
			errorFragment.setErrorMessage(getResources().getString(R.string.login_failure_not_register));
			break;
		default:
			errorFragment.setErrorMessage(getResources().getString(R.string.login_failure_incorrect_name_password));
			break;	
		}
	}
	@Override
	public void onLoginError(String error) {
		// Created lazily so a message can be stored before the fragment is ever attached.
		if (errorFragment == null) {
			errorFragment = new ErrorFragmentImpl();
		}
		errorFragment.setErrorMessage(error);
	}

	@Override
	public void onStatusChanged(int status) {
		switch (status) {
		case 0: {
			if (progressFragment == null) {
				progressFragment = new ProgressFragment();
			}
			// The tag lookup also prevents a second copy when the fragment manager already holds a
			// progress fragment that the field does not refer to, such as one restored after
			// recreation.
			if (!progressShown && progressFragment != null && !progressFragment.isAdded() && getSupportFragmentManager().findFragmentByTag("ProgressFragment") == null) {
				progressShown = true;
				getSupportFragmentManager().beginTransaction().add(R.id.flayout_content,
						progressFragment, "ProgressFragment").commitAllowingStateLoss();
			}
			break;
		}
		case 1: {
			if (getSupportFragmentManager().findFragmentByTag("ProgressFragment") == null) {
				return;
			}
			getSupportFragmentManager().beginTransaction()
			.remove(getSupportFragmentManager().findFragmentByTag("ProgressFragment"))
			.commitAllowingStateLoss();
			break;
		}
		case 2: {
			// The progress overlay is removed before the error overlay goes in, so the two do not
			// stack. The error fragment is added under its tag the first time and only shown again
			// on later failures.
			onStatusChanged(1);
			onStatusChanged(4);
			if (getSupportFragmentManager().findFragmentByTag("ProgressFragment") != null) {
				getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("ProgressFragment"))
						.commitAllowingStateLoss();
			}

			if (errorFragment == null) {
				errorFragment = new ErrorFragmentImpl();
			}

			if (getSupportFragmentManager().findFragmentByTag("ErrorFragment") == null) {
				getSupportFragmentManager().beginTransaction().add(R.id.flayout_content,
						errorFragment,
						"ErrorFragment").commitAllowingStateLoss();
			} else {
				getSupportFragmentManager().beginTransaction().show(errorFragment).commitAllowingStateLoss();
			}
			break;
		}
		case 4: {
			if (getSupportFragmentManager().findFragmentByTag("ProgressFragment") == null) {
				return;
			}
			getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("ProgressFragment")).commitAllowingStateLoss();
			break;
		}
		case 3: {
			// This uses commit() rather than commitAllowingStateLoss(), so calling it after the
			// activity has saved its state throws IllegalStateException.
			onStatusChanged(4);
			
			progressFragment = new ProgressFragment();
			getSupportFragmentManager().beginTransaction()
			.add(R.id.flayout_content, progressFragment, "ProgressFragment")
			.commit();
			break;
		}
		default:
			Logger.warn(TAG, "Undefined state == " + status);
			break;
		}
	}

	public void confirmExit() {
		showExitDialog(true, R.string.exit_app_info);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void messageEvent(EventLogConstants s) {
		this.finish();
	}
	@Override
	public void onBackPressed() {
		if (serverEditFragment != null && serverEditFragment.isConnected() && serverEditFragment.isLoginChanged()) {
			Logger.debug(TAG, "checkLoginInfo \uff1b "+serverEditFragment.isLoginChanged());
			serverEditFragment.setConnected(false);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();   
			transaction.setCustomAnimations(com.mivavel.stalker.iptv.R.anim.alpha_in, com.mivavel.stalker.iptv.R.anim.alpha_out);
			transaction.remove(serverEditFragment).commitAllowingStateLoss();
			if (settingsFragment != null) {
				getSupportFragmentManager().beginTransaction().show(settingsFragment).commitAllowingStateLoss();
				settingsFragment.setSettingShowing(true);
			}
			
			if(settingsFragment != null) {
				settingsFragment.refocusServer();  
			}
		} else if (serverEditFragment != null && serverEditFragment.isConnected()){
			Logger.debug(TAG, "isShowBackInterface \uff1b "+serverEditFragment.isFromSettings());
			if (serverEditFragment.isFromSettings()) {
				serverEditFragment.dismissActiveCodeDialog();
				serverEditFragment.setLaunchedFromMenu(false);
			} else {
				serverEditFragment.showActiveCodeDialog();
			}
		} else if (settingsFragment != null && settingsFragment.isParentPinShowing()) {
			settingsFragment.hideParentPinReset(); 
		} else if(isTestBuild && settingsFragment != null && settingsFragment.isSettingShowing()){
			settingsFragment.setSettingShowing(false);   
	        getSupportFragmentManager().beginTransaction().setCustomAnimations(com.mivavel.stalker.iptv.R.anim.alpha_in, com.mivavel.stalker.iptv.R.anim.alpha_out).remove(settingsFragment).commitAllowingStateLoss();
        }	else {
			confirmExit();
		}
	}
	

	@Override
	protected void onDestroy() {
		LoadChannelUtil.getInstance().deInit();
		// Balances the registration in onCreate, so no events reach a destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys go first to visible settings, then to a connected server editor; a true return from
		// either consumes the key, otherwise default handling runs.
		Logger.debug(TAG, "keyCode : " + keyCode);
		if (settingsFragment != null && settingsFragment.isVisible() 
				&& settingsFragment.isSettingShowing() && settingsFragment.onKeyEvent(event)) {
			return true;
		}
		if (serverEditFragment != null && serverEditFragment.isConnected()
				&& serverEditFragment.onKeyEvent(event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshLiveAndVodDataList(SettingEvent e) {
		Logger.debug(TAG, "gotoPlayer : gotoPlayer");
		gotoPlayer();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void removeServerEditFragment(ExitEvent e) {
		if (serverEditFragment != null && serverEditFragment.isConnected()) {
			serverEditFragment.dismissActiveCodeDialog();
			serverEditFragment.setLaunchedFromMenu(false);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();   
			transaction.setCustomAnimations(com.mivavel.stalker.iptv.R.anim.alpha_in, com.mivavel.stalker.iptv.R.anim.alpha_out);
			transaction.remove(serverEditFragment);
			transaction.commit();
			serverEditFragment.setConnected(false);
			if(settingsFragment != null) {
				settingsFragment.refocusServer();
			}
			
			if (settingsFragment != null) {
				getSupportFragmentManager().beginTransaction().show(settingsFragment).commitAllowingStateLoss();
				settingsFragment.setSettingShowing(true);
			}
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void showServerEditFragment(DatabaseEvent e) {
		if(e != null){
			PortalAccount mitvDBModel=e.getRepository();
			if (mitvDBModel != null) {
				database = mitvDBModel;
			}
		}
		if (serverEditFragment == null) {
			serverEditFragment = new ServerEditFragment();
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (!serverEditFragment.isAdded()) {
			transaction.add(R.id.flayout_login_content, serverEditFragment).addToBackStack("settingsServerEditfragment");
		}
		transaction.setCustomAnimations(com.mivavel.stalker.iptv.R.anim.alpha_in, com.mivavel.stalker.iptv.R.anim.alpha_out);
		transaction.commit();
		serverEditFragment.setConnected(true);
		hideSettingsFragment();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void showSettingFragment(StreamEvent streamEvent) {
		if (settingsFragment == null) {
			settingsFragment = new SettingsFragment();
		}
		if (settingsFragment.isAdded()) {
			getSupportFragmentManager().beginTransaction().show(settingsFragment).commitAllowingStateLoss();
		} else {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.flayout_login_content, settingsFragment)
					.addToBackStack("serverfragment").commitAllowingStateLoss();
		}
		settingsFragment.setSettingShowing(true);
	}
	
	/**
	 * Loading overlay with an animated frame image and tip text, started once laid out and stopped
	 * when detached.
	 */
	public static class ProgressFragment extends BaseFragment {

		private ImageView imageLoading;
		private TextView tipsText;

		private void hideKeyboard() {
			if (imageLoading == null) {
				Logger.warn(TAG, "null == mEtxtAccount");
				return;
			}
			InputMethodManager imm = (InputMethodManager) imageLoading.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
			if (imm != null) {
				Logger.debug(TAG, "hideSoftInputFromWindow()");
				imm.hideSoftInputFromWindow(imageLoading.getWindowToken(), 0);
			}
		}

		@Override
		public View onCreateView(
				LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Without a container no view is created and imageLoading stays null, which
			// hideKeyboard and onDetach check for.
			if (container == null) {
				return null;
			}
			View view = inflater.inflate(R.layout.frag_progress,
					container, false);
			imageLoading = (ImageView) view
					.findViewById(R.id.img_loading);
			// The posted task runs after this method returns, by which point tipsText below is
			// assigned and the view is attached, so its window token is usable. Calling stop
			// before start makes the frame animation restart from its first frame even if it was
			// already running.
			imageLoading.post(new Runnable() {

				@Override
				public void run() {
					hideKeyboard();
					imageLoading.setVisibility(View.VISIBLE);
					tipsText.setVisibility(View.VISIBLE);
					AnimationDrawable anim = (AnimationDrawable) imageLoading
							.getDrawable();
					anim.stop();
					anim.start();
				}

			});
			tipsText = (TextView) view.findViewById(R.id.txt_tips);
			return view;
		}

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
		}

		@Override
		public void onDetach() {
			if (imageLoading != null) {
				imageLoading.setVisibility(View.INVISIBLE);
				tipsText.setVisibility(View.INVISIBLE);
				AnimationDrawable anim = (AnimationDrawable) imageLoading
						.getDrawable();
				anim.stop();
			}
			super.onDetach();
		}
	}

	public static class SpinnerFragment extends BaseFragment {
		/**
		 * Pixel size for the plain spinner, applied and centered only when the container is a
		 * FrameLayout.
		 */
		private static int spinnerWidth = 100;
		private static int spinnerHeight = 100;
		private ProgressBar progressBar = null;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// An exact class match, so only this activity itself, not a subclass, gets the
			// progress layout with the logging-in text; any other host gets a plain ProgressBar.
			if (getActivity().getClass() == VideoPlayerActivity.class) {
				View view = inflater.inflate(R.layout.frag_progress,
						container, false);
				TextView textView = (TextView) view
						.findViewById(R.id.txt_tips);
				textView.setText(getResources().getString(R.string.logining));
				return view;
			}
			progressBar = new ProgressBar(container.getContext());
			if (container instanceof FrameLayout) {
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(spinnerWidth, spinnerHeight, android.view.Gravity.CENTER);
				progressBar.setLayoutParams(layoutParams);
			}
			return progressBar;
		}
	}

}
