/*
 * Shared base for login screens: it picks the account to show from the fragment arguments and the
 * login repository, and sends editor Send, Done or Enter either to the host's refresh listener or
 * to the subclass's doLogin. It also retries failed logins after growing delays. The fragment is
 * its own Handler callback: retryLogin posts delayed doLogin runs, and scheduleLogin queues
 * message 0, which handleMessage turns into a launch of PlayerActivity that finishes the host
 * activity. The handler is built in onCreate and emptied of pending work in onDetach. The host
 * activity must implement LoginCallback.
 */
package com.mivavel.yakkatv.fragments;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.LoginCallback;
import com.mivavel.yakkatv.PlayerActivity;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.server.listener.PanelListener;
import com.mivavel.yakkatv.server.listener.RefreshListener;
import com.mivavel.yakkatv.server.listener.SettingsListener;
import com.mivavel.yakkatv.utils.Logger;

import java.util.List;

public abstract class BaseLoginFragment extends BaseFragment implements Handler.Callback,PanelListener {
    /**
     * Cap read by retryLogin; with a value of 2, three delayed retries are posted before it gives
     * up.
     */
    protected final int retryLimit = 2;
    protected int retryCount;
    protected View loginView;
    protected Handler handler;
    protected SettingsListener serverListener;
    protected RefreshListener loginCallback;
    protected LoginCallback loadingStateCallback;
    /**
     * True only while onHide clicks the login button itself, so click handlers can tell that click
     * from a user's.
     */
    protected boolean autoClicking;
    protected PortalAccount defaultLoginData;
    protected boolean editUiShow;
    protected boolean editMode;

    protected int layoutId;
    protected boolean autoLogin;
    protected PortalAccount loginDataByPosition;
    private static final String logTag = BaseLoginFragment.class.getSimpleName();

    protected final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
            Logger.log(logTag, "onEditorAction actionId == " + actionId);
            // Send, Done or a hardware Enter key-down starts a login. When a loginCallback is set,
            // host's login runs instead of doLogin.
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                    && KeyEvent.ACTION_DOWN == event.getAction())) {
                if(null!=loginCallback) {

                    loginCallback.performLogin();
                }
                else {
                    doLogin();
                }
            }
            // Returns true for every action, so the editor's own handling never runs, even for
            // actions that start no login.
            return true;
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to any host that does not implement LoginCallback fails with a
        // RuntimeException.
        if(activity instanceof LoginCallback) {
            loadingStateCallback = (LoginCallback) activity;
        }
        else {
            throw new RuntimeException("Activity must implements LoadingStateCallBack");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!= null) {
            // If an argument is missing, these defaults apply: no position (-1), edit mode on,
            // edit UI hidden, layout -1 and auto login on.
            int anInt = getArguments().getInt("edit_server_position", -1 );
            editMode = getArguments().getBoolean("edit_mode",true);
            editUiShow = getArguments().getBoolean("edit_uishow",false);
            layoutId = getArguments().getInt("layout_id", -1);
            autoLogin = getArguments().getBoolean("AutoLogin",true);
            loginDataByPosition = LoginRepository.getLoginById(anInt);
            Logger.info("---------------getArguments data anInt = " + anInt + "  mIsEditMode = "+editMode+"  mLayoutId = "+ layoutId + "  mAutoLogin = "+autoLogin +"  mLoginDataByPosition = "+(loginDataByPosition ==null));
        }
        defaultLoginData = LoginRepository.getActiveLogin();
        // With no active login, the first stored login is used if the repository holds any.
        if(defaultLoginData ==null) {
            List<PortalAccount> allLogins = LoginRepository.getAllLogins();
            if(null!=allLogins && allLogins.size()>0) {
                defaultLoginData = allLogins.get(0);
            }
        }
        // loadDefaultLoginData reads the active login into defaultLoginData again and calls
        // prepare on it.
        loadDefaultLoginData();

        // Built on the current thread's looper with this fragment as callback; scheduleLogin does
        // nothing until it exists, and retryLogin relies on it.
        handler = new Handler(this);

    }

    public void setServerListener(SettingsListener serverListener) {
        this.serverListener = serverListener;
    }

    public void setLoginCallback(RefreshListener callback) {
        this.loginCallback = callback;
    }

    public abstract void setLoading(boolean loading);



    /**
     * Makes the login view's background transparent (color 0) and sets the button to GONE, so it
     * takes no layout space.
     */
    protected void hideLoginViews() {
        if(null!=getLoginView()) {
            loginView.setBackgroundColor(0);
        }
        Button loginButton = getLoginButton();
        if(null!=loginButton) {
            loginButton.setVisibility(View.GONE);

        }

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {
        // The flag wraps the synchronous performClick, so it is true only while the click handler
        // runs from here.
        autoClicking = true;
        onShow();
        Button loginButton = getLoginButton();
        if(null!=loginButton) {
            loginButton.performClick();
        }
        autoClicking = false;
    }

    @Override
    public void onDismiss() {
        if(null!=serverListener) {
            // On dismiss, the panel's enabled state follows editMode.
            serverListener.setEnabled(editMode);
        }
    }

    /**
     * Example: calls with retryCount 0, 1 and 2 post retries and return true; the fourth call sees
     * 3 > 2, resets the count to 0 and returns false.
     */
    protected boolean retryLogin() {
        if(retryCount++ > retryLimit) {
            retryCount = 0;
            return false;
        }
        Logger.info("---------------------------retryLogin = "+retryCount);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doLogin();
            }
        }, (retryCount+1)*2000);
        return true;
    }

    public abstract Button getLoginButton();
    public abstract View getLoginView();
    protected abstract void prepareEditUi();
    protected abstract void doLogin();

    protected void loadDefaultLoginData() {
        defaultLoginData = LoginRepository.getActiveLogin();
        if(defaultLoginData !=null) {
            defaultLoginData.prepare();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(null!=handler) {
            // The null token removes every pending retry and launch, so none of them runs after
            // the fragment leaves its activity.
            handler.removeCallbacksAndMessages(null);
        }
    }

    protected void notifyMessage(String message) {
        if (serverListener != null) {
            serverListener.setTitle(message);
        }
    }

    protected void scheduleLogin() {
        if(null!= handler) {
            // Dropping a queued message first means repeated calls before it runs lead to only one
            // launch.
            if(handler.hasMessages(0)) {
                handler.removeMessages(0);
            }
            // Even with zero delay, the launch runs on a later pass of the message loop, after the
            // current call returns.
            handler.sendEmptyMessageDelayed(0,0);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if(msg.what ==0) {
            try {
                Intent intent = new Intent();
                ComponentName comp = new ComponentName(getContext(), PlayerActivity.class);
                intent.setComponent(comp);
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeCustomAnimation(getContext(),
                                R.anim.alpha_in,R.anim.alpha_out);
                // The player opens with the alpha_in and alpha_out animations, and finishing the
                // host removes the login screen from the back stack.
                ActivityCompat.startActivity(getContext(), intent, options.toBundle());
                if(null!= getActivity()) {
                    getActivity().finish();
                }
            } catch (Exception e) {
                // Any failure while launching is printed and swallowed, so the login screen stays
                // open.
                e.printStackTrace();
            }
        }
        // Returning false lets the Handler's own handleMessage see the message as well.
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();

        // On every resume in edit-UI mode, loading is switched off only in edit mode; then the
        // subclass builds its edit UI and the login views are hidden.
        if(editUiShow) {
            if(editMode) {

                setLoading(false);
            }
            prepareEditUi();
            hideLoginViews();
        }
    }
}
