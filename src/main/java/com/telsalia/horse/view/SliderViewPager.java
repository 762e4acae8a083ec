/*
 * Turns a ViewPager into a looping slider that can advance by itself, with a row of indicator
 * dots. setDataSize sets the real item count and a larger virtual page count, and starts on the
 * middle page. While a Handler exists, a runnable reposts itself every four seconds and advances
 * currentPosition whenever autoStart is true. The page listener keeps currentPosition in step with
 * the pager, moves the selected dot to currentPosition modulo dataSize, and pauses advancing
 * during a drag. On reaching either end, it jumps without animation to a page that shows the same
 * dot. Call setDataSize before setIndicator and start.
 */
package com.telsalia.horse.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;

/**
 * 融合ViewPager
 */
public class SliderViewPager extends ViewPager {
    /**
     * Gates only the advance step of the runnable; the page listener clears it while dragging and
     * sets it again when idle.
     */
    private boolean autoStart = false;
    private static final long SLIDER_TIME = 4 * 1000; // 4s
    private int dataSize = 0;
    /**
     * Virtual page count, dataSize times the multiplier; it stays 0 until setDataSize gets a
     * positive multiplier.
     */
    private int sliderCount = 0;
    private int currentPosition = 0;
    /**
     * One handler and one timer per SliderViewPager, so each instance schedules independently.
     */
    private Handler mHandler;
    private final Context mContext;
    private LinearLayout indicatorBox;

    public SliderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        onPagerListener();
    }

    public SliderViewPager(Context context) {
        this(context, null);
    }

    /**
     * 开始滑动
     *
     * @param autoStart：autoStart
     */
    public void start(boolean autoStart) {
        this.autoStart = autoStart;
        if (autoStart) {
            // Creating the handler only when none exists keeps repeated start(true) calls from
            // posting the runnable twice; the pager then jumps to currentPosition, the middle page
            // after setDataSize.
            if (mHandler == null) {
                mHandler = new Handler();
                mHandler.postDelayed(sliderRunnable, SLIDER_TIME);
                setCurrentItem(currentPosition);
            }
        } else {
            if (mHandler != null) {
                // Passing null removes every pending callback, and nulling the handler lets a
                // later start(true) schedule afresh.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mHandler != null) {
            // Removing before posting leaves exactly one pending runnable after reattaching,
            // whatever was queued before.
            mHandler.removeCallbacks(sliderRunnable);
            mHandler.postDelayed(sliderRunnable, SLIDER_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mHandler != null) {
            // Stops advancing while off screen but keeps the handler, so onAttachedToWindow can
            // resume.
            mHandler.removeCallbacks(sliderRunnable);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 被滑对象
     *
     * @param dataSize   ：有多少对象
     * @param multiplier ：把数据扩大
     */
    public void setDataSize(int dataSize, int multiplier) {
        this.dataSize = dataSize;
        // Example: dataSize 5 and multiplier 100 give sliderCount 500 and a start page of 250, and
        // 250 % 5 = 0 selects the first dot. A multiplier of 0 or less leaves the earlier count
        // and position in place.
        if (multiplier > 0) {
            sliderCount = dataSize * multiplier;
            currentPosition = sliderCount / 2;
        }
    }

    //自动轮播
    private final Runnable sliderRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable reposts itself even when it skips the advance, so a drag pauses the
            // slider without stopping the timer.
            if (autoStart) {
                currentPosition++;
                if (currentPosition > sliderCount) {
                    currentPosition = 0;
                }
                setCurrentItem(currentPosition);
            }
            mHandler.postDelayed(this, SLIDER_TIME);
            Log.d("slider", "mHandler: position=" + currentPosition);
        }
    };

    //监听页面切换
    private void onPagerListener() {
        this.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                selectPoint();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:   // 1 正在滑动
                        autoStart = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:   // 2 滑动结束，完成了松手动作
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:       // 0 什么都没做
                        autoStart = true;
                        // With sliderCount 500 and dataSize 5, settling on page 499 jumps to page
                        // 4; both are 4 modulo 5, so the same dot stays selected.
                        if (currentPosition == (sliderCount - 1)) {
                            //当前位置到底，无感回到首轮最后一张
                            currentPosition = dataSize - 1;
                            setCurrentItem(currentPosition, false);
                            Log.d("slider", "滑块位置到底，无感回到首轮最后一张: currentPosition=" + currentPosition);
                        } else if (currentPosition == 0) {
                            //当前位置到顶，无感回到尾轮第一张
                            currentPosition = sliderCount - dataSize;
                            // Page 0 jumps to 500 - 5 = 495, which is 0 modulo 5 like the page it
                            // replaces; passing false skips the scroll animation.
                            setCurrentItem(currentPosition, false);
                            Log.d("slider", "滑块位置到顶，无感回到尾轮第一张: currentPosition=" + currentPosition);
                        }
                        break;
                }
            }
        });
    }

    //选中指定
    private void selectPoint() {
        if (indicatorBox != null) {
            // dataSize must be non-zero once an indicator is bound, or the modulo throws; each
            // child is cast to ImageView, matching the dots setIndicator adds.
            int pos = currentPosition % dataSize;
            for (int i = 0; i < indicatorBox.getChildCount(); i ++) {
                ImageView view = (ImageView) indicatorBox.getChildAt(i);
                if (i == pos) {
                    view.setImageResource(R.drawable.slider_dot_select);
                } else {
                    view.setImageResource(R.drawable.slider_dot_normal);
                }
            }
        }
    }

    //绑定指示器
    public void setIndicator(LinearLayout linearLayout) {
        indicatorBox = linearLayout;
        // Adds one 10dp square dot per real item, with 1dp margins and a 3dp bottom margin, so
        // dataSize must already be set; the first dot starts selected.
        for (int i = 0; i < dataSize; i++) {
            ImageView view = new ImageView(mContext);
            if (i == 0) {
                view.setImageResource(R.drawable.slider_dot_select);
            } else {
                view.setImageResource(R.drawable.slider_dot_normal);
            }
            int px = Function.dpToPx(mContext, 10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px, px);
            int margin = Function.dpToPx(mContext, 1);
            params.setMargins(margin, margin, margin, Function.dpToPx(mContext, 3));
            indicatorBox.addView(view, params);
        }
    }
}
