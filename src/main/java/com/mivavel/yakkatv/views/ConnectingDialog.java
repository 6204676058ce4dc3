/*
 * Declares a PopupWindow subclass that adds no members of its own.
 */
package com.mivavel.yakkatv.views;

import android.widget.PopupWindow;

public class ConnectingDialog extends PopupWindow {
}
