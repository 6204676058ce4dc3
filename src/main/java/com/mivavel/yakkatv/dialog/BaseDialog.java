package com.mivavel.yakkatv.dialog;

import android.app.Dialog;
import android.content.Context;

/** Base of the app's dialogs, each created with its own theme. */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
