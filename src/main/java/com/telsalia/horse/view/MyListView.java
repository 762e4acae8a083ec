/*
 * Extends a list with pull-down refresh and pull-up load: a MyHeaderView and a MyFooterView are
 * added as unselectable header and footer rows, and onTouchEvent turns vertical drags into header
 * height or footer bottom margin. On release, a drag past its threshold switches that view to its
 * busy state, calls the OnRefreshListener and sets isRefreshing. A Scroller, stepped in
 * computeScroll, then animates the height or margin to its resting value. Pulls are ignored until
 * setRefreshComplete or setLoadComplete clears the flag.
 */
package com.telsalia.horse.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;

public class MyListView extends ListView implements AbsListView.OnScrollListener {
	private LinearLayout refreshHeader;
	private LinearLayout refreshFooter;
	private MyHeaderView mHeaderView;
	private MyFooterView mFooterView;
	private ImageView refreshArrow;
	private final Scroller scroller;
	private OnRefreshListener onRefreshListener;
	/**
	 * Header content height captured after the first layout; a pull must exceed it to start a
	 * refresh, and a refresh holds the header at this height.
	 */
	private int headerHeight;
	private int isRefreshing;
	private int firstVisibleItem;
	private int totalItemCount;
	private static final int SCROLLER_REFRESHING = 1;
	private static final int SCROLLER_LOADING = 2;
	/**
	 * Tells computeScroll whether the Scroller value is a header height or a footer margin.
	 */
	private int scroller_state = -1;
	private static final int SCROLLER_DURATION = 500;
	/**
	 * lastY of -1 marks that no gesture is tracked; each move measures its delta from the previous
	 * event, not from the touch-down point.
	 */
	private float lastY = -1, lastX;
	private int footerBottom;
	/**
	 * Damps drags: the header or margin moves 1 px per 1.8 px of finger travel.
	 */
	private float ratio = 1.8f;
	
	public MyListView(Context context) {
		super(context);
		initHeaderView(context);
		initFooterView(context);
		scroller = new Scroller(context);
	}
	
	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeaderView(context);
		initFooterView(context);
		scroller = new Scroller(context);
	}
	
	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeaderView(context);
		initFooterView(context);
		scroller = new Scroller(context);
	}
	
	private void initHeaderView(final Context context) {
		mHeaderView = new MyHeaderView(context);
		refreshHeader = mHeaderView.findViewById(R.id.refreshHeader);
		// Records the height once, then removes itself so later layouts do not overwrite
		// headerHeight.
		refreshHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				headerHeight = refreshHeader.getHeight();
				refreshHeader.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
		
		// Registering this as its own scroll listener feeds firstVisibleItem and totalItemCount;
		// replacing the listener from outside would stop those updates.
		addHeaderView(mHeaderView, null, false);
		setOnScrollListener(this);
	}
	
	private void initFooterView(final Context context) {
		footerBottom = Function.dpToPx(getContext(), 30);
		mFooterView = new MyFooterView(context);
		addFooterView(mFooterView, null, false);
		refreshFooter = mFooterView.findViewById(R.id.refreshFooter);
		refreshArrow = mFooterView.findViewById(R.id.refreshArrow);
	}
	
	public void setHeaderColor(String bgColor) {
		LinearLayout itemBox = mHeaderView.findViewById(R.id.itemBox);
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
		itemBox.setBackgroundColor(Color.parseColor(bgColor));
	}
	
	public void setHeaderColor(String bgColor, String textColor) {
		LinearLayout itemBox = mHeaderView.findViewById(R.id.itemBox);
		itemBox.setBackgroundColor(Color.parseColor(bgColor));
		TextView tip = mHeaderView.findViewById(R.id.refreshTip);
		tip.setTextColor(Color.parseColor(textColor));
	}
	
	public void setFooterColor(String bgColor) {
		LinearLayout itemBox = mFooterView.findViewById(R.id.itemBox);
		itemBox.setBackgroundColor(Color.parseColor(bgColor));
	}
	
	public void setFooterColor(String bgColor, String textColor) {
		LinearLayout itemBox = mFooterView.findViewById(R.id.itemBox);
		itemBox.setBackgroundColor(Color.parseColor(bgColor));
		TextView tip = mFooterView.findViewById(R.id.refreshTip);
		tip.setTextColor(Color.parseColor(textColor));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isRefreshing == 1) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Only reset on ACTION_UP or ACTION_CANCEL, so a repeated DOWN keeps the tracked point.
				if(lastY == -1) {
					lastY = ev.getRawY();
					lastX = ev.getRawX();
				}
				// totalItemCount includes the header and footer rows, so a last visible position
				// below totalItemCount - 1 means the footer row is off screen.
				if(getLastVisiblePosition() < totalItemCount -1){
					refreshFooter.setVisibility(View.VISIBLE);
				}
				break;
			case MotionEvent.ACTION_UP:
				lastY = -1;
				lastX = -1;
				// At the top, a header pulled past headerHeight starts a refresh; either way
				// resetVisibleHeight then settles it at headerHeight or collapses it.
				if (firstVisibleItem == 0) {
					if (mHeaderView.getVisibleHeight() > headerHeight) {
						mHeaderView.setState(MyHeaderView.STATE_REFRESHING);
						if (onRefreshListener != null) {
							onRefreshListener.setRefreshing();
						}
						isRefreshing = 1;
					}
					resetVisibleHeight(false);
				} else if (getLastVisiblePosition() == totalItemCount - 1) {
					if (mFooterView.getMarginBottom() > footerBottom) {
						mFooterView.setState(MyFooterView.STATE_LOADING);
						if (onRefreshListener != null) {
							onRefreshListener.setLoading();
						}
						isRefreshing = 1;
					}
					resetMarginBottom();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				lastY = -1;
				lastX = -1;
				if (firstVisibleItem == 0) {
					mHeaderView.setState(MyHeaderView.STATE_NORMAL);
					resetVisibleHeight(true);
				} else {
					mFooterView.setState(MyFooterView.STATE_NORMAL);
					resetMarginBottom();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float lastDeltaY = ev.getRawY() - lastY;
	            float lastDeltaX = ev.getRawX() - lastX;
	            // Only near-vertical moves count: sideways travel since the last event must stay
	            // within 20 px each way.
	            if (lastDeltaX < 20 && lastDeltaX > -20) {
	            	if (firstVisibleItem == 0) {
						// A downward move over 20 px opens the header, and once open any move
						// resizes it; e.g. 36 px down adds 36 / 1.8 = 20 px. Pulling up at the
						// footer gives a negative delta, which updateMarginBottom subtracts to
						// grow the margin.
						if (lastDeltaY > 20 || mHeaderView.getVisibleHeight() > 0) {
							float deltaY = lastDeltaY / ratio;
							updateVisibleHeight(deltaY);
						}
					} else if (getLastVisiblePosition() == totalItemCount - 1) {
						if (lastDeltaY < -20 || mFooterView.getMarginBottom() > 0) {
							updateMarginBottom(lastDeltaY / ratio);
						}
					}
				}
				lastY = ev.getRawY();
	            lastX = ev.getRawX();
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}
	
	private void updateVisibleHeight(float delta) {
		setOverScrollMode(View.OVER_SCROLL_NEVER);
		int visibleHeight = mHeaderView.getVisibleHeight();
		mHeaderView.setVisibleHeight(Math.max(0, (int) (visibleHeight + delta)));
		
		// The state is chosen from the height read before this update.
		if (visibleHeight > headerHeight) {
			mHeaderView.setState(MyHeaderView.STATE_READY);
		} else {
			mHeaderView.setState(MyHeaderView.STATE_NORMAL);
		}
		
		setSelection(0);
	}
	
	private void updateMarginBottom(float delta) {
		setOverScrollMode(View.OVER_SCROLL_NEVER);
		refreshArrow.setVisibility(View.VISIBLE);
		int marginBottom = mFooterView.getMarginBottom();
		mFooterView.setMarginBottom((int) (marginBottom - delta));
		// As in the header, the check uses the margin read before the update.
		if(marginBottom > footerBottom) {
			mFooterView.setState(MyFooterView.STATE_READY);
		} else {
			mFooterView.setState(MyFooterView.STATE_NORMAL);
		}
	}
	
	@Override
	public void computeScroll() {
		super.computeScroll();
		// Each setVisibleHeight or setMarginBottom sets new layout params, which requests another
		// layout and draw, so this runs again until computeScrollOffset returns false.
		if (scroller_state == SCROLLER_REFRESHING) {
			// 刷新
			if (scroller.computeScrollOffset()) {
				mHeaderView.setVisibleHeight(scroller.getCurrY());
			}
		} else if (scroller_state == SCROLLER_LOADING) {
			// 加载
			if (scroller.computeScrollOffset()) {
				mFooterView.setMarginBottom(scroller.getCurrY());
			}
		}
	}
	
	private void resetVisibleHeight(boolean refreshComplete) {
		setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		int visibleHeight = mHeaderView.getVisibleHeight();
		if (visibleHeight <= 0) {
			return;
		}
		int finalHeight;
		// Example: headerHeight 100, visibleHeight 150 and refreshComplete false give a 500 ms
		// scroll from 150 to 100; with refreshComplete true, or a height of 80, it goes to 0.
		if (refreshComplete ? false : (visibleHeight > headerHeight)) {
			finalHeight = headerHeight;
		} else {
			finalHeight = 0;
		}
		scroller_state = SCROLLER_REFRESHING;
		scroller.startScroll(0, visibleHeight, 0, finalHeight - visibleHeight, SCROLLER_DURATION);
		postInvalidate();
	}
	
	private void resetMarginBottom() {
		setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		refreshArrow.setVisibility(View.GONE);
		refreshArrow.clearAnimation();
		scroller_state = SCROLLER_LOADING;
		scroller.startScroll(0, mFooterView.getMarginBottom(), 0, 0 - mFooterView.getMarginBottom(), SCROLLER_DURATION);
		postInvalidate();
	}
	
	public void setRefreshComplete() {
		resetVisibleHeight(true);
		isRefreshing = 0;
	}
	
	public void setLoadComplete() {
		// The margin already returned to zero on release; this restores the footer state and
		// accepts new pulls.
		mFooterView.setState(MyFooterView.STATE_NORMAL);
		isRefreshing = 0;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		this.totalItemCount = totalItemCount;
	}
	
	/**
	 * setRefreshing fires once when the header is released past headerHeight and setLoading once
	 * when the footer is released past footerBottom; each must be answered with setRefreshComplete
	 * or setLoadComplete, or later pulls are ignored.
	 */
	public interface OnRefreshListener {
		public void setRefreshing();
		public void setLoading();
	}
	
	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}
}
