/*
 * Shows a full-screen yes/no prompt over a bitmap background and hands the user's choice to a
 * ConfirmListener. The constructor inflates the layout, wires both buttons to onClick and gives OK
 * the initial focus; setMessage or setMessageRes fills in the text afterwards. Neither button
 * closes the dialog itself: each passes the dialog to the listener, which decides what to do with
 * it, and with no listener set a click does nothing.
 */
package com.mivavel.yakkatv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.BitmapUtils;
import com.mivavel.yakkatv.utils.TypefaceUtils;

public class RequestDialog extends BaseDialog implements View.OnClickListener {
    private RelativeLayout layout;
    private TextView messageView;
    private Button okButton;
    private Button cancelButton;
    private ConfirmListener listener;
    /**
     * A flag that callers set and read back through isPending; the dialog's own clicks and display
     * do not depend on it.
     */
    private boolean pending;

    public interface ConfirmListener {
        void onConfirm(Dialog dialog);
        void onCancel(Dialog dialog);
    }

    public RequestDialog(Context context) {
        this(context, R.style.dialog_sen5);
    }

    public RequestDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_request_layout);
        initViews();

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.style_dialog_anim2);
        }
    }

    private void initViews() {
        messageView = (TextView)findViewById(R.id.tv_dialog_request_info);
        layout = (RelativeLayout) findViewById(R.id.rl_dialog_layout);
        okButton = (Button)findViewById(R.id.btn_dialog_request_ok);
        cancelButton = (Button)findViewById(R.id.btn_dialog_request_cancel);
        // The background is built from a bitmap loaded through BitmapUtils and wrapped in a
        // drawable for the root layout.
        Bitmap bitmap = BitmapUtils.loadBitmap(getContext(), R.drawable.bg_exit);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
        layout.setBackground(bitmapDrawable);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // OK starts focused, so a plain confirm press acts on the positive choice.
        okButton.requestFocus();

        TypefaceUtils.ROBOTO_LIGHT.setTypeface(messageView);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(okButton);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(cancelButton);
    }

    /**
     * Resolves the string resource and passes the text on to setMessage.
     */
    public void setMessageRes(int res) {
        setMessage(getContext().getResources().getString(res));
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        // Needs the views from the constructor, so it works only after construction, before or
        // after show.
        messageView.setText(message);
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isPending() {
        return pending;
    }

    /**
     * Each click passes the dialog itself, so the listener can dismiss it or keep it open.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dialog_request_ok:
                if (listener != null) {
                    listener.onConfirm(RequestDialog.this);
                }
                break;
            case R.id.btn_dialog_request_cancel:
                if (listener != null) {
                    listener.onCancel(RequestDialog.this);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
