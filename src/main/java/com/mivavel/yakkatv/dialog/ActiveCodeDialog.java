package com.mivavel.yakkatv.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.event.PauseEvent;
import com.mivavel.yakkatv.views.ActiveCodePopup;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog form of ActiveCodePopup.showActiveCodeInput: OK with a code reports it and closes, OK
 * with an empty field reports the empty input and stays open, Cancel closes and posts PauseEvent.
 */
public class ActiveCodeDialog extends BaseDialog {
    private final ActiveCodePopup.ActiveCodeListener listener;

    public ActiveCodeDialog(Context context, ActiveCodePopup.ActiveCodeListener listener) {
        super(context, R.style.dialog_sen5);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_input_active_code);
        final EditText codeInput = (EditText) findViewById(R.id.active_code);
        Button ok = (Button) findViewById(R.id.ok);
        Button cancel = (Button) findViewById(R.id.cancel);
        codeInput.requestFocus();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (!TextUtils.isEmpty(codeInput.getText().toString())) {
                        listener.onCodeEntered(codeInput.getText().toString());
                        dismiss();
                    } else {
                        listener.onEmptyInput();
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(new PauseEvent());
            }
        });
    }
}
