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
     * Empty by default, and an empty message hides the message view.
     */
    private String message2 = "";

    private int clickCount = 0;

    @Override
    public void a(Bundle savedInstanceState) {
        Log.d("ErrorFragment", "onCreate");
        super.a(savedInstanceState);
        setTitle(l().getString(sen5.okhttp.R.string.app_name));
        initErrorContent();
    }

    void initErrorContent() {
        setImage(l().getDrawable(R.mipmap.lb_ic_sad_cloud));
        setMessage(message2);
        setTranslucent(true);
        setButtonText(l().getString(R.string.dismiss_error));
        setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCount++;
                // clickCount is at least 1 on every click, so this acts on each click once i() is
                // non-null.
                if (clickCount >= 1 && i()!=null) {

                    LoginRepository.setActiveLogin(-1);
                    AppConfig.setResetRequired(i(), true);


                    m().a().a(ErrorFragmentImpl.this).a();

                    EventBus.getDefault().c(new StreamEvent());
                }
            }
        });
    }

    /**
     * Only stores the text. It is shown only when initErrorContent runs afterward.
     */
    public void setErrorMessage(String errorMessage) {

        message2 = errorMessage;
    }


}
