/*
 * Runs a code-based login screen. doLogin sends the entered code through LoadChannelUtil. When the
 * response status is 1, it stores the code and the server message, then walks the package tree:
 * type 2 entries are fetched as nested sub-packages and type 1 entries as channel lists, all into
 * one shared ChannelParser. When the OnChannelsLoaded bookkeeping finishes, the parsed categories
 * and channels replace those in IptvDataManager and scheduleLogin is called. Progress and errors
 * reach the hosting activity through LoginCallback, with status 0 at the start and 2 on any
 * failure. onAttach must run first, since it supplies that callback and pushes the device MAC
 * address and serial number into UserLoginUtil.
 */
package com.mivavel.yakkatv.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.sen5.Sen5ServiceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivavel.services.NesKeyManager;
import com.mivavel.stalker.iptv.R;
import com.mivavel.vision.protocol.LoadChannelUtil;
import com.mivavel.vision.protocol.request.OnChannelsLoaded;
import com.mivavel.vision.protocol.utils.ChannelJSONParserUtil.AuthentificationBean;
import com.mivavel.vision.protocol.utils.ChannelJSONParserUtil.PackageBean;
import com.mivavel.vision.protocol.utils.SharedPreferencesUtil;
import com.mivavel.vision.protocol.utils.UserLoginUtil;
import com.mivavel.yakkatv.LoginCallback;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.server.helper.ToastHelper;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.channel.ChannelParser;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import java.util.List;

/**
 * Vision login fragment
 */
public class VisionLoginFragment extends BaseLoginFragment {

    private static final String TAG = VisionLoginFragment.class.getSimpleName();

    private Button loginButton;
    private EditText codeInput;

    /**
     * Parser shared by the login request and every package and channel request; it is created on
     * first use, reset before each run, and dropped in onDetach.
     */
    private ChannelParser channelDataHolder;

    /**
     * Hosting activity, set in onAttach and cleared in onDetach; the async listeners check it for
     * null, so network responses that arrive after detach do nothing.
     */
    private LoginCallback loadingCallback;

    /**
     * Done, Send, or a hardware Enter key-down each start a login; returning true consumes every
     * editor action, including ones that start nothing.
     */
    private final EditText.OnEditorActionListener editorActionListener2 = new EditText.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            Logger.log(TAG, "onEditorAction actionId == " + actionId);
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null
                    && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
                doLogin();
            }
            return true;
        }
    };
    /**
     * Posted from onCreateView so it runs after the layout is attached; it focuses the code field
     * and opens the keyboard only when the field is not already focused.
     */
    private Runnable focusRequester = new Runnable() {
        @Override
        public void run() {
            if (codeInput != null) {
                if (!codeInput.isFocused()) {
                    codeInput.requestFocus();
                    toggleKeyboard(true);
                }
            }
        }
    };
    /**
     * Fetches the children of a type 2 group and recurses: type 2 children repeat this, type 1
     * children load channels. The child count is added to onChannelsLoaded before the children
     * start, and this group reports onLoaded once. Example: three top groups where one has two
     * channel children gives 3 + 2 = 5 expected, met by two top channel loads, this group and its
     * two children.
     */
    private void loadSubPackages(final String code, final OnChannelsLoaded onChannelsLoaded, final PackageBean group) {
        LoadChannelUtil.getInstance().loadSubPacakgeList(code, group, channelDataHolder, new Response.Listener<List<PackageBean>>() {
            @Override
            public void onResponse(List<PackageBean> response) {
                List<PackageBean> result = response;
                if ((null != result) && !result.isEmpty()) {
                    onChannelsLoaded.addPackageNum(result.size());
                    for (PackageBean subGroup : result) {
                        if (2 == subGroup.getType()) {
                            loadSubPackages(code, onChannelsLoaded, subGroup);
                        } else if (1 == subGroup.getType()) {
                            loadChannels(code, onChannelsLoaded, subGroup);
                        }
                    }
                } else {
                    Logger.d(TAG, group.toString() + "has empty subpackage");
                }

                // Reported even when the group has no children, so an empty sub-package still
                // counts as done.
                onChannelsLoaded.onLoaded();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (null == loadingCallback) {
                    return;
                }
                // A failed sub-package request reports a channel-list error with status 2 but
                // still calls onLoaded so the count can complete.
                loadingCallback.onLoginError(getResources().getString(R.string.load_channel_list_error_try_again));
                loadingCallback.onStatusChanged(2);
                onChannelsLoaded.onLoaded();
            }
        });
    }


    /**
     * Kept as a field so toggleKeyboard can post it to the field's queue and later cancel it with
     * removeCallbacks.
     */
    private Runnable showKeyboardTask = new Runnable() {
        @Override
        public void run() {
            InputMethodManager keyboard = (InputMethodManager) codeInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (keyboard != null) {
                keyboard.showSoftInput(codeInput, 0);
            }
        }
    };

    /**
     * Empty text shows a toast and returns false, which stops doLogin before any request is made.
     */
    private boolean validateCode() {
        if (null == codeInput || TextUtils.isEmpty(codeInput.getText())) {
            Toast.makeText(codeInput.getContext(), R.string.account_password_empty, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Second stage after a successful login: requests the top-level package list for the stored
     * code and starts one load per group.
     */
    private void loadCategories() {
        Logger.log(TAG ,"loadChannelAndCategory");
        // Creates the parser on first use; otherwise calls clear() on the existing one before
        // reloading.
        if (null == channelDataHolder) {
            channelDataHolder = new ChannelParser(codeInput.getContext());
        } else {
            channelDataHolder.clear();
        }

        // Reads back the code saved in doLogin's success branch; the empty string is only the
        // fallback when nothing is stored.
        final String code = SharedPreferencesUtil.getActiveCode(codeInput.getContext(), "");
        LoadChannelUtil.getInstance().loadPacakgeList(code, null, channelDataHolder, new Response.Listener<List<PackageBean>>() {
            @Override
            public void onResponse(List<PackageBean> response) {
                if (null == loadingCallback) {
                    return;
                }
                List<PackageBean> result = response;
                if ((null != result) && !result.isEmpty()) {
                    // A non-empty package list with no category list in the parser is thrown as an
                    // exception rather than reported to the user.
                    if (null == channelDataHolder.getCategoryInfoList()) {
                        throw new RuntimeException("CategoryInfoList can't be null");
                    }
                    // The expected count starts at the number of top-level groups; sub-package
                    // loads raise it through addPackageNum.
                    OnChannelsLoaded onChannelsLoaded = new OnChannelsLoaded(result.size()) {
                        @Override
                        protected void onLoadedFinish() {
                            Logger.log(TAG, "onLoadFinished");
                            if (null == loadingCallback) {
                                return;
                            }

                            // Replaces whatever IptvDataManager held instead of merging, then
                            // hands off to scheduleLogin once the data is in place.
                            IptvDataManager.getInstance().clearAll();
                            IptvDataManager.getInstance().addCategories(channelDataHolder.getCategoryInfoList());
                            IptvDataManager.getInstance().addChannels(channelDataHolder.getChannelsInfoList());
                            scheduleLogin();
                        }
                        @Override
                        protected void showSomeChannels() {
                        }
                    };
                    for (PackageBean group : result) {
                        if (2 == group.getType()) {
                            loadSubPackages(code, onChannelsLoaded, group);
                        } else if (1 == group.getType()) {
                            loadChannels(code, onChannelsLoaded, group);
                        }
                    }
                } else {
                    if (null == loadingCallback) {
                        return;
                    }
                    // A null or empty package list is reported as having no channels and ends with
                    // status 2.
                    loadingCallback.onLoginError(getResources().getString(R.string.no_channels));
                    loadingCallback.onStatusChanged(2);
                    notifyMessage(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (null == loadingCallback) {
                    return;
                }
                loadingCallback.onLoginError(getResources().getString(R.string.load_channel_list_error_try_again));
                loadingCallback.onStatusChanged(2);
            }
        });
    }

    /**
     * Loads one type 1 group's channels through the shared parser; the response list is not read
     * here, only completion is reported.
     */
    private void loadChannels(final String code, final OnChannelsLoaded onChannelsLoaded, final PackageBean group) {
        Logger.log(TAG, "group == " + group);
        LoadChannelUtil.getInstance().loadChannelList(code, group, channelDataHolder, new Response.Listener<List<ChannelEntity>>() {
            @Override
            public void onResponse(List<ChannelEntity> response) {
                onChannelsLoaded.onLoaded();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A failed channel request still counts as loaded, so one failing group does not
                // hold back the whole load.
                onChannelsLoaded.onLoaded();
            }
        });
    }

    private Button.OnClickListener loginButtonClick = new Button.OnClickListener() {
        @Override
        public void onClick(View v) {
            doLogin();
        }
    };

    /**
     * Showing is posted so it runs after pending view work; hiding first cancels any queued show,
     * so the keyboard is not reopened right after it closes.
     */
    private void toggleKeyboard(boolean show) {
        if (codeInput == null) {
            Logger.d(TAG, "null == mEtxtCode");
            return;
        }
        if (show) {
            codeInput.post(showKeyboardTask);
        } else {
            codeInput.removeCallbacks(showKeyboardTask);
            InputMethodManager keyboard = (InputMethodManager) codeInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (keyboard != null) {
                Logger.log(TAG, "hideSoftInputFromWindow()");
                keyboard.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Without a parent container no view is built and none of the fields below are set.
        if (container == null) {
            return null;
        }

        View frameLayout = inflater.inflate(R.layout.frag_vision_login, container, false);
        loginView = frameLayout;
        frameLayout.post(focusRequester);
        codeInput = (EditText) frameLayout.findViewById(R.id.etxt_code);
        String code = SharedPreferencesUtil.getActiveCode(frameLayout.getContext(), "");
        // The stored active code takes precedence; the default login data fills the field only
        // when that code is empty and its type is 8.
        if (TextUtils.isEmpty(code) && null != defaultLoginData && 8 == defaultLoginData.getType()) {
            // A stored Vision login (a preset or a saved server) holds its code as the account.
            code = defaultLoginData.getAccount();
        }
        codeInput.setText(code);
        // Puts the cursor after the prefilled code.
        codeInput.setSelection(codeInput.getText().length());

        if (!TextUtils.isEmpty(codeInput.getText())) {
            codeInput.setVisibility(View.INVISIBLE);
        }

        codeInput.setOnEditorActionListener(editorActionListener2);
        codeInput.setOnKeyListener(new View.OnKeyListener() {
            // Counts consecutive MENU key-downs; any other key-down resets it to zero.
            private int pressCount = 0;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_MENU:
                            // When the field holds exactly "3694", the fourth consecutive MENU
                            // press calls scheduleLogin directly, skipping the login request and
                            // the channel loading, and the counter restarts at zero.
                            if ("3694".equals(codeInput.getText().toString())) {
                                if (4 <= ++pressCount) {
                                    pressCount = 0;
                                    scheduleLogin();
                                }
                            }
                            break;
                        default:
                            pressCount = 0;
                            break;
                    }
                }
                // Returning false leaves every key, MENU included, to the field's normal handling.
                return false;
            }
        });

        loginButton = (Button) frameLayout.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(loginButtonClick);
        // ClearInformation wipes the stored code and server message; the field was already filled
        // above, so its text keeps the old code.
        if (getArguments().getBoolean("ClearInformation", false)) {
            Logger.d(TAG, "clear information");
            SharedPreferencesUtil.saveActiveCode(codeInput.getContext(), "");
            SharedPreferencesUtil.saveActiveInformation(codeInput.getContext(), "");
        }

        // AutoLogin defaults to true; posting delays the attempt until after this method returns,
        // and the attempt runs only when the field has text.
        if (getArguments().getBoolean("AutoLogin", true)) {
            loginButton.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(codeInput.getText())) {
                        doLogin();
                    }
                }
            });
        }


        // Both controls end up GONE whatever visibility was set earlier; prepareEditUi shows the
        // field again in edit mode.
        codeInput.setVisibility(View.GONE);
        loginButton.setVisibility(View.GONE);

        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(loginButton);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(codeInput);
        return frameLayout;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement LoginCallback fails at once here, since every status and
        // error update goes through it.
        if (activity instanceof LoginCallback) {
            loadingCallback = (LoginCallback) activity;
        } else {
            throw new RuntimeException("Activity must implements LoadingStateCallBack");
        }
        // Build.VERSION.SDK is a string parsed to the API level. From level 26 on, the MAC address
        // and serial number come from NesKeyManager; below that they come from the sen5_service
        // system service, which also supplies the model number.
        if(Integer.valueOf(Build.VERSION.SDK)>=26) {
            NesKeyManager mKeyManager= new NesKeyManager(getContext());
            UserLoginUtil.setMacAddress(mKeyManager.getEthernetMacAddr());
            UserLoginUtil.setSerialNumber(mKeyManager.getSerialNumber());
        }else{
            Sen5ServiceManager sen5 = (Sen5ServiceManager) activity.getSystemService("sen5_service");
            UserLoginUtil.setStbModel(sen5.getModelNumber());
            UserLoginUtil.setMacAddress(sen5.getEthernetMacAddr());
            UserLoginUtil.setSerialNumber(sen5.getSerialNumber());
        }
    }

    @Override
    public void setLoading(boolean forbidden) {
        // The flag goes straight to setFocusable, so true leaves the field focusable and false
        // blocks focus.
        codeInput.setFocusable(forbidden);
    }

    @Override
    public void onShow() {
        super.onShow();
        // When a code is present, the edit and auto-click flags are passed to serverListener; when
        // it is empty, a toast asks for a code.
        if (!TextUtils.isEmpty(codeInput.getText().toString())) {
            if (editMode) {
                PortalAccount account = loginDataByPosition;
            }
            if (null != serverListener) {
                serverListener.setFlags(editMode, autoClicking);
            }
        } else {
            ToastHelper.showToast(codeInput.getContext(), new int[]{R.string.please_input_your_code, R.string.is_empty});
        }
    }

    @Override
    public Button getLoginButton() {
        return loginButton;
    }

    @Override
    public View getLoginView() {
        return loginView;
    }

    @Override
    protected void prepareEditUi() {
        // Fills the field from the selected account, but outside edit mode the field is cleared
        // again right after; in edit mode it is made visible.
        if (null != loginDataByPosition) {
            codeInput.setText(loginDataByPosition.getAccount());
        }

        if (false == editMode) {
            codeInput.setText("");
        } else {
            codeInput.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void doLogin() {
        if (validateCode()) {
            LoadChannelUtil.getInstance().init(codeInput.getContext());
            final String code = codeInput.getText().toString();
            loadingCallback.onStatusChanged(0);
            if (null == channelDataHolder) {
                channelDataHolder = new ChannelParser(codeInput.getContext());
            } else {
                // On a repeat login only clearLoginInformations is called on the existing parser,
                // whereas loadCategories calls clear().
                channelDataHolder.clearLoginInformations();
            }

            // A status of 1 saves the code and message and moves on to loadCategories; a null bean
            // or any other status reports the server message when it is non-empty, otherwise a
            // generic failure.
            LoadChannelUtil.getInstance().login(code, channelDataHolder, new Response.Listener<AuthentificationBean>() {
                @Override
                public void onResponse(AuthentificationBean response) {
                    AuthentificationBean authentificationBean = response;
                    Logger.log(TAG, "authentificationBean == " + authentificationBean);
                    if (null != authentificationBean && (1 == authentificationBean.getStatus())) {
                        SharedPreferencesUtil.saveActiveCode(codeInput.getContext(), code);
                        SharedPreferencesUtil.saveActiveInformation(codeInput.getContext(), authentificationBean.getMessage());
                        loadCategories();
                    } else {
                        Logger.d(TAG, "login failure.");
                        if (null == loadingCallback) {
                            return;
                        }
                        if (null != authentificationBean && !TextUtils.isEmpty(authentificationBean.getMessage())) {
                            loadingCallback.onLoginError(authentificationBean.getMessage());
                        } else {
                            loadingCallback.onLoginError(getResources().getString(R.string.login_failure));
                        }
                        loadingCallback.onStatusChanged(2);
                        notifyMessage(null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures always show the generic login failure text, never a server
                    // message.
                    Logger.log(TAG, error.toString());
                    if (null == loadingCallback) {
                        return;
                    }
                    loadingCallback.onLoginError(getResources().getString(R.string.login_failure));
                    loadingCallback.onStatusChanged(2);
                    notifyMessage(null);
                }
            });
        }
    }

    @Override
    public void onDetach() {
        // Clearing these makes any pending response handlers hit their null-callback checks and
        // return.
        loadingCallback = null;
        channelDataHolder = null;
        super.onDetach();
    }

}
