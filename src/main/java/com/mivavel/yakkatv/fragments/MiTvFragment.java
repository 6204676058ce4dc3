/*
 * Runs a login screen that signs in on its own using an account tied to this device, and shows the
 * device's Ethernet MAC address. Once the login button has been laid out, onCreateView posts one
 * doLogin call, so a login starts without any click. doLogin either reads the active account from
 * LoginRepository or builds a default one from the serial number and MAC and stores it. It then
 * hands defaultLoginData to a MitvLoginPresenter, which reports back through the LoginView
 * callbacks below. Those callbacks show or hide the loading overlay through setLoadingVisibility,
 * and report failures to the inherited loadingStateCallback with status 2.
 */
package com.mivavel.yakkatv.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivavel.mitv.util.SysfsUtils;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.login.MitvLoginPresenter;
import com.mivavel.yakkatv.login2.LoginView;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.views.FrameAnimator;
import com.mivavel.yakkatv.volley.toolbox.entity.ServerEntity;
import nes.com.xstreamcode.helper.UrlBuilder;

import java.util.Map;

public class MiTvFragment extends BaseLoginFragment implements LoginView {

    private static final String TAG = MiTvFragment.class.getSimpleName();
    private TextView macText;
    private EditText serverEditText;
    private RelativeLayout loadingLayout;
    private ImageView loadingImage;
    private Button loginButton;

    private TextView tipsText;
    private MitvLoginPresenter loginPresenter;

    private FrameAnimator loadingAnimation;

    /**
     * Focuses the server field and opens the keyboard, but only when the field exists and is not
     * already focused, so running it twice does not reopen the keyboard.
     */
    private Runnable focusEditRunnable = new Runnable() {

        @Override
        public void run() {
            if (null != serverEditText) {
                if (!serverEditText.isFocused()) {
                    serverEditText.requestFocus();
                    toggleSoftInput(true);
                }
            }
        }
    };

    /**
     * The work is posted to loadingImage so the view changes happen on the UI thread after any
     * pending layout. The FrameAnimator is created once, on the first call, and reused after that.
     * With startAnim true it resumes only from a paused state, so repeated show calls do not
     * restart it. Any call with startAnim false pauses it.
     */
    private void setLoadingVisibility(final int visibility, final boolean startAnim) {

        if(loadingLayout != null && loadingImage != null){
            loadingImage.post(new Runnable() {
                @Override
                public void run() {
                    loadingLayout.setVisibility(visibility);
                    loadingImage.setVisibility(visibility);

                    if(loadingAnimation == null){
                        loadingAnimation = new FrameAnimator(loadingImage, FrameAnimator.loadFrameIds(getContext()), 20, true);
                    }

                    // set animation status
                    Logger.info(TAG, "animation : " + loadingAnimation.isPaused());
                    if (startAnim && loadingAnimation.isPaused()) {
                        loadingAnimation.resume();
                    } else if (!startAnim){
                        loadingAnimation.pause();
                    }
                }
            });
        }
    }

    /**
     * Always returns false.
     */
    public static final boolean isTestMode() {
        return false;
    }

    /**
     * Kept as a single instance so that toggleSoftInput(false) can cancel a show request that is
     * still queued.
     */
    private Runnable showKeyboardRunnable = new Runnable() {

        @Override
        public void run() {
            final InputMethodManager methodManager = (InputMethodManager) serverEditText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (methodManager != null) {
                methodManager.showSoftInput(serverEditText, 0);
            }
        }
    };

    /**
     * Does nothing when the view has not been inflated. On hide, any queued show is removed first;
     * otherwise a pending show could reopen the keyboard after it was hidden.
     */
    private void toggleSoftInput(final boolean show) {

        if (null == serverEditText) {

            Logger.d(TAG, "null == mEtxtAccount");

            return;
        }
        if (show) {
            serverEditText.post(showKeyboardRunnable);

        } else {
            serverEditText.removeCallbacks(showKeyboardRunnable);

            final InputMethodManager methodManager = (InputMethodManager) serverEditText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (methodManager != null) {
                Logger.info(TAG, "hideSoftInputFromWindow()");
                methodManager.hideSoftInputFromWindow(serverEditText.getWindowToken(), 0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without a container the fragment creates no view.
        if (null == container) {
            return null;
        }

        View view = inflater.inflate(R.layout.frag_mitv, container, false);
        loginView = view;

        macText = (TextView) view.findViewById(R.id.txt_mac);
        serverEditText = (EditText) view
                .findViewById(R.id.etxt_server);

        loadingLayout = (RelativeLayout) view
                .findViewById(R.id.view_loading);
        loadingImage = (ImageView) view
                .findViewById(R.id.img_loading);

        tipsText = (TextView) view.findViewById(R.id.txt_tips);

        // Puts the cursor at the end of any text the field already holds.
        serverEditText.setSelection(serverEditText.getText().length());
        serverEditText.setOnEditorActionListener(editorActionListener);
        // Counts Menu key-down presses only while the field text equals the exact string checked
        // below. Menu presses while the text differs neither count nor reset. Any other key-down
        // resets the count. Example: text matches and Menu is pressed four times; on the fourth
        // press pressCount reaches 4, goes back to 0, and scheduleLogin runs. Returning false lets
        // the field handle every key as usual.
        serverEditText.setOnKeyListener(new View.OnKeyListener() {

            private int pressCount = 0;//记录"Menu"键被点击的次数

            @Override
            public boolean onKey(View view, int keyValue, KeyEvent keyEvent) {

                if (KeyEvent.ACTION_DOWN == keyEvent.getAction()) {

                    if (KeyEvent.KEYCODE_MENU == keyValue) {

                        if ("3694".equals(serverEditText.getText().toString())) {

                            if (4 <= ++pressCount) {

                                pressCount = 0;

                                scheduleLogin();

                            }

                        }

                    } else {

                        pressCount = 0;

                    }

                }

                return false;
            }
        });

        loginButton = (Button) view
                .findViewById(R.id.btn_login);

        loginButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                doLogin();
            }
        });

        // Runs one login as soon as the button is attached, without user input.
        loginButton.post(new Runnable() {
            @Override
            public void run() {
                doLogin();
            }
        });

        // Fills the show_mac format string with the MAC address read through SysfsUtils.
        macText.setText(
                String.format(getResources().getString(R.string.show_mac),
                        SysfsUtils.getEthernetMacAddress())
        );

        // 设置界面上的 Typeface
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(loginButton);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(serverEditText);

        return view;
    }

    @Override
    public void showServerPingResults(Map<Integer, ServerEntity> servers){
    }

    @Override
    public void setLoading(boolean loading) {
        serverEditText.setFocusable(loading);
    }

    @Override
    public Button getLoginButton(){
        return loginButton;
    }

    @Override
    public View getLoginView(){
        return loginView;
    }

    /**
     * When an entry is selected, the field is filled with its URL and port. Outside edit mode the
     * field is then cleared, so the clear wins even when an entry was selected.
     */
    @Override
    protected void prepareEditUi(){

        if(loginDataByPosition != null){
            String url = UrlBuilder.serverUrl(loginDataByPosition.getUrl(), loginDataByPosition.getPort());
            serverEditText.setText(url);
        }

        if(!editMode){
            serverEditText.setText("");
        }
    }

    @Override
    protected void doLogin() {

        // The presenter is created on the first login and reused after that.
        if (null == loginPresenter) {
            loginPresenter = new MitvLoginPresenter(this);
        }

        PortalAccount account = LoginRepository.getActiveLogin();

        // With no active account, a default account is built and saved through upsertLoginQuick.
        // The serial number loses "GZ" and then "SN" when it starts with them; replace removes
        // every occurrence, not just the prefix. Example: "GZSN123" becomes "SN123" and then
        // "123".
        if(account == null){
            // 创建一个默认的账号
            account = new PortalAccount();
            final Context context = getActivity();
            String nickName = context.getResources().getString(R.string.server_mitv);
            account.setName(nickName);
            account.setType(9);
            String address = SysfsUtils.getSerialNumber();
            if (!TextUtils.isEmpty(address) && address.startsWith("GZ")) {
                address = address.replace("GZ", "");
            }
            account.setAccount(!TextUtils.isEmpty(address) && address.startsWith("SN") ? address.replace("SN", "") : address);
            account.setMacAddress(SysfsUtils.getEthernetMacAddress());
            account.setBitrate(1);

            LoginRepository.upsertLoginQuick(account.getName(), account.getMacAddress(), account.getAccount(), account.getBitrate(), true);

            // The account built here becomes defaultLoginData only when none is set, so an
            // existing default is kept.
            if(defaultLoginData == null){
                defaultLoginData = account;
            }
        }

        Logger.info(TAG, "mCurrentLoginData 1 : " + account.getName());
        Logger.info(TAG, "mCurrentLoginData 1 : " + account.getMacAddress());
        Logger.info(TAG, "mCurrentLoginData 1 : " + account.getAccount());

        // The presenter is given defaultLoginData, not the local account. When defaultLoginData is
        // still null, the error branch reports a login failure with status 2.
        if (defaultLoginData != null) {
            loginPresenter.setLoginInfo(defaultLoginData);
            loginPresenter.login();
        } else {
            Logger.info(TAG, "currentLoginData is null ");
            loadingStateCallback.onLoginError(getContext().getString(R.string.login_failure));
            loadingStateCallback.onStatusChanged(2);
        }
    }

    /**
     * Shows the overlay with its animation running and sets the tip to the logging-in message.
     */
    @Override
    public void showLoading() {
        setLoadingVisibility(View.VISIBLE, true);
        if (tipsText != null)
            tipsText.setText(getContext().getString(R.string.logining));
    }

    public void onLoginStart() {

    }

    public void onLoginIdle() {

    }

    /**
     * Clears the login-required flag and calls scheduleLogin. The overlay is hidden 250 ms later,
     * on the inflated root view.
     */
    @Override
    public void onLoginSuccess() {

        AppConfig.setLoginRequired(getContext(), false);

        scheduleLogin();

        loginView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLoadingVisibility(View.INVISIBLE, false);
            }
        }, 250);
    }

    @Override
    public void showChannelLoading() {
        // Changes the tip only while the overlay is visible, so a hidden overlay does not get a
        // stale message.
        if (tipsText != null && loadingLayout.getVisibility() == View.VISIBLE)
            tipsText.setText(getContext().getString(R.string.loading_channel));
    }

    /**
     * This and the other failure callbacks follow the same pattern: stop and hide the overlay,
     * pass a message to loadingStateCallback, then set status 2.
     */
    @Override
    public void onChannelLoadFailed() {
        setLoadingVisibility(View.INVISIBLE, false);
        loadingStateCallback.onLoginError(getContext().getString(R.string.load_channel_list_error_try_again));
        loadingStateCallback.onStatusChanged(2);
    }

    public void onChannelsReady() {

    }

    public void onVodReady() {

    }

    public void onPackagesReady() {
    }

    @Override
    public void onLoginFailed() {
        setLoadingVisibility(View.INVISIBLE, false);
        loadingStateCallback.onLoginError(getContext().getString(R.string.login_failure));
        loadingStateCallback.onStatusChanged(2);
    }

    @Override
    public void onLoginNetworkError() {
        setLoadingVisibility(View.INVISIBLE, false);
        loadingStateCallback.onLoginError(getContext().getString(R.string.login_failed_check_internet));
        loadingStateCallback.onStatusChanged(2);
    }

    @Override
    public void onLoginError(String message) {
        setLoadingVisibility(View.INVISIBLE, false);
        loadingStateCallback.onLoginError(message);
        loadingStateCallback.onStatusChanged(2);
    }

}
