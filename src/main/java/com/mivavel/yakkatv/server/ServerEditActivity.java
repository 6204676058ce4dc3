/*
 * Hosts the screen for adding or editing a login server. onCreate reads the server type and record
 * id, replacing the type with the saved record's type when one is found; setupServerData loads the
 * server names and logo, and initViews wires the buttons and calls switchMode, which picks the
 * login fragment for the type, gives it its argument bundle and commits it. The save, login and
 * cancel buttons are forwarded to that fragment through PanelListener, and the fragment reports
 * back through setTitle, setFlags and performLogin. A type of -2 shows a server picker whose
 * choice selects the fragment.
 */
package com.mivavel.yakkatv.server;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.BaseActivity;
import com.mivavel.yakkatv.LoginCallback;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.event.EventConstants;
import com.mivavel.yakkatv.event.PositionEvent;
import com.mivavel.yakkatv.fragments.BaseLoginFragment;
import com.mivavel.yakkatv.fragments.LoadM3UFromWebFragment;
import com.mivavel.yakkatv.fragments.TvclubLoginFragment;
import com.mivavel.yakkatv.fragments.UsbLoadDataFragment;
import com.mivavel.yakkatv.fragments.VisionLoginFragment;
import com.mivavel.yakkatv.fragments.XstreamCodeRetrofit2Fragment;
import com.mivavel.yakkatv.fragments.XtreamUserPasswordFragment;
import com.mivavel.yakkatv.fragments.YakaLoginByCodeFragment;
import com.mivavel.yakkatv.server.helper.ServerHelper;
import com.mivavel.yakkatv.server.helper.ToastHelper;
import com.mivavel.yakkatv.server.listener.PanelListener;
import com.mivavel.yakkatv.server.listener.RefreshListener;
import com.mivavel.yakkatv.server.listener.SettingsListener;
import com.mivavel.yakkatv.utils.ConfigStore;
import com.mivavel.yakkatv.utils.DeviceProps;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.PackageUtils;
import com.mivavel.yakkatv.volley.toolbox.entity.LoginEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServerEditActivity extends BaseActivity implements android.view.View.OnClickListener,
		LoginCallback, SettingsListener, RefreshListener {

	/**
	 * -1 until onCreate sets it; -100 when the intent lacks the extra, and -2 when the type comes
	 * from the server picker.
	 */
	private int serverType = -1;
	/**
	 * Record id looked up in LoginRepository and handed to fragments as edit_server_position; -100
	 * when the extra is missing.
	 */
	private int serverPosition = -1;
	private List<String> serverNames;
	private LinearLayout controlBar;
	private TextView selectedServerText;
	private Button saveButton;
	private PortalAccount serverRecord;
	/**
	 * The fragment shown in flayout_content. Besides PanelListener it is cast to Fragment and
	 * BaseLoginFragment, so each fragment created in switchMode must be both.
	 */
	private PanelListener currentFragment;
	/**
	 * Created on the first login click; setTitle cancels and drops it, so the next login builds a
	 * new one.
	 */
	private ProgressDialog progressDialog;
	private Button loginButton;
	private Drawable logoDrawable;
	private int selectedServerIndex;

	/**
	 * Relies on saveButton and controlBar from initViews, so it must not run before them. Each
	 * case creates the fragment, sets its arguments through showFragment and only then commits the
	 * replace transaction; a mode matching no case leaves the current fragment unchanged.
	 */
	private void switchMode(int mode, boolean isEdit) {
		Logger.debug("---------------------mode mode = " + mode);
		// Both bars start visible on each switch, so the hiding done by the USB mode does not
		// carry over.
		saveButton.setVisibility(View.VISIBLE);
		controlBar.setVisibility(View.VISIBLE);
		switch (mode) {
		case 0: {
			currentFragment = new XstreamCodeRetrofit2Fragment();
			// The bundle made by this call then gets isXtreamCode set to false, which needs the
			// arguments to exist first.
			showFragment(false, isEdit, -1, true);
			((Fragment) currentFragment).getArguments().putBoolean("isXtreamCode", false);
			getSupportFragmentManager().beginTransaction().replace(R.id.flayout_content, (Fragment) currentFragment).commit();
			break;
		}
		case 3: {
			currentFragment = new XtreamUserPasswordFragment();
			// Only this mode passes its own layout id; every other mode passes -1.
			showFragment(false, isEdit, R.layout.frag_xtream_user_pass_login_add_server, true);
			getSupportFragmentManager().beginTransaction().replace(R.id.flayout_content, (Fragment) currentFragment).commit();
			break;
		}

		case 1: {
			currentFragment = new XstreamCodeRetrofit2Fragment();
			showFragment(false, isEdit, -1, true);
			getSupportFragmentManager().beginTransaction().replace(R.id.flayout_content, (Fragment) currentFragment).commit();
			break;
		}

		case 4: {
			currentFragment = new TvclubLoginFragment();
			showFragment(false, isEdit, -1, true);
			getSupportFragmentManager().beginTransaction().replace(R.id.flayout_content, (Fragment) currentFragment).commit();
			break;
		}

		case 2: {
			currentFragment = new XstreamCodeRetrofit2Fragment();
			showFragment(false, isEdit, -1, true);
			getSupportFragmentManager().beginTransaction().replace(R.id.flayout_content, (Fragment) currentFragment).commit();
			break;
		}

		case 6: {
			currentFragment = new YakaLoginByCodeFragment();
			showFragment(false, isEdit, -1, true);
			getSupportFragmentManager().beginTransaction().replace(R.id.flayout_content, (Fragment) currentFragment).commit();
			break;
		}

		case 5: {
			currentFragment = new UsbLoadDataFragment();
			// A picked file is loaded from the stick through the fragment's file listener.
			((UsbLoadDataFragment) currentFragment).useRemoteUpdate = true;
			showFragment(false, isEdit, -1, true);
			getSupportFragmentManager().beginTransaction().replace(R.id.flayout_content, (Fragment) currentFragment).commit();
			// Editing keeps cancel and login but hides save; adding hides the whole control bar.
			if (isEdit) {
				saveButton.setVisibility(View.INVISIBLE);
			} else {
				controlBar.setVisibility(View.INVISIBLE);
			}

			break;
		}

		case 8: {
			currentFragment = new VisionLoginFragment();
			showFragment(false, isEdit, -1, true);
			getSupportFragmentManager().beginTransaction().replace(R.id.flayout_content, (Fragment) currentFragment).commit();
			break;
		}

		case 7: {
			currentFragment = new LoadM3UFromWebFragment();
			// On the two listed device products the fragment is told not to show its control bar
			// UI.
			if (DeviceProps.matchesProduct("AS113") || DeviceProps.matchesProduct("AS122")) {
				showFragment(false, isEdit, -1, false);
			} else {
				showFragment(false, isEdit, -1, true);
			}
			getSupportFragmentManager().beginTransaction().replace(R.id.flayout_content, (Fragment) currentFragment).commit();
			break;
		}
		case -2: {
			// Pick the mode from the saved server position
			int serverType = ServerHelper.getMappedServerType(ConfigStore.getAddServerPosition(this, 0));
			Logger.info("--------------select server mode = " + mode);
			// -1 marks an unmapped position and becomes -2, and switchMode recurses only for a
			// mapped type, with isEdit false. Example: a saved position that maps to 3 shows the
			// user/password fragment. The local serverType shadows the field, which stays -2.
			serverType = (serverType == -1 ? -2 : serverType);
			if (serverType != -2) switchMode(serverType, false);
			break;

		}
		default:
			break;
		}
		// Listeners go to whatever fragment is current, including one kept from an earlier call
		// when no case replaced it.
		if (currentFragment != null) {
			((BaseLoginFragment) currentFragment).setServerListener(this);
			((BaseLoginFragment) currentFragment).setLoginCallback(this);
		}
	}

	/**
	 * isAutoLogin is false at every call here. It runs before each commit, while the new fragment
	 * is not yet added, which is when setArguments is accepted.
	 */
	private void showFragment(boolean isAutoLogin, boolean isEditMode, int layoutId, boolean isShowControlBar) {
		Bundle bundle = new Bundle();
		Logger.debug("-------------anInt = " + serverPosition);
		bundle.putInt("edit_server_position", serverPosition);
		bundle.putInt("layout_id", layoutId);
		bundle.putBoolean("edit_mode", isEditMode);
		bundle.putBoolean("edit_uishow", isShowControlBar);
		bundle.putBoolean("AutoLogin", isAutoLogin);
		((Fragment) currentFragment).setArguments(bundle);
	}

	private void setupServerData() {
		ServerHelper.getServerNames(getApplicationContext());
		serverNames = ServerHelper.getServerNames(getApplicationContext());
		logoDrawable = ServerHelper.getServerIconForEntry(getApplicationContext(), serverRecord);

		// Saved picker position, default 0, also used to label the picker in initViews.
		selectedServerIndex = ConfigStore.getAddServerPosition(this, 0);

		// Clamps a stale index: with 5 names and a saved 7, the stored position resets to 0, so
		// serverNames.get in initViews stays in range. A null list skips the check.
		if (serverNames != null && serverNames.size() <= selectedServerIndex) {
			ConfigStore.setAddServerPosition(this, 0);
			selectedServerIndex = ConfigStore.getAddServerPosition(this, 0);
		}
	}

	private void initViews() {
		ImageView logoView = (ImageView) findViewById(R.id.img_logo);
		logoView.setImageDrawable(logoDrawable);
		View selectServerLayout = findViewById(R.id.rl_select_server);
		selectedServerText = (TextView) findViewById(R.id.tv_select);
		controlBar = (LinearLayout) findViewById(R.id.ll_control_btn);

		saveButton = (Button) findViewById(R.id.btn_save);
		loginButton = (Button) findViewById(R.id.btn_login);
		Button cancelButton = (Button) findViewById(R.id.btn_cancel);

		selectedServerText.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// The picker row is shown only when the type must be chosen from the list.
		if (serverType == -2) {
			selectServerLayout.setVisibility(View.VISIBLE);
			selectedServerText.setVisibility(View.VISIBLE);
			selectedServerText.setText(serverNames.get(selectedServerIndex));
		} else {
			selectServerLayout.setVisibility(View.GONE);
			selectedServerText.setVisibility(View.GONE);
		}
		// isEdit is true here; switches made from the picker later pass false.
		switchMode(serverType, true);

		// For a known type, save is briefly unfocusable so it cannot take first focus. commit()
		// applies the transaction asynchronously and this task is queued after it; 50 ms later
		// focus goes to login, save becomes focusable again and the fragment is put into its
		// loading state.
		if (serverType != -2) {
			saveButton.setFocusable(false);
			loginButton.postDelayed(new Runnable() {
				@Override
				public void run() {
					loginButton.requestFocus();
					saveButton.setFocusable(true);
					if (currentFragment != null) {
						((BaseLoginFragment) currentFragment).setLoading(true);
					}
				}
			}, 50);
		}
		updateButtonsForPlugins();
	}

	private void updateButtonsForPlugins() {
		// For the listed packages, the two listed device products, or when
		// XstreamCodeRetrofit2Fragment.isVariantOne is set, save is removed and login is
		// relabelled to update the server data.
		if (PackageUtils.matchesPackage(getApplicationContext(), "com.drabenex.xstream.stalker.gogo")
				|| DeviceProps.matchesProduct("AS113") || DeviceProps.matchesProduct("AS122")
				|| XstreamCodeRetrofit2Fragment.isVariantOne
				|| PackageUtils.matchesPackage(getApplicationContext(), "com.drabenex.xstream.stalker.custompath")) {
			if (saveButton != null) {
				saveButton.setVisibility(View.GONE);
			}
			if (loginButton != null) {
				loginButton.setText(getResources().getString(R.string.update_server_data));
			}
		}
	}

	private void showServerListPopupWindow(int selectedPos) {

		ServerListPopup.showServerPopup(this, serverNames, 0, selectedPos, selectedServerText,
				new ServerListPopup.ServerChooseListener() {
					@Override
					public void onChosen(int position, int entryLocation) {
						selectedServerText.setText(serverNames.get(position));
						// An unmapped position becomes -2. The position is saved first, so
						// switchMode(-2) rereads it, maps it to -1 again and keeps the previous
						// fragment.
						int mode = ServerHelper.getMappedServerType(position);
						Logger.info("--------------select server mode = " + mode);
						mode = (mode == -1 ? -2 : mode);
						ConfigStore.setAddServerPosition(ServerEditActivity.this, position);
						switchMode(mode, false);
					}
				});

	}

	@Override
	public void onLoginSuccess(LoginEntity result) {
	}

	@Override
	public void onLoginError(String message) {
	}

	@Override
	public void setFlags(boolean hasReplace, boolean backRefreshMainMenuCategory) {
		// finish only schedules closing, so the PositionEvent below is still posted: 1 when a
		// server was replaced, 0 otherwise. When backRefreshMainMenuCategory is true the screen
		// stays open.
		if ((backRefreshMainMenuCategory) == false) {
			finish();
		}
		if (hasReplace) {
			EventBus.getDefault().post(new PositionEvent(1));
		} else {
			EventBus.getDefault().post(new PositionEvent(0));
		}

	}

	@Override
	public void onStatusChanged(int status) {

	}

	@Override
	public void setTitle(final String params) {
		// Dialog and toast work is posted to the UI thread, so callers on any thread can report. A
		// null or empty message shows the generic login failure text.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog = null;
				}
				if (TextUtils.isEmpty(params)) {
					ToastHelper.showToast(ServerEditActivity.this, new String[]{getResources().getString(R.string.login_failure)});
				} else {
					ToastHelper.showToast(ServerEditActivity.this, new String[]{params});
				}
			}
		});
	}

	@Override
	public void setEnabled(boolean selection) {

	}

	/**
	 * Cancels without dropping the dialog, so the next login click reuses and reshows it.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void cancelProgress(EventConstants constant) {
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	@Override
	public void performLogin() {
		// Goes through the login click path, so the progress dialog appears as it does for a user
		// press.
		if (loginButton != null) {
			loginButton.performClick();
		}
	}

	@Override
	public void onClick(View v) {
		// Each button is forwarded to the current fragment: save calls onShow, login calls onHide,
		// cancel calls onDismiss.
		switch (v.getId()) {
		case R.id.tv_select: {
			int selectedServerPos = ConfigStore.getAddServerPosition(this, 0);
			showServerListPopupWindow(selectedServerPos);
			break;
		}
		case R.id.btn_save: {
			if (currentFragment != null) {
				currentFragment.onShow();
			}
			break;
		}
		case R.id.btn_login: {
			if (currentFragment != null) {
				// Not cancelable, so it stays until setTitle or a cancel event closes it.
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(this);
					progressDialog.setCancelable(false);
					progressDialog.setMessage(getResources().getString(R.string.logining));
				}
				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}
				currentFragment.onHide();
			}
			break;
		}
		case R.id.btn_cancel: {
			// Without a fragment, cancel does nothing and the screen stays open.
			if (currentFragment != null) {
				currentFragment.onDismiss();
				finish();
			}
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_edit);
		// Registered before any fragment exists to post events; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		Intent intent = getIntent();
		if (intent != null) {
			serverType = intent.getIntExtra("server_type", -100);
			serverPosition = intent.getIntExtra("server_position", -100);
		}
		serverRecord = LoginRepository.getLoginById(serverPosition);
		// A stored record overrides the type from the intent.
		if (serverRecord != null) {
			serverType = serverRecord.getType();
			String name = serverRecord.getName();
			Logger.debug("---------------mServerType = " + serverType + " name = " + name);
		}
		// Order matters: initViews reads serverNames, selectedServerIndex and logoDrawable, all
		// set by setupServerData.
		setupServerData();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this the bus keeps a reference to the destroyed activity and goes on delivering
		// events to it.
		EventBus.getDefault().unregister(this);
	}
}
