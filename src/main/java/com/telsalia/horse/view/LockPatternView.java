/*
 * Draws a 3 by 3 grid of dots and turns a finger drag across them into an unlock pattern. Touch
 * events mark dots as pressed, append them to an ordered list, pick up a dot skipped between two
 * hits, and request a redraw. onDraw lays out the grid on its first pass, then draws the
 * connecting lines and a bitmap for each dot according to its state. On finger up the pattern is
 * reported as a string of dot numbers from 1 to 9, or as too short. A Handler message clears the
 * grid one second later unless a new drag has begun.
 */
package com.telsalia.horse.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telsalia.horse.R;

import java.util.ArrayList;
import java.util.List;

public class LockPatternView extends View {
    private static final int POINT_SIZE = 5;

    /**
     * Side of the square grid area once initPoints has run; the larger dimension is cut down to
     * the smaller.
     */
    private float width, height;
    /**
     * Latest touch position, the loose end of the line drawn from the last dot.
     */
    private float eventX, eventY;
    /**
     * Hit radius in pixels and also the offset used to center each dot bitmap, taken from the
     * normal bitmap's height.
     */
    private float bitmapR;
    private OnPatternChangeListener onPatternChangeListener;
    private Bitmap pointError;
    private Bitmap pointNormal;
    private Bitmap pointPressed;
    private Point[][] points = new Point[3][3];
    private Paint paint = new Paint();
    /**
     * Dot most recently added to the pattern, the anchor for the skipped-dot midpoint check.
     */
    private Point lastPoint;
    /**
     * Dot found at the midpoint between the touch and lastPoint; it is added before the touched
     * dot so the list keeps the stroke's order.
     */
    private Point middlePoint;
    /**
     * Selected dots in stroke order, without duplicates.
     */
    private List<Point> pointList = new ArrayList<>();
    private Vibrator mVibrator;

    private boolean isInit;
    private boolean isSelect;
    /**
     * False while the finger is not on a newly added dot, which makes drawLines add a segment out
     * to the finger.
     */
    private boolean movingNewPoint;
    private boolean isFinish;
    private boolean error;
    /**
     * 1 once a finished pattern has scheduled its reset, 0 while a stroke is being drawn; the
     * delayed message clears the grid only while it is still 1.
     */
    private int autoReset;

    /**
     * Bound to the looper of the thread that creates the view; message 0 clears the grid unless a
     * new stroke has set autoReset back to 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 && autoReset == 1) {
                resetPoint();
                postInvalidate();
            }
        }
    };


    public LockPatternView(Context context) {
        super(context);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockPatternView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Grid coordinates need the laid-out size, so setup waits for the first draw and then runs
        // only once.
        if (!isInit) {
            initPoints();
            initPaint();
        }
        drawLines(canvas);
        drawPoints(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each event starts by assuming the finger is on a dot; ACTION_MOVE clears that flag when
        // the finger is between dots.
        isFinish = false;
        movingNewPoint = true;
        eventX = event.getX();
        eventY = event.getY();
        Point point = null;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A new press always starts from an empty pattern, even while the previous one is
            // still shown.
            resetPoint();
            point = checkPoint(eventX, eventY, bitmapR);
            if (point != null) {
                isSelect = true;
                point.setState(Point.STATE_PRESSED);
                if (mVibrator == null) {
                    // The Vibrator is fetched the first time a press hits a dot, and kept
                    // afterwards.
                    mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                }
                mVibrator.vibrate(50);
            }
            break;

        case MotionEvent.ACTION_MOVE:
            if (isSelect) {
                point = checkPoint(eventX, eventY, bitmapR);
                if (point != null) {
                    if (!repeatPoint(point)) {
                        // The midpoint between the last dot and the touch finds a dot that was
                        // jumped over; last dot (270,430) and touch (810,430) give (540,430), the
                        // middle dot of the top row.
                        middlePoint = checkPoint((eventX + lastPoint.getX()) / 2,
                                (eventY + lastPoint.getY()) / 2, bitmapR);
                        if (middlePoint != null) {
                            middlePoint.setState(Point.STATE_PRESSED);
                        }
                    }
                    point.setState(Point.STATE_PRESSED);
                    movingNewPoint = true;
                } else {
                    // No dot is under the finger, so the line follows the finger.
                    movingNewPoint = false;
                }
            }
            break;

        case MotionEvent.ACTION_UP:
            isFinish = true;
            isSelect = false;
            break;
        }
        // Also runs on ACTION_DOWN, where it adds the first dot of the stroke.
        if (!isFinish && isSelect && point != null) {
            if (middlePoint != null && !repeatPoint(middlePoint)) {
                pointList.add(middlePoint);
                mVibrator.vibrate(50);
            }
            // A dot already in the list is not added again; the line then stretches over it to the
            // finger.
            if (repeatPoint(point)) {
                movingNewPoint = false;
            } else {
                lastPoint = point;
                pointList.add(point);
                mVibrator.vibrate(50);
            }
            // Continuing to draw cancels a pending reset, since the Handler acts only when
            // autoReset is 1.
            autoReset = 0;
        }
        if (isFinish && pointList.size() > 0) {
            // At least POINT_SIZE dots make a pattern; the same number is reported to the listener
            // on failure.
            if (pointList.size() >= POINT_SIZE) {
                if (onPatternChangeListener != null) {
                    // Dot numbers run from 1 to 9 row by row, so the top row followed by the right
                    // column gives "12369".
                    StringBuilder sbf = new StringBuilder();
                    for (int i = 0; i < pointList.size(); i++) {
                        sbf.append(pointList.get(i).getIndex());
                    }
                    onPatternChangeListener.unLockSuccess(sbf.toString());
                    // error is read after the callback returns, so a listener that calls
                    // setError(true) inside unLockSuccess gets the pattern drawn in red.
                    if (error) {
                        paint.setColor(0xffff0000);
                        errorPoint();
                    }
                }
            } else {
                if (onPatternChangeListener != null) {
                    onPatternChangeListener.unLockFailure(POINT_SIZE);
                }
                paint.setColor(0xffff0000);
                errorPoint();
            }
            mVibrator.cancel();
            autoReset = 1;
            // Removing earlier messages keeps a single reset pending, due one second after this
            // release.
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }
        postInvalidate();
        return true;
    }

    /**
     * 变成错误状态的点
     */
    private void errorPoint() {
        for (int i = 0; i < pointList.size(); i++) {
            pointList.get(i).setState(Point.STATE_ERROR);
        }
    }

    /**
     * 重置，回到初始化点的状态
     */
    private void resetPoint() {
        // Also restores the yellow line color and clears the error flag, so setError applies to
        // one finished pattern only.
        for (int i = 0; i < pointList.size(); i++) {
            pointList.get(i).setState(Point.STATE_NORMAL);
        }
        pointList.clear();
        middlePoint = null;
        paint.setColor(0xffffff00);
        error = false;
    }

    /**
     * 判断point是否重复
     */
    private boolean repeatPoint(Point point) {
        return pointList.contains(point);
    }

    /**
     * 判断手指是否在按在点上
     */
    private Point checkPoint(float eventX, float eventY, float bitmapR) {
        // Scans row by row and returns the first dot strictly within bitmapR of the touch; returns
        // null when the touch lies between dots.
        Point point = null;
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[i].length; j++) {
                point = points[i][j];
                if (getDistance(point.getX(), point.getY(), eventX, eventY) < bitmapR) {
                    return point;
                }
            }
        }
        return null;
    }

    /**
     * 两点间的距离
     */
    private double getDistance(float x1, float y1, float x2, float y2) {
        return Math.sqrt(Math.abs(x1 - x2) * Math.abs(x1 - x2)
                + Math.abs(y1 - y2) * Math.abs(y1 - y2));
    }

    /**
     * 画线在pointList里面的坐标
     */
    private void drawLines(Canvas canvas) {
        // Joins consecutive dots in selection order; the extra segment to the finger is drawn only
        // while movingNewPoint is false.
        if (pointList.size() > 0) {
            Point a = pointList.get(0);
            for (int i = 1; i < pointList.size(); i++) {
                Point b = pointList.get(i);
                canvas.drawLine(a.getX(), a.getY(), b.getX(), b.getY(), paint);
                a = b;
            }
            if (!movingNewPoint) {
                canvas.drawLine(a.getX(), a.getY(), eventX, eventY, paint);
            }
        }
    }

    /**
     * 画点
     */
    private void drawPoints(Canvas canvas) {
        // The normal bitmap is always drawn, and the pressed or error bitmap is layered on top
        // according to state; each is offset by bitmapR so it is centered on the dot.
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[i].length; j++) {
                Point point = points[i][j];
                canvas.drawBitmap(pointNormal, point.getX() - bitmapR, point.getY()
                        - bitmapR, null);
                int state = point.getState();
                if (state == Point.STATE_PRESSED) {
                    canvas.drawBitmap(pointPressed, point.getX() - bitmapR, point.getY()
                            - bitmapR, null);
                } else if (state == Point.STATE_ERROR) {
                    canvas.drawBitmap(pointError, point.getX() - bitmapR, point.getY()
                            - bitmapR, null);
                }
            }
        }
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // Yellow, the same color resetPoint restores; red is set only on a short pattern or a
        // flagged error.
        paint.setColor(0xffffff00);
        paint.setStrokeWidth(12);
    }

    /**
     * 初始化九个点的坐标以及点的图片
     */
    private void initPoints() {
        // Centers a square of the smaller side: 1080 by 1400 gives offsetsY 160 and side 1080, so
        // the dots sit at x 270, 540, 810 and y 430, 700, 970.
        width = getWidth();
        height = getHeight();
        float offsetsX = 0;
        float offsetsY = 0;
        if (height > width) {
            offsetsY = (height - width) / 2;
            height = width;
        } else {
            offsetsX = (width - height) / 2;
            width = height;
        }
        // These 1-based row-major indices are the digits reported in the success string.
        int count = 1;
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[i].length; j++) {
                points[i][j] = new Point((width / 4) * (j + 1) + offsetsX,
                        (height / 4) * (i + 1) + offsetsY);
                points[i][j].setIndex(count);
                count++;
            }
        }
        pointError = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_error);
        pointNormal = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_normal);
        pointPressed = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_pressed);
        // Integer halving of the bitmap height, so an odd height of 101 gives a radius of 50.
        bitmapR = pointNormal.getHeight() / 2;
        isInit = true;
    }

    /**
     * 设置监听
     */
    public void setOnPatternChangeListener(OnPatternChangeListener listener) {
        // A null listener is ignored and the previous one is kept.
        if (listener != null) {
            this.onPatternChangeListener = listener;
        }
    }

    /**
     * Read when the next stroke of enough dots finishes, and cleared by resetPoint.
     */
    public void setError(boolean error) {
        this.error = error;
    }


    public interface OnPatternChangeListener {
        void unLockSuccess(String str);

        void unLockFailure(int minPointSize);
    }

    /**
     * Dot at fixed coordinates with its 1-based grid index and a display state: 0 normal by
     * default, 1 pressed, 2 error.
     */
    public static class Point {
        private static int STATE_NORMAL = 0;
        private static int STATE_PRESSED = 1;
        private static int STATE_ERROR = 2;
        private float x;
        private float y;
        private int index;
        private int state;

        public Point() {
        }

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

}
