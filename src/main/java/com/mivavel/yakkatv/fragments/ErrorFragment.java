/*
 * Full-screen error panel with an optional image, title, message and one action button. Each
 * setter stores its value and calls the matching update method. The update methods do nothing
 * until onCreateView has found their views, and onCreateView then calls each of them, so the
 * setters work before or after the view exists. Pressing Back while the button has focus removes
 * the fragment and posts an EventLogConstants event.
 */
package com.mivavel.yakkatv.fragments;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.event.EventLogConstants;

import org.greenrobot.eventbus.EventBus;

public class ErrorFragment extends BaseFragment {

    private Drawable background;
    private boolean translucent = true;
    private Drawable image;
    private String titleText;
    private CharSequence message;
    private String buttonText;
    private View.OnClickListener buttonClickListener;
    private TextView messageView;
    private Button actionButton;
    private View errorFrame;
    private ImageView imageView;
    private TextView titleView;
    private Drawable titleIcon;

    /**
     * Builds a Paint with the text view's size and typeface to read its ascent and descent, which
     * onCreateView uses to place text by baseline.
     */
    private static Paint.FontMetricsInt createFontMetrics(TextView textView) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(textView.getTextSize());
        p.setTypeface(textView.getTypeface());
        return p.getFontMetricsInt();
    }

    private static void setTopMargin(TextView textView, int topMargin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        lp.topMargin = topMargin;
        textView.setLayoutParams(lp);
    }

    /**
     * An explicit background drawable wins; otherwise the translucent flag chooses between two
     * colour resources. setTranslucent clears the drawable so the colour applies.
     */
    private void updateBackground() {
        if(this.errorFrame != null) {
            if (this.background != null) {
                this.errorFrame.setBackground(this.background);
            } else {
                this.errorFrame.setBackgroundColor(this.errorFrame.getResources().getColor(this.translucent ? R.color.lb_error_background_color_translucent : R.color.lb_error_background_color_opaque));
            }
        }

    }

    private void updateTitle() {
        if (this.titleView != null) {
            this.titleView.setText(this.titleText);
            this.titleView.setCompoundDrawablesWithIntrinsicBounds(this.titleIcon, null, null, null);
        }

    }

    private void updateMessage() {
        if (this.messageView != null) {
            this.messageView.setText(this.message);
            // A null or empty message hides the view with GONE, so it takes no layout space.
            this.messageView.setVisibility(TextUtils.isEmpty(this.message) ? View.GONE : View.VISIBLE);
        }

    }

    private void updateImage() {
        if (this.imageView != null) {
            this.imageView.setImageDrawable(this.image);
            this.imageView.setVisibility(this.image == null ? View.GONE : View.VISIBLE);
        }

    }

    private void updateButton() {
        if (this.actionButton != null) {
            this.actionButton.setText(this.buttonText);
            this.actionButton.setOnClickListener(this.buttonClickListener);
            // 8 and 0 are the values of View.GONE and View.VISIBLE, so the button is removed from
            // the layout when it has no text. Each call also takes focus and installs a fresh key
            // listener.
            this.actionButton.setVisibility(TextUtils.isEmpty(this.buttonText) ? 8 : 0);
            this.actionButton.requestFocus();
            this.actionButton.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key-down of Back is consumed, by returning true. Other keys return
                    // false and are handled normally.
                    if ((KeyEvent.ACTION_DOWN == event.getAction()) && (KeyEvent.KEYCODE_BACK == event.getKeyCode())) {
                        getFragmentManager().beginTransaction().remove(ErrorFragment.this).commit();
                        EventBus.getDefault().post(new EventLogConstants());
                        return true;
                    }

                    return false;
                }
            });


        }

    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_error, container, false);
        this.errorFrame = view.findViewById(R.id.error_frame);
        this.updateBackground();
        this.imageView = (ImageView)view.findViewById(R.id.image);
        this.updateImage();
        this.messageView = (TextView)view.findViewById(R.id.message);
        this.updateMessage();
        this.actionButton = (Button)view.findViewById(R.id.button);
        this.updateButton();
        this.titleView=(TextView)view.findViewById(R.id.txt_title);
        this.updateTitle();
        // The message's top margin is the under-image dimension plus its ascent, which is
        // negative, so the gap is measured to the first baseline. For example, 30 px plus an
        // ascent of -20 gives 10. The button's margin subtracts the descent, for example 20 minus
        // 5 gives 15.
        Paint.FontMetricsInt messageViewFontMetrics = createFontMetrics(this.messageView);
        // Resources are taken from container here, so this onCreateView requires a non-null
        // container.
        int underImageBaselineMargin = container.getResources().getDimensionPixelSize(R.dimen.lb_error_under_image_baseline_margin);
        setTopMargin(this.messageView, underImageBaselineMargin + messageViewFontMetrics.ascent);
        int underMessageBaselineMargin = container.getResources().getDimensionPixelSize(R.dimen.lb_error_under_message_baseline_margin);
        setTopMargin(this.actionButton, underMessageBaselineMargin - messageViewFontMetrics.descent);
        return view;
    }

    public void setImage(Drawable image) {
        this.image = image;
        this.updateImage();
    }

    public void setButtonClickListener(View.OnClickListener clickListener) {
        this.buttonClickListener = clickListener;
        this.updateButton();
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        this.updateMessage();
    }

    public void setTranslucent(boolean translucent) {
        this.background = null;
        this.translucent = translucent;
        this.updateBackground();
        this.updateMessage();
    }

    public void setTitle(String title) {
        this.titleText = title;
        this.updateTitle();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Needs the view from onCreateView. Focus moves to the frame after updateButton has given
        // it to the button.
        this.errorFrame.requestFocus();
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        this.updateButton();
    }
}
