/*
 * Wraps the home search section from recycler_home_search; the binding exposes no child views, so
 * it carries only the FrameLayout root.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telsalia.horse.R;

/**
 * 首页任务搜索模块的Binding
 */
public final class RecyclerHomeSearchBinding implements ViewBinding {
    /** 根视图 */
    @NonNull
    private final FrameLayout rootView;
    
    /** 构造函数 */
    private RecyclerHomeSearchBinding(@NonNull FrameLayout rootView) {
        // The root is the only state this binding holds.
        this.rootView = rootView;
    }
    
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static RecyclerHomeSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static RecyclerHomeSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes inflate return the section root; a true attachToParent requires a non-null
        // parent.
        final View view = inflater.inflate(R.layout.recycler_home_search, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
    
    @NonNull
    public static RecyclerHomeSearchBinding bind(@NonNull View view) {
        // With no child lookups that could fail, this null check is the only guard before the
        // cast, which throws ClassCastException if the root is not a FrameLayout.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        
        return new RecyclerHomeSearchBinding((FrameLayout) view);
    }
}
