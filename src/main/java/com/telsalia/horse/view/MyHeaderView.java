/*
 * Builds the pull-down header for a list: it inflates its layout at zero height, so it starts
 * hidden, and exposes that height through setVisibleHeight and getVisibleHeight for a caller that
 * drags it. setState moves the arrow, progress bar and tip text among normal, ready and
 * refreshing, flipping the arrow with fill-after rotations. A call that repeats the current state
 * returns at once.
 */
package com.telsalia.horse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telsalia.horse.R;

public class MyHeaderView extends LinearLayout {
	private View headerView;
	private ImageView refreshArrow;
	private ProgressBar refreshBar;
	private TextView refreshTime;
	private TextView refreshTip;
	private RotateAnimation animation_up;
	private RotateAnimation animation_down;
	public final static int STATE_NORMAL = 1;
	public final static int STATE_READY = 2;
	public final static int STATE_REFRESHING = 3;
	private int mState = STATE_NORMAL;
	
	public MyHeaderView(Context context) {
		super(context);
		initView(context);
	}
	
	public MyHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public MyHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(final Context context) {
		this.headerView = View.inflate(context, R.layout.common_header, null);
		// Height 0 both hides the header and gives getVisibleHeight an explicit number to read
		// before any drag.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		addView(this.headerView, lp);
		this.refreshArrow = this.headerView.findViewById(R.id.refreshArrow);
		this.refreshBar = this.headerView.findViewById(R.id.refreshBar);
		this.refreshTime = this.headerView.findViewById(R.id.refreshTime);
		this.refreshTip =this.headerView.findViewById(R.id.refreshTip);
		// Turns the arrow half a turn about its centre when the header becomes ready;
		// animation_down rotates it back only on a return from ready to normal.
		this.animation_up = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		this.animation_up.setDuration(300);
		this.animation_up.setFillAfter(true);
		this.animation_down = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		this.animation_down.setDuration(300);
		this.animation_down.setFillAfter(true);
	}
	
	public void setState(int state) {
		if (state == this.mState) {
			return;
		}
		// Visibility is settled before the switch: only refreshing shows the bar, and every other
		// state shows the arrow.
		if (state == STATE_REFRESHING) {
			this.refreshBar.setVisibility(View.VISIBLE);
			this.refreshArrow.setVisibility(View.GONE);
			// Clearing the filled rotation leaves the arrow upright when it reappears.
			this.refreshArrow.clearAnimation();
		} else {
			this.refreshBar.setVisibility(View.GONE);
			this.refreshArrow.setVisibility(View.VISIBLE);
		}
		switch (state) {
			case STATE_NORMAL:
				if (this.mState == STATE_READY) {
					this.refreshArrow.startAnimation(this.animation_down);
				}
				this.refreshTip.setText("下拉可以刷新");
				break;
			case STATE_READY:
				this.refreshTip.setText("松开可以刷新");
				this.refreshArrow.startAnimation(this.animation_up);
				break;
			case STATE_REFRESHING:
				this.refreshTip.setText("正在刷新数据");
				break;
			default:
				break;
		}
		this.mState = state;
	}
	
	public void setVisibleHeight(int height) {
		// New params replace the old ones on each call, and getVisibleHeight reads this height
		// back, e.g. 0 after init and 120 after setVisibleHeight(120).
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		this.headerView.setLayoutParams(lp);
	}
	
	public int getVisibleHeight() {
		return this.headerView.getLayoutParams().height;
	}
}
