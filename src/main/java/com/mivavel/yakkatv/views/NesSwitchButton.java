package com.mivavel.yakkatv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** On/off switch of the settings rows. */
public class NesSwitchButton extends Switch {
    public NesSwitchButton(Context context) {
        super(context);
    }

    public NesSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NesSwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
