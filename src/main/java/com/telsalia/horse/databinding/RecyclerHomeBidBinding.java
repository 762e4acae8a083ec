/*
 * Binds the home bidding section from recycler_home_bid: a background view and a RecyclerView
 * under a FrameLayout root. bind resolves biddingBackground, then biddingRecycler, and throws with
 * the first missing ID.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.horse.R;

/**
 * 首页竞价任务模块的Binding
 */
public final class RecyclerHomeBidBinding implements ViewBinding {
    /** 根视图 */
    @NonNull
    private final FrameLayout rootView;
    /** 竞价背景图 */
    @NonNull
    public final View biddingBackground;
    /** 竞价任务列表视图 */
    @NonNull
    public final RecyclerView biddingRecycler;
    
    /** 构造函数 */
    private RecyclerHomeBidBinding(@NonNull FrameLayout rootView,
            @NonNull View biddingBackground,
            @NonNull RecyclerView biddingRecycler
    ) {
        // Set only from bind after both lookups succeed, so neither child field is null.
        this.rootView = rootView;
        this.biddingBackground = biddingBackground;
        this.biddingRecycler = biddingRecycler;
    }
    
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static RecyclerHomeBidBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static RecyclerHomeBidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes inflate return the section root rather than the parent; a true
        // attachToParent needs a non-null parent.
        final View view = inflater.inflate(R.layout.recycler_home_bid, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
    
    @NonNull
    public static RecyclerHomeBidBinding bind(@NonNull View view) {
        int id;
        // biddingBackground is found as a plain View, so any view type under that ID satisfies the
        // lookup.
        id = R.id.biddingBackground;
        final View biddingBackground = ViewBindings.findChildViewById(view, id);
        if (biddingBackground != null) {
            id = R.id.biddingRecycler;
            final RecyclerView biddingRecycler = ViewBindings.findChildViewById(view, id);
            if (biddingRecycler != null) {
                // Throws ClassCastException if the root is not a FrameLayout.
                return new RecyclerHomeBidBinding((FrameLayout) view,
                        biddingBackground,
                        biddingRecycler
                );
            }
        }
        // If biddingBackground is missing, id still holds its ID and biddingRecycler is never
        // looked up.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
