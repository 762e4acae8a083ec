/*
 * Binds one bidding task row from recycler_home_bid_item, covering the avatar image, the platform,
 * reward, title and type texts, and the taskRecommend image. inflate creates the row, and bind
 * finds these six children in order. The binding is built only when all six exist; otherwise bind
 * throws with the first missing ID. The FrameLayout root fills both rootView and taskBox, so those
 * two fields always point to one view.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.horse.R;

/**
 * 首页竞价任务子项的Binding
 */
public final class RecyclerHomeBidItemBinding implements ViewBinding {
    /** 根视图 */
    @NonNull
    private final FrameLayout rootView;
    /** 头像 */
    @NonNull
    public final ImageView avatar;
    /** 平台名 */
    @NonNull
    public final TextView platform;
    /** 奖励 */
    @NonNull
    public final TextView reward;
    /** 任务盒子 */
    @NonNull
    public final FrameLayout taskBox;
    /** 任务推荐状态 */
    @NonNull
    public final ImageView taskRecommend;
    /** 标题 */
    @NonNull
    public final TextView title;
    /** 类型 */
    @NonNull
    public final TextView type;
    
    /** 构造函数 */
    private RecyclerHomeBidItemBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView avatar,
            @NonNull TextView platform,
            @NonNull TextView reward,
            @NonNull FrameLayout taskBox,
            @NonNull ImageView taskRecommend,
            @NonNull TextView title,
            @NonNull TextView type
    ) {
        // rootView and taskBox are the same object from bind, so any state set on taskBox applies
        // to the view getRoot returns.
        this.rootView = rootView;
        this.avatar = avatar;
        this.platform = platform;
        this.reward = reward;
        this.taskBox = taskBox;
        this.taskRecommend = taskRecommend;
        this.title = title;
        this.type = type;
    }
    
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static RecyclerHomeBidItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static RecyclerHomeBidItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the row's root; attaching happens afterwards, and a
        // true attachToParent then needs a non-null parent.
        final View view = inflater.inflate(R.layout.recycler_home_bid_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
    
    @NonNull
    public static RecyclerHomeBidItemBinding bind(@NonNull View view) {
        // id tracks the lookup in progress for the error message.
        int id;
        id = R.id.avatar;
        final ImageView avatar = ViewBindings.findChildViewById(view, id);
        if (avatar != null) {
            id = R.id.platform;
            final TextView platform = ViewBindings.findChildViewById(view, id);
            if (platform != null) {
                id = R.id.reward;
                final TextView reward = ViewBindings.findChildViewById(view, id);
                if (reward != null) {
                    // taskBox is the root, not a child, so it is cast rather than searched,
                    // because findChildViewById looks only below the given view. The cast throws
                    // ClassCastException if the root is not a FrameLayout, and it runs only after
                    // the first three lookups succeed.
                    final FrameLayout taskBox = (FrameLayout) view;
                    
                    id = R.id.taskRecommend;
                    final ImageView taskRecommend = ViewBindings.findChildViewById(view, id);
                    if (taskRecommend != null) {
                        id = R.id.title;
                        final TextView title = ViewBindings.findChildViewById(view, id);
                        if (title != null) {
                            id = R.id.type;
                            final TextView type = ViewBindings.findChildViewById(view, id);
                            if (type != null) {
                                // taskBox is passed twice, as the root and as the public taskBox
                                // field.
                                return new RecyclerHomeBidItemBinding(taskBox,
                                        avatar,
                                        platform,
                                        reward,
                                        taskBox,
                                        taskRecommend,
                                        title,
                                        type
                                );
                            }
                        }
                    }
                }
            }
        }
        // For example, if reward is found but taskRecommend is missing, id is R.id.taskRecommend
        // here, and title and type are never searched.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
