/*
 * Lets the user pick hardware or software decoding with two buttons that act as a single-choice
 * pair. The initial selection comes from ConfigStore. A click selects one button, clears the
 * other, and posts a ChannelIndexEvent on the default EventBus for subscribers to act on.
 */
package com.mivavel.yakkatv.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.event.ChannelIndexEvent;
import com.mivavel.yakkatv.utils.ConfigStore;
import com.mivavel.yakkatv.utils.TypefaceUtils;

import org.greenrobot.eventbus.EventBus;

public class DecodeTypeView extends RelativeLayout {

    private static final String TAG = DecodeTypeView.class.getSimpleName();

    private Button hardDecodeButton;
    private Button softDecodeButton;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_hard_decode:
                    hardDecodeButton.setSelected(true);
                    softDecodeButton.setSelected(false);
                    // Index 0 means hard decoding and 1 means soft, matching the values
                    // syncSelection reads from ConfigStore.
                    EventBus.getDefault().post(new ChannelIndexEvent(0));
                    break;
                case R.id.btn_soft_decode:
                    hardDecodeButton.setSelected(false);
                    softDecodeButton.setSelected(true);
                    EventBus.getDefault().post(new ChannelIndexEvent(1));
                    break;
                default:
                    break;
            }
        }
    };

    public DecodeTypeView(Context context) {
        super(context);

        inflate(context, R.layout.view_decode_type, this);
        setGravity(Gravity.CENTER);
        initViews();
    }

    private void initViews() {
        hardDecodeButton = (Button) findViewById(R.id.btn_hard_decode);
        softDecodeButton = (Button) findViewById(R.id.btn_soft_decode);
        hardDecodeButton.setOnClickListener(clickListener);
        softDecodeButton.setOnClickListener(clickListener);
        // Runs after both buttons are looked up, because syncSelection dereferences both fields.
        syncSelection();
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(hardDecodeButton);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(softDecodeButton);
    }

    /**
     * Both buttons are cleared first, so only the stored type ends up selected. A stored value
     * other than 0 or 1 leaves neither button selected.
     */
    private void syncSelection() {
        hardDecodeButton.setSelected(false);
        softDecodeButton.setSelected(false);
        int type = ConfigStore.getScreenDecodeType(getContext());
        switch (type) {
            case 0:
                hardDecodeButton.setSelected(true);
                break;
            case 1:
                softDecodeButton.setSelected(true);
                break;
        }
    }
}
