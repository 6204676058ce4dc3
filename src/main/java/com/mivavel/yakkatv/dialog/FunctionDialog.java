/*
 * Full-screen confirm/cancel dialog with a bitmap background that forwards button presses to a
 * FunctionDialogListener. The constructor inflates the layout and wires the buttons before sizing
 * the window. onClick maps each button id to onConfirm or onCancel and passes the dialog along.
 * Neither button dismisses the dialog itself.
 */
package com.mivavel.yakkatv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.BitmapUtils;
import com.mivavel.yakkatv.utils.TypefaceUtils;

public class FunctionDialog extends BaseDialog implements View.OnClickListener {

	private Button okButton;
	private Button cancelButton;
	private FunctionDialogListener listener;
	private RelativeLayout rootLayout;

	public FunctionDialog(Context context) {
		this(context, R.style.dialog_sen5);
	}

	public FunctionDialog(Context context, int theme) {
		super(context, theme);
		// The content is set in the constructor, so initViews can look up the views at once
		// instead of waiting for onCreate.
		setContentView(R.layout.dialog_function_layout);
		initViews();
		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			// MATCH_PARENT on both sides makes the window fill the screen.
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(lp);
			window.setWindowAnimations(R.style.style_dialog_anim2);
		}
	}

	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.rl_dialog_layout);
		okButton = (Button) findViewById(R.id.btn_dialog_request_ok);
		cancelButton = (Button) findViewById(R.id.btn_dialog_request_cancel);
		// The background is read by BitmapUtils from bg_exit and wrapped in a drawable built with
		// this context's resources.
		BitmapDrawable bg = new BitmapDrawable(getContext().getResources(), BitmapUtils.readBitmap(getContext(), R.drawable.bg_exit));
		rootLayout.setBackground(bg);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// OK takes the initial focus, so pressing select straight away confirms.
		okButton.requestFocus();
		TypefaceUtils.ROBOTO_LIGHT.setTypeface(okButton);
		TypefaceUtils.ROBOTO_LIGHT.setTypeface(cancelButton);

	}

	public void setListener(FunctionDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dialog_request_ok:
			// With no listener set, both buttons do nothing and the dialog stays open.
			if (listener != null) {
				listener.onConfirm(this);
			}
			break;
		case R.id.btn_dialog_request_cancel:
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

	public interface FunctionDialogListener {

		void onConfirm(Dialog dialog);

		void onCancel(Dialog dialog);

	}

}
