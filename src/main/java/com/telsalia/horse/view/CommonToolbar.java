/*
 * Builds a toolbar from an inflated layout holding a back button, a title and a right-hand menu
 * area made of a text and an icon, both hidden until a menu setter shows one. Setters restyle or
 * retitle the inner views. The menu setters either report a tap on the menu area as index 0 or
 * open a popup list. The popup is created on its first opening and reused afterwards. This view is
 * the click listener for the back button, the menu area and every popup entry, and turns each tap
 * into an index for the registered MenuItemClickListener.
 */
package com.telsalia.horse.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;

import java.util.List;

public class CommonToolbar extends LinearLayout implements View.OnClickListener {
    private final Context mContext;
    private final LinearLayout toolbarBox;
    private final TextView titleName;
    private final LinearLayout menuBox;

    private final IconFontView goBack;
    private final TextView menuText;
    private final ImageView menuIcon;

    /**
     * Entry count of the list last passed to a menu setter; the fifth popup slot reports menuSize
     * - 1 because it always holds the final entry.
     */
    private int menuSize;
    /**
     * Created by showMenuWindow on its first call and kept from then on, so a list passed by a
     * later setter call does not change the entries already built.
     */
    private PopupWindow menuWindow;
    private MenuItemClickListener menuItemClickListener;

    public CommonToolbar(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout without a parent and then adds it as a child, so the styling methods
     * below act on the inner views rather than on this LinearLayout; both menu views start hidden.
     */
    public CommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View v = View.inflate(context, R.layout.common_toolbar_view, null);
        toolbarBox = v.findViewById(R.id.toolbarBox);
        titleName = v.findViewById(R.id.titleName);
        menuBox = v.findViewById(R.id.menuBox);

        goBack = v.findViewById(R.id.goBack);
        goBack.setOnClickListener(this);
        menuText = v.findViewById(R.id.menuText);
        menuIcon = v.findViewById(R.id.menuIcon);
        menuText.setVisibility(GONE);
        menuIcon.setVisibility(GONE);
        addView(v);
    }

    /**
     * 设置标题栏区域是否在状态栏内
     */
    public void setFitsWindows(boolean isTrue) {
        toolbarBox.setFitsSystemWindows(isTrue);
    }

    /**
     * 预设的两种样式，或者覆盖background_toolbar
     */
    public void setStyle(String font, String background) {
        // font is "black", "white" or any color string Color.parseColor accepts, such as
        // "#ff8800"; an unparseable string makes parseColor throw IllegalArgumentException. A null
        // or empty font leaves the text colors unchanged.
        if (font != null && !font.isEmpty()) {
            switch (font) {
                case "black":
                    goBack.setTextColor(Color.parseColor("#333333"));
                    titleName.setTextColor(Color.parseColor("#333333"));
                    menuText.setTextColor(Color.parseColor("#333333"));
                    menuIcon.setImageResource(R.drawable.toolbar_cross_black);
                    break;

                case "white":
                    goBack.setTextColor(Color.parseColor("#ffffff"));
                    titleName.setTextColor(Color.parseColor("#ffffff"));
                    menuText.setTextColor(Color.parseColor("#ffffff"));
                    menuIcon.setImageResource(R.drawable.toolbar_cross_white);
                    break;

                // A custom color changes the three texts only; the menu icon keeps its current
                // drawable.
                default:
                    goBack.setTextColor(Color.parseColor(font));
                    titleName.setTextColor(Color.parseColor(font));
                    menuText.setTextColor(Color.parseColor(font));
                    break;
            }
        }
        // A null or empty background restores the default drawable, so it also undoes an earlier
        // custom color.
        if (background != null && !background.isEmpty()) {
            toolbarBox.setBackgroundColor(Color.parseColor(background));
        } else {
            toolbarBox.setBackgroundResource(R.drawable.background_toolbar);
        }
    }

    /**
     * Applies the same two presets as setStyle's "black" and "white", without touching the
     * background.
     */
    public void setDarkFont(boolean isDarkFont) {
        if (isDarkFont) {
            goBack.setTextColor(Color.parseColor("#333333"));
            titleName.setTextColor(Color.parseColor("#333333"));
            menuText.setTextColor(Color.parseColor("#333333"));
            menuIcon.setImageResource(R.drawable.toolbar_cross_black);
        } else {
            goBack.setTextColor(Color.parseColor("#ffffff"));
            titleName.setTextColor(Color.parseColor("#ffffff"));
            menuText.setTextColor(Color.parseColor("#ffffff"));
            menuIcon.setImageResource(R.drawable.toolbar_cross_white);
        }
    }

    /**
     * Redirected to the inner box; this outer layout's own padding is not changed by this method.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        toolbarBox.setPadding(left, top, right, bottom);
    }

    /**
     * id is a color resource id, resolved against the toolbar's context.
     */
    public void setBackground(int id) {
        toolbarBox.setBackgroundColor(ContextCompat.getColor(mContext, id));
    }

    public void setBackground(String color) {
        toolbarBox.setBackgroundColor(Color.parseColor(color));
    }

    public void setTitle(String title) {
        titleName.setText(title);
    }

    /**
     * Only START or LEFT changes the layout: the title is placed after the back button, which
     * requires the title's layout params to be RelativeLayout params. Any other gravity only sets
     * the text, and an END_OF rule added by an earlier call stays in place.
     */
    public void setTitle(String title, int gravity) {
        titleName.setText(title);
        if (gravity == Gravity.START || gravity == Gravity.LEFT) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleName.getLayoutParams();
            params.addRule(RelativeLayout.END_OF, R.id.goBack);
            titleName.setLayoutParams(params);
        }
    }

    public void setTitleBold() {
        titleName.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * With no list, a tap anywhere in the menu area reaches onClick and is reported as index 0.
     */
    public void setMenuText(String text) {
        menuText.setVisibility(VISIBLE);
        menuText.setText(text);
        menuBox.setOnClickListener(this);
    }

    /**
     * A null or empty list behaves like setMenuText(text). Otherwise a tap opens the popup
     * anchored to the menu area, shifted 14 dp upward because the y offset is negated.
     */
    public void setMenuText(String text, final List<String> menuArray) {
        menuText.setVisibility(VISIBLE);
        menuText.setText(text);
        if (menuArray == null || menuArray.size() <= 0) {
            menuBox.setOnClickListener(this);
        } else {
            menuSize = menuArray.size();
            final int yOff = Function.dpToPx(mContext, 14);
            menuBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenuWindow(v, menuArray, 0, -yOff);
                }
            });
        }
    }

    /**
     * Shows the icon and replaces its drawable unless drawable is 0, in which case the preset
     * cross stays. Menu handling matches setMenuText: no list means index 0 on tap, a list opens
     * the popup.
     */
    public void setMenuIcon(int drawable, final List<String> menuArray) {
        menuIcon.setVisibility(VISIBLE);
        if (drawable != 0) {
            menuIcon.setImageResource(drawable);
        }
        if (menuArray == null || menuArray.size() <= 0) {
            menuBox.setOnClickListener(this);
        } else {
            menuSize = menuArray.size();
            final int yOff = Function.dpToPx(mContext, 14);
            menuBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenuWindow(v, menuArray, 0, -yOff);
                }
            });
        }
    }

    /**
     * Unlike the other menu setters, the listener goes on the icon itself, with caller-chosen dp
     * offsets converted to pixels once here. The y offset is negated, so a positive yOffsetDp
     * raises the popup. With a null or empty list the icon is shown but gets no listener.
     */
    public void setMenu(final List<String> menuArray, int xOffsetDp, int yOffsetDp) {
        menuIcon.setVisibility(VISIBLE);
        if (menuArray != null && menuArray.size() > 0) {
            menuSize = menuArray.size();
            final int xOff = Function.dpToPx(mContext, xOffsetDp);
            final int yOff = Function.dpToPx(mContext, yOffsetDp);
            menuIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenuWindow(v, menuArray, xOff, -yOff);
                }
            });
        }
    }

    /**
     * On its first call, fills the popup so the last list item lands in slot five and the earlier
     * items fill slots one upward; for 3 items the titles go to slots 1, 2 and 5. Boxes 1 to 4 are
     * made visible only as needed. Every call then toggles: a showing popup is dismissed,
     * otherwise it drops below parentView at the given offsets.
     */
    private void showMenuWindow(View parentView, List<String> menuArray, int xOff, int yOff) {
        if (menuWindow == null) {
            View view = View.inflate(mContext, R.layout.popup_menu_item_black, null);
            RelativeLayout itemBox1 = view.findViewById(R.id.itemBox1);
            RelativeLayout itemBox2 = view.findViewById(R.id.itemBox2);
            RelativeLayout itemBox3 = view.findViewById(R.id.itemBox3);
            RelativeLayout itemBox4 = view.findViewById(R.id.itemBox4);
            RelativeLayout itemBox5 = view.findViewById(R.id.itemBox5);
            TextView itemTitle1 = view.findViewById(R.id.itemTitle1);
            TextView itemTitle2 = view.findViewById(R.id.itemTitle2);
            TextView itemTitle3 = view.findViewById(R.id.itemTitle3);
            TextView itemTitle4 = view.findViewById(R.id.itemTitle4);
            TextView itemTitle5 = view.findViewById(R.id.itemTitle5);

            itemBox1.setOnClickListener(this);
            itemBox2.setOnClickListener(this);
            itemBox3.setOnClickListener(this);
            itemBox4.setOnClickListener(this);
            itemBox5.setOnClickListener(this);
            // For a single entry only slot five's title is set, and none of boxes 1 to 4 is made
            // visible here.
            switch (menuArray.size()) {
                case 1:
                    itemTitle5.setText(menuArray.get(0));
                    break;

                case 2:
                    itemBox1.setVisibility(VISIBLE);
                    itemTitle1.setText(menuArray.get(0));
                    itemTitle5.setText(menuArray.get(1));
                    break;

                case 3:
                    itemBox1.setVisibility(VISIBLE);
                    itemBox2.setVisibility(VISIBLE);
                    itemTitle1.setText(menuArray.get(0));
                    itemTitle2.setText(menuArray.get(1));
                    itemTitle5.setText(menuArray.get(2));
                    break;

                case 4:
                    itemBox1.setVisibility(VISIBLE);
                    itemBox2.setVisibility(VISIBLE);
                    itemBox3.setVisibility(VISIBLE);
                    itemTitle1.setText(menuArray.get(0));
                    itemTitle2.setText(menuArray.get(1));
                    itemTitle3.setText(menuArray.get(2));
                    itemTitle5.setText(menuArray.get(3));
                    break;

                case 5:
                    itemBox1.setVisibility(VISIBLE);
                    itemBox2.setVisibility(VISIBLE);
                    itemBox3.setVisibility(VISIBLE);
                    itemBox4.setVisibility(VISIBLE);
                    itemTitle1.setText(menuArray.get(0));
                    itemTitle2.setText(menuArray.get(1));
                    itemTitle3.setText(menuArray.get(2));
                    itemTitle4.setText(menuArray.get(3));
                    itemTitle5.setText(menuArray.get(4));
                    break;
            }
            // The last argument true makes the popup focusable, so it takes focus while shown.
            menuWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        }
        if (menuWindow.isShowing()) {
            menuWindow.dismiss();
        } else {
            menuWindow.showAsDropDown(parentView, xOff, yOff);
        }
    }

    public void setMenuItemClickListener(MenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    /**
     * Dispatches by view id. Back finishes the hosting context, which must be an Activity for the
     * cast to succeed. Popup entries dismiss the popup before notifying, so the listener runs
     * after the popup is closed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goBack:
                ((Activity) mContext).finish();
                break;

            case R.id.menuBox:
                if (menuItemClickListener != null) {
                    menuItemClickListener.menuItemClick(0);
                }
                break;

            case R.id.itemBox1:
                menuWindow.dismiss();
                if (menuItemClickListener != null) {
                    menuItemClickListener.menuItemClick(0);
                }
                break;

            case R.id.itemBox2:
                menuWindow.dismiss();
                if (menuItemClickListener != null) {
                    menuItemClickListener.menuItemClick(1);
                }
                break;

            case R.id.itemBox3:
                menuWindow.dismiss();
                if (menuItemClickListener != null) {
                    menuItemClickListener.menuItemClick(2);
                }
                break;

            case R.id.itemBox4:
                menuWindow.dismiss();
                if (menuItemClickListener != null) {
                    menuItemClickListener.menuItemClick(3);
                }
                break;

            // Slot five holds the last entry, so its index is menuSize - 1: with 3 entries it
            // reports 2, with 1 entry it reports 0.
            case R.id.itemBox5:
                menuWindow.dismiss();
                if (menuItemClickListener != null) {
                    menuItemClickListener.menuItemClick(menuSize - 1);
                }
                break;
        }
    }

    /**
     * Also receives index 0 for a tap on the menu area when no popup list was given.
     */
    public interface MenuItemClickListener {
        /**
         * @param index 下标从头开始为0
         */
        void menuItemClick(int index);
    }
}
