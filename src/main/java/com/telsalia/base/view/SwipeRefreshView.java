/*
 * Adds pull-up paging to SwipeRefreshLayout's pull-down refresh for a ListView or RecyclerView
 * child. A one-based page counter is shared by both gestures: a refresh resets it to 1 and calls
 * the listener's onRefresh, while a deliberate upward drag with the list end visible increments
 * it, sets the loading flag, shows the footer progress and calls onLoadMore. The host must call
 * onLoadEnd when each request finishes. That call clears the flag and either stops the refresh
 * spinner and toggles the empty box (page 1) or updates the footer text (later pages).
 */
package com.telsalia.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telsalia.base.R;
import com.telsalia.base.tools.Config;

public class SwipeRefreshView extends SwipeRefreshLayout {

    /**
     * System touch slop in pixels; both touch handlers require slop plus 60 for a drag, while
     * canLoadMore compares the upward distance against the bare slop.
     */
    private int mScaledTouchSlop;
    private ListView mListView;
    private RecyclerView mRecyclerView;
    /**
     * mDownX is view-local, but mDownY and mUpY are raw screen Y from dispatchTouchEvent, so
     * mDownY minus mUpY is positive when the finger moved up.
     */
    private float mDownX, mDownY, mUpY;
    private int page = 1;
    /**
     * Minimum data rows, excluding headers and footers, that a ListView needs before the footer
     * shows and paging is allowed; the RecyclerView path ignores it.
     */
    private int minItemCount = 10;
    /**
     * Set when load-more fires and cleared only by onLoadEnd; ACTION_MOVE arrives many times per
     * drag, so this stops repeated onLoadMore calls.
     */
    private boolean isLoading = false;
    private OnLoadListener loadListener;
    private final View footerView, emptyBox;
    private final ImageView emptyImage;
    private final TextView emptyText, footerText;
    private final ProgressBar footerProgress;
    private final View footerBox;
    /**
     * Footer text for a later page that returned no data; setFooterEmptyTips replaces it.
     */
    private String emptyTips = "没有更多数据了";

    private Context mContext;

    public interface OnLoadListener {
        void onRefresh();
        void onLoadMore();
    }

    public enum FooterStyle {
        black,
        white
    }

    public SwipeRefreshView(Context context) {
        this(context, null);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // Picks one of two footer layouts; both must contain every view id looked up below.
        if (Config.APP_ENTRY.equals("task")) {
            footerView = View.inflate(context, R.layout.common_refresh_footer_task, null);
        } else {
            footerView = View.inflate(context, R.layout.common_refresh_footer, null);
        }
        emptyBox = footerView.findViewById(R.id.emptyBox);
        emptyBox.setVisibility(GONE);
        emptyImage = footerView.findViewById(R.id.emptyImage);
        emptyText = footerView.findViewById(R.id.emptyText);
        footerProgress = footerView.findViewById(R.id.footerProgress);
        footerText = footerView.findViewById(R.id.footerText);
        footerBox = footerView.findViewById(R.id.footerBox);
        footerBox.setVisibility(GONE);
        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        setColorSchemeColors(ContextCompat.getColor(context, R.color.textColorDark));
        // Spinner start and end offsets, in pixels, measured from the top.
        setProgressViewOffset(false, 50, 200);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before calling the listener so getPage returns "1" and onLoadEnd treats
                // the result as a refresh.
                page = 1;
                footerBox.setVisibility(GONE);
                footerText.setText("上拉加载更多");
                if (loadListener != null) loadListener.onRefresh();
            }
        });
    }

    public String getPage() {
        return String.valueOf(page);
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Child lookup runs on each layout until a ListView or RecyclerView is found, then stops;
        // the footer is added as a non-selectable row.
        if (mListView == null && mRecyclerView == null) {
            if (getChildCount() > 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i) instanceof ListView) {
                        mListView = (ListView) getChildAt(i);
                        mListView.addFooterView(footerView, null, false);
                    } else if (getChildAt(i) instanceof RecyclerView) {
                        mRecyclerView = (RecyclerView) getChildAt(i);
                        mRecyclerView.setItemAnimator(null);
                    }
                }
            }
        }
    }

    /**
     * A horizontal drag wider than slop plus 60 returns false, so this layout does not take the
     * gesture. With a slop of 24, the threshold is 84 px.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = event.getX() - mDownX;
                if (Math.abs(offsetX) > mScaledTouchSlop + 60) return false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Sees every event before interception, so the load-more check runs even while a child is
     * scrolling. Example: down at 900, move to 800, slop 24 gives |−100| > 84 and 900 − 800 ≥ 24,
     * so paging can fire.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetY = event.getRawY() - mDownY;
                if (Math.abs(offsetY) > mScaledTouchSlop + 60) {
                    mUpY = event.getRawY();
                    if (canLoadMore() && loadListener != null) {
                        // Incremented before onLoadMore so the listener's getPage returns the page
                        // to fetch.
                        page++;
                        isLoading = true;
                        footerProgress.setVisibility(VISIBLE);
                        footerText.setText("正在加载数据");
                        loadListener.onLoadMore();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                mUpY = event.getRawY();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * True only for an upward drag with no load in progress and the last row visible; it also
     * shows the footer when the ListView has enough rows.
     */
    private boolean canLoadMore() {
        boolean isScrollConditionOK = false;
        boolean isMoreConditionOK = (mDownY - mUpY) >= mScaledTouchSlop;
        boolean isLoadingConditionOK = isLoading;

        if (mListView != null && mListView.getAdapter() != null
                && mListView.getAdapter().getCount() - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount() >= minItemCount) {
            footerBox.setVisibility(VISIBLE);
            // The adapter from ListView.getAdapter counts header and footer rows when the list has
            // any, so with the footer added this means the footer row is on screen.
            if (mListView.getLastVisiblePosition() == (mListView.getAdapter().getCount() - 1)) {
                isScrollConditionOK = true;
            }
        }
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                    isScrollConditionOK = true;
                }
            }
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager manager = (GridLayoutManager) layoutManager;
                if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                    isScrollConditionOK = true;
                }
            }
        }
        return isMoreConditionOK && !isLoadingConditionOK && isScrollConditionOK;
    }

    public void setItemCount(int minItemCount) {
        this.minItemCount = minItemCount;
    }

    /**
     * isEmpty means the finished request returned no data; page 1 is treated as a refresh result,
     * higher pages as load-more results.
     */
    public void onLoadEnd(boolean isEmpty) {
        isLoading = false;
        if (page == 1) {
            setRefreshing(false);
            if (isEmpty) {
                emptyBox.setVisibility(VISIBLE);
            } else {
                emptyBox.setVisibility(GONE);
            }
        } else {
            // Zeroing mDownY makes the upward distance negative for the rest of the current
            // gesture, so no second load fires until the next ACTION_DOWN.
            mUpY = 0;
            mDownY = 0;
            footerProgress.setVisibility(GONE);
            if (isEmpty) {
                // Rolls back the failed page: if page 3 was empty, page returns to 2 and the next
                // pull asks for 3 again.
                if (page > 1) page -= 1;
                footerText.setText(emptyTips);
            } else {
                footerText.setText("上拉加载更多");
            }
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, for example
     * one without a leading "#".
     */
    public void setEmptyColor(String color) {
        emptyText.setTextColor(Color.parseColor(color));
    }

    /**
     * One string feeds both the page-1 empty box and the footer's end-of-data text.
     */
    public void setFooterEmptyTips(String emptyTips, boolean showImage) {
        this.emptyTips = emptyTips;
        emptyText.setText(emptyTips);
        emptyImage.setVisibility(showImage ? VISIBLE : GONE);
    }

    public void setFooterColor(String color) {
        // Colors the progress bar's background, not its spinning indicator.
        footerProgress.setBackgroundColor(Color.parseColor(color));
        footerText.setTextColor(Color.parseColor(color));
    }

    public void setFooterBackground(String color) {
        footerBox.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * Any value other than black gets the light text color and the light progress drawable.
     */
    public void setFooterStyle(FooterStyle style) {
        if (style == FooterStyle.black) {
            footerText.setTextColor(Color.parseColor("#333333"));
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.progress_loading_dark);
            footerProgress.setIndeterminateDrawable(drawable);
        } else {
            footerText.setTextColor(Color.parseColor("#cfffed"));
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.progress_loading_icon);
            footerProgress.setIndeterminateDrawable(drawable);
        }
    }

    /**
     * With a null listener, refresh still resets the page, but canLoadMore is never consulted, so
     * paging never starts.
     */
    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }
}
