/*
 * Binds the light list footer from recycler_footer_light, exposing its container, progress bar and
 * text. inflate creates the tree, and bind resolves footerBox, footerProgress and footerText in
 * that order, throwing with the first missing ID.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.R;

/**
 * 浅色列表底部加载视图的Binding
 */
public final class RecyclerFooterLightBinding implements ViewBinding {
    /** 根视图 */
    @NonNull
    private final LinearLayout rootView;
    /** 加载视图容器 */
    @NonNull
    public final LinearLayout footerBox;
    /** 加载进度条 */
    @NonNull
    public final ProgressBar footerProgress;
    /** 加载文本 */
    @NonNull
    public final CustomTextView footerText;
    
    /** 构造函数 */
    private RecyclerFooterLightBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout footerBox,
            @NonNull ProgressBar footerProgress,
            @NonNull CustomTextView footerText
    ) {
        // Holds only views that bind found, so no field is ever null.
        this.rootView = rootView;
        this.footerBox = footerBox;
        this.footerProgress = footerProgress;
        this.footerText = footerText;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    /**
     * With no parent, the footer is returned unattached.
     */
    @NonNull
    public static RecyclerFooterLightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static RecyclerFooterLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false here makes inflate return the footer root itself; attaching, if asked for, happens
        // next and needs a non-null parent.
        final View view = inflater.inflate(R.layout.recycler_footer_light, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
    
    @NonNull
    public static RecyclerFooterLightBinding bind(@NonNull View view) {
        // Holds the ID under lookup; if footerProgress is missing, the chain stops there and
        // footerText is not searched.
        int id;
        id = R.id.footerBox;
        final LinearLayout footerBox = ViewBindings.findChildViewById(view, id);
        if (footerBox != null) {
            id = R.id.footerProgress;
            final ProgressBar footerProgress = ViewBindings.findChildViewById(view, id);
            if (footerProgress != null) {
                id = R.id.footerText;
                final CustomTextView footerText = ViewBindings.findChildViewById(view, id);
                if (footerText != null) {
                    // The root must be a LinearLayout, or the cast throws ClassCastException.
                    return new RecyclerFooterLightBinding((LinearLayout) view,
                            footerBox,
                            footerProgress,
                            footerText
                    );
                }
            }
        }
        // getResourceName maps the failing numeric ID to its resource name for the message.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
