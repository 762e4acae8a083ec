/*
 * Binds one home banner entry from recycler_home_banner_item: a card, an image and a title below a
 * RelativeLayout root. bind looks up the three children in order, then exposes the root twice, as
 * rootView for getRoot and as bannerWrap, so both name the same view. A missing child raises an
 * exception naming its ID.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.horse.R;

/**
 * 首页广告模块列表子项的Binding
 */
public final class RecyclerHomeBannerItemBinding implements ViewBinding {
    /** 根视图 */
    @NonNull
    private final RelativeLayout rootView;
    /** 广告卡片视图 */
    @NonNull
    public final CardView bannerCard;
    /** 广告图片 */
    @NonNull
    public final ImageView bannerImage;
    /** 广告标题 */
    @NonNull
    public final TextView bannerTitle;
    /** 广告视图容器 */
    @NonNull
    public final RelativeLayout bannerWrap;
    
    /** 构造函数 */
    private RecyclerHomeBannerItemBinding(@NonNull RelativeLayout rootView,
            @NonNull CardView bannerCard,
            @NonNull ImageView bannerImage,
            @NonNull TextView bannerTitle,
            @NonNull RelativeLayout bannerWrap
    ) {
        // rootView and bannerWrap are set from the same object, so changes made through bannerWrap
        // affect the view getRoot returns.
        this.rootView = rootView;
        this.bannerCard = bannerCard;
        this.bannerImage = bannerImage;
        this.bannerTitle = bannerTitle;
        this.bannerWrap = bannerWrap;
    }
    
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static RecyclerHomeBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static RecyclerHomeBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes inflate return the entry's root; a true attachToParent then requires a
        // non-null parent.
        final View view = inflater.inflate(R.layout.recycler_home_banner_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
    
    @NonNull
    public static RecyclerHomeBannerItemBinding bind(@NonNull View view) {
        // id names the current lookup, so the failure path reports it.
        int id;
        id = R.id.bannerCard;
        final CardView bannerCard = ViewBindings.findChildViewById(view, id);
        if (bannerCard != null) {
            id = R.id.bannerImage;
            final ImageView bannerImage = ViewBindings.findChildViewById(view, id);
            if (bannerImage != null) {
                id = R.id.bannerTitle;
                final TextView bannerTitle = ViewBindings.findChildViewById(view, id);
                if (bannerTitle != null) {
                    // bannerWrap is the root itself, which findChildViewById would not find
                    // because it searches below the given view, so it is cast instead; a
                    // non-RelativeLayout root throws ClassCastException.
                    final RelativeLayout bannerWrap = (RelativeLayout) view;
                    
                    return new RecyclerHomeBannerItemBinding(bannerWrap,
                            bannerCard,
                            bannerImage,
                            bannerTitle,
                            bannerWrap
                    );
                }
            }
        }
        // For example, with bannerCard found and bannerImage missing, id is R.id.bannerImage here
        // and bannerTitle is never searched.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
