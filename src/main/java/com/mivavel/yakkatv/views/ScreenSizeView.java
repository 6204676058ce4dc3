package com.mivavel.yakkatv.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.config.files.ConfigStore;
import com.mivavel.yakkatv.event.ScreenSizeEvent;
import com.mivavel.yakkatv.utils.TypefaceUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings page for the screen size, beside DecodeTypeView: auto (aspect mode 0) or full screen
 * (mode 1). The choice is stored and posted as a ScreenSizeEvent.
 */
public class ScreenSizeView extends RelativeLayout {

    private Button autoButton;
    private Button fullScreenButton;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int mode = v == fullScreenButton ? 1 : 0;
            autoButton.setSelected(mode == 0);
            fullScreenButton.setSelected(mode == 1);
            ConfigStore.setAspectRatio(getContext(), mode);
            EventBus.getDefault().post(new ScreenSizeEvent(mode));
        }
    };

    public ScreenSizeView(Context context) {
        super(context);
        inflate(context, R.layout.view_screen_size, this);
        setGravity(Gravity.CENTER);
        autoButton = (Button) findViewById(R.id.btn_screen_auto);
        fullScreenButton = (Button) findViewById(R.id.btn_screen_full);
        autoButton.setOnClickListener(clickListener);
        fullScreenButton.setOnClickListener(clickListener);
        autoButton.setSelected(ConfigStore.getAspectRatio(context) == 0);
        fullScreenButton.setSelected(ConfigStore.getAspectRatio(context) == 1);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(autoButton);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(fullScreenButton);
    }
}
