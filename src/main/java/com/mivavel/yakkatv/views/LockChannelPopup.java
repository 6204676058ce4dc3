/*
 * Popup that either locks a channel (mode 1, with Lock and Cancel buttons) or asks for the lock
 * password (modes 2 and 3). showForChannel picks password mode for a channel already locked and
 * lock mode otherwise. The password can be entered two ways: on four NumberPickerViews confirmed
 * by the done button, or with digit keys sent to the dots row. Both compare against the stored
 * lock password, and a match in mode 2 dismisses and refreshes the channel list. Locking updates
 * the database row and entity, and results reach the rest of the app only through events on the
 * default EventBus.
 */
package com.mivavel.yakkatv.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.config.files.ConfigStore;
import com.mivavel.yakkatv.databases.CategoryDatabase2;
import com.mivavel.yakkatv.databases.DatabaseManager;
import com.mivavel.yakkatv.databases.dao.CategoryTable;
import com.mivavel.yakkatv.dialog.NumberPickerView;
import com.mivavel.yakkatv.event.ConfigEvent;
import com.mivavel.yakkatv.event.PlaybackEvent;
import com.mivavel.yakkatv.event.SearchEvent;
import com.mivavel.yakkatv.event.UpdateEvent;
import com.mivavel.yakkatv.utils.LocaleUtils;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.utils.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup for locking a channel or entering the password to unlock it.
 */
public class LockChannelPopup extends PopupWindow {

    private static final String TAG = LockChannelPopup.class.getSimpleName();

    private View contentView;
    private Context appContext;
    private Button lockButton;
    private Button cancelButton;
    private TextView titleView;
    private ImageButton doneButton;
    private LinearLayout numberContainer;//number container
    /**
     * 1 is lock mode; 2 asks for the password and then refreshes the channel list; 3 asks for the
     * password and takes no further action. It is changed through setPopupMode.
     */
    private int popupMode = 1;//default only lock/unlock

    private TextView passwordView;
    private LinearLayout dotsContainer;
    private ImageView[] dotViews;
    /**
     * Digits typed on the dots row. It is cleared on a match, when four digits don't match, on any
     * non-digit key-down, and on dismiss in password modes.
     */
    private StringBuilder enteredDigits = new StringBuilder();
    private List<NumberPickerView> numberPickers = new ArrayList<NumberPickerView>();
    /**
     * Rebuilt from the four pickers on each done press.
     */
    private String password = "";

    /**
     * Picker ids in entry order; the pickers are chained to each other in this same order.
     */
    private final int digitIds[] = new int[] {
            R.id.first, R.id.second,
            R.id.third, R.id.fourth
    };

    private CategoryEntity category;

    /**
     * A value of 4 makes an unlock post SearchEvent; any other value posts a PlaybackEvent to
     * refresh the list.
     */
    private int returnMode;

    public LockChannelPopup(Context context) {
        // Resources, toasts and NumberPickerView.init use the application context; only inflation
        // uses the context passed in.
        appContext = MyApplication.getInstance();
        NumberPickerView.init(appContext);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.lock_channel_pop, null);
        setContentView(contentView);

        // Fixed px_750_0 width for the default locale, and wrap-content width otherwise.
        if (LocaleUtils.isDefaultLocale()) {
            setWidth((int) appContext.getResources().getDimension(R.dimen.px_750_0));
        } else {
            setWidth(LayoutParams.WRAP_CONTENT);
        }

        setHeight(LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable(contentView.getContext().getResources(), (Bitmap)null));

        setAnimationStyle(R.style.menu_animation);

        update();

        initViews();
    }

    /**
     * With status true, sets extraInt1 to 1 on the first category row matching login id, title and
     * channel type. The entity is marked locked even if no row is found, and ConfigEvent then
     * UpdateEvent are posted. With false, only the entity is marked -1 and a PlaybackEvent is
     * posted. A null entity is only logged.
     */
    private void updateChannelLock(CategoryEntity info, Boolean status) {
        Logger.info(TAG, "lock == " + status);
        if (info != null) {
            if (status) {
                Logger.info(TAG, "Lock channel == " + info.toString());
                List<CategoryTable> dbCategoryTableList = CategoryDatabase2.queryByLoginIdNameType(info.getDb_login_id(),
                        info.getTitle(), info.getChannel_type());
                if (!dbCategoryTableList.isEmpty()) {
                    if (dbCategoryTableList.size() > 0) {
                        CategoryTable dbCategoryTable = dbCategoryTableList.get(0);
                        Logger.info(TAG, "dbCategoryTable : " + dbCategoryTable.getTitle() + " : " +
                                dbCategoryTable.getChannelType() + " : " +
                                dbCategoryTable.getDbLoginId());
                        dbCategoryTable.setExtraInt1(1);
                        DatabaseManager.getInstance().getCategoryDao().update(dbCategoryTable);
                    }
                }
                info.setLock(1);
                EventBus.getDefault().post(new ConfigEvent());
                EventBus.getDefault().post(new UpdateEvent());
            } else {
                Logger.info(TAG, "Unlock channel == " + info.toString());
                info.setLock(-1);
                EventBus.getDefault().post(new PlaybackEvent());
            }
        } else {
            Logger.info(TAG, "info == info is empty !!!");
        }
    }

    /**
     * Acts only when status is false; a true status only logs.
     */
    private void refreshChannelList(Boolean status) {
        Logger.info(TAG, "Lock channel == " + status);
        if (!status) {
            Logger.info(TAG, "refresh channel list !!");
            if (returnMode == 4) { // child mode
                Logger.info(TAG, "child mode request focus !!!");
                EventBus.getDefault().post(new SearchEvent());
            } else {
                // refresh channel list
                PlaybackEvent event = new PlaybackEvent();
                event.setPosition(1);
                event.setPlaying(false);
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * An empty stored password never matches, so an unset password cannot be satisfied by entering
     * nothing. enteredPassword must be non-null.
     */
    private boolean isPasswordCorrect(String enteredPassword, Context context) {
        String correctPassword = ConfigStore.getLockPassword(context);
        return !TextUtils.isEmpty(correctPassword)
                && enteredPassword.equals(correctPassword);
    }

    /**
     * Selects the first screenId dots; for example, 2 selects dots 0 and 1, and 4 or more selects
     * all of them.
     */
    private void updateDots(int screenId) {
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i].setSelected(screenId > i);
        }
    }
    protected void initViews() {
        lockButton = (Button) contentView.findViewById(R.id.btn_lock);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        titleView = (TextView)contentView.findViewById(R.id.txt_title);
        numberContainer = (LinearLayout)contentView.findViewById(R.id.ll_num_container);
        doneButton = (ImageButton)numberContainer.findViewById(R.id.btn_done_or_next);
        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If committing any picker throws, the password is reset to empty, which never
                // matches, so that press counts as wrong.
                password = "";
                try {
                    for (int i = 0; i < numberPickers.size(); i++) {
                        NumberPickerView numberPicker = numberPickers.get(i);
                        numberPicker.commitValue();
                        password += numberPicker.getValue();
                    }
                } catch (IllegalStateException e) {
                    password = "";
                }
                Log.d(TAG, "------------passwordStatus = " + password.length() + "-------------");
                // On a match, mode 2 refreshes the list after dismissing; mode 3 only dismisses.
                if(isPasswordCorrect(password, appContext)) {
                    dismiss();
                    if(popupMode == 2) {
                        refreshChannelList(false);
                    } else if(popupMode == 3) {
                    }
                } else {
                    // On a wrong password, each picker's range is set to 0–9 again, focus returns
                    // to the first digit, and the popup stays open.
                    for (NumberPickerView numberPicker : numberPickers) {
                        numberPicker.setValueRange(0,9);
                    }
                    numberPickers.get(0).requestFocus();
                    Toast.makeText(appContext, R.string.password_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The layout must contain all four picker ids, or the cast or the setValueRange call
        // fails.
        for (int i = 0; i <= digitIds.length - 1; i++) {
            NumberPickerView numberPicker = (NumberPickerView) contentView.findViewById(digitIds[i]);
            numberPicker.setValueRange(0, 9);
            numberPickers.add(numberPicker);
        }

        // Links picker i to picker i+1, which with four ids gives 0→1, 1→2, 2→3. On the last pass
        // (i = 2), the fourth picker also gets a hook that sends focus to the done button after
        // its input.
        for (int i = 0; i < digitIds.length - 1; i++) {
            NumberPickerView numberPicker = numberPickers.get(i);
            numberPicker.setNextNumberPicker(numberPickers.get(i + 1));
            if(i == digitIds.length - 2) {
                numberPickers.get(i + 1).setAfterLastInputFocus(
                        new NumberPickerView.OnAfterLastInputListener() {
                            @Override
                            public void onAfterLastInput() {
                                doneButton.requestFocus();
                            }
                        });
            }
        }

        // Locks the channel set by showForChannel; if none was set, only a log line results.
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                updateChannelLock(category, true);
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        passwordView = (TextView)contentView.findViewById(R.id.txt_input_password);
        dotsContainer = (LinearLayout)contentView.findViewById(R.id.ll_dots);
        // A second entry path, digits typed on the dots row, checked against the same lock password. Digit
        // keys append, and any other key-down clears the buffer.
        dotsContainer.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // The stored password is read on every key event, key-up included.
                String correctPassword = ConfigStore.getLockPassword(dotsContainer.getContext());
                switch (event.getAction()) {
                    // Key-up events are left unhandled and return false.
                    case KeyEvent.ACTION_UP: {
                        break;
                    }
                    case KeyEvent.ACTION_DOWN: {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_0:
                            case KeyEvent.KEYCODE_1:
                            case KeyEvent.KEYCODE_2:
                            case KeyEvent.KEYCODE_3:
                            case KeyEvent.KEYCODE_4:
                            case KeyEvent.KEYCODE_5:
                            case KeyEvent.KEYCODE_6:
                            case KeyEvent.KEYCODE_7:
                            case KeyEvent.KEYCODE_8:
                            case KeyEvent.KEYCODE_9:
                                // Subtracting KEYCODE_0 yields the digit, so KEYCODE_7 appends 7.
                                // The dots then show the buffer length.
                                enteredDigits.append(keyCode - KeyEvent.KEYCODE_0);
                                handled = true;
                                updateDots(enteredDigits.toString().length());
                                break;
                            default:
                                // Non-digit keys clear the buffer but return false, so D-pad and
                                // back keys still reach other handlers.
                                enteredDigits.delete(0, enteredDigits.length());
                                break;
                        }

                        // Checked after every key-down, so a stored password such as 12 matches
                        // after two digits. A buffer that reaches four digits without a match
                        // shows a toast and resets, so a stored password longer than four digits
                        // cannot match on this path.
                        if (!TextUtils.isEmpty(correctPassword)
                                && correctPassword.equals(enteredDigits.toString())) {
                            dismiss();
                            enteredDigits.delete(0, enteredDigits.length());
                            updateDots(0);
                            if(popupMode == 2) {
                                refreshChannelList(false);
                            } else if(popupMode == 3) {
                            }
                        } else if (enteredDigits.length() >= 4) {
                            Toast.makeText(
                                    getContentView().getContext(),
                                    R.string.wrong_password,
                                    Toast.LENGTH_SHORT)
                                    .show();
                            enteredDigits.delete(0, enteredDigits.length());
                            updateDots(0);
                        }
                        break;
                    }
                }
                return handled;
            }
        });

        // Four dots, matching the four-digit reset in the key listener and the four pickers.
        dotViews = new ImageView[4];
        dotViews[0] = (ImageView)contentView.findViewById(R.id.img_dot1);
        dotViews[1] = (ImageView)contentView.findViewById(R.id.img_dot2);
        dotViews[2] = (ImageView)contentView.findViewById(R.id.img_dot3);
        dotViews[3] = (ImageView)contentView.findViewById(R.id.img_dot4);
    }

    /**
     * Mode 1 shows the buttons, hides the dots and password label, and removes the picker row.
     * Modes 2 and 3 show the pickers and hide the buttons, leaving the dots and label as they
     * were. Any other value is stored with no change to the views.
     */
    public void setPopupMode(int mode) {
        if(1 == mode) {// lock channel
            lockButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            dotsContainer.setVisibility(View.INVISIBLE);
            passwordView.setVisibility(View.INVISIBLE);
            numberContainer.setVisibility(View.GONE);
        } else if(2 == mode || 3 == mode) {// input password
            lockButton.setVisibility(View.INVISIBLE);
            cancelButton.setVisibility(View.INVISIBLE);
            numberContainer.setVisibility(View.VISIBLE);
        }
        popupMode = mode;
    }

    public void showForChannel(CategoryEntity channel) {
        category = channel;
        // A lock value of 1 means locked, so the password is requested. Any other value, including
        // the -1 set on unlock, opens lock mode.
        int mode = (channel.getLock() == 1) ? 2 : 1;
        setPopupMode(mode);
    }

    /**
     * Read by refreshChannelList; 4 is the child-mode value.
     */
    public void setReturnMode(int appfrom) {
        returnMode = appfrom;
    }

    @Override
    public void dismiss() {
        // Password modes clear the typed digits and dots before closing, so the next showing
        // starts empty.
        if(1 == popupMode) {// lock mode has no entered digits
        } else { // password mode: clear entered digits
            enteredDigits.delete(0, enteredDigits.length());
            updateDots(0);
        }
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }
}
