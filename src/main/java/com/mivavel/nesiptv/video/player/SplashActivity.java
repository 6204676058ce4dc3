/*
 * Shows the splash layout, then after a 2000 ms delay opens VideoPlayerActivity with the alpha_in
 * and alpha_out animations and finishes itself. Everything else only logs elapsed times, measured
 * against the application's start timestamp and against this activity's creation time.
 */
package com.mivavel.nesiptv.video.player;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.BaseActivity;
import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.utils.Logger;

public class SplashActivity extends BaseActivity {
    private ImageView imageView;
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startTime=System.currentTimeMillis();

        Logger.log("getLoadTime settings : " + (System.currentTimeMillis()-MyApplication.getTimestamp()));
        imageView=(ImageView)findViewById(R.id.imageView);
        // The no-argument Handler uses the looper of the thread running onCreate, which is the
        // main thread, so the launch runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityOptionsCompat activityOptions= ActivityOptionsCompat.makeCustomAnimation(SplashActivity.this,R.anim.alpha_in, R.anim.alpha_out);
                ActivityCompat.startActivity(SplashActivity.this,new Intent(SplashActivity.this, VideoPlayerActivity.class),activityOptions.toBundle());
                // Finishing after the launch keeps the splash off the back stack, so pressing back
                // on the next screen does not return here.
                SplashActivity.this.finish();
            }
        },2000);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Consuming back keeps the user on the splash until the delayed launch; every other
            // key gets the default handling.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log("getLoadTime onResume : " + (System.currentTimeMillis() - startTime));
        Logger.log("getLoadTime onResume MyApplication: " + (System.currentTimeMillis() - MyApplication.getTimestamp()));
    }
}
