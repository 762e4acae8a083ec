/*
 * Wraps the newbie-task screen's views from newbie_activity in one object: inflate creates the
 * tree, and bind looks up eight named children and returns the binding, or throws naming the first
 * one it could not find. The root FrameLayout is held twice, privately as rootView for getRoot and
 * publicly as main, so both refer to the same view. Lookups go in the order back, list, masterBox,
 * masterCode, masterIcon, masterTxt, refresh, title, and that order decides which ID an error
 * reports when several are missing.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.base.view.IconBoldView;
import com.telsalia.horse.view.IconFontView;
import com.telsalia.base.view.SwipeRefreshView;
import com.telsalia.horse.R;

/**
 * 新手任务页面Binding
 */
public final class NewbieActivityBinding implements ViewBinding {
    /** 根 */
    @NonNull
    private final FrameLayout rootView;
    /** 返回按钮 */
    @NonNull
    public final IconFontView back;
    /** 列表 */
    @NonNull
    public final ListView list;
    /** 根视图 */
    @NonNull
    public final FrameLayout main;
    /** 师徒视图容器 */
    @NonNull
    public final FrameLayout masterBox;
    /** 师徒邀请码 */
    @NonNull
    public final CustomTextView masterCode;
    /** 师徒小图标 */
    @NonNull
    public final IconBoldView masterIcon;
    /** 师徒文本 */
    @NonNull
    public final CustomTextView masterTxt;
    /** 刷新 */
    @NonNull
    public final SwipeRefreshView refresh;
    /** 标题 */
    @NonNull
    public final CustomTextView title;
    
    /** 构造函数 */
    private NewbieActivityBinding(@NonNull FrameLayout rootView,
            @NonNull IconFontView back,
            @NonNull ListView list,
            @NonNull FrameLayout main,
            @NonNull FrameLayout masterBox,
            @NonNull CustomTextView masterCode,
            @NonNull IconBoldView masterIcon,
            @NonNull CustomTextView masterTxt,
            @NonNull SwipeRefreshView refresh,
            @NonNull CustomTextView title
    ) {
        // rootView and main receive the same object from bind, so changes made through either
        // field apply to the one root view.
        this.rootView = rootView;
        this.back = back;
        this.list = list;
        this.main = main;
        this.masterBox = masterBox;
        this.masterCode = masterCode;
        this.masterIcon = masterIcon;
        this.masterTxt = masterTxt;
        this.refresh = refresh;
        this.title = title;
    }
    
    /**
     * The returned FrameLayout is identical to the public main field.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
    
    /**
     * Inflates without a parent and without attaching, leaving the caller to place the returned
     * root.
     */
    @NonNull
    public static NewbieActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static NewbieActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so it returns the layout's own root
        // rather than the parent; parent still supplies layout params.
        final View view = inflater.inflate(R.layout.newbie_activity, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
    
    @NonNull
    public static NewbieActivityBinding bind(@NonNull View view) {
        // id tracks the ID of the lookup in progress so the failure path can name it.
        int id;
        id = R.id.back;
        final IconFontView back = ViewBindings.findChildViewById(view, id);
        if (back != null) {
            id = R.id.list;
            final ListView list = ViewBindings.findChildViewById(view, id);
            if (list != null) {
                // main is the root itself rather than a child, and findChildViewById searches only
                // below the given view, so main is taken by a cast instead of a lookup; the cast
                // throws ClassCastException for a root of another type.
                final FrameLayout main = (FrameLayout) view;
                
                id = R.id.masterBox;
                final FrameLayout masterBox = ViewBindings.findChildViewById(view, id);
                if (masterBox != null) {
                    id = R.id.masterCode;
                    final CustomTextView masterCode = ViewBindings.findChildViewById(view, id);
                    if (masterCode != null) {
                        id = R.id.masterIcon;
                        final IconBoldView masterIcon = ViewBindings.findChildViewById(view, id);
                        if (masterIcon != null) {
                            id = R.id.masterTxt;
                            final CustomTextView masterTxt = ViewBindings.findChildViewById(view, id);
                            if (masterTxt != null) {
                                id = R.id.refresh;
                                final SwipeRefreshView refresh = ViewBindings.findChildViewById(view, id);
                                if (refresh != null) {
                                    id = R.id.title;
                                    final CustomTextView title = ViewBindings.findChildViewById(view, id);
                                    if (title != null) {
                                        // main is passed twice, once as the root and once as the
                                        // public main field.
                                        return new NewbieActivityBinding(main,
                                                back,
                                                list,
                                                main,
                                                masterBox,
                                                masterCode,
                                                masterIcon,
                                                masterTxt,
                                                refresh,
                                                title
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, if back and title are both
        // missing, the chain stops at back, so the message names back's ID and title is never
        // checked.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
