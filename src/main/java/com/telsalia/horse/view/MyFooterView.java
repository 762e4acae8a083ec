/*
 * Builds the pull-up footer row for a list: it inflates a layout once, keeps references to its
 * arrow, progress bar and tip text, and switches them among normal, ready and loading. A caller
 * drags the footer by growing the bottom margin of the inner refresh container through
 * setMarginBottom, reads it back with getMarginBottom, and calls setState as the margin crosses
 * its threshold. A call that repeats the current state returns at once, so it can come on every
 * move event.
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

public class MyFooterView extends LinearLayout {
	private View footerView;
	private LinearLayout refreshFooter;
	private ImageView refreshArrow;
	private ProgressBar refreshBar;
	private TextView refreshTip;
	private RotateAnimation animation_down;
	private RotateAnimation animation_up;
	public final static int STATE_NORMAL = 1;
	public final static int STATE_READY = 2;
	public final static int STATE_LOADING = 3;
	private int mState = STATE_NORMAL;
	
	public MyFooterView(Context context) {
		super(context);
		initView(context);
	}
	
	public MyFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public MyFooterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(final Context context) {
		footerView = View.inflate(context, R.layout.common_footer, null);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(footerView, lp1);
		refreshFooter = footerView.findViewById(R.id.refreshFooter);
		refreshArrow = footerView.findViewById(R.id.refreshArrow);
		refreshBar = footerView.findViewById(R.id.refreshBar);
		refreshTip =footerView.findViewById(R.id.refreshTip);
		// Turns the arrow half a turn about its own centre in 300 ms when the footer becomes
		// ready; fill-after keeps it flipped until animation_up turns it back.
		animation_down = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation_down.setDuration(300);
		animation_down.setFillAfter(true);
		animation_up = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation_up.setDuration(300);
		animation_up.setFillAfter(true);
	}
	
	public void setState(int state) {
		if(state == mState) {
			return;
		}
		// Only a READY to NORMAL move plays the return rotation; a value outside the three
		// constants changes no view but is still stored in mState.
		switch (state) {
			case STATE_NORMAL:
				if(mState == STATE_READY) {
					refreshArrow.startAnimation(animation_up);
				}
				refreshTip.setVisibility(View.VISIBLE);
				refreshBar.setVisibility(View.GONE);
				refreshTip.setText("上拉加载更多");
				break;
			case STATE_READY:
				refreshTip.setText("松开加载更多");
				refreshArrow.setVisibility(View.VISIBLE);
				refreshArrow.startAnimation(animation_down);
				break;
			case STATE_LOADING:
				refreshBar.setVisibility(View.VISIBLE);
				refreshArrow.setVisibility(View.GONE);
				refreshTip.setVisibility(View.GONE);
				// Dropping the filled rotation leaves the arrow upright if it is shown again.
				refreshArrow.clearAnimation();
				break;
			default:
				break;
		}
		mState = state;
	}
	
	public void setMarginBottom(int margin) {
		// Negative margins are ignored, so this method never sets one below zero; the cast
		// requires refreshFooter to sit inside a LinearLayout.
		if (margin >= 0) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshFooter.getLayoutParams();
			lp.bottomMargin = margin;
			refreshFooter.setLayoutParams(lp);
		}
	}
	
	public int getMarginBottom() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshFooter.getLayoutParams();
		return lp.bottomMargin;
	}
}
