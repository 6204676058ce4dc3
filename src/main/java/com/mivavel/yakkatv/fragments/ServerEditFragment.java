/*
 * Edits one portal account from a D-pad driven form and logs in with it. loadServerInfo takes the
 * account from the hosting BaseActivity, keeps a normalised copy in savedLogin and looks up its
 * stored row in loginData. applyServerType then shows, hides and pre-fills the rows for the chosen
 * server type, and onResume writes the account's own values over those defaults. The connect paths
 * (startLogin, a picked USB file, the active-code popup) copy the form into loginData and hand it
 * to LoginManager, whose LoginView and ServerCallback methods report back here, mostly by posting
 * UI work to the view. Feedback goes to toasts and a ProgressDialog when DEBUG_MODE is set, or to
 * one reused LoginStatusDialog otherwise. Saving validates the form per type, inserts or updates
 * the row through LoginRepository and then posts an ExitEvent.
 */
package com.mivavel.yakkatv.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavel.stalker.iptv.R;
import com.mivavel.vision.protocol2.utils.SharedPreferencesUtil;
import com.mivavel.yakkatv.BaseActivity;
import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.dialog.CdnSelectDialog;
import com.mivavel.yakkatv.dialog.LoginStatusDialog;
import com.mivavel.yakkatv.dialog.SaveEditDialog;
import com.mivavel.yakkatv.event.BooleanEvent;
import com.mivavel.yakkatv.event.DebugEvent;
import com.mivavel.yakkatv.event.ExitEvent;
import com.mivavel.yakkatv.event.SettingEvent;
import com.mivavel.yakkatv.login.LoginManager;
import com.mivavel.yakkatv.login2.LoginView;
import com.mivavel.yakkatv.login2.ServerCallback;
import com.mivavel.yakkatv.server.ProtocolListPopup;
import com.mivavel.yakkatv.server.helper.ServerHelper;
import com.mivavel.yakkatv.utils.BorderAnimator;
import com.mivavel.yakkatv.utils.ConfigStore;
import com.mivavel.yakkatv.utils.DeviceVariant;
import com.mivavel.yakkatv.utils.InputHelper;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.LocaleUtils;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.M3uFileFinder;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.UtilsKey;
import com.mivavel.yakkatv.views.ActiveCodePopup;
import com.mivavel.yakkatv.views.NesSwitchButton;
import com.mivavel.yakkatv.volley.toolbox.entity.ServerEntity;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServerEditFragment extends BaseFragment implements View.OnClickListener, LoginView, ServerCallback {
    public static final String TAG = ServerEditFragment.class.getSimpleName();
    /**
     * When true, progress is shown in a ProgressDialog, results end in toasts (plus SettingEvent
     * and DebugEvent posts on success) and a picked file opens a live/vod AlertDialog; when false,
     * every step is reported through the LoginStatusDialog kept in loadingDialog.
     */
    public static final boolean DEBUG_MODE = MyApplication.isLegacyDevice;

    /**
     * Read only in bindEditFocus, where it locks the MAC field the same way an edit lock of 1 on
     * loginData does.
     */
    public static final boolean FORCE_READ_ONLY = !TextUtils.isEmpty("_eu095") && "_eu095".equals("_eu150");
    /**
     * Holds the file paths from M3uFileFinder.findSatelliteDbFiles; filled in initUsbData and
     * refilled whenever type 5 is applied.
     */
    private UsbLoadDataFragment.FileListAdapter mUsbFileListAdapter;
    private M3uFileFinder mUsbLoader;
    private BorderAnimator focusAnimator;
    private View rootView;

    private LinearLayout nameRow;
    private LinearLayout protocolRow;
    private LinearLayout urlRow;
    private LinearLayout portRow;
    private LinearLayout macRow;
    private LinearLayout userNameRow;
    private LinearLayout passwordRow;
    private LinearLayout groupNumberRow;
    private LinearLayout hlsModeRow;
    private LinearLayout bufferTimeRow;
    private LinearLayout userInfoRow;

    private EditText nameEdit;
    private TextView protocolText;
    private EditText urlEdit;
    private EditText portEdit;
    private EditText macEdit;
    private EditText userNameEdit;
    private EditText passwordEdit;

    /**
     * Created in initHandler; onDataReady and onChannelListLoaded send it what 0 and 2, and both
     * check it for null because it exists only after onCreateView has run.
     */
    private Handler messageHandler;
    private SaveEditDialog activeCodeDialog;
    private FrameLayout backLayout;
    private ListView fileListView;

    private TextView urlTitle;

    private Button backUnSaveButton;
    private Button backSaveButton;
    /**
     * The row container, not the EditText, that last took focus through bindEditFocus; focus goes
     * back to it whenever the hotkey bar closes.
     */
    private View lastFocusedView = null;
    private LinearLayout usbFileLayout;
    private NesSwitchButton groupNumberSwitch;
    private TextView groupNumberStatus;
    private TextView hlsModeText;
    private TextView bufferTimeText;
    private View hotkeyCursor;
    /**
     * True while the hotkey bar is shown; set only by showHotkey and hideHotkey, and read by
     * onKeyEvent to decide what BACK and MENU do.
     */
    private Boolean hotkeyActive = false;
    private TextView connectButton;
    private TextView backButton;
    private TextView activateText;
    private TextView selectionButton;
    /**
     * Taken from the account's bitrate in loadServerInfo and written back with setBitrate by
     * saveInputToEntity and updateLoginData; nothing here changes it in between.
     */
    private int serverPosition;

    private boolean launchedFromMenu;
    private LoginManager loginPresenter;
    /**
     * Either 0 or 1, handed with the chosen paths to setSelectedUsbPaths; the debug file dialog
     * uses 0 for its live button and 1 for its vod button, and the status dialog's confirm and
     * cancel use the same values.
     */
    private int loginType;
    /**
     * One-element array holding the picked file path, set by a file click and read by
     * updateLoginData, which does nothing while it is null or empty.
     */
    private String[] selectedPaths;
    private ProgressDialog progressDialog;
    /**
     * Stored row for the account's database id, or null when the account has none. The form is
     * copied into it before each save or connect, and a null here is what makes saveInputToEntity
     * create a new entity and report an insert.
     */
    private PortalAccount loginData;
    /**
     * Account handed over by the hosting BaseActivity. startLogin, isLoginChanged and the type 0
     * branch of applyServerType read it without a null check, so they need it to be set.
     */
    private PortalAccount currentLogin;

    /**
     * Type currently chosen in the form, changed by the protocol popup and the left/right keys on
     * protocolText; validateInput, saveInputToEntity, applyServerType and the status dialog
     * listener all branch on it.
     */
    private int serverType;
    /**
     * Type the account had when loaded; applyServerType refills the form from the account only
     * when the newly applied type equals this one.
     */
    private int initialServerType;
    /**
     * Copy of the account made in loadServerInfo, with the URL and, for some types, the MAC and
     * port already normalised; resetDbInfo restores loginData from it and isLoginChanged compares
     * the form against it.
     */
    private PortalAccount savedLogin;

    /**
     * Maps a position in serverTypeNames to a server type; findPositionByType searches it by value
     * to get from a type back to a position.
     */
    private Map<Integer, Integer> serverTypePositions;
    private List<String> serverTypeNames;

    /**
     * False when port, URL, account and password were all empty at load, or when updateLoginData
     * has to create a new entity; handed to LoginManager by onLoginSuccess and updateLoginData.
     */
    private boolean hasSavedData;
    private boolean loginSucceeded;
    private LoginStatusDialog loadingDialog;
    /**
     * Remembered by itemClickListener so that connectSelectedServer can read the picked path once
     * the status dialog is confirmed or cancelled.
     */
    private AdapterView<?> selectedAdapterView;
    private int selectedIndex;
    /**
     * Built once by showServerPingResults; later calls reuse it and only replace its listener.
     */
    private CdnSelectDialog serverListDialog;
    /**
     * Set from the account's preset flag; bindListeners passes it to bindEditFocus as readOnly, so
     * every edit field of a preset account is disabled when it takes focus.
     */
    private boolean hasActiveSubscription = false;
    private boolean connected = false;

    private int lastServerIndex;

    /**
     * Setup order matters: loadServerInfo sets currentLogin and hasActiveSubscription before
     * bindListeners and applyServerType read them, initViews must find the views before anything
     * touches them, and initUsbData creates the adapter and loader that initFileList and the type
     * 5 branch use. The account's own values are written later by onResume, over the defaults
     * applyServerType writes here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        focusAnimator = new BorderAnimator();

        rootView = inflater.inflate(R.layout.frag_server_edit, container, false);
        loadServerInfo();
        initViews();
        initUsbData();
        initFileList();
        bindListeners();
        initHandler();

        if (currentLogin != null) {
            // A positive hideProtocol removes the protocol row, and with it the popup and
            // left/right keys that change the type; with no account the row keeps its layout
            // visibility.
            if (currentLogin.getHideProtocol() > 0) {
                protocolRow.setVisibility(View.GONE);
            } else {
                protocolRow.setVisibility(View.VISIBLE);
            }
        }

        nameEdit.requestFocus();

        // Created only if missing, so startLogin, updateLoginData and onLoginSuccess can rely on a
        // presenter once the view exists.
        if (loginPresenter == null) {
            loginPresenter = new LoginManager(this, this);
        }

        applyServerType(-1);
        return rootView;
    }

    private void initFileList() {
        fileListView = (ListView) rootView.findViewById(R.id.list_files);
        fileListView.setAdapter(mUsbFileListAdapter);
        // Non-debug clicks show the LoginStatusDialog and connect only when it is confirmed or
        // cancelled; debug clicks open a live/vod AlertDialog that connects at once.
        fileListView.setOnItemClickListener(DEBUG_MODE ? usbItemClickListener : itemClickListener);
    }

    private void initUsbData() {
        // The adapter and loader are made once per fragment; clearing before addAll keeps a
        // repeated call from listing files twice.
        if (mUsbFileListAdapter == null) {
            mUsbFileListAdapter = new UsbLoadDataFragment.FileListAdapter(rootView.getContext());
        }
        if (mUsbLoader == null) {
            mUsbLoader = new M3uFileFinder(rootView.getContext());
        }

        mUsbFileListAdapter.clear();
        mUsbFileListAdapter.addAll(mUsbLoader.findSatelliteDbFiles());
    }

    /**
     * Handler() with no Looper argument binds to the thread that calls this, the main thread from
     * onCreateView, so both cases below run there whatever thread sends the message.
     */
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // what 0 comes from onSaveFinished and what 2 from onChannelListLoaded, each delayed 200
        // ms. In DEBUG_MODE the result is toasts and events; otherwise the status dialog shows
        // login success.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Sent by onDataReady. The non-debug branch calls loadingDialog without a null
                    // check, so it expects showLoading or a file click to have created the dialog
                    // already.
                    case 0:
                        if (DEBUG_MODE) {
                            showToast(getContext().getResources().getString(R.string.save_data_finish));
                            EventBus.getDefault().post(new SettingEvent(false));
                        } else {
                            showLoadingMessage(getContext().getString(R.string.connection_success), false);
                            loadingDialog.setLiveMode(false);
                            loadingDialog.showLoginSuccess();
                        }
                        break;
                    // Unlike case 0, this returns quietly when no status dialog exists; any other
                    // what value is ignored.
                    case 2:
                        if (DEBUG_MODE) {
                            showToast(getResources().getString(R.string.load_from_usb_success));
                            EventBus.getDefault().post(new SettingEvent(true));
                            EventBus.getDefault().post(new DebugEvent());
                        } else {
                            if (loadingDialog == null) {
                                return;
                            }
                            loadingDialog.setLiveMode(false);
                            loadingDialog.showLoginSuccess();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Reads the account into fields: the copy kept in savedLogin, the stored row in loginData, the
     * type, preset and saved-data flags, and the type list used by the protocol picker. Runs once
     * from onCreateView, before any view is touched.
     */
    private void loadServerInfo() {
        if (savedLogin == null) {
            savedLogin = new PortalAccount();
        }

        // A null account only logs an error; every account-derived field keeps its default, so
        // serverType and initialServerType stay 0.
        currentLogin = ((BaseActivity) getActivity()).getDatabase();
        if (currentLogin != null) {
            // Any positive preset marks the account read-only for bindListeners.
            if (currentLogin.getPreset() > 0) {
                hasActiveSubscription = true;
            } else {
                hasActiveSubscription = false;
            }

            savedLogin.setName(currentLogin.getName());
            savedLogin.setType(currentLogin.getType());
            Logger.log(TAG, "mDBLoginUrl : " + currentLogin.getUrl());

            if (currentLogin.getType() != 8 && (TextUtils.isEmpty(currentLogin.getUrl())
                    || !currentLogin.getUrl().contains("http://") && !currentLogin.getUrl().contains("https://"))) {
                savedLogin.setUrl("http://" + currentLogin.getUrl());
                savedLogin.setHost("http://" + currentLogin.getUrl());
            } else {
                savedLogin.setUrl(currentLogin.getUrl());
                savedLogin.setHost(currentLogin.getUrl());
            }

            // Type 0 fixes the first eight characters to 00:1A:79 and keeps the rest of the stored
            // MAC, so AA:BB:CC:DD:EE:FF becomes 00:1A:79:DD:EE:FF. The stored MAC must be at least
            // eight characters long, or substring throws.
            if (currentLogin.getType() == 0) {
                String macAddress = "00:1A:79" + currentLogin.getMacAddress().substring("00:1A:79".length());
                savedLogin.setMacAddress(macAddress);
            } else {
                savedLogin.setMacAddress(currentLogin.getMacAddress());

            }

            // Types 0 and 3 get port 80 when none is stored; other types copy the port as it is,
            // empty included.
            if (currentLogin.getType() == 0 && TextUtils.isEmpty(currentLogin.getPort())
                    || currentLogin.getType() == 3 && TextUtils.isEmpty(currentLogin.getPort())) {
                savedLogin.setPort("80");
            } else {
                savedLogin.setPort(currentLogin.getPort());
            }
            savedLogin.setAccount(currentLogin.getAccount());
            savedLogin.setPassword(currentLogin.getPassword());
            savedLogin.setBitrate(currentLogin.getBitrate());

            // The id is turned into a string and parsed back to an int for the lookup; without an
            // id loginData stays null and the first save is an insert.
            if (currentLogin.getDbId() != null) {
                loginData = LoginRepository.getLoginById(Integer.valueOf("" + currentLogin.getDbId()).intValue());
            } else {
                loginData = null;
            }

            serverType = currentLogin.getType();
            initialServerType = currentLogin.getType();

            Logger.log(TAG, "mServerType : " + serverType);

            // Counts as saved data as soon as any one of port, URL, account or password is
            // non-empty.
            if (TextUtils.isEmpty(currentLogin.getPort()) && TextUtils.isEmpty(currentLogin.getUrl())
                    && TextUtils.isEmpty(currentLogin.getAccount()) && TextUtils.isEmpty(currentLogin.getPassword())) {
                hasSavedData = false;
            } else {
                hasSavedData = true;
            }
            serverPosition = currentLogin.getBitrate();

        } else {
            Logger.logError("mDBLogin = null");
        }

        // A stored add-server position at or past the end of the name list is reset to 0 and read
        // back: with four names, a stored 4 or 6 becomes 0.
        serverTypeNames = ServerHelper.getServerNames(getContext());
        lastServerIndex = ConfigStore.getAddServerPosition(getContext(), 0);
        if (serverTypeNames != null && serverTypeNames.size() <= lastServerIndex) {
            ConfigStore.setAddServerPosition(getContext(), 0);
            lastServerIndex = ConfigStore.getAddServerPosition(getContext(), 0);
        }

        serverTypePositions = ServerHelper.getServerTypeMap();
    }

    /**
     * Finds and styles the views and wires the hotkey bar; listeners for the form rows are
     * attached later by bindListeners.
     */
    private void initViews() {
        nameRow = (LinearLayout) rootView.findViewById(R.id.setting_server_name_title);
        protocolRow = (LinearLayout) rootView.findViewById(R.id.ll_setting_edit_protocol);
        urlRow = (LinearLayout) rootView.findViewById(R.id.ll_setting_edit_url);
        portRow = (LinearLayout) rootView.findViewById(R.id.ll_setting_edit_port);
        macRow = (LinearLayout) rootView.findViewById(R.id.ll_setting_edit_mac_address);
        userNameRow = (LinearLayout) rootView.findViewById(R.id.ll_setting_edit_user_name);
        passwordRow = (LinearLayout) rootView.findViewById(R.id.ll_setting_edit_password);
        groupNumberRow = (LinearLayout) rootView.findViewById(R.id.ll_setting_edit_group_number);
        hlsModeRow = (LinearLayout) rootView.findViewById(R.id.ll_setting_edit_hls_mode);
        bufferTimeRow = (LinearLayout) rootView.findViewById(R.id.ll_setting_edit_buffer_time);
        userInfoRow = (LinearLayout) rootView.findViewById(R.id.ll_setting_edit_user_info);
        backLayout = (FrameLayout) rootView.findViewById(R.id.fl_settings_back);
        usbFileLayout = (LinearLayout) rootView.findViewById(R.id.ll_setting_usb_file);
        groupNumberSwitch = (NesSwitchButton) rootView.findViewById(R.id.setting_group_number_switch);
        groupNumberStatus = (TextView) rootView.findViewById(R.id.setting_group_number_status);
        // The switch starts from the stored group-number setting, off by default, with matching
        // status text; groupCheckListener keeps the two in step afterwards.
        boolean groupNumberEnabled = ConfigStore.isGroupNumberStatus(getContext(), false);
        groupNumberSwitch.setSelected(groupNumberEnabled);
        groupNumberStatus.setText(groupNumberEnabled ? getResources().getString(R.string.settings_open) : getResources().getString(R.string.settings_close));

        TextView title = (TextView) rootView.findViewById(R.id.setting_server);
        urlTitle = (TextView) rootView.findViewById(R.id.txt_setting_title);

        hlsModeText = (TextView) rootView.findViewById(R.id.setting_edit_hls_mode);
        bufferTimeText = (TextView) rootView.findViewById(R.id.setting_edit_buffer_time);

        nameEdit = (EditText) rootView.findViewById(R.id.ext_setting_name);
        protocolText = (TextView) rootView.findViewById(R.id.ext_setting_protocol);
        urlEdit = (EditText) rootView.findViewById(R.id.ext_setting_url);
        portEdit = (EditText) rootView.findViewById(R.id.ext_setting_port);
        macEdit = (EditText) rootView.findViewById(R.id.ext_setting_mac_address);
        userNameEdit = (EditText) rootView.findViewById(R.id.ext_setting_username);
        passwordEdit = (EditText) rootView.findViewById(R.id.ext_setting_password);

        backUnSaveButton = (Button) rootView.findViewById(R.id.setting_back_un_save);
        backSaveButton = (Button) rootView.findViewById(R.id.setting_back_save);

        hotkeyCursor = rootView.findViewById(R.id.fly_hotkey);
        hotkeyCursor.setBackgroundResource(R.mipmap.cursor_hotkey);

        connectButton = (TextView) rootView.findViewById(R.id.txt_setting_connect);
        backButton = (TextView) rootView.findViewById(R.id.txt_setting_back);
        activateText = (TextView) rootView.findViewById(R.id.tv_activate);
        DeviceVariant.updateVisibility(activateText);
        selectionButton = (TextView) rootView.findViewById(R.id.txt_setting_selection);

        // One listener of each kind is shared by the three hotkey bar buttons; the key and click
        // listeners tell them apart by view id.
        FocusScaleListener fslBt = new FocusScaleListener();
        connectButton.setOnFocusChangeListener(fslBt);
        backButton.setOnFocusChangeListener(fslBt);
        selectionButton.setOnFocusChangeListener(fslBt);

        ButtonKeyListener btKeyl = new ButtonKeyListener();
        connectButton.setOnKeyListener(btKeyl);
        backButton.setOnKeyListener(btKeyl);
        selectionButton.setOnKeyListener(btKeyl);

        ButtonClickListener btClickl = new ButtonClickListener();
        connectButton.setOnClickListener(btClickl);
        backButton.setOnClickListener(btClickl);
        selectionButton.setOnClickListener(btClickl);

        TypefaceUtils.ROBOTO_LIGHT.setTypeface(nameEdit);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(urlEdit);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(portEdit);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(macEdit);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(userNameEdit);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(passwordEdit);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(title);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(backUnSaveButton);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(backSaveButton);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(activateText);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(connectButton);
    }

    /**
     * Shows the server choice dialog built from the ping results. Picking an entry records a first
     * login through SharedPreferencesUtil and then runs onLoginSuccess.
     */
    @Override
    public void showServerPingResults(Map<Integer, ServerEntity> map) {

        // The dialog is built once with the first map; a later call shows that same dialog,
        // because the map is only passed to the constructor.
        if (serverListDialog == null) {
            serverListDialog = new CdnSelectDialog(rootView.getContext(), map);
        }

        serverListDialog.setListener(new CdnSelectDialog.OnCdnChangeListener() {
            @Override
            public void onChanged() {
                SharedPreferencesUtil.saveFirstLogin(rootView.getContext(), true);
                onLoginSuccess();
            }
        });

        serverListDialog.show();
    }

    /**
     * Read back through isFromSettings and by the debug failure callbacks, which hide backLayout
     * when it is set; resetInputFocus clears it.
     */
    public void setLaunchedFromMenu(boolean b) {
        launchedFromMenu = b;
    }

    /**
     * Returns true when the key is consumed. Only ACTION_DOWN is handled: BACK is consumed only
     * while the hotkey bar is open, MENU always toggles the bar, and the three listed codes start
     * a login whatever state the bar is in.
     */
    public boolean onKeyEvent(KeyEvent e) {
        if (e.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = e.getKeyCode();
            Logger.log(TAG, "keyCode == " + keyCode);
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (hotkeyActive) {
                    hideHotkey();
                    if (lastFocusedView != null) {
                        lastFocusedView.requestFocus();
                    }
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                if (!hotkeyActive) {
                    // In the default locale the connect button is briefly made focusable so that
                    // focus and the cursor sit on it before the bar appears, and the bar is shown
                    // 200 ms later; other locales show it at once.
                    if (LocaleUtils.isDefaultLocale()) {
                        connectButton.setFocusable(true);
                        connectButton.requestFocus();
                        // hotkeyStartX and hotkeyStartY hold the connect button's translation
                        // recorded by the last showHotkey, both 0 before the first one.
                        hotkeyCursor.setTranslationX(hotkeyStartX);
                        hotkeyCursor.setTranslationY(hotkeyStartY);
                        connectButton.setFocusable(false);
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showHotkey();
                            }
                        }, 200L);
                    } else {
                        showHotkey();
                    }
                    return true;
                } else {
                    hideHotkey();
                    if (lastFocusedView != null) {
                        lastFocusedView.requestFocus();
                    }
                    return true;
                }
            } else if (keyCode == 5087 || keyCode == 5051 || keyCode == 183) {
                startLogin();
                return true;
            }
        }
        return false;
    }

    /**
     * Home position of the hotkey cursor, recorded by showHotkey and restored by hideHotkey and by
     * the MENU handling.
     */
    private float hotkeyStartX = 0;
    private float hotkeyStartY = 0;

    /**
     * Asks whether to keep the edits: save runs saveLoginData, discard posts ExitEvent without
     * saving. The dialog is created once and its listener is replaced on every call.
     */
    public void showActiveCodeDialog() {
        if (activeCodeDialog == null) {
            activeCodeDialog = new SaveEditDialog(getContext());
        }
        activeCodeDialog.show();
        // Delayed 50 ms after show so the focus request runs once the dialog window is up and
        // focus lands on its save button.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                activeCodeDialog.saveButton.requestFocus();
            }
        }, 50L);
        activeCodeDialog.setListener(new SaveEditDialog.SaveListener() {
            @Override
            public void onSave(Dialog dialog) {
                saveLoginData();
            }

            @Override
            public void onDiscard(Dialog dialog) {
                EventBus.getDefault().post(new ExitEvent());
            }
        });
    }

    /**
     * Also returns focus to the name field, whether or not a dialog existed.
     */
    public void dismissActiveCodeDialog() {
        if (activeCodeDialog != null) {
            activeCodeDialog.dismiss();
        }
        nameEdit.requestFocus();
    }

    /**
     * Validates, copies the form into loginData and writes it. An insert (1) exits only when
     * LoginRepository reports success; an update (2) shows the update message and exits without
     * looking at the return value. Invalid input keeps the screen open with focus on the name
     * field.
     */
    private void saveLoginData() {
        if (validateInput()) {
            int insertOrUpdate = saveInputToEntity();
            switch (insertOrUpdate) {
                case 1:
                    if (LoginRepository.saveLogin(loginData, null)) {
                        Toast.makeText(getContext(), getResources().getString(R.string.settings_add_success), Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new ExitEvent());
                    } else {
                        resetInputFocus();
                        Toast.makeText(getContext(), "insert failed ", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    LoginRepository.saveLogin(loginData, null);
                    Toast.makeText(getContext(), getResources().getString(R.string.settings_update_success), Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new ExitEvent());
                    break;
            }
        } else {
            resetInputFocus();
            Toast.makeText(getContext(), "save failed ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Puts the screen back into editing: closes the save dialog, focuses the name field and clears
     * launchedFromMenu.
     */
    private void resetInputFocus() {
        dismissActiveCodeDialog();
        nameEdit.requestFocus();
        setLaunchedFromMenu(false);
    }

    /**
     * Login from the form. Nothing happens while any field view is missing. After validation the
     * form is copied into loginData, not written to the database, and LoginManager.start2 runs;
     * its result comes back through the LoginView and ServerCallback methods below.
     */
    private void startLogin() {
        if (nameEdit != null && protocolText != null && urlEdit != null && portEdit != null
                && macEdit != null && userNameEdit != null && passwordEdit != null) {
            if (loginPresenter == null) {
                loginPresenter = new LoginManager(this, this);
            }
            Logger.log(TAG, "mDefaultDbLoginType" + serverType);
            // Reads currentLogin without a check, so this needs an account from the activity.
            Logger.log(TAG, "mDefaultDbLoginType mDBLogin" + currentLogin.getType());
            if (validateInput()) {
                // Only the copy into loginData matters here; the insert/update code is ignored.
                saveInputToEntity();
                loginPresenter.setLoginInfo(loginData);
                loginPresenter.start2();
            }
            return;
        }
        Logger.log(TAG, "EditText is null");
    }

    /**
     * Copies every form field into loginData and returns 1 when it had to create a new entity
     * (insert) or 2 when one already existed (update). Once created, later calls in this fragment
     * return 2. The URL text goes to both URL and host.
     */
    private int saveInputToEntity() {
        int saveDBLogin = 2;
        if (loginData == null) {
            loginData = new PortalAccount();
            saveDBLogin = 1;
        }
        loginData.setName(nameEdit.getText().toString());
        loginData.setType(serverType);
        loginData.setUrl(urlEdit.getText().toString());
        loginData.setHost(urlEdit.getText().toString());

        // Type 0 forces the first eight characters to 00:1A:79, with Math.min guarding short text:
        // AB:CD becomes 00:1A:79 since substring(5) is empty, and 11:22:33:44:55:66 becomes
        // 00:1A:79:44:55:66.
        if (serverType == 0) {
            String macText = macEdit.getText().toString();
            String macAddress = "00:1A:79" + macText.substring(Math.min("00:1A:79".length(), macText.length()));
            loginData.setMacAddress(macAddress);
        } else {
            loginData.setMacAddress(macEdit.getText().toString());
        }
        loginData.setPort(portEdit.getText().toString());
        loginData.setAccount(userNameEdit.getText().toString());
        loginData.setPassword(passwordEdit.getText().toString());
        loginData.setBitrate(serverPosition);
        Logger.log(TAG, "mDefaultDbLoginType mPosition " + serverPosition);
        Logger.log(TAG, "mDefaultDbLoginType mPosition " + loginData.getBitrate());
        Logger.log(TAG, "mDefaultDbLoginType = " + loginData.getType());
        Logger.log(TAG, "mDefaultDbLoginType = port" + loginData.getPort());
        Logger.log(TAG, "mDefaultDbLoginType = port" + portEdit.getText().toString());
        Logger.log(TAG, "mDefaultDbLoginType address = " + urlEdit.getText().toString());

        return saveDBLogin;
    }

    /**
     * Writes the account's stored values into the form, with the same URL and MAC rules
     * loadServerInfo applies to savedLogin and a per-type default port. Called from onResume and
     * when the type is switched back to initialServerType; with no account it only logs.
     */
    private void fillFieldsFromLogin() {
        if (currentLogin != null) {
            nameEdit.setText(currentLogin.getName());
            // Places the cursor after the name.
            nameEdit.setSelection(nameEdit.getText().toString().length());
            protocolText.setText(ServerHelper.getServerNameRes(currentLogin.getType()));

            if (currentLogin.getType() != 8 && (TextUtils.isEmpty(currentLogin.getUrl())
                    || !currentLogin.getUrl().contains("http://") && !currentLogin.getUrl().contains("https://"))) {
                urlEdit.setText("http://" + currentLogin.getUrl());
            } else {
                urlEdit.setText(currentLogin.getUrl());
            }
            // Empty ports get a per-type default: 80 for types 3 and 0, 25461 for type 1; other
            // types show the stored port, empty included.
            if (currentLogin.getType() == 3 && TextUtils.isEmpty(currentLogin.getPort())) {
                portEdit.setText("80");
            } else if (currentLogin.getType() == 1 && TextUtils.isEmpty(currentLogin.getPort())) {
                portEdit.setText("25461");
            } else if (currentLogin.getType() == 0 && TextUtils.isEmpty(currentLogin.getPort())) {
                portEdit.setText("80");
            } else {
                portEdit.setText(currentLogin.getPort());
            }

            // Same fixed first eight characters as in loadServerInfo; the stored MAC must be at
            // least eight characters long.
            if (currentLogin.getType() == 0) {
                String macAddress = "00:1A:79" + currentLogin.getMacAddress().substring("00:1A:79".length());
                macEdit.setText(macAddress);
            } else {
                macEdit.setText(currentLogin.getMacAddress());
            }
            userNameEdit.setText(currentLogin.getAccount());
            passwordEdit.setText(currentLogin.getPassword());
        } else {
            Logger.log(TAG, "mDBLoginEntity is null ");
        }
    }


    /**
     * Returns true when the form is complete enough for the chosen type, showing a toast for the
     * first problem found. Missing field views fail at once. Types with no case, such as 2 and 9,
     * pass once the port check is done.
     */
    private boolean validateInput() {
        Logger.log(TAG, "mDefaultServerType : " + serverType);
        if (nameEdit == null || protocolText == null || urlEdit == null || portEdit == null ||
                macEdit == null || userNameEdit == null || passwordEdit == null) {
            Logger.log(TAG, "EditText is null");
            return false;
        }
        String name = nameEdit.getText().toString();
        String url = urlEdit.getText().toString();
        String port = portEdit.getText().toString();
        String userName = userNameEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        // The port is checked first wherever its row shows (applyServerType shows it for types 0, 1
        // and 3). An empty value, one that is not a number or one above 65535 stops validation
        // before any type-specific rule runs.
        if (portRow.getVisibility() == View.VISIBLE && (TextUtils.isEmpty(port) || isPortOutOfRange(port))) {
            Toast.makeText(getContext(), getResources().getString(R.string.port_error), Toast.LENGTH_LONG).show();
            return false;
        }
        switch (serverType) {
            case 3:
                // Type 3 needs all five texts; the port was already range-checked above, since its
                // row shows for this type.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)
                        || TextUtils.isEmpty(port) || TextUtils.isEmpty(password)
                        || TextUtils.isEmpty(userName)) {
                    resetInputFocus();
                    Toast.makeText(getContext(), getResources().getString(R.string.settings_name_or_url_empty), Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            case 0:
            case 1:
            case 5:
            case 7:
                if (!url.contains("http://")) {
                    Toast.makeText(getContext(), getResources().getString(R.string.url_error), Toast.LENGTH_LONG).show();
                    return false;
                }
                String httpAddress = url.replace("http://", "");
                if (TextUtils.isEmpty(httpAddress)) {
                    Toast.makeText(getContext(), getResources().getString(R.string.url_empty), Toast.LENGTH_LONG).show();
                    return false;
                } else if (httpAddress.contains(":")) {
                    Toast.makeText(getContext(), getResources().getString(R.string.url_error), Toast.LENGTH_LONG).show();
                    return false;
                }

                // After the checks above the URL is never empty, so only an empty name fails here;
                // unlike the URL errors, this also resets focus and the save dialog.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
                    resetInputFocus();
                    Toast.makeText(getContext(), getResources().getString(R.string.settings_name_or_url_empty), Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            // Type 8 holds an active code in the URL field, so only name and code are required.
            case 8:
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
                    resetInputFocus();
                    Toast.makeText(getContext(), getResources().getString(R.string.settings_name_or_url_empty), Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            // Types 4 and 6 hide URL and port, so only name, user name and password are required.
            case 4:
            case 6:
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)
                        || TextUtils.isEmpty(userName)) {
                    resetInputFocus();
                    Toast.makeText(getContext(), getResources().getString(R.string.settings_name_or_username_empty), Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
        }
        return true;
    }

    /**
     * True when the text is not an integer or is above 65535: 70000 and 8o give true, 8080 gives
     * false. Only the upper bound is tested.
     */
    private boolean isPortOutOfRange(String port) {
        try {
            return Integer.valueOf(port) > 65535;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Puts the Ethernet MAC in the field, or the Wi-Fi MAC when the Ethernet one is empty; a
     * missing field view is skipped.
     */
    private void fillMacAddress() {
        if (macEdit != null) {
            if (TextUtils.isEmpty(UtilsKey.getEthernetMacAddr())) {
                macEdit.setText(UtilsKey.getWifiMacAddress(getContext()));
            } else {
                macEdit.setText(UtilsKey.getEthernetMacAddr());
            }
        }
    }

    /**
     * Attaches focus, click and key listeners to the form. Every edit field gets
     * hasActiveSubscription as its read-only flag; the password field also gets password input,
     * and only the MAC field gets the edit-lock check.
     */
    private void bindListeners() {
        bindEditFocus(nameEdit, nameRow, hasActiveSubscription, false, false);
        bindTextFocus(protocolText, protocolRow);
        bindEditFocus(urlEdit, urlRow, hasActiveSubscription, false, false);
        bindEditFocus(portEdit, portRow, hasActiveSubscription, false, false);
        bindEditFocus(macEdit, macRow, hasActiveSubscription, false, true);
        bindEditFocus(userNameEdit, userNameRow, hasActiveSubscription, false, false);
        bindEditFocus(passwordEdit, passwordRow, hasActiveSubscription, true, false);
        bindTextFocus(hlsModeText, hlsModeRow);
        bindTextFocus(bufferTimeText, bufferTimeRow);

        protocolText.setOnClickListener(this);
        backUnSaveButton.setOnClickListener(this);
        backSaveButton.setOnClickListener(this);

        groupNumberSwitch.setOnCheckedChangeListener(groupCheckListener);
        groupNumberSwitch.setOnFocusChangeListener(groupFocusListener);
        protocolText.setOnKeyListener(serverTypeKeyListener);
        hlsModeText.setOnKeyListener(hlsKeyListener);
        bufferTimeText.setOnKeyListener(bufferKeyListener);
        // Consumes long presses on the MAC field, so the EditText's own long-press handling does
        // not run.
        macEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                Logger.log(TAG, "onLongClick \uff1b -------------");
                return true;
            }
        });

    }

    /**
     * Called from the status dialog with the live (0) or vod (1) choice. Resets the dialog to a
     * non-dismissable connecting state, takes the file path remembered by itemClickListener and
     * connects through updateLoginData.
     */
    private void connectSelectedServer(int i) {
        loginType = i;
        if (loadingDialog != null) {
            loadingDialog.refresh2();
            loadingDialog.showState(2);
            loadingDialog.setStatusText(getContext().getString(R.string.setting_connecting));
            loadingDialog.setDismissable(false);
        }
        // Without a remembered list, the previous selectedPaths, if any, is used again.
        if (selectedAdapterView != null) {
            selectedPaths = new String[]{(String) selectedAdapterView.getItemAtPosition(selectedIndex)};
        }
        updateLoginData();
    }

    /**
     * Reverse lookup from a server type to its position in the type list: returns the first key,
     * in the map's iteration order, whose value equals type, or 0 when none does. The map is
     * fetched again if it is missing.
     */
    private int findPositionByType(int type) {
        if (serverTypePositions == null) {
            serverTypePositions = ServerHelper.getServerTypeMap();
        }
        for (Map.Entry<Integer, Integer> entry : serverTypePositions.entrySet()) {
            if (entry.getValue() == type) {
                return entry.getKey();
            }
        }
        return 0;
    }

    /**
     * Shows one shared, non-cancelable ProgressDialog. The message is set only when the dialog is
     * built, so a later message is ignored until showToast cancels and clears the dialog and the
     * next call builds a fresh one.
     */
    private void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setCancelable(false);
            progressDialog.setMessage(message);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Non-debug file click: remembers the list and position, then shows the status dialog in state
     * 1, dismissable, asking to load from the file's name; the choice arrives through
     * loadingDialogListener.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectedIndex = position;
            selectedAdapterView = parent;
            if (loadingDialog == null) {
                loadingDialog = new LoginStatusDialog(getContext(), R.style.style_dialog_anim2);
            }

            loadingDialog.show();
            loadingDialog.showState(1);
            loadingDialog.setDismissable(true);
            loadingDialog.setRequestInfo(rootView.getContext().getResources().getString(R.string.load_from) + extractFileName((String) parent.getItemAtPosition(position)));
            loadingDialog.setListener(loadingDialogListener);
        }
    };
    /**
     * Routes the status dialog buttons. Confirm and cancel connect the remembered file only for
     * type 5, as live (0) or vod (1); for other types confirm does nothing and cancel closes the
     * dialog. Retry repeats startLogin with the current form.
     */
    private LoginStatusDialog.LoginDialogListener loadingDialogListener = new LoginStatusDialog.LoginDialogListener() {
        @Override
        public void onConfirm(Dialog dialog) {
            if (serverType == 5) {
                connectSelectedServer(0);
            }
        }

        @Override
        public void onCancel(Dialog dialog) {
            if (serverType == 5) {
                connectSelectedServer(1);
            } else {
                loadingDialog.hideAndDismiss();
            }
        }

        @Override
        public void onRetry(Dialog dialog) {
            startLogin();
        }

    };


    public boolean isFromSettings() {
        return launchedFromMenu;
    }

    /**
     * Debug file click: a plain AlertDialog whose two buttons set loginType 0 (live) or 1 (vod),
     * show the progress dialog and connect with the clicked path. parent and position are final so
     * the button callbacks can read them.
     */
    private AdapterView.OnItemClickListener usbItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
            new AlertDialog.Builder(rootView.getContext()).
                    setTitle(R.string.load)
                    .setMessage(rootView.getContext().getResources().getString(R.string.load_from) + extractFileName((String) parent.getItemAtPosition(position)))
                    .setPositiveButton(R.string.live, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loginType = 0;
                            dialog.dismiss();
                            showProgress(getResources().getString(R.string.logining));
                            selectedPaths = new String[]{(String) parent.getItemAtPosition(position)};
                            updateLoginData();
                        }
                    }).setNegativeButton(R.string.vod, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    loginType = 1;
                    dialog.dismiss();
                    showProgress(getResources().getString(R.string.logining));
                    selectedPaths = new String[]{(String) parent.getItemAtPosition(position)};
                    updateLoginData();
                }
            }).show();
        }
    };


    /**
     * Returns the part between the last slash and the last dot: /mnt/usb/list.db gives list (start
     * 9, end 13). Empty or null input comes back unchanged, and so does a path with no slash, no
     * dot after the last slash, or an empty name, such as list.db, /a/b or /a/.db.
     */
    private String extractFileName(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        Logger.log(TAG, "str == " + str);
        int nameStart = str.lastIndexOf('/') + 1;
        int nameEnd = str.lastIndexOf('.');
        Logger.log(TAG, "str == " + str + "  nameStart=" + nameStart + "  nameEnd=" + nameEnd);
        if (nameStart < str.length() && nameEnd < str.length() && nameEnd > 0 && nameStart > 0 && nameEnd > nameStart) {
            return str.substring(nameStart, nameEnd);
        } else {
            return str;
        }
    }

    /**
     * Connects with the picked file. The URL becomes InputHelper.substringAfterLast of the first
     * path with a slash, and MAC, bitrate, type and name come from the form; port, account and
     * password stay as loginData already has them. Needs loginPresenter, which onCreateView
     * creates.
     */
    private void updateLoginData() {
        if (selectedPaths != null && selectedPaths.length > 0) {
            Logger.log(TAG, "mStrPaths : " + "updateLoginData");
            String urlToSave = InputHelper.substringAfterLast(selectedPaths[0], "/");
            if (loginData == null) {
                loginData = new PortalAccount();
                // A fresh entity has nothing stored behind it, so the presenter is told there is
                // no saved data.
                hasSavedData = false;
            }
            loginData.setMacAddress(macEdit.getText().toString());
            loginData.setBitrate(serverPosition);
            loginData.setUrl(urlToSave);
            loginData.setType(serverType);
            loginData.setName(nameEdit.getText().toString());
            // Info and paths are handed over before start2 starts the login.
            loginPresenter.setLoginInfoAndUpdate(loginData, hasSavedData);
            loginPresenter.setSelectedUsbPaths(selectedPaths, loginType);
            loginPresenter.start2();
        }
    }

    /**
     * Restores name, type, URL (also as host), port, account and password in loginData from the
     * savedLogin snapshot after a failed attempt, so the values just tried do not stay in it; MAC
     * and bitrate keep the edited values. Skipped when there is no account.
     */
    private void resetDbInfo() {
        Logger.log(TAG, "loginFailed : " + "resetDBInfo");
        if (currentLogin != null) {
            if (loginData == null) {
                loginData = new PortalAccount();
            }
            loginData.setName(savedLogin.getName());
            loginData.setType(savedLogin.getType());
            loginData.setUrl(savedLogin.getUrl());
            loginData.setHost(savedLogin.getUrl());
            loginData.setPort(savedLogin.getPort());
            loginData.setAccount(savedLogin.getAccount());
            loginData.setPassword(savedLogin.getPassword());
        } else {
            Logger.log(TAG, "mDBLoginmDBLogin is empty");
        }
    }

    /**
     * Applies an account's per-row visibility flag: 1 hides the row, 0 shows it, and any other
     * value leaves what the type branch set.
     */
    private void applyTypeVisibility(int type, View layout) {
        if (type == 1) {
            Logger.log(TAG, "type : " + type);
            layout.setVisibility(View.GONE);
        } else if (type == 0) {
            Logger.log(TAG, "type : " + type);
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On focus, highlights the row and remembers it for the hotkey bar, then either disables the
     * field or enables it with the right input type and the cursor at the end. Losing focus only
     * clears the highlight.
     */
    private void bindEditFocus(final EditText editText, final View container, final boolean readOnly, final boolean asPassword, final boolean filterType) {
        if (editText == null || container == null) {
            return;
        }
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocusedView = container;
                    container.setSelected(true);
                    // && binds tighter than ||: the field is disabled when readOnly is set, or
                    // when filterType is set and either loginData has edit lock 1 or
                    // FORCE_READ_ONLY is true. Only the MAC field passes filterType.
                    if (readOnly || filterType && (loginData != null && loginData.getEditLock() == 1 || FORCE_READ_ONLY)) {
                        editText.setEnabled(false);
                    } else {
                        // The password field gets masked text input; every other field gets plain
                        // text.
                        if (asPassword) {
                            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        } else {
                            Logger.log(TAG, "editText\uff1a -----------");
                            editText.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        editText.setEnabled(true);
                        editText.setSelection(editText.getText().length());
                    }
                } else {
                    container.setSelected(false);
                }
            }
        });
    }

    /**
     * Plain text rows only mirror focus into the row highlight.
     */
    private void bindTextFocus(TextView textView, final View container) {
        if (textView == null || container == null) {
            return;
        }
        textView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                container.setSelected(hasFocus);
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Returns true only when the type and all six texts match what was loaded, that is, when
     * nothing has been edited; each local flag holds an isSameText result, true on a match. Reads
     * currentLogin without a check, so it needs an account.
     */
    public boolean isLoginChanged() {
        if (savedLogin != null) {
            String nameNew = nameEdit.getText().toString();
            String urlNew = urlEdit.getText().toString();
            String portNew = portEdit.getText().toString();
            String macNew = macEdit.getText().toString();
            String userNew = userNameEdit.getText().toString();
            String passNew = passwordEdit.getText().toString();
            // The type is taken from currentLogin, not savedLogin, and compared against
            // serverType.
            int type = currentLogin.getType();
            boolean nameChanged = isSameText(savedLogin.getName(), nameNew);
            boolean urlChanged = isSameText(savedLogin.getUrl(), urlNew);
            boolean portChanged = isSameText(savedLogin.getPort(), portNew);
            boolean macChanged = isSameText(savedLogin.getMacAddress(), macNew);
            boolean userChanged = isSameText(savedLogin.getAccount(), userNew);
            boolean passChanged = isSameText(savedLogin.getPassword(), passNew);
            boolean typeChanged = type == serverType;
            return (typeChanged && nameChanged && urlChanged && portChanged && macChanged && userChanged && passChanged);
        }
        return false;
    }

    /**
     * Null and an empty string count as the same text: null against empty gives true, a against
     * empty gives false, a against a gives true.
     */
    private boolean isSameText(String str1, String str2) {
        if (TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) {
            return true;
        } else if (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
            return str1.equals(str2);
        } else {
            return false;
        }
    }

    /**
     * Called when the presenter wants an active code: closes whichever progress UI is up and opens
     * ActiveCodePopup over the view. An empty entry only shows a toast; an entered code goes to
     * LoginManager.onCallback together with serverType.
     */
    @Override
    public void onReady() {
        // Posted to the view so the dialogs and the popup are touched on the main thread.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (DEBUG_MODE && progressDialog != null) {
                    progressDialog.dismiss();
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.hideAndDismiss();
                    }
                }
                Logger.logMessage("inputActiveCode : " + "inputActiveCode");
                ActiveCodePopup.showActiveCodeInput(getContext(), rootView, new ActiveCodePopup.ActiveCodeListener() {
                    @Override
                    public void onEmptyInput() {
                        Toast.makeText(getContext(), getContext().getString(R.string.active_code_empty), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCodeEntered(String activeCode) {
                        Logger.logMessage("inputActiveCode : " + "clickOk");
                        if (loginPresenter != null) {
                            loginPresenter.onCallback(serverType, activeCode);
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the connecting state: a ProgressDialog in debug mode, otherwise the status dialog in
     * state 2, created on first use and refreshed with refresh2 when reused, with a
     * non-dismissable connecting message.
     */
    @Override
    public void showLoading() {
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (DEBUG_MODE) {
                    showProgress(getResources().getString(R.string.logining));
                } else {
                    if (loadingDialog == null) {
                        loadingDialog = new LoginStatusDialog(getContext(), R.style.style_dialog_anim2);
                        loadingDialog.show();
                        loadingDialog.showState(2);
                    } else {
                        loadingDialog.show();
                        loadingDialog.showState(2);
                        loadingDialog.refresh2();
                    }
                    showLoadingMessage(getContext().getString(R.string.setting_connecting), false);
                }
            }
        });
    }

    /**
     * Marks the login done, clears the need-login flag, records the type in IptvDataManager and
     * lets the presenter continue with loginInBackground. Runs on the calling thread, unlike most
     * callbacks here, and is also reached from the server choice dialog and gotoPlayerActivity.
     */
    @Override
    public void onLoginSuccess() {
        loginSucceeded = true;
        AppConfig.setNeedLogin(getContext(), false);
        IptvDataManager.getInstance().setLoginType(serverType);
        loginPresenter.loginInBackground(hasSavedData);
        Logger.log(TAG, "loginSuccess ServerEditlogin success!!!");
        Logger.log(TAG, "save loginData success !!!");
    }

    /**
     * With dismissable false only the text changes and the dialog cannot be dismissed. With true
     * it switches to state 3, restarts and re-attaches loadingDialogListener so retry and cancel
     * come back here. Does nothing before the dialog exists.
     */
    private void showLoadingMessage(String message, boolean dismissable) {
        if (loadingDialog != null) {
            loadingDialog.setStatusText(message);
            loadingDialog.setDismissable(dismissable);
            if (dismissable) {
                loadingDialog.showState(3);
                loadingDialog.restart();
                loadingDialog.setListener(loadingDialogListener);
            }
        }
    }

    /**
     * resetDbInfo runs at once on the calling thread; only the message is posted to the view.
     */
    @Override
    public void onLoginFailed() {
        resetDbInfo();
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (DEBUG_MODE) {
                    showToast(getContext().getResources().getString(R.string.login_failure));
                } else {
                    if (loadingDialog != null) {
                        showLoadingMessage(getContext().getResources().getString(R.string.login_failure), true);
                    }
                }
            }
        });
    }

    @Override
    public void onAccountEmpty() {
        rootView.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.empty_account), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPasswordEmpty() {
        rootView.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.empty_password), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Switches the message to channel loading. The non-debug branch uses loadingDialog unchecked,
     * so it expects showLoading to have created it.
     */
    @Override
    public void showChannelLoading() {
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (DEBUG_MODE) {
                    showProgress(getResources().getString(R.string.load_channels));
                } else {
                    loadingDialog.setStatusText(getResources().getString(R.string.load_channels));
                }
            }
        });
    }

    /**
     * Like onLoginFailed, restores loginData first. In debug mode a screen opened from the menu
     * also hides backLayout.
     */
    @Override
    public void onChannelLoadFailed() {
        resetDbInfo();
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (DEBUG_MODE) {
                    showToast(getResources().getString(R.string.load_channel_list_error_try_again));
                    if (launchedFromMenu) {
                        backLayout.setVisibility(View.GONE);
                    }
                } else {
                    showLoadingMessage(getContext().getString(R.string.load_channel_failed), true);
                }
            }
        });
    }

    /**
     * Sends what 0 after 200 ms; the handler then shows the success result.
     */
    @Override
    public void onDataReady() {
        if (messageHandler != null) {
            messageHandler.sendEmptyMessageDelayed(0, 200);
        }
    }

    /**
     * Unlike onLoginFailed, leaves loginData as edited. Debug mode toasts and may hide backLayout;
     * otherwise the message is shown dismissable with the retry listener attached.
     */
    @Override
    public void onAuthFailed() {
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (DEBUG_MODE) {
                    showToast(getResources().getString(R.string.username_or_password_error));
                    if (launchedFromMenu) {
                        backLayout.setVisibility(View.GONE);
                    }
                } else {
                    showLoadingMessage(getResources().getString(R.string.username_or_password_error), true);
                }
            }
        });
    }

    /**
     * The connected account is saved and its data loaded (LoginManager.loginInBackground after
     * onLoginSuccess); a login presenter's own load success is a login success here.
     */
    @Override
    public void onChannelListLoaded() {
        // Sends what 2 to the handler 200 ms after this post runs.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (messageHandler != null) {
                    messageHandler.sendEmptyMessageDelayed(2, 200);
                }
            }
        });
    }

    /**
     * Shown directly instead of being posted to the view, so it runs on the calling thread.
     */
    @Override
    public void onLoginNetworkError() {
        Toast.makeText(getContext(), getContext().getString(R.string.login_failed_check_internet), Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the given message, or the not-registered text when it is empty, in state 3 and shows
     * the dialog again; without a status dialog nothing is shown.
     */
    @Override
    public void onError(final String message) {

        Logger.logMessage("inputActiveCode : " + "registerFailed");
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    if (!TextUtils.isEmpty(message)) {
                        loadingDialog.setStatusText(message);
                    } else {
                        loadingDialog.setStatusText(getContext().getString(R.string.login_failure_not_register));
                    }
                    loadingDialog.showState(3);
                    loadingDialog.show();
                }
            }
        });
    }

    /**
     * Restores loginData like onLoginFailed and shows the presenter's own message, as a toast in
     * debug mode or as a retryable status message otherwise.
     */
    @Override
    public void onLoginError(final String message) {
        resetDbInfo();
        nameEdit.post(new Runnable() {
            @Override
            public void run() {
                if (DEBUG_MODE) {
                    showToast(message);
                } else {
                    if (loadingDialog != null) {
                        showLoadingMessage(message, true);
                    }
                }
            }
        });
    }

    /**
     * EventBus subscriber run on the main thread. The login counts as successful only when
     * IptvDataManager reports live and vod loaded and SharedPreferencesUtil.getSelectedIP is true;
     * otherwise onLoginFailed runs and loginData is restored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoPlayerActivity(BooleanEvent e) {
        Logger.log(TAG, "gotoPlayerActivity  ..." + "");
        boolean selectedIP = SharedPreferencesUtil.getSelectedIP(rootView.getContext());
        Logger.log(TAG, "gotoPlayerActivity  selectedIP..." + selectedIP);
        Logger.log(TAG, "gotoPlayerActivity  ..." + " status" + IptvDataManager.getInstance().isLiveAndVodLoaded());
        if (!IptvDataManager.getInstance().isLiveAndVodLoaded() || !selectedIP) {
            Logger.log(TAG, "gotoPlayerActivity  ..." + " login failed ");
            onLoginFailed();
        } else {
            Logger.log(TAG, "gotoPlayerActivity  ..." + " login success ");
            onLoginSuccess();
            // Calling onResume directly refills the form from currentLogin after onLoginSuccess.
            onResume();
        }
    }

    /**
     * Handles the protocol row and the two back buttons. The protocol popup is blocked when
     * loginData has edit lock 1 or the account is preset. Save follows the same steps as
     * saveLoginData.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ext_setting_protocol:
                if (loginData != null && loginData.getEditLock() == 1) {
                    return;
                } else if (currentLogin != null && currentLogin.getPreset() > 0) {
                    return;
                } else {
                    int curPosition = findPositionByType(serverType);
                    Logger.log(TAG, "curentPosition : " + curPosition);
                    // The popup opens at the position of the current type, 0 if the type has none;
                    // the chosen index goes through ServerHelper.getMappedServerType both for
                    // serverType and for the applyServerType check.
                    ProtocolListPopup.showProtocolPopup(getContext(), serverTypeNames, 0, curPosition, protocolRow, new ProtocolListPopup.ProtocolChooseListener() {
                        @Override
                        public void onChosen(int index, int prePosition) {
                            protocolText.setText(serverTypeNames.get(index));
                            serverType = ServerHelper.getMappedServerType(index);
                            applyServerType(ServerHelper.getMappedServerType(index));
                        }
                    });
                }
                break;
            // Leaves without saving.
            case R.id.setting_back_un_save:
                EventBus.getDefault().post(new ExitEvent());
                break;
            case R.id.setting_back_save:
                if (validateInput()) {
                    int insertOrUpdate = saveInputToEntity();
                    switch (insertOrUpdate) {
                        case 1:
                            if (LoginRepository.saveLogin(loginData, null)) {
                                Toast.makeText(getContext(), getResources().getString(R.string.settings_add_success), Toast.LENGTH_SHORT).show();
                                EventBus.getDefault().post(new ExitEvent());
                            } else {
                                resetInputFocus();
                                Toast.makeText(getContext(), "insert failed ", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 2:
                            LoginRepository.saveLogin(loginData, null);
                            Toast.makeText(getContext(), getResources().getString(R.string.settings_update_success), Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new ExitEvent());
                            break;
                    }
                } else {
                    resetInputFocus();
                    Toast.makeText(getContext(), "save failed ", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Lays out the form for serverType and writes its defaults: the connect icon, then per type
     * the rows shown, the default URL and port and the MAC source, with the stored row's per-row
     * flags applied over them. Defaults overwrite whatever the fields held, so switching type
     * discards typed values unless the switch is back to initialServerType. Types with no case,
     * such as 2, leave the rows as they were.
     */
    private void applyServerType(int position) {
        Logger.log(TAG, "serverTypeByPosition : " + serverType);

        if (serverType == 5) {
            // Above KITKAT Context.getDrawable is used; otherwise ContextCompat loads the same
            // icon. Type 5 gets the OK icon, every other type the red one.
            if (Build.VERSION_CODES.KITKAT < Build.VERSION.SDK_INT) {
                connectButton.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.ic_hot_key_ok), null, null, null);
            } else {
                Drawable top = ContextCompat.getDrawable(getContext(), R.mipmap.ic_hot_key_ok);
                connectButton.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);
            }
        } else {
            if (Build.VERSION_CODES.KITKAT < Build.VERSION.SDK_INT) {
                connectButton.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.ic_red), null, null, null);
            } else {
                Drawable top = ContextCompat.getDrawable(getContext(), R.mipmap.ic_red);
                connectButton.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);
            }
        }

        switch (serverType) {
            case 0:

                portEdit.setText("80");
                urlEdit.setText("http://");
                // Like fillFieldsFromLogin, keeps the account's MAC after the fixed first eight
                // characters; needs a non-null account with a MAC of at least eight characters.
                String macAddress = "00:1A:79" + currentLogin.getMacAddress().substring("00:1A:79".length());
                macEdit.setText(macAddress);
                urlTitle.setText(getResources().getString(R.string.settings_server_url));
                urlRow.setVisibility(View.VISIBLE);
                portRow.setVisibility(View.VISIBLE);
                macRow.setVisibility(View.VISIBLE);
                userNameRow.setVisibility(View.GONE);
                passwordRow.setVisibility(View.GONE);
                usbFileLayout.setVisibility(View.GONE);
                // The stored row's own flags can still hide or show the URL and port rows.
                if (loginData != null) {
                    applyTypeVisibility(loginData.getUrlVisibility(), urlRow);
                    applyTypeVisibility(loginData.getPortVisibility(), portRow);
                }
                // For a preset account, moving up from the port field goes to the URL field.
                if (loginData != null && loginData.getPreset() > 0) {
                    portEdit.setNextFocusUpId(R.id.ext_setting_url);
                }
                break;
            case 1:
                // Type 1 uses port 25461 and the device MAC from fillMacAddress, and always sends
                // focus up from port to URL.
                portEdit.setText("25461");
                urlEdit.setText("http://");
                fillMacAddress();
                urlTitle.setText(getResources().getString(R.string.settings_server_url));
                urlRow.setVisibility(View.VISIBLE);
                portRow.setVisibility(View.VISIBLE);
                portEdit.setNextFocusUpId(R.id.ext_setting_url);
                macRow.setVisibility(View.VISIBLE);
                userNameRow.setVisibility(View.GONE);

                passwordRow.setVisibility(View.GONE);
                usbFileLayout.setVisibility(View.GONE);
                if (loginData != null) {
                    applyTypeVisibility(loginData.getUrlVisibility(), urlRow);
                    applyTypeVisibility(loginData.getPortVisibility(), portRow);
                }
                if (loginData != null && loginData.getPreset() > 0) {
                    portEdit.setNextFocusUpId(R.id.ext_setting_url);
                }
                break;
            case 3:
                // Type 3 is the only type that shows URL, port, MAC, user name and password
                // together, and all four row flags from the stored row apply to it.
                urlEdit.setText("http://");
                portEdit.setText("80");
                fillMacAddress();
                urlTitle.setText(getResources().getString(R.string.settings_server_url));
                urlRow.setVisibility(View.VISIBLE);
                portRow.setVisibility(View.VISIBLE);
                macRow.setVisibility(View.VISIBLE);
                userNameRow.setVisibility(View.VISIBLE);
                passwordRow.setVisibility(View.VISIBLE);
                usbFileLayout.setVisibility(View.GONE);
                if (loginData != null) {
                    Logger.log(TAG, "mLoginDataById : " + loginData.getName());
                    applyTypeVisibility(loginData.getUrlVisibility(), urlRow);
                    applyTypeVisibility(loginData.getPortVisibility(), portRow);
                    applyTypeVisibility(loginData.getUserNameVisibility(), userNameRow);
                    applyTypeVisibility(loginData.getPasswordVisibility(), passwordRow);

                }
                if (loginData != null && loginData.getPreset() > 0) {
                    portEdit.setNextFocusUpId(R.id.ext_setting_url);
                }
                break;
            case 4:
                // Type 4 clears the port, which validateInput then ignores since the port row is
                // hidden; with a stored row the MAC field is disabled as well.
                portEdit.setText("");
                fillMacAddress();
                urlRow.setVisibility(View.GONE);
                portRow.setVisibility(View.GONE);
                macRow.setVisibility(View.VISIBLE);
                userNameRow.setVisibility(View.VISIBLE);
                passwordRow.setVisibility(View.VISIBLE);
                usbFileLayout.setVisibility(View.GONE);
                if (loginData != null) {
                    applyTypeVisibility(loginData.getUserNameVisibility(), userNameRow);
                    applyTypeVisibility(loginData.getPasswordVisibility(), passwordRow);
                    macEdit.setEnabled(false);
                    macEdit.setClickable(false);
                }
                break;
            case 5:
                // Type 5 loads from USB files: URL, port, user and password rows are hidden and
                // the MAC field is disabled. The MAC row itself keeps its previous visibility.
                fillMacAddress();
                urlRow.setVisibility(View.GONE);
                portRow.setVisibility(View.GONE);
                macEdit.setEnabled(false);
                macEdit.setClickable(false);
                userNameRow.setVisibility(View.GONE);
                passwordRow.setVisibility(View.GONE);
                List<String> paths = mUsbLoader.findSatelliteDbFiles();
                // With no files the list is hidden, and only a new account (no account or no
                // database id) is told there is no USB data; usbFileLayout keeps its current
                // visibility.
                if (paths == null || paths.size() == 0) {
                    fileListView.setVisibility(View.GONE);

                    if (currentLogin == null || currentLogin.getDbId() == null) {
                        Toast.makeText(getContext(), getResources().getString(R.string.no_usb_data), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With files, the adapter is refilled and the first file takes focus.
                    usbFileLayout.setVisibility(View.VISIBLE);
                    mUsbFileListAdapter.clear();
                    mUsbFileListAdapter.addAll(paths);
                    if (fileListView != null) {
                        fileListView.setVisibility(View.VISIBLE);
                        fileListView.requestFocus();
                        fileListView.setSelection(0);
                    }
                }
                break;
            case 6:
                // Type 6 lays out like type 4 but does not disable the MAC field.
                portEdit.setText("");
                fillMacAddress();
                urlRow.setVisibility(View.GONE);
                portRow.setVisibility(View.GONE);
                macRow.setVisibility(View.VISIBLE);
                userNameRow.setVisibility(View.VISIBLE);
                passwordRow.setVisibility(View.VISIBLE);
                usbFileLayout.setVisibility(View.GONE);

                if (loginData != null) {
                    applyTypeVisibility(loginData.getUserNameVisibility(), userNameRow);
                    applyTypeVisibility(loginData.getPasswordVisibility(), passwordRow);

                }
                break;
            case 7:
                // Type 7 shows only URL and MAC; the port is cleared and its row hidden.
                urlEdit.setText("http://");
                portEdit.setText("");
                fillMacAddress();
                urlTitle.setText(getResources().getString(R.string.settings_server_url));
                urlRow.setVisibility(View.VISIBLE);
                portRow.setVisibility(View.GONE);
                macRow.setVisibility(View.VISIBLE);
                userNameRow.setVisibility(View.GONE);
                passwordRow.setVisibility(View.GONE);
                usbFileLayout.setVisibility(View.GONE);
                if (loginData != null) {
                    applyTypeVisibility(loginData.getUrlVisibility(), urlRow);
                }
                break;
            case 8:
                urlEdit.setText("");
                fillMacAddress();
                urlTitle.setText(getResources().getString(R.string.active_code));
                urlRow.setVisibility(View.VISIBLE);
                portRow.setVisibility(View.GONE);
                macRow.setVisibility(View.VISIBLE);
                userNameRow.setVisibility(View.GONE);
                passwordRow.setVisibility(View.GONE);
                usbFileLayout.setVisibility(View.GONE);
                if (loginData != null) {
                    applyTypeVisibility(loginData.getUrlVisibility(), urlRow);
                }
                break;
            case 9:

                // Type 9 fills the user name with the device serial with GZ removed (replace drops
                // every GZ, so GZ123 becomes 123) and lets the stored row hide or show the MAC and
                // user name rows.
                String serial = UtilsKey.getSerialNumber();
                if (!TextUtils.isEmpty(serial) && serial.startsWith("GZ")) {
                    serial = serial.replace("GZ", "");
                }
                userNameEdit.setText(serial);
                fillMacAddress();
                urlRow.setVisibility(View.GONE);
                portRow.setVisibility(View.GONE);
                macRow.setVisibility(View.VISIBLE);
                userNameRow.setVisibility(View.VISIBLE);
                passwordRow.setVisibility(View.GONE);
                usbFileLayout.setVisibility(View.GONE);
                if (loginData != null) {
                    applyTypeVisibility(loginData.getMacVisibility(), macRow);
                    applyTypeVisibility(loginData.getUserNameVisibility(), userNameRow);
                }
                break;
        }

        // The argument is compared to a server type, not a list position; callers pass
        // getTypeByPosition(index). Switching back to the type the account was opened with
        // restores its stored values over the defaults written above. The initial call passes -1,
        // so fields are filled from the login later, in onResume().
        if (position == initialServerType) {
            fillFieldsFromLogin();
        }

    }

    /**
     * Cancels and forgets any open ProgressDialog before the toast, so the next showProgress
     * builds a new one with its new message.
     */
    private void showToast(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog = null;
        }
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps the status text and the stored group-number setting in step with the switch.
     */
    private CompoundButton.OnCheckedChangeListener groupCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
            if (buttonView.getId() == R.id.setting_group_number_switch) {
                groupNumberStatus.setText(isCheck ? getResources().getString(R.string.settings_open) : getResources().getString(R.string.settings_close));
                ConfigStore.setGroupNumberStatus(getContext(), isCheck);
            }
        }
    };
    private View.OnFocusChangeListener groupFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                groupNumberRow.setSelected(true);
            } else {
                groupNumberRow.setSelected(false);
            }
        }
    };

    /**
     * Refills the form from the account each time the fragment resumes, writing over the type
     * defaults from onCreateView and over any edits made before it paused.
     */
    @Override
    public void onResume() {
        Logger.log(TAG, "onResume ; " + "onResume");
        fillFieldsFromLogin();
        super.onResume();
    }

    /**
     * Left and right are consumed with only a log line, so they do not move focus off the
     * buffer-time row; other keys and key-up events pass through.
     */
    private View.OnKeyListener bufferKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        Logger.log(TAG, "BufferTime : push left key" + keyCode);
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        Logger.log(TAG, "BufferTime : push right key" + keyCode);
                        break;
                    default:
                        return false;
                }
                return true;
            }
            return false;
        }
    };
    /**
     * Same handling as bufferKeyListener, for the HLS mode row.
     */
    private View.OnKeyListener hlsKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        Logger.log(TAG, "HlsMode : " + "push left key" + keyCode);
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        Logger.log(TAG, "HlsMode : " + "push right key" + keyCode);
                        break;
                    default:
                        return false;
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Left and right step through the type list with wrap-around. Both are consumed but ignored
     * when the account has edit lock 1 or is preset; other keys pass through.
     */
    private View.OnKeyListener serverTypeKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        Logger.log(TAG, "push left key" + keyCode);
                        if (currentLogin != null && currentLogin.getEditLock() == 1) {
                            return true;
                        } else if (currentLogin != null && currentLogin.getPreset() > 0) {
                            return true;
                        }
                        // With five names, left from position 0 goes to 4 and right from 4 goes to
                        // 0; a type missing from the map counts as position 0.
                        int previousIndex = findPositionByType(serverType) - 1;
                        if (previousIndex < 0) {
                            previousIndex = serverTypeNames.size() - 1;
                        }
                        protocolText.setText(serverTypeNames.get(previousIndex));
                        // The mapped type becomes serverType and is also what applyServerType
                        // compares with initialServerType.
                        serverType = ServerHelper.getMappedServerType(previousIndex);
                        applyServerType(ServerHelper.getMappedServerType(previousIndex));
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        Logger.log(TAG, "push right key" + keyCode);
                        if (currentLogin != null && currentLogin.getEditLock() == 1) {
                            return true;
                        } else if (currentLogin != null && currentLogin.getPreset() > 0) {
                            return true;
                        }
                        int nextIndex = findPositionByType(serverType) + 1;
                        if (nextIndex >= serverTypeNames.size()) {
                            nextIndex = 0;
                        }
                        protocolText.setText(serverTypeNames.get(nextIndex));
                        serverType = ServerHelper.getMappedServerType(nextIndex);
                        applyServerType(ServerHelper.getMappedServerType(nextIndex));
                        break;
                    default:
                        return false;
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Makes the three bar buttons focusable and clickable only while the bar is shown, focuses the
     * connect button and records its translation as the cursor's home.
     */
    private void showHotkey() {
        hotkeyActive = true;
        connectButton.setFocusable(true);
        connectButton.setClickable(true);
        backButton.setFocusable(true);
        backButton.setClickable(true);
        selectionButton.setFocusable(true);
        selectionButton.setClickable(true);
        connectButton.requestFocus();
        hotkeyStartX = connectButton.getTranslationX();
        hotkeyStartY = connectButton.getTranslationY();
        hotkeyCursor.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the cursor, puts it back at its home and makes the bar buttons unreachable again, so
     * D-pad movement in the form cannot land on them. Callers restore focus to lastFocusedView
     * themselves.
     */
    private void hideHotkey() {
        hotkeyActive = false;
        hotkeyCursor.setVisibility(View.INVISIBLE);
        hotkeyCursor.setTranslationX(hotkeyStartX);
        hotkeyCursor.setTranslationY(hotkeyStartY);
        connectButton.setFocusable(false);
        connectButton.setClickable(false);
        backButton.setFocusable(false);
        backButton.setClickable(false);
        selectionButton.setFocusable(false);
        selectionButton.setClickable(false);
    }

    /**
     * Moves the hotkey cursor onto whichever bar button gains focus, through focusAnimator.
     */
    public class FocusScaleListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                focusAnimator.animateBorder(v, hotkeyCursor, 1.2f, 1.5f);
            }
        }
    }


    /**
     * Closes the bar and gives focus back to the form before acting. Connect starts a login;
     * selection and back become DPAD_CENTER and BACK key presses sent through InputHelper, after
     * the form row has focus again.
     */
    public class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            hideHotkey();
            if (lastFocusedView != null) {
                lastFocusedView.requestFocus();
            }
            int keyTap;
            switch (v.getId()) {
                case R.id.txt_setting_connect:
                    startLogin();
                    return;
                case R.id.txt_setting_selection:
                    keyTap = KeyEvent.KEYCODE_DPAD_CENTER;
                    break;
                case R.id.txt_setting_back:
                    keyTap = KeyEvent.KEYCODE_BACK;
                    break;
                default:
                    return;
            }
            InputHelper.sendKeyPress(keyTap);
        }
    }

    /**
     * Keeps focus inside the bar: up and every unlisted key are consumed, left is consumed only on
     * the connect button, and right, down, center, back and menu pass through. Key-up events are
     * never consumed.
     */
    public class ButtonKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            int eventType = event.getAction();
            if (eventType == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MENU:
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        return false;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        return v.getId() == R.id.txt_setting_connect;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return false;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;
                    default:
                        return true;
                }
            }
            return false;
        }
    }
}
