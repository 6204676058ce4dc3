/*
 * Draws an animated login indicator: a rotating arc that grows and shrinks while logging in. On
 * success it then traces a ring followed by a tick; on failure it traces a ring followed by two
 * crossing strokes. startLogin, showLoginSuccess and showLoginFailure switch the state and start
 * ValueAnimators that write the progress fields. onDraw reads the status and progress values to
 * build partial paths each frame. The ring animator is created once and shared by both outcomes,
 * and the refresh listener runs after the tick finishes.
 */
package com.mivavel.yakkatv.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.mivavel.stalker.iptv.R;

public class LoginStatusView extends View {

    private Path circlePath;
    private PathMeasure pathMeasure;
    private Path circleSegment;
    private Path tickSegment;
    private Path crossSecondSegment;
    private Path crossFirstSegment;
    private Path tickPath;
    private Path crossSecondPath;
    private Path crossFirstPath;
    private Paint ringPaint;
    private Paint tickPaint;
    private Paint crossPaint;
    private ValueAnimator circleAnimator;
    private float circleProgress;        // 0.0 - 1.0
    private float tickProgress;          // 0.0 - 1.0
    private float crossFirstProgress;    // 0.0 - 1.0
    private float crossSecondProgress;   // 0.0 - 1.0
    private StatusEnum status;
    private int ringColor;               // 圆环颜色
    private int tickColor;               // 勾的颜色
    private int crossColor;              // 叉的颜色
    private float strokeWidth;              // 圆环的宽度
    private float radius;                   // 大圆环的半径

    /**
     * Spinner state for the logining branch of onDraw: the arc's start angle, the angle it began
     * growing from, its sweep in degrees, and an extra rotation applied to the whole canvas.
     */
    private int arcStartAngle = -90;
    private int arcBaseAngle = -90;
    private int arcSweep = 120;
    private int spinAngle = 0;

    private RefreshListener refreshListener;

    public interface RefreshListener {
        void refresh();
    }

    public LoginStatusView(Context context) {
        this(context, null);
    }

    public LoginStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index, so the LoginStatusView styleable must declare the ring,
        // tick and cross colours, the stroke width and the radius in that order. The defaults are
        // a 6 px stroke and a 100 px radius.
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.LoginStatusView,
                defStyleAttr, 0);
        ringColor = typeArray.getColor(0, ContextCompat.getColor(context, R.color.white));
        tickColor = typeArray.getColor(1, ContextCompat.getColor(context, R.color.colorPrimary));
        crossColor = typeArray.getColor(2, ContextCompat.getColor(context, R.color.colorAccent));
        strokeWidth = typeArray.getDimension(3, 6);
        radius = typeArray.getDimension(4, 100);
        typeArray.recycle();

        initPaints();
        initPaths();
        initCircleAnimator();
    }

    private void applyPaintStyle(Paint paint, int color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void initPaints() {
        ringPaint = new Paint();
        tickPaint = new Paint();
        crossPaint = new Paint();
        applyPaintStyle(ringPaint, ringColor);
        applyPaintStyle(tickPaint, tickColor);
        applyPaintStyle(crossPaint, crossColor);
    }

    private void initPaths() {
        circlePath = new Path();
        pathMeasure = new PathMeasure();
        circleSegment = new Path();
        tickSegment = new Path();
        crossSecondSegment = new Path();
        crossFirstSegment = new Path();
        tickPath = new Path();
        crossSecondPath = new Path();
        crossFirstPath = new Path();
    }

    private void initCircleAnimator() {
        // Kept as a field so both the success and failure sets can chain after it and
        // cancelAnimation can end it. Its duration comes from whichever AnimatorSet plays it.
        circleAnimator = ValueAnimator.ofFloat(0, 1);
        circleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circleProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    private void playSuccessAnimation() {
        ValueAnimator tickAnimator = ValueAnimator.ofFloat(0, 1);
        tickAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tickProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(tickAnimator).after(circleAnimator);
        // AnimatorSet.setDuration applies to every child, so the ring and the tick each take 500
        // ms, one after the other.
        animatorSet.setDuration(500);
        animatorSet.start();
        // Attached after start(), but before the tick runs, since the tick begins only once the
        // ring finishes. The end callback is when callers are asked to refresh.
        tickAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (refreshListener != null) {
                    refreshListener.refresh();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void playFailureAnimation() {
        ValueAnimator crossFirstAnimator = ValueAnimator.ofFloat(0, 1);
        crossFirstAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                crossFirstProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        ValueAnimator crossSecondAnimator = ValueAnimator.ofFloat(0, 1);
        crossSecondAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                crossSecondProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // Plays the ring, then the first stroke, then the second stroke, each for 200 ms, so the
        // failure sequence takes about 600 ms.
        animatorSet.play(crossFirstAnimator).after(circleAnimator).before(crossSecondAnimator);
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    /**
     * getSegment appends to its destination path, and moveTo and lineTo append to the shape paths.
     * onDraw therefore calls this after every frame so the next frame rebuilds them from scratch.
     */
    public void resetPaths() {
        tickPath.reset();
        crossSecondPath.reset();
        crossFirstPath.reset();
        circleSegment.reset();
        tickSegment.reset();
        crossSecondSegment.reset();
        crossFirstSegment.reset();
    }

    public void cancelAnimation() {
        // end() jumps the ring animation to its final value, so circleProgress becomes 1 and the
        // ring is drawn complete.
        if (circleAnimator != null) {
            circleAnimator.end();
        }
    }

    public void startLogin() {
        setStatus(StatusEnum.logining);
        invalidate();
    }

    public void showLoginSuccess() {
        setStatus(StatusEnum.LoginSuccess);
        playSuccessAnimation();
    }

    public void showLoginFailure() {
        setStatus(StatusEnum.LoginFailure);
        // Cleared so strokes from an earlier failure do not show at full length before the new
        // sequence reaches them.
        crossFirstProgress = 0;
        crossSecondProgress = 0;
        playFailureAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(getPaddingStart(), getPaddingTop());
        // Before any state is set, status is null and drawing falls to the final branch, which
        // shows nothing while every progress value is 0.
        if (status == StatusEnum.logining) {
            // Grow phase: from a sweep of 120, the sweep rises 6° per frame while the start stays
            // at its base. Once the sweep reaches 300, the start advances 6° per frame and the
            // sweep shrinks 6° per frame, stopping at 18. When the start has moved more than 300°
            // past its base, it is wrapped modulo 360 and becomes the new base, and the sweep
            // restarts at 20.
            if (arcStartAngle == arcBaseAngle) {
                arcSweep += 6;
            }
            if (arcSweep >= 300 || arcStartAngle > arcBaseAngle) {
                arcStartAngle += 6;
                if (arcSweep > 20) {
                    arcSweep -= 6;
                }
            }
            if (arcStartAngle > arcBaseAngle + 300) {
                arcStartAngle = arcStartAngle % 360;
                arcBaseAngle = arcStartAngle;
                arcSweep = 20;
            }
            // The canvas rotation adds 4° per frame around (radius, radius). The invalidate() call
            // inside onDraw schedules the next frame, so the spinner animates for as long as the
            // status stays logining.
            spinAngle += 4;
            canvas.rotate(spinAngle, radius, radius);
            RectF oval = new RectF(0, 0, radius * 2, radius * 2);
            canvas.drawArc(oval, arcStartAngle, arcSweep, false, ringPaint);
            invalidate();
        } else if (status == StatusEnum.LoginSuccess) {
            // The ring is centred at half the width on both axes, and only the first
            // circleProgress fraction of its length is copied into circleSegment.
            circlePath.addCircle(getWidth() / 2, getWidth() / 2, radius, Path.Direction.CW);
            pathMeasure.setPath(circlePath, false);
            pathMeasure.getSegment(0, circleProgress * pathMeasure.getLength(), circleSegment, true);
            canvas.drawPath(circleSegment, ringPaint);
            // The tick waits until the ring animation reaches exactly 1, its final animated value.
            // Its points use integer division: with a width of 240 they are (90,120), (120,144)
            // and (160,96).
            if (circleProgress == 1) {
                tickPath.moveTo(getWidth() / 8 * 3, getWidth() / 2);
                tickPath.lineTo(getWidth() / 2, getWidth() / 5 * 3);
                tickPath.lineTo(getWidth() / 3 * 2, getWidth() / 5 * 2);
                pathMeasure.nextContour();
                pathMeasure.setPath(tickPath, false);
                pathMeasure.getSegment(0, tickProgress * pathMeasure.getLength(), tickSegment, true);
                canvas.drawPath(tickSegment, tickPaint);

            }
        } else {
            ringPaint.setColor(ringColor);
            circlePath.addCircle(getWidth() / 2, getWidth() / 2, radius, Path.Direction.CW);
            pathMeasure.setPath(circlePath, false);
            pathMeasure.getSegment(0, circleProgress * pathMeasure.getLength(), circleSegment, true);
            canvas.drawPath(circleSegment, ringPaint);
            if (circleProgress == 1) {
                // The first stroke runs from upper right to lower left; a width of 240 gives
                // (160,80) to (80,160).
                crossFirstPath.moveTo(getWidth() / 3 * 2, getWidth() / 3);
                crossFirstPath.lineTo(getWidth() / 3, getWidth() / 3 * 2);
                pathMeasure.nextContour();
                pathMeasure.setPath(crossFirstPath, false);
                pathMeasure.getSegment(0, crossFirstProgress * pathMeasure.getLength(), crossFirstSegment, true);
                canvas.drawPath(crossFirstSegment, crossPaint);
            }

            // The second diagonal starts only after the first stroke is fully drawn.
            if (crossFirstProgress == 1) {
                crossSecondPath.moveTo(getWidth() / 3, getWidth() / 3);
                crossSecondPath.lineTo(getWidth() / 3 * 2, getWidth() / 3 * 2);
                pathMeasure.nextContour();
                pathMeasure.setPath(crossSecondPath, false);
                pathMeasure.getSegment(0, crossSecondProgress * pathMeasure.getLength(), crossSecondSegment, true);
                canvas.drawPath(crossSecondSegment, crossPaint);
            }
        }
        resetPaths();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int width;
        int height;

        // Example: without an exact size, the default radius of 100 and stroke of 6, with no
        // padding, measure 206 × 206 px.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = (int) (radius * 2 + strokeWidth + getPaddingStart() + getPaddingRight
                    ());
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = (int) (radius * 2 + strokeWidth + getPaddingTop() + getPaddingBottom());
        }
        setMeasuredDimension(width, height);
    }

    /**
     * The listener is invoked only from the success sequence, when the tick finishes.
     */
    public void setRefreshLiveAndVodListener(RefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Sets the state without starting any animation; onDraw uses it on the next redraw.
     */
    public void setStatus(StatusEnum status) {
        this.status = status;
    }
}
