/*
 * Extends SwipeRefreshLayout with a load-more footer attached to a ListView child. A pull-down
 * refresh hides the footer and forwards to OnLoadListener.onRefresh. dispatchTouchEvent tracks the
 * finger's raw Y. Once a move goes past the touch slop plus 60 pixels, canLoadMore checks for an
 * upward swipe, a list scrolled to its last row and no load in progress, and then calls
 * setLoading(true) before onLoadMore. isLoading blocks further loads until the caller passes false
 * to setLoading. canLoadMore only examines a ListView, so a RecyclerView child is recorded but
 * never triggers load-more.
 */
package com.telsalia.horse.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telsalia.horse.R;

/**
 * 下拉刷新、上拉加载更多
 */
public class SwipeRefreshView extends SwipeRefreshLayout {
    private ListView mListView;
    private RecyclerView mRecyclerView;
    private float mDownX;// 按下时的x值
    private float mDownY;// 按下时的y值
    private float mUpY;// 松开时的y值
    /**
     * Platform touch slop in pixels; both touch handlers add 60 to it as their move threshold, and
     * canLoadMore uses it alone as the minimum upward travel.
     */
    private final int mScaledTouchSlop;//移动最小距离
    /**
     * Page size: a list with fewer data rows than this counts as complete and never loads more; 0
     * or less turns that check off.
     */
    private int mItemCount = 10;//每页请求数
    private boolean isLoading = false;
    private final LinearLayout emptyBox;   //无数据框
    private final LinearLayout footerBox;
    private final ProgressBar footerProgress;
    private final TextView footerText;
    private final View footer;
    private OnLoadListener loadListener;
    private OnFooterClickListener footerClickListener;
    private String emptyTips = "没有更多数据了";

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The footer is inflated once and its views kept in final fields, so every footer method
        // works even before a list has been found.
        footer = View.inflate(context, R.layout.common_refresh_footer, null);
        emptyBox = footer.findViewById(R.id.emptyBox);
        footerBox = footer.findViewById(R.id.footerBox);
        footerProgress = footer.findViewById(R.id.footerProgress);
        footerText = footer.findViewById(R.id.footerText);
        footerBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerClickListener != null) {
                    footerClickListener.onFooterClick();
                }
            }
        });
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mScaledTouchSlop = configuration.getScaledTouchSlop();
        //设置进度旋转颜色
        setColorSchemeColors(ContextCompat.getColor(context, R.color.appStyleColor));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                footerBox.setVisibility(GONE);
                if (loadListener != null) {
                    loadListener.onRefresh();
                }
            }
        });
    }

    public SwipeRefreshView(Context context) {
        this(context, null);
    }

    public void setFooterEmptyTips(String tips) {
        emptyTips = tips;
    }

    public void setFooterBackground(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        footerBox.setBackgroundColor(Color.parseColor(color));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The children are searched only until a list is found, so the footer is added once even
        // though onLayout runs on every layout pass; the false argument makes the footer row
        // unselectable.
        if (mListView == null && mRecyclerView == null && getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ListView) {
                    mListView = (ListView) getChildAt(i);
                    mListView.addFooterView(footer, null, false);
                } else if (getChildAt(i) instanceof RecyclerView) {
                    mRecyclerView = (RecyclerView) getChildAt(i);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A sideways move past slop plus 60 pixels returns false without calling super, so
                // this layout does not take the gesture over as a pull-down.
                if (Math.abs(ev.getX() - mDownX) > mScaledTouchSlop + 60) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float rawY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the values independent of the child's own scrolling.
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                mUpY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                rawY = ev.getRawY();
                // mUpY is updated before canLoadMore reads it, so upward travel is measured
                // mid-gesture. Example with slop 16: down at 900 and a move to 800 gives 100 > 76,
                // and 900 - 800 = 100 is at least 16, which counts as a slide up.
                if (Math.abs(rawY - mDownY) > mScaledTouchSlop + 60) {
                    mUpY = rawY;
                    if (canLoadMore() && loadListener != null) {
                        setLoading(true);
                        loadListener.onLoadMore();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setItemCount(int mItemCount) {
        this.mItemCount = mItemCount;
    }

    /**
     * 是否可以加载更多
     */
    private boolean canLoadMore() {
        //向上移动的过程
        boolean isSlideUp = mDownY - mUpY >= mScaledTouchSlop;
        //是否滑到了底部
        boolean isBottom = false;
        if (mListView != null && mListView.getAdapter() != null) {
            if (mItemCount > 0) {
                //每页大于0的时候做判断
                if (mListView.getAdapter().getCount() - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount() < mItemCount) {
                    isBottom = false;
                } else {
                    footerBox.setVisibility(VISIBLE);
                    // The last adapter position is the footer row, so the list counts as at bottom
                    // only when the footer is at least partly visible.
                    isBottom = mListView.getLastVisiblePosition() == (mListView.getAdapter().getCount() - 1);
                }
            } else {
                isBottom = mListView.getLastVisiblePosition() == (mListView.getAdapter().getCount() - 1);
            }
        }
        //没有加载
        boolean notLoading = !isLoading;
        return isBottom && isSlideUp && notLoading;
    }

    //设置加载中
    public void setLoading(boolean start) {
        isLoading = start;
        if (start) {
            emptyBox.setVisibility(GONE);
            footerBox.setVisibility(VISIBLE);
            footerProgress.setVisibility(VISIBLE);
            footerText.setText("正在加载数据");
        } else {
            footerProgress.setVisibility(GONE);
            footerText.setText("上拉加载更多");
            // Resetting both to 0 makes mDownY - mUpY zero, below the slop, so no load fires until
            // a new touch-down records a fresh start.
            mDownY = 0;
            mUpY = 0;
        }
    }

    @Deprecated
    public void setLoadEnd(boolean isEmpty) {
        // true shows emptyTips in the footer without a spinner; false hides the footer box.
        if (isEmpty) {
            //为空显示footer
            footerProgress.setVisibility(GONE);
            footerText.setText(emptyTips);
            footerBox.setVisibility(VISIBLE);
        } else {
            footerBox.setVisibility(GONE);
        }
    }

    //加载结束
    public void setLoadEnd() {
        // isLoading is left as it is here, so if it was true, load-more stays blocked until
        // setLoading(false).
        footerBox.setVisibility(VISIBLE);
        footerProgress.setVisibility(GONE);
        footerText.setText(emptyTips);
    }

    //设置是否显示空白框
    public void setEmpty(boolean isEmpty) {
        // Controls only the empty box inside the footer; setLoading(true) hides it again.
        if (isEmpty) {
            //为空显示空白框
            emptyBox.setVisibility(VISIBLE);
        } else {
            emptyBox.setVisibility(GONE);
        }
    }

    public void setOnLoadListener(OnLoadListener load) {
        loadListener = load;
    }

    public void setOnFooterClickListener(OnFooterClickListener listener) {
        footerClickListener = listener;
    }

    /**
     * 加载回调监听
     */
    public interface OnLoadListener {
        void onLoadMore();
        void onRefresh();
    }

    /**
     * 底部回调监听
     */
    public interface OnFooterClickListener {
        void onFooterClick();
    }
}
