/*
 * Draws an arc-shaped progress bar: a background arc, a gradient progress arc over it, and a
 * two-circle anchor at the progress end. onMeasure reads the measured width and height as the
 * chord and height of a circular segment and derives the circle radius, the start and sweep angles
 * and the drawing rectangle. onDraw and the public geometry helpers all read those fields.
 * setProgress builds the gradient for the target value and starts a CircleBarAnim, whose frames
 * grow progressSweepAngle, redraw, and can push listener text into a TextView. setProgress and the
 * angle helpers rely on onMeasure having run first.
 */
package com.telsalia.horse.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;

public class ArcProgressView extends View {

    private Paint progressPaint, arcBgPaint;
    private Paint anchorPaint, anchorBgPaint;
    private RectF mRectF;
    private int[] progressColors;
    private int arcBgColor, anchorColor, anchorBgColor;
    private float anchorRadius, anchorBgRadius, arcWidth;
    private float circleWidth, circleHeight;
    /**
     * Sweep currently drawn, in degrees, grown by CircleBarAnim from 0 towards sweepAngle *
     * progress / maxProgress.
     */
    private float progressSweepAngle;
    private CircleBarAnim anim;
    private float progress, maxProgress;
    private int defaultWidth, defaultHeight;
    /**
     * Canvas angles (0 at three o'clock, clockwise) set in onMeasure, so the arc is symmetric
     * about 270, the top.
     */
    private int startAngle;
    private float sweepAngle, xDiff;
    private SweepGradient sweepGradient;
    private LinearGradient linearGradient;
    private TextView textView;
    private OnAnimationListener onAnimationListener;

    public ArcProgressView(Context context) {
        this(context, null);
    }

    public ArcProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ArcProgressView);
        // Each fallback colour chains to the one before it.
        int startProgressColor = ta.getColor(R.styleable.ArcProgressView_progressColor1, 0xFFFF0000);
        int midProgressColor = ta.getColor(R.styleable.ArcProgressView_progressColor2, startProgressColor);
        int endProgressColor = ta.getColor(R.styleable.ArcProgressView_progressColor3, midProgressColor);
        // The start colour is repeated so the gradient stays solid from position 0 up to the arc's
        // start angle, which sits 30 degrees later (see setProgress).
        progressColors = new int[]{
                startProgressColor,
                startProgressColor,
                midProgressColor,
                endProgressColor,
        };
        arcBgColor = ta.getColor(R.styleable.ArcProgressView_arcBgColor, Color.GRAY);
        anchorColor = ta.getColor(R.styleable.ArcProgressView_anchorColor, 0xFFFF0000);
        anchorBgColor = ta.getColor(R.styleable.ArcProgressView_anchorBgColor, 0xFF00FF00);
        arcWidth = ta.getDimension(R.styleable.ArcProgressView_arcWidth, Function.dpToPx(context, 10.0f));
        anchorRadius = ta.getDimension(R.styleable.ArcProgressView_anchorRadius, Function.dpToPx(context, 5.0f));
        anchorBgRadius = ta.getDimension(R.styleable.ArcProgressView_anchorBgRadius, Function.dpToPx(context, 8.5f));
        maxProgress = ta.getInt(R.styleable.ArcProgressView_progressMax, 100);
        ta.recycle();
        defaultWidth = Function.dpToPx(context, 200.0f);
        defaultHeight = Function.dpToPx(context, 100.0f);
        circleWidth = defaultWidth;
        circleHeight = defaultHeight;
        anchorPaint = new Paint();
        anchorPaint.setAntiAlias(true);
        anchorPaint.setColor(anchorColor);
        // The alpha is split off and applied again after the opaque RGB, so the anchor background
        // keeps the attribute's transparency.
        int a = Color.alpha(anchorBgColor);
        int r = Color.red(anchorBgColor);
        int g = Color.green(anchorBgColor);
        int b = Color.blue(anchorBgColor);
        Log.d("myLogs", "a=" + a + ",r=" + r + ",g=" + g + ",b=" + b);
        anchorBgPaint = new Paint();
        anchorBgPaint.setAntiAlias(true);
        anchorBgPaint.setColor(Color.rgb(r, g, b));
        anchorBgPaint.setAlpha(a);
        arcBgPaint = new Paint();
        arcBgPaint.setStyle(Paint.Style.STROKE);
        arcBgPaint.setColor(arcBgColor);
        arcBgPaint.setStrokeWidth(arcWidth);
        arcBgPaint.setAntiAlias(true);
        arcBgPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(arcWidth);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        mRectF = new RectF();
        anim = new CircleBarAnim();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        circleWidth = measureSize(defaultWidth, widthMeasureSpec);
        circleHeight = measureSize(defaultHeight, heightMeasureSpec);
        // Radius of the circle through both chord ends at height H: R = (W² + 4H²) / (8H).
        // Example: W=200, H=50 gives R=125; W=200, H=100 gives R=100, a semicircle.
        float radius = (circleWidth * circleWidth - 4 * circleHeight * circleHeight) / (8 * circleHeight) + circleHeight;
        // The half-angle is truncated to whole degrees: asin(100/125) ≈ 53.13 becomes 53, giving
        // startAngle 217 and sweepAngle 106.
        int angle = (int) Math.toDegrees(Math.asin(circleWidth / 2 / radius));
        startAngle = 90 - angle + 180;
        sweepAngle = angle * 2;
        // Pads every side by anchorBgRadius so the anchor circle is not clipped at the arc ends.
        int realWidth = (int) ((circleWidth / 2 + anchorBgRadius) * 2 + 0.5f);
        int realHeight = (int) (circleHeight + anchorBgRadius + 0.5f + anchorBgRadius);
        // When R > W/2 the circle is wider than the view, so everything is shifted left by this
        // amount to centre the chord.
        xDiff = radius - circleWidth / 2;
        setMeasuredDimension(realWidth, realHeight);
        float mArcDiameter = Math.min(realWidth, realHeight);
        // Below two stroke widths the rectangle keeps its previous value, which starts empty, so
        // nothing visible is drawn.
        if (mArcDiameter >= arcWidth * 2) {
            float halfBreadth = anchorBgRadius - arcWidth / 2;
            // halfBreadth + arcWidth / 2 reduces to anchorBgRadius, so the circle's bounding box
            // starts at (anchorBgRadius - xDiff, anchorBgRadius) and is 2R wide.
            mRectF.set(halfBreadth + arcWidth / 2 - xDiff, halfBreadth + arcWidth / 2, halfBreadth + arcWidth / 2 + radius * 2 - xDiff, halfBreadth + arcWidth / 2 + radius * 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(mRectF, startAngle, sweepAngle, false, arcBgPaint);
        float core = mRectF.width() / 2;
        canvas.drawArc(mRectF, startAngle, progressSweepAngle, false, progressPaint);
        // Subtracting 180 flips cos and sin, so the next lines land on the stroke centreline at
        // canvas angle startAngle + progressSweepAngle.
        double mAngle = startAngle - 180 + progressSweepAngle;
        double mCos = Math.cos(Math.toRadians(mAngle));
        double mSin = Math.sin(Math.toRadians(mAngle));
        float mEndX = (float) (core - mCos * core + anchorBgRadius);
        float mEndY = (float) (core - mSin * core + anchorBgRadius);
        // The larger background circle is drawn first so the anchor circle sits on top.
        canvas.drawCircle(mEndX - xDiff, mEndY, anchorBgRadius, anchorBgPaint);
        canvas.drawCircle(mEndX - xDiff, mEndY, anchorRadius, anchorPaint);
    }

    /**
     * EXACTLY uses the given size, AT_MOST caps the default at it, and any other mode uses the
     * default. The view's final size adds the anchor padding to this.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int realSize;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            realSize = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            realSize = Math.min(defaultSize, size);
        } else {
            realSize = defaultSize;
        }
        return realSize;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnAnimationListener(OnAnimationListener onAnimationListener) {
        this.onAnimationListener = onAnimationListener;
    }

    public void setProgress(float progress, int time) {
        float x0 = (mRectF.left + mRectF.right) / 2;
        float y0 = (mRectF.top + mRectF.bottom) / 2;
        // Rotating by startAngle - 30 puts gradient position 0 thirty degrees before the arc
        // start, so x1 (30/360) falls exactly on the start.
        int offset = startAngle - 30;
        int startDx = 30;
        float x1 = 1.0f * startDx / 360;
        // Gradient position of the target progress end. Example: sweep 180, progress 50 of 100
        // gives (30 + 90) / 360 ≈ 0.333. Beyond it the gradient runs from mid to end colour.
        float x2 = (startDx + sweepAngle * progress / maxProgress * 1.0f) / 360;
        float[] positions = new float[]{0f, x1, x2, 1.0f};
        sweepGradient = new SweepGradient(x0, y0, progressColors, positions);
        Matrix gradientMatrix = new Matrix();
        //将渐变旋转到起始角度之前30度处。
        gradientMatrix.setRotate(offset, x0, y0);
        sweepGradient.setLocalMatrix(gradientMatrix);
        progressPaint.setShader(sweepGradient);
        anim.setDuration(time);
        startAnimation(anim);
        // Animation frames are applied on later draw passes, so the first frame already reads this
        // value.
        this.progress = progress;
    }

    /**
     * X of the point at the given fraction of the sweep, dp outside the stroke's outer edge. core is the
     * outer radius.
     */
    public float getAngleX(float fraction, int dp) {
        float core = mRectF.width() / 2 + arcWidth / 2;
        double mAngle = startAngle - 180 + fraction * sweepAngle;
        double mCos = Math.cos(Math.toRadians(mAngle));
        float r = core + Function.dpToPx(getContext(), dp);
        return (float) (anchorBgRadius - arcWidth / 2 + core - mCos * r - xDiff);
    }

    /**
     * Same point as getAngleX, using the sine. Example: in a semicircle, fraction 0.5 gives angle
     * 90 in these terms, so y is the circle centre minus r, above the top.
     */
    public float getAngleY(float fraction, int dp) {
        float core = mRectF.width() / 2 + arcWidth / 2;
        double mAngle = startAngle - 180 + fraction * sweepAngle;
        double mSin = Math.sin(Math.toRadians(mAngle));
        float r = core + Function.dpToPx(getContext(), dp);
        return core + (anchorBgRadius - arcWidth / 2) - (float) mSin * r;
    }

    public interface OnAnimationListener {
        String howToChangeText(float interpolatedTime, float progress, float maxProgress);
    }

    public class CircleBarAnim extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Example: sweep 106, progress 50 of 100, interpolatedTime 0.5 gives 26.5 degrees.
            progressSweepAngle = sweepAngle * interpolatedTime * progress / maxProgress;
            postInvalidate();
            // The text changes only when both a TextView and a listener have been set.
            if (ArcProgressView.this.textView != null && onAnimationListener != null) {
                ArcProgressView.this.textView.setText(onAnimationListener.howToChangeText(interpolatedTime, progress, maxProgress));
            }
        }
    }
}
