/*
 * Binds the home banner section from recycler_home_banner, whose only required child is
 * bannerGrid. bind looks bannerGrid up below the root LinearLayout and throws with its ID name if
 * it is absent.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.horse.view.MyGridView;
import com.telsalia.horse.R;

/**
 * 首页广告模块的Binding
 */
public final class RecyclerHomeBannerBinding implements ViewBinding {
    /** 根视图 */
    @NonNull
    private final LinearLayout rootView;
    /** 广告网格视图 */
    @NonNull
    public final MyGridView bannerGrid;
    
    /** 构造函数 */
    private RecyclerHomeBannerBinding(@NonNull LinearLayout rootView,
            @NonNull MyGridView bannerGrid
    ) {
        // Both views come from bind, which has already checked bannerGrid and cast the root.
        this.rootView = rootView;
        this.bannerGrid = bannerGrid;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static RecyclerHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static RecyclerHomeBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes inflate return the section root; a true attachToParent then needs a non-null
        // parent.
        final View view = inflater.inflate(R.layout.recycler_home_banner, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
    
    @NonNull
    public static RecyclerHomeBannerBinding bind(@NonNull View view) {
        int id;
        // With a single lookup, the error below can only name bannerGrid.
        id = R.id.bannerGrid;
        final MyGridView bannerGrid = ViewBindings.findChildViewById(view, id);
        if (bannerGrid != null) {
            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new RecyclerHomeBannerBinding((LinearLayout) view,
                    bannerGrid
            );
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
