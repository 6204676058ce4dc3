/*
 * Full-screen login dialog that animates a LoginStatusView and then offers a Live TV or VOD
 * choice, or a retry after failure. The constructor inflates the layout, and initViews wires
 * buttons, fonts and arrow-key handling. It then starts the login animation and registers this
 * dialog as the view's refresh listener. Callers switch panels with showState(1–3), update text
 * with setStatusText and setRequestInfo, and receive button presses through LoginDialogListener.
 * refresh posts an EpgEvent or a SettingEvent depending on liveMode and then closes the dialog;
 * Back is swallowed unless setDismissable(true) was called.
 */
package com.mivavel.yakkatv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.event.EpgEvent;
import com.mivavel.yakkatv.event.SettingEvent;
import com.mivavel.yakkatv.utils.BitmapUtils;
import com.mivavel.yakkatv.utils.LocaleUtils;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.views.LoginStatusView;

import org.greenrobot.eventbus.EventBus;

public class LoginStatusDialog extends BaseDialog implements View.OnClickListener,
		LoginStatusView.RefreshListener {

	private static final String TAG = LoginStatusDialog.class.getSimpleName();

	private Button okButton;
	private Button cancelButton;
	private Button retryButton;
	private Button failedCancelButton;
	private LinearLayout progressLayout;
	private TextView statusText;
	private TextView requestInfoText;
	private RelativeLayout selectTypeLayout;
	private LinearLayout failedLayout;
	private LoginStatusView statusView;
	private LoginDialogListener listener;
	private RelativeLayout rootLayout;
	/**
	 * False by default, in which case onKeyDown consumes Back.
	 */
	private boolean dismissable;
	/**
	 * Chooses what refresh posts: EpgEvent when true, SettingEvent(false) when false.
	 */
	private boolean liveMode;

	public LoginStatusDialog(Context context, int theme) {
		super(context, R.style.dialog_sen5);
		setContentView(R.layout.dialog_login_status);
		initViews();
		Window window = getWindow();
		if (window != null) {
			window.setWindowAnimations(theme);
			window.setGravity(Gravity.CENTER);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(lp);
			window.setWindowAnimations(R.style.style_dialog_anim2);
		}
	}

	private void initViews() {
		statusView = (LoginStatusView) findViewById(R.id.login_status);
		statusText = (TextView) findViewById(R.id.tv_dialog_status);
		requestInfoText = (TextView) findViewById(R.id.tv_dialog_request_info);
		okButton = (Button) findViewById(R.id.btn_dialog_request_ok);
		cancelButton = (Button) findViewById(R.id.btn_dialog_request_cancel);
		progressLayout = (LinearLayout) findViewById(R.id.ll_progress_status);
		selectTypeLayout = (RelativeLayout) findViewById(R.id.rl_selected_type);

		failedLayout = (LinearLayout) findViewById(R.id.ll_login_failed);
		retryButton = (Button) findViewById(R.id.btn_dialog_failed_retry);
		failedCancelButton = (Button) findViewById(R.id.btn_dialog_failed_cancel);

		rootLayout = (RelativeLayout) findViewById(R.id.rl_dialog_layout);
		BitmapDrawable bg = new BitmapDrawable(getContext().getResources(), BitmapUtils.readBitmap(getContext(), R.drawable.bg_exit));
		rootLayout.setBackground(bg);
		// OK and cancel are relabelled Live TV and VOD, so onConfirm stands for live. onCancel is
		// shared with the failure panel's cancel button.
		okButton.setText(getContext().getString(R.string.live_tv));
		cancelButton.setText(getContext().getString(R.string.vod));
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		failedCancelButton.setOnClickListener(this);

		// keyListener moves focus left and right between each button pair instead of relying on
		// default focus search.
		okButton.setOnKeyListener(keyListener);
		cancelButton.setOnKeyListener(keyListener);
		retryButton.setOnKeyListener(keyListener);
		failedCancelButton.setOnKeyListener(keyListener);

		TypefaceUtils.ROBOTO_LIGHT.setTypeface(requestInfoText);
		TypefaceUtils.ROBOTO_LIGHT.setTypeface(statusText);
		TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(okButton);
		TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(cancelButton);
		TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(retryButton);
		TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(failedCancelButton);
		// The animation starts as soon as the dialog is built, even before show; refresh2 starts
		// it again later.
		statusView.startLogin();
		// Registering here lets the status view call refresh() below.
		statusView.setRefreshLiveAndVodListener(this);
	}

	/**
	 * Starts the status view's login animation again, and does nothing if the view is null.
	 */
	public void refresh2() {
		if (statusView != null) {
			statusView.startLogin();
		}

	}

	/**
	 * The text is logged either way; the null check covers calls made before the views are bound.
	 */
	public void setStatusText(String text) {
		Logger.debug(TAG,"setText : "+text);
		if(statusText!=null) {
			statusText.setText(text);
		}else {
			Logger.debug(TAG,"mTv_connect is null ");
		}
	}
	public void setListener(LoginDialogListener listener) {
		this.listener = listener;
	}

	public void setDismissable(boolean dismissable) {
		this.dismissable = dismissable;
	}


	/**
	 * 1 显示选择type界面
	 * 2 重新登录界面
	 * 3 重新登录失败界面
	 * @param type
	 */
	public void showState(int type) {

		// Values other than 1–3 leave every panel unchanged. Case 1 also stops the status
		// animation. Case 3 keeps the progress panel visible under the failure panel and moves
		// focus to Retry.
		switch (type) {
			case 1:
				if (progressLayout != null && selectTypeLayout != null) {
					selectTypeLayout.setVisibility(View.VISIBLE);
					progressLayout.setVisibility(View.GONE);
					failedLayout.setVisibility(View.GONE);
					if (statusView!=null) {
						statusView.cancelAnimation();
					}
				}
				break;
			case 2:
				if (progressLayout != null && selectTypeLayout != null) {
					progressLayout.setVisibility(View.VISIBLE);
					selectTypeLayout.setVisibility(View.GONE);
					failedLayout.setVisibility(View.GONE);
				}
				break;

			case 3:
				if (progressLayout != null && selectTypeLayout != null&& failedLayout!=null) {
					progressLayout.setVisibility(View.VISIBLE);
					selectTypeLayout.setVisibility(View.GONE);
					failedLayout.setVisibility(View.VISIBLE);
					retryButton.requestFocus();
				}
				break;
		}
	}

	public void showLoginSuccess(){
		Logger.debug(TAG,"loginSuccess : loginSuccess");
		if (statusView!=null){
			statusView.showLoginSuccess();
		}
	}

	public void setRequestInfo(String requestInfo) {
		requestInfoText.setText(requestInfo);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_dialog_request_ok:
			if (listener != null) {
				listener.onConfirm(this);
			}
			break;
		case R.id.btn_dialog_request_cancel:
			if (listener != null) {
				listener.onCancel(this);
			}
			break;
		// Retry only notifies the listener; nothing here restarts the animation, which refresh2
		// can do.
		case R.id.btn_dialog_failed_retry:
			if (listener != null) {
				listener.onRetry(this);
			}
			break;
		// This reports the same onCancel as the VOD button, so the callback alone does not tell
		// the two apart.
		case R.id.btn_dialog_failed_cancel:
			if (listener != null) {
				listener.onCancel(this);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	public void setLiveMode(boolean liveMode){
		this.liveMode = liveMode;
	}

	/**
	 * Calls resetPaths on the status view and stops its animation; it does not start a new one.
	 */
	public void restart() {
		if (statusView!=null) {
			statusView.resetPaths();
			statusView.cancelAnimation();
		}
	}

	public void hideAndDismiss() {
		if (statusView!=null) {
			statusView.cancelAnimation();
		}
		// The isShowing check lets this run from refresh even if the dialog was already dismissed.
		if (isShowing()) {
			dismiss();
		}
	}

	@Override
	public void refresh() {
		// After 200 ms, posts EpgEvent in live mode or SettingEvent(false) otherwise on the
		// default EventBus, then stops the animation and dismisses. statusView must already be
		// bound, because it is used here without a check.
		statusView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (liveMode) {
					EventBus.getDefault().post(new EpgEvent());
				} else {
					EventBus.getDefault().post(new SettingEvent(false));
				}
				hideAndDismiss();
			}
		}, 200);
	}

	/**
	 * In the default locale, Left and Right move focus within each button pair and the key is
	 * consumed. For example, Left on the VOD button is consumed without moving focus. In other
	 * locales it returns false and default focus handling applies.
	 */
	private View.OnKeyListener keyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			switch (keyCode){
				case KeyEvent.KEYCODE_DPAD_LEFT:
					if (LocaleUtils.isDefaultLocale()) {
						if (v.getId() == R.id.btn_dialog_request_ok) {
							cancelButton.requestFocus();
						} else if (v.getId() == R.id.btn_dialog_failed_retry) {
							failedCancelButton.requestFocus();
						}
						return true;
					}
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					if (LocaleUtils.isDefaultLocale()) {
						if (v.getId() == R.id.btn_dialog_request_cancel) {
							okButton.requestFocus();
						} else if(v.getId() == R.id.btn_dialog_failed_cancel) {
							retryButton.requestFocus();
						}
						return true;
					}
					break;
			}

			return false;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && !dismissable) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * onConfirm means the Live TV button, onCancel the VOD or failure-cancel button, and onRetry
	 * the failure panel's retry.
	 */
	public interface LoginDialogListener {

		void onConfirm(Dialog dialog);

		void onCancel(Dialog dialog);

		void onRetry(Dialog loginStatusDialog);
	}

}
