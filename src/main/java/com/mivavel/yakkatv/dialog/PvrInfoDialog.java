/*
 * Shows a recording's details in a full-screen dialog, lets the user set a new recording length in
 * minutes, and counts elapsed recording time once a second. The constructor inflates the layout,
 * and initViews finds the views and then binds the entity, which seeds duration in milliseconds.
 * The save label and the OK button both replace duration with the typed minutes and report the new
 * value through DurationListener. resumeFrom starts tickTask, which refreshes the elapsed text and
 * percentage and reposts itself on the shared handler until pause or dismiss removes it, so no
 * progress appears until a caller calls resumeFrom.
 */
package com.mivavel.yakkatv.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.TimeFormatter;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.volley.toolbox.entity.PvrEntity;

public class PvrInfoDialog extends BaseDialog implements View.OnClickListener {
    private PvrEntity pvrEntity;
    private TextView titleView;
    private TextView channelView;
    private TextView startTimeView;
    private TextView defaultDurationView;
    private TextView recodingView;
    private TextView percentView;
    private TextView modifyDurationView;
    private TextView saveView;
    private EditText durationInput;
    private Button okButton;
    private Button cancelButton;
    private DurationListener listener;
    /**
     * Target length in milliseconds, first taken from the entity's size, then replaced by any
     * saved or confirmed input; it is the divisor for the percentage.
     */
    private long duration;

    /**
     * Milliseconds recorded so far, set by resumeFrom and advanced by 1000 on each tick.
     */
    private long elapsed;
    private Handler handler = new Handler();
    /**
     * Checked at the top of each tick, so a run that was already dispatched when pause was called
     * neither updates the views nor reposts.
     */
    boolean paused;
    // Advances the elapsed recording time every second and refreshes the progress views.
    private Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            if(paused) {
                return;
            }
            elapsed += 1000;
            // The listener is notified on every tick where elapsed has reached duration; the views
            // are still updated and the task still reposts below.
            if (elapsed >= duration) {
                if (listener != null) {
                    listener.onRecordingComplete();
                }
            }
            recodingView.setText(String.format(getContext().getString(R.string.pvr_recoding), "" + TimeFormatter.formatDuration(elapsed)));
            Logger.debug("PvrInfoDialog", "mills----  " + elapsed + " : " + TimeFormatter.formatDuration(elapsed));
            Logger.debug("PvrInfoDialog", "mills----  " + duration + " : " + TimeFormatter.formatDuration(duration));
            float recodeingDuration;
            // Example: elapsed 1000 and duration 3000 give 0.3333, rounding to three places gives
            // 0.333, times 100 gives about 33.3, and the second rounding trims float noise so the
            // view shows "33.3%".
            recodeingDuration = (float) elapsed / (float) duration;
            Logger.debug("PvrInfoDialog",  "mTvRecodeingDuration 1 : "  + recodeingDuration );
            recodeingDuration = Math.round(recodeingDuration  * 1000) / 1000f;
            Logger.debug("PvrInfoDialog",  "mTvRecodeingDuration 2 : "  + recodeingDuration);
            recodeingDuration = recodeingDuration * 100;
            Logger.debug("PvrInfoDialog",  "mTvRecodeingDuration 3 : "  + recodeingDuration );
            recodeingDuration = Math.round(recodeingDuration * 1000) / 1000f;

            percentView.setText(recodeingDuration + "%");
            // Reschedules itself one second later; pause, which dismiss also calls, is the only
            // thing that removes the pending run.
            handler.postDelayed(this, 1000);
        }
    };

    public PvrInfoDialog(Context context, PvrEntity pvrEntity) {
        this(context,  R.style.dialog_sen5, pvrEntity);
    }

    public PvrInfoDialog(Context context, int themeResId, PvrEntity pvrEntity) {
        super(context, themeResId);
        // initViews looks its views up in this layout, so the content view must be set first.
        setContentView(R.layout.dialog_pvr_info);
        // The entity must be stored before initViews, whose last step binds it.
        this.pvrEntity = pvrEntity;
        initViews();

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Stretches the dialog window to fill the screen.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.style_dialog_anim2);
            // Keeps the soft keyboard hidden at first and resizes the window when the keyboard
            // does appear.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Fills the text views from the entity, clears the input and resets duration from the entity's
     * size; a null entity leaves the views and duration unchanged.
     */
    private void bindInfo(PvrEntity pvrEntity) {
        if(pvrEntity == null) {
            return;
        }
        channelView.setText(String.format(getContext().getString(R.string.pvr_channels),  pvrEntity.getName()));
        startTimeView.setText(String.format(getContext().getString(R.string.pvr_start_time),  pvrEntity.getPath()+""));
        defaultDurationView.setText(String.format(getContext().getString(R.string.pvr_duration),  "" + TimeFormatter.formatDuration(pvrEntity.getSize())));
        recodingView.setText(String.format(getContext().getString(R.string.pvr_recoding),  pvrEntity.getTitle()+""));
        durationInput.setText("");
        // The hint shows the size in whole minutes, for example 5400000 ms gives "90".
        durationInput.setHint(pvrEntity.getSize()/60/1000+"");
        this.duration = pvrEntity.getSize();
    }

    private void initViews() {
        titleView = (TextView)findViewById(R.id.tv_pvr_setting_title);
        channelView = (TextView)findViewById(R.id.tv_channel);
        startTimeView = (TextView)findViewById(R.id.tv_start_time);
        defaultDurationView = (TextView)findViewById(R.id.tv_default_duration);
        recodingView = (TextView)findViewById(R.id.tv_recoding);
        percentView = (TextView)findViewById(R.id.tv_percent_size);
        modifyDurationView = (TextView)findViewById(R.id.tv_modify_duration);
        saveView = (TextView)findViewById(R.id.tv_save);
        durationInput = (EditText)findViewById(R.id.et_duration);
        okButton = (Button)findViewById(R.id.btn_dialog_request_ok);
        cancelButton = (Button)findViewById(R.id.btn_dialog_request_cancel);

        TypefaceUtils.ROBOTO_LIGHT.setTypeface(titleView);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(channelView);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(startTimeView);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(defaultDurationView);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(recodingView);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(percentView);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(modifyDurationView);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(durationInput);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Applies the typed minutes like the OK button does, but leaves the dialog open.
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = durationInput.getText().toString();
                if (TextUtils.isEmpty(inputText)) {
                    Toast.makeText(getContext(), "Please enter the correct time", Toast.LENGTH_SHORT).show();
                    return;
                }
                int min = Integer.parseInt(inputText);
                // Example: an input of 90 gives 90 * 60 * 1000 = 5400000 ms.
                final long mills = min*60*1000;
                duration = mills;
                defaultDurationView.setText(String.format(getContext().getString(R.string.pvr_duration), TimeFormatter.formatDuration(mills)));
                if (listener != null) {
                    listener.onDurationChanged(mills);
                }
            }
        });
        bindInfo(this.pvrEntity);
    }

    /**
     * Focus is requested after show so that the minutes field is the first view to receive input.
     */
    public void showAndFocus(){
        show();
        if (durationInput != null) {
            durationInput.requestFocus();
        }
    }

    /**
     * Writes only the formatted time, without the pvr_duration wording the other paths use, and
     * does not change the duration field used by the ticks.
     */
    public void setDurationText(long duration){
        if(defaultDurationView != null ){
            defaultDurationView.setText(TimeFormatter.formatDuration(duration));
        }
    }

    public void setListener(DurationListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinding also clears the typed minutes and resets duration from the new entity's size.
     */
    public void setEntity(PvrEntity pvrEntity){
        bindInfo(pvrEntity);
    }


    public void pause(){
        paused = true;
        // Removes the pending tick so the handler stops calling back; elapsed keeps its value for
        // a later resumeFrom.
        handler.removeCallbacks(tickTask);
    }
    /**
     * Runs the first tick at once, which adds a second immediately: resumeFrom(0) first shows one
     * second elapsed.
     */
    public void resumeFrom(long elapsedTime){
        this.elapsed = elapsedTime;
        paused = false;
        tickTask.run();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the tick loop so nothing keeps updating the views of a closed dialog.
        pause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dialog_request_ok:
                String inputText = durationInput.getText().toString();
                // An empty field shows a toast and returns early, so the dialog stays open for
                // another try.
                boolean valid = !TextUtils.isEmpty(inputText);
                if (valid) {
                    int min = Integer.parseInt(inputText);
                    final long mills = min*60*1000;
                    duration = mills;
                    defaultDurationView.setText(String.format(getContext().getString(R.string.pvr_duration), TimeFormatter.formatDuration(mills)));
                    if (listener != null) {
                        listener.onDurationChanged(mills);
                    }
                }else{
                    Toast.makeText(getContext(), "Please enter the correct time", Toast.LENGTH_SHORT).show();
                    return;
                }

            // With no break above, a valid entry continues into this case and the dialog is
            // cancelled after the new duration is reported.
            case R.id.btn_dialog_request_cancel:
                cancel();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the same keyboard mode again once the dialog is created.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public interface DurationListener {
        void onDurationChanged(long duration);
        void onRecordingComplete();
    }

}
