/*
 * Draws a tab strip with a sliding triangle or bar under the current tab and keeps it in step with
 * a ViewPager. onSizeChanged records the width, sizes the shape and builds its path. The first
 * dispatchDraw creates one TextView per title, each width / indicatorCount wide, and every draw
 * paints the shape offset by initTranslationX plus translationX. Page scroll callbacks from the
 * bound pager drive scroll, which moves the strip when titles outnumber visible tabs and sets
 * translationX; page selection restyles the tabs. Both are then forwarded to the caller's
 * listener. Titles must be set before the first draw, because tabs are created only once.
 */
package com.telsalia.horse.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;

import java.util.List;

/**
 * 顶部选项栏
 * @onSizeChanged：视图大小发生改变时调用
 * @dispatchDraw: 开始绘制子View，执行layout()之后调用
 * @onDraw: 开始绘制本身时调用
 */
public class ViewPagerIndicator extends LinearLayout {
    private Context mContext;
    private Paint mPaint;   //画笔
    private Path mPath; //路径
    private List<String> mTitles;
    private int highLight;  //高亮
    private int colorNormal = 0xff333333;   //一般状态
    private int colorSelect = 0xff333333;   //选中状态
    private int colorIndicator = 0xffffffff;  //指示器颜色
    /**
     * Number of tabs visible at once; tab width, shape size and strip scrolling all divide by it,
     * so it must be above 0.
     */
    private int indicatorCount = 3;         //指标数
    /**
     * 0 draws a triangle; any other value draws a 4dp-tall rectangle.
     */
    private int indicatorShape = 0;           //图形形状 0：三角；1：矩形
    private int indicatorWidth = 0;           //指示器宽度
    private int currentPosition = 0;
    private float rate = 0.33333334f;           //指示器占宽度 1/3
    private float shapeWidth;           //图形宽度
    private float initTranslationX;   //初始Translation
    private float translationX;       //图像偏移
    /**
     * Set on the first dispatchDraw so tabs are built once; titles given later are not turned into
     * tabs by this view.
     */
    private boolean alreadyCreateTabs = false;
    private ViewPager mViewPager;
    private OnPageChangeListener onPageChangeListener;
    private OnItemClickListener onItemClickListener;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        // Colors come back as packed ARGB ints.
        colorNormal = typedArray.getInt(R.styleable.ViewPagerIndicator_tabColorNormal, colorNormal);
        colorSelect = typedArray.getInt(R.styleable.ViewPagerIndicator_tabColorSelect, colorSelect);
        colorIndicator = typedArray.getInt(R.styleable.ViewPagerIndicator_indicatorColor, colorIndicator);
        indicatorCount = typedArray.getInt(R.styleable.ViewPagerIndicator_indicatorCount, indicatorCount);
        indicatorShape = typedArray.getInt(R.styleable.ViewPagerIndicator_indicatorShape, indicatorShape);
        typedArray.recycle();
        //初始化画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(colorIndicator);
        mPaint.setStyle(Paint.Style.FILL);
        // CornerPathEffect rounds the path's corners with a 10-pixel radius.
        mPaint.setPathEffect(new CornerPathEffect(10));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d("tag", "onSizeChanged: indicatorWidth=" + w);
        indicatorWidth = w;
        // Example at width 1080: a triangle gets 1080 × 1/3 / 5 = 72 px for up to 5 tabs, 45 px
        // for 8 or more, and 60 px for 6 tabs; a rectangle divides by indicatorCount, giving 120
        // px for 3 tabs.
        if (indicatorShape == 0) {
            if (indicatorCount <= 5) {
                shapeWidth = w * rate / 5.0f;   //等腰直角三角形边长 = 直角边长 x √2
            } else if (indicatorCount >= 8) {
                shapeWidth = w * rate / 8.0f;   //等腰直角三角形边长 = 直角边长 x √2
            } else {
                shapeWidth = w * rate / indicatorCount;   //等腰直角三角形边长 = 直角边长 x √2
            }
        } else {
            shapeWidth = w * rate / indicatorCount;
        }
        initShape();
        // Centers the shape under the first tab: with 3 tabs and shapeWidth 72, 1080 / 3 / 2 - 36
        // = 144. The path is rebuilt just before this because it depends on shapeWidth.
        initTranslationX = w / (float) indicatorCount / 2 - shapeWidth / 2;
    }

    //初始化图像
    private void initShape() {
        mPath = new Path();
        mPath.moveTo(0, 0);
        if (indicatorShape == 0) {
            // The height is half the base over √2, about 25.5 px for a 72 px base; y values are
            // negative, so the apex rises above a base lying at y = 0.
            float mHeight = (float) (shapeWidth / 2 / Math.sqrt(2));
            mPath.lineTo(shapeWidth, 0);
            mPath.lineTo(shapeWidth / 2, -mHeight);
        } else {
            float mHeight = Function.dpToPx(mContext, 4);
            mPath.lineTo(shapeWidth, 0);
            mPath.lineTo(shapeWidth, -mHeight);
            mPath.lineTo(0, -mHeight);
        }
        mPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("tag", "dispatchDraw: onDraw=true");
    }

    //ViewGroup类中dispatchDraw()函数是用来绘制其子View的
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Log.d("tag", "dispatchDraw: dispatchDraw=true");
        // Tabs are created here, not in setTitles, because their width needs indicatorWidth, known
        // only after onSizeChanged.
        if (!alreadyCreateTabs) {
            alreadyCreateTabs = true;
            createTabView();
        } else {
            Log.d("tag", "dispatchDraw: alreadyCreateTabs=true");
        }
        canvas.save();
        // Moving y to one pixel below the bottom edge puts the shape's base there, with its body
        // extending upward into the strip. translationX is in content coordinates like the tabs,
        // so the shape stays under its tab as the strip scrolls.
        canvas.translate(initTranslationX + translationX, getHeight() + 1);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
    }

    //绑定数据
    public void setViewPager(ViewPager pager, int position) {
        mViewPager = pager;
        currentPosition = position;
        setPageListener();
    }

    private void setPageListener() {
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Moves the strip and the shape first, then passes the event on unchanged.
                    scroll(position, positionOffset);
                    if (onPageChangeListener != null) {
                        onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    setTextColorSelect(position);
                    if (onPageChangeListener != null) {
                        onPageChangeListener.onPageSelected(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (onPageChangeListener != null) {
                        onPageChangeListener.onPageScrollStateChanged(state);
                    }
                }
            });
            mViewPager.setCurrentItem(currentPosition);
            setTextColorSelect(currentPosition);
        }
    }

    public void scroll(int position, float positionOffset) {
        // Integer division: width 1080 with 5 visible tabs gives 216 px per tab.
        int tabWidth = indicatorWidth / indicatorCount;
        //获取Child个数
        int childCount = getChildCount();
        // centerPosition is the visible slot the selection is held at while the strip scrolls: the
        // middle slot for an odd count, for example 2 for 5 tabs, and count - 2 for an even count,
        // for example 2 for 4 tabs.
        int centerPosition = indicatorCount - 1 - 1;
        if (indicatorCount % 2 == 1) {
            centerPosition = (indicatorCount + 1) / 2 - 1;
        }

        //标签数多于可见数时滚动标签栏
        if (positionOffset >= 0f && childCount > indicatorCount) {
            if (indicatorCount == 1) {
                // With one visible tab, the strip moves a full tab width per page and follows the
                // offset in between.
                scrollTo(position * tabWidth + (int) (tabWidth * positionOffset), 0);
            } else {
                if (position < centerPosition) {
                    scrollTo(0, 0);
                } else if (position >= (childCount - indicatorCount + centerPosition)) {
                    scrollTo((childCount - indicatorCount) * tabWidth, 0);
                } else {
                    scrollTo((position - centerPosition) * tabWidth + (int) (tabWidth * positionOffset), 0);
                }
            }
        }
        // Position 2 at offset 0.5 with 216 px tabs puts the shape 540 px right of its starting
        // point.
        translationX = tabWidth * (position + positionOffset);
        invalidate();
    }

    public void setTitles(List<String> titles) {
        mTitles = titles;
    }

    private void createTabView() {
        // Replaces any existing children with one tab per title; null or empty titles leave the
        // layout as it is.
        if (mTitles != null && mTitles.size() > 0) {
            this.removeAllViews();
            for (int i = 0; i < mTitles.size(); i++) {
                TextView tab = new TextView(getContext());
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                lp.width = indicatorWidth / indicatorCount;
                // Tab 0 starts in the selected style, 16sp in colorSelect, and the rest use 14sp
                // in colorNormal.
                if (i == 0) {
                    tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tab.setTypeface(null, Typeface.BOLD);
                    tab.setTextColor(colorSelect);
                } else {
                    tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tab.setTypeface(null, Typeface.BOLD);
                    tab.setTextColor(colorNormal);
                }
                tab.setText(mTitles.get(i));
                tab.setGravity(Gravity.CENTER);
                tab.setLayoutParams(lp);
                //点击切换标签
                final int position = i;
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a pager bound, only the pager is moved and its callbacks restyle
                        // the tabs; onItemClickListener is called only when no pager is bound,
                        // after this view has updated itself.
                        if (mViewPager != null) {
                            mViewPager.setCurrentItem(position);
                        } else {
                            scroll(position, 0);
                            setTextColorSelect(position);
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(position);
                            }
                        }
                    }
                });
                addView(tab);
            }
        }
    }

    public void setTextColorSelect(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                // The child index is compared directly with the page position, so the children
                // must be the tabs in title order.
                if (i == position) {
                    ((TextView) view).setTextColor(colorSelect);
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    ((TextView) view).setTypeface(null, Typeface.BOLD);
                } else {
                    ((TextView) view).setTextColor(colorNormal);
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    ((TextView) view).setTypeface(null, Typeface.BOLD);
                }
            }
        }
    }

    //动态调色
    public void setTextColorNormal(int selectIndex, int color) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                // Recolors every tab except selectIndex but leaves colorNormal unchanged, so the
                // next setTextColorSelect puts colorNormal back.
                if (i != selectIndex) {
                    ((TextView) view).setTextColor(color);
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Mirrors ViewPager's page callbacks; each one is called after this view has handled the same
     * event.
     */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
