/*
 * Shows a focusable popup near the top of the screen where the user types an activation code, and
 * reports the result through ActiveCodeListener. The static method builds a separate PopupWindow
 * rather than an instance of this class. It sets fonts on the field and buttons, then wires OK and
 * Cancel. It requests the soft keyboard shortly after the popup is shown.
 */
package com.mivavel.yakkatv.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.event.PauseEvent;
import com.mivavel.yakkatv.utils.TypefaceUtils;

import org.greenrobot.eventbus.EventBus;

public class ActiveCodePopup extends PopupWindow {

    public interface ActiveCodeListener {
        void onCodeEntered(String code);
        void onEmptyInput();
    }
    
    /**
     * The listener may be null, in which case OK does nothing and the popup stays open until it is
     * closed some other way.
     */
    public static void showActiveCodeInput(Context context, View anchor, final ActiveCodeListener listener) {
        
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_input_active_code, null);

        final PopupWindow popup = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(false);
        popup.setBackgroundDrawable(new BitmapDrawable());
        // The popup is shown before its child views are looked up. Its y offset is the px_30_0
        // dimension, measured from the top and centered horizontally.
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                (int) context.getResources().getDimension(R.dimen.px_30_0));
        
        final Button ok = (Button) contentView.findViewById(R.id.ok);
        final TextView activeCodeText = (TextView) contentView
                .findViewById(R.id.tv_active_code);
        final Button cancel = (Button) contentView.findViewById(R.id.cancel);

        final EditText codeInput = ((EditText) contentView
                .findViewById(R.id.active_code));
        codeInput.setFocusable(true);
        codeInput.setFocusableInTouchMode(true);
        codeInput.requestFocus();
        
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(codeInput);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(activeCodeText);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(ok);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(cancel);

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Empty text keeps the popup open and calls onEmptyInput so the caller can
                    // react. Non-empty text is handed to onCodeEntered and only then is the popup
                    // dismissed.
                    if (!TextUtils.isEmpty(codeInput.getText().toString())) {
                        listener.onCodeEntered(codeInput.getText().toString());
                        popup.dismiss();
                    } else {
                        listener.onEmptyInput();
                    }
                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popup.dismiss();
                // Cancel does not notify the listener; it posts a PauseEvent on the default bus
                // after dismissing.
                EventBus.getDefault().post(new PauseEvent());
            }
        });
        // The keyboard request waits 200 ms so the popup window and the field's focus are in place
        // before showSoftInput is called.
        codeInput.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) codeInput.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(codeInput, 0);
                }
            }
        }, 200L);
    }
}
