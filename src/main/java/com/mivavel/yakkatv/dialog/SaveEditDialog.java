/*
 * Asks whether to save or discard edits in a full-screen dialog and passes the choice, together
 * with the dialog, to a SaveListener. The constructor inflates the layout and wires both buttons,
 * and the save button takes focus shortly afterwards. Closing the dialog is left to the listener.
 */
package com.mivavel.yakkatv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.TypefaceUtils;

public class SaveEditDialog extends BaseDialog implements View.OnClickListener {
    private Button unsaveButton;
    /**
     * Left public so callers can reach the save button directly.
     */
    public Button saveButton;

    /**
     * Receives the save or discard choice; with none set, clicks have no effect.
     */
    private SaveListener listener;

    public interface SaveListener {
        void onSave(Dialog dialog);

        void onDiscard(Dialog dialog);
    }

    public SaveEditDialog(Context context) {
        this(context, R.style.dialog_sen5);
    }

    public SaveEditDialog(Context context, int themeResId) {
        super(context, R.style.dialog_sen5);
        setContentView(R.layout.dialog_save_edit_layout);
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
        saveButton = (Button) findViewById(R.id.dialog_setting_back_save);
        unsaveButton = (Button) findViewById(R.id.dialog_setting_back_un_save);
        saveButton.setOnClickListener(this);
        unsaveButton.setOnClickListener(this);
        // The focus request is posted to the button's queue with a 50 ms delay instead of being
        // made during construction.
        saveButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                saveButton.requestFocus();
            }
        }, 50);

        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(saveButton);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(unsaveButton);
    }

    public void setListener(SaveListener listener) {
        this.listener = listener;
    }

    /**
     * Neither branch dismisses the dialog; the listener gets the dialog so it can close it after
     * handling the choice.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_setting_back_save:
                if (listener != null) {
                    listener.onSave(SaveEditDialog.this);
                }
                break;
            case R.id.dialog_setting_back_un_save:
                if (listener != null) {
                    listener.onDiscard(SaveEditDialog.this);
                }
                break;
        }
    }
}
