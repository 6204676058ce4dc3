/*
 * An ErrorFragment preset in onCreate with the app name as title, a sad-cloud image, the stored
 * message, a translucent background and a dismiss button. Dismissing sets the active login to -1,
 * flags a reset in AppConfig, removes the fragment and posts a StreamEvent.
 */
package com.mivavel.yakkatv.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.event.StreamEvent;

import org.greenrobot.eventbus.EventBus;

public class ErrorFragmentImpl extends ErrorFragment {


    /**
     * Read once in initErrorContent during onCreate, so setErrorMessage must be called before the
     * fragment is created; later calls only change this field.
     */
    private String message2 = "";

    private int clickCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("ErrorFragment", "onCreate");
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.app_name));
        initErrorContent();
    }

    void initErrorContent() {
        setImage(getResources().getDrawable(R.mipmap.lb_ic_sad_cloud));
        setMessage(message2);
        setTranslucent(true);
        setButtonText(getResources().getString(R.string.dismiss_error));
        setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCount++;
                // clickCount is at least 1 on every click, so this acts on each click once getContext() is
                // non-null.
                if (clickCount >= 1 && getContext()!=null) {

                    // The login and config writes happen before the fragment is removed, while
                    // getContext() is still known to be non-null.
                    LoginRepository.setActiveLogin(-1);
                    AppConfig.setResetRequired(getContext(), true);


                    getFragmentManager().beginTransaction().remove(ErrorFragmentImpl.this).commit();

                    EventBus.getDefault().post(new StreamEvent());
                }
            }
        });
    }

    public void setErrorMessage(String errorMessage) {

        message2 = errorMessage;
    }


}
