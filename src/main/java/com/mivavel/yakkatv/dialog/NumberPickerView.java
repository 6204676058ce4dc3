package com.mivavel.yakkatv.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * One digit of a PIN. Up/down step through the value range, a digit key sets the value and moves
 * focus to the next picker (the last one tells its OnAfterLastInputListener). Until a value is
 * chosen the picker shows "-" and commitValue() refuses.
 */
public class NumberPickerView extends TextView {

    public interface OnAfterLastInputListener {
        void onAfterLastInput();
    }

    private static final String NO_VALUE = "-";
    private static float digitTextSize = 24;

    private int minValue = 0;
    private int maxValue = 9;
    private int value = -1;
    private NumberPickerView nextNumberPicker;
    private OnAfterLastInputListener afterLastInputListener;

    /** Sizes the digits from the display of the given context (once for all pickers). */
    public static void init(Context context) {
        digitTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                context.getResources().getDisplayMetrics());
    }

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, digitTextSize);
        setText(NO_VALUE);
    }

    /** Sets the range and clears the chosen value. */
    public void setValueRange(int min, int max) {
        minValue = min;
        maxValue = max;
        value = -1;
        setText(NO_VALUE);
    }

    public void setNextNumberPicker(NumberPickerView next) {
        nextNumberPicker = next;
    }

    public void setAfterLastInputFocus(OnAfterLastInputListener listener) {
        afterLastInputListener = listener;
    }

    /** Checks that a value was chosen; throws IllegalStateException if not. */
    public void commitValue() {
        if (value < minValue || value > maxValue) {
            throw new IllegalStateException("no value chosen");
        }
    }

    public int getValue() {
        return value;
    }

    private void setValue(int newValue) {
        value = newValue;
        setText(String.valueOf(newValue));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            int digit = keyCode - KeyEvent.KEYCODE_0;
            if (digit < minValue || digit > maxValue) {
                return true;
            }
            setValue(digit);
            if (nextNumberPicker != null) {
                nextNumberPicker.requestFocus();
            } else if (afterLastInputListener != null) {
                afterLastInputListener.onAfterLastInput();
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            setValue(value < minValue || value >= maxValue ? minValue : value + 1);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            setValue(value <= minValue ? maxValue : value - 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
