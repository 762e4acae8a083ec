/*
 * Builds a typed holder for the dark-room row's views from the item_dark_room layout, so callers
 * reach each view through a field instead of repeated lookups. Either inflate path creates the
 * view tree and hands it to bind. bind resolves the seven child views in a fixed order and throws
 * as soon as one is absent. The root must be a LinearLayout, and every field is set once, so a
 * binding always holds a full set of non-null views from one inflated tree.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.R;

/**
 * 小黑屋数据Binding
 */
public final class ItemDarkRoomBinding implements ViewBinding {
    /** 根 */
    @NonNull
    private final LinearLayout rootView;
    /** 操作动作标题 */
    @NonNull
    public final CustomTextView action;
    /** 头像 */
    @NonNull
    public final RoundedImageView avatar;
    /** 截止日期 */
    @NonNull
    public final CustomTextView expiry;
    /** 操作人 */
    @NonNull
    public final CustomTextView operator;
    /** 原因 */
    @NonNull
    public final CustomTextView reason;
    /** 时间 */
    @NonNull
    public final CustomTextView time;
    /** 用户ID */
    @NonNull
    public final CustomTextView uid;
    
    /** 构造函数 */
    private ItemDarkRoomBinding(@NonNull LinearLayout rootView,
            @NonNull CustomTextView action,
            @NonNull RoundedImageView avatar,
            @NonNull CustomTextView expiry,
            @NonNull CustomTextView operator,
            @NonNull CustomTextView reason,
            @NonNull CustomTextView time,
            @NonNull CustomTextView uid
    ) {
        // Stores views that bind has already checked for null; the constructor is private, so no
        // binding can exist with a missing view.
        this.rootView = rootView;
        this.action = action;
        this.avatar = avatar;
        this.expiry = expiry;
        this.operator = operator;
        this.reason = reason;
        this.time = time;
        this.uid = uid;
    }
    
    /**
     * Returns the view bind received, which is the top of the tree that every field belongs to.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    /**
     * With no parent, the root's layout_ attributes have nothing to resolve against, and the row
     * is not attached anywhere.
     */
    @NonNull
    public static ItemDarkRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ItemDarkRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is always passed so that the inflater only uses parent to build layout params and
        // returns the layout's own root rather than the parent; attaching is done by the next step
        // instead.
        final View view = inflater.inflate(R.layout.item_dark_room, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
    
    /**
     * Looks up each required child by ID, with each lookup nested under the success of the one
     * before, so the first absent view stops the chain.
     */
    @NonNull
    public static ItemDarkRoomBinding bind(@NonNull View view) {
        // id always holds the last ID tried, so when a lookup returns null, control drops to the
        // error below with that ID still set, and the message names the missing view.
        int id;
        id = R.id.action;
        final CustomTextView action = ViewBindings.findChildViewById(view, id);
        if (action != null) {
            id = R.id.avatar;
            final RoundedImageView avatar = ViewBindings.findChildViewById(view, id);
            if (avatar != null) {
                id = R.id.expiry;
                final CustomTextView expiry = ViewBindings.findChildViewById(view, id);
                if (expiry != null) {
                    id = R.id.operator;
                    final CustomTextView operator = ViewBindings.findChildViewById(view, id);
                    if (operator != null) {
                        id = R.id.reason;
                        final CustomTextView reason = ViewBindings.findChildViewById(view, id);
                        if (reason != null) {
                            id = R.id.time;
                            final CustomTextView time = ViewBindings.findChildViewById(view, id);
                            if (time != null) {
                                id = R.id.uid;
                                final CustomTextView uid = ViewBindings.findChildViewById(view, id);
                                if (uid != null) {
                                    // The cast throws ClassCastException if the given view is not
                                    // a LinearLayout, even after all children were found.
                                    return new ItemDarkRoomBinding((LinearLayout) view,
                                            action,
                                            avatar,
                                            expiry,
                                            operator,
                                            reason,
                                            time,
                                            uid
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name; for example, if avatar is
        // absent, id still equals R.id.avatar and the message ends with the avatar ID's name.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
