/*
 * Settings screen for remote-control navigation: a column of buttons drives a vertical pager of
 * settings views, where giving a button focus scrolls the pager to its page, with a scale-and-fade
 * transform between pages. Buttons also post events on the default EventBus: load channels posts a
 * LoginEvent, logout posts a timestamped LogoutEvent, and a digit sequence typed while About has
 * focus posts a ChannelListEvent. onCreateView builds everything, hides some buttons depending on
 * the device or build, and finally moves initial focus to About.
 */
package com.mivavel.yakkatv.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.eric.xlee.lib.widget.VerticalViewPager;
import com.eric.xlee.lib.widget.ViewListPagerAdapter;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.event.ChannelListEvent;
import com.mivavel.yakkatv.event.LoginEvent;
import com.mivavel.yakkatv.event.LogoutEvent;
import com.mivavel.yakkatv.utils.DeviceProps;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.PackageUtils;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.views.AboutView;
import com.mivavel.yakkatv.views.DecodeTypeView;
import com.mivavel.yakkatv.views.ScreenSizeView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SettingFragment extends BaseFragment {
    private static final String TAG = SettingFragment.class.getSimpleName();

    private Button btnScreenSize;
    private Button btnDecodeType;
    private Button btnAbout;
    private Button btnLogOut;
    private Button btnLoadChannel;
    private VerticalViewPager viewPager;
    private ViewListPagerAdapter adapter;

    /**
     * Pages change on focus, not on click, so moving the D-pad over a button is enough; losing
     * focus does nothing, leaving the last page shown. Indexes follow the order views are added to
     * the adapter in onCreateView: screen size 0, decode type 1, about 2. Load channel gets no
     * focus listener, so focusing it keeps the current page.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                switch (v.getId()) {
                    case R.id.btn_screen_size:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.btn_decode_type:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.btn_about:
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.btn_log_out:
                        viewPager.setCurrentItem(3);
                        break;
                }
            }
        }
    };


    /**
     * Reads btnAbout's context, so it must run after onCreateView has found the buttons, which is
     * why it is the last call there. INVISIBLE rather than GONE keeps each hidden button's space,
     * so the others do not shift. The two checks are independent and either one hides logout.
     */
    private void hideUnsupportedButtons() {
        if (PackageUtils.isPackageInstalled(btnAbout.getContext(), "com.drabenex.sen5iptv.vision")
                || PackageUtils.isPackageInstalled(btnAbout.getContext(), "com.drabenex.xstream.stalker.gogo")
                || DeviceProps.matchesProduct("AS113") || DeviceProps.matchesProduct("AS122")
                || PackageUtils.isPackageInstalled(btnAbout.getContext(),"com.drabenex.xstream.stalker.custompath")
        ){

            btnLogOut.setVisibility(View.INVISIBLE);//hide log out button
        }
        if(XstreamCodeRetrofit2Fragment.isVariantOne){
            btnLogOut.setVisibility(View.INVISIBLE);//hide log out button
            btnLoadChannel.setVisibility(View.INVISIBLE);//hide load channels button
        }



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        View view = inflater.inflate(R.layout.frag_settings, container, false);

        btnScreenSize = (Button) view.findViewById(R.id.btn_screen_size);
        btnDecodeType = (Button) view.findViewById(R.id.btn_decode_type);

        btnLoadChannel = (Button) view.findViewById(R.id.btn_load_channel);
        btnLoadChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new LoginEvent());
            }
        });

        btnAbout = (Button) view.findViewById(R.id.btn_about);
        btnAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btnLogOut = (Button) view.findViewById(R.id.btn_log_out);
        btnLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(btnLogOut.getContext(), R.string.log_out, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new LogoutEvent(System.currentTimeMillis()));
            }
        });
        viewPager = (VerticalViewPager) view.findViewById(R.id.vertical_viewpager);

        ArrayList<View> viewsList = new ArrayList<>();
        viewsList.add(new ScreenSizeView(inflater.getContext()));
        viewsList.add(new DecodeTypeView(inflater.getContext()));
        viewsList.add(new AboutView(inflater.getContext()));
        adapter = new ViewListPagerAdapter(viewsList);
        viewPager.setAdapter(adapter);
        // Captured by the anonymous transformer below, so it must stay effectively final.
        float minScale = 0.9f;
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                int pageWidth = view.getWidth();
                int pageHeight = view.getHeight();

                if (position < -1) { // [-Infinity,-1)
                    // This page is off-screen.
                    view.setAlpha(0);

                } else if (position <= 1) { // [-1,1]
                    // Modify the default slide transition to shrink the page as well
                    float scaleFactor = Math.max(minScale, 1 - Math.abs(position));
                    // Example for position -0.05: scaleFactor is max(0.9, 0.95) = 0.95, so each
                    // margin is 2.5% of the page's height or width; from 0.1 away from centre
                    // onward the factor stays at 0.9.
                    float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactor) / 2;

                    // alpha rises linearly from 0.7 at minimum scale to 1.0 at full scale;
                    // alphaFactor is zero within half a page of centre, then grows to its 0.95
                    // cap. For position 0.75: scale 0.9, alpha 0.7, alphaFactor 0.5, final alpha
                    // 0.7 - 0.35 = 0.35.
                    float alpha = (scaleFactor - minScale) / (1 - minScale) * 0.3f + 0.7f;
                    float alphaFactor = Math.min(0.95f, (float) Math.max(0d, Math.abs(position) - 0.5) * 2);
                    // Pages above centre are moved down and pages below moved up, pulling shrunk
                    // neighbours toward the current page.
                    if (position < 0) {
                        view.setTranslationY(vertMargin - horzMargin / 2);
                    } else {
                        view.setTranslationY(-vertMargin + horzMargin / 2);
                    }
                    // Scale the page down (between MIN_SCALE and 1)
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);
                    view.setAlpha(alpha - alphaFactor * 0.7f);
                } else { // (1,+Infinity]
                    // This page is off-screen.
                    view.setAlpha(0);
                }
            }
        });

        btnScreenSize.setOnFocusChangeListener(focusChangeListener);
        btnDecodeType.setOnFocusChangeListener(focusChangeListener);
        btnAbout.setOnFocusChangeListener(focusChangeListener);

        // Keys 3, 4, 6 and 9 are appended to keyBuffer and consumed; any other key clears the
        // buffer and is not consumed, so D-pad navigation still works. Key-up events always return
        // false.
        btnAbout.setOnKeyListener(new View.OnKeyListener() {
            private StringBuilder keyBuffer = new StringBuilder();

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consumed = false;
                int action = event.getAction();
                String code = "3694";
                // Typing the digit sequence "3694" opens the USB load popup
                if (action == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_3:
                        case KeyEvent.KEYCODE_4:
                        case KeyEvent.KEYCODE_6:
                        case KeyEvent.KEYCODE_9:
                            keyBuffer.append(keyCode - KeyEvent.KEYCODE_0);
                            // A substring test, not a prefix test: after 3 and 6, pressing 3 makes
                            // "363", which is not inside the code, so the buffer is cleared and
                            // restarted with "3", since that digit can begin a new sequence.
                            if (!code.contains(keyBuffer)) {
                                keyBuffer.delete(0, keyBuffer.length());
                                if (KeyEvent.KEYCODE_3 == keyCode) {
                                    keyBuffer.append(keyCode - KeyEvent.KEYCODE_0);
                                }
                            }
                            consumed = true;
                            break;
                        default:
                            keyBuffer.delete(0, keyBuffer.length());
                    }

                    // The buffer is not cleared after a match; the next digit fails the substring
                    // test and resets it.
                    if (code.equals(keyBuffer.toString())) {
                        Logger.info(TAG, "EventShowUsbLoadPopupWindow");
                        EventBus.getDefault().post(new ChannelListEvent());
                    }
                }
                return consumed;
            }
        });
        btnLogOut.setOnFocusChangeListener(focusChangeListener);

        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(btnScreenSize);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(btnDecodeType);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(btnAbout);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(btnLogOut);

        // Posted so focus is requested once the view is attached; focusing About also fires the
        // focus listener and shows page 2.
        btnAbout.post(new Runnable() {
            @Override
            public void run() {
                btnAbout.requestFocus();
            }
        });

        hideUnsupportedButtons();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


}
