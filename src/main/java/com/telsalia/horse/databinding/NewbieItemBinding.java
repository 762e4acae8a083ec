/*
 * Collects the views of one newbie-task list row from newbie_item: the btn container, the
 * getReward, goTask and pass texts, and the remark, stepNumber and title texts. inflate creates
 * the row and passes it to bind, which finds the seven children in a set order. The binding is
 * built only when all seven exist; otherwise bind throws with the first missing ID. The root is
 * cast to LinearLayout and kept privately for getRoot.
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

import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.R;

/**
 * 新手任务列表的子项数据Binding
 */
public final class NewbieItemBinding implements ViewBinding {
    /** 根 */
    @NonNull
    private final LinearLayout rootView;
    /** 按钮 */
    @NonNull
    public final LinearLayout btn;
    /** 领取 */
    @NonNull
    public final CustomTextView getReward;
    /** 去做任务 */
    @NonNull
    public final CustomTextView goTask;
    /** 通过 */
    @NonNull
    public final CustomTextView pass;
    /** 备注 */
    @NonNull
    public final CustomTextView remark;
    /** 步骤编号 */
    @NonNull
    public final CustomTextView stepNumber;
    /** 标题 */
    @NonNull
    public final CustomTextView title;
    
    /** 构造函数 */
    private NewbieItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout btn,
            @NonNull CustomTextView getReward,
            @NonNull CustomTextView goTask,
            @NonNull CustomTextView pass,
            @NonNull CustomTextView remark,
            @NonNull CustomTextView stepNumber,
            @NonNull CustomTextView title
    ) {
        // Assigns views already checked by bind; because the constructor is private, every
        // instance holds seven non-null children and its root.
        this.rootView = rootView;
        this.btn = btn;
        this.getReward = getReward;
        this.goTask = goTask;
        this.pass = pass;
        this.remark = remark;
        this.stepNumber = stepNumber;
        this.title = title;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    /**
     * Uses a null parent and no attach, so the caller decides where the row goes.
     */
    @NonNull
    public static NewbieItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static NewbieItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always false, so inflate returns the inflated root; parent, when given, only supplies
        // layout params.
        final View view = inflater.inflate(R.layout.newbie_item, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
    
    @NonNull
    public static NewbieItemBinding bind(@NonNull View view) {
        // id is updated before each lookup, so when a lookup fails, the code below still sees the
        // failing ID.
        int id;
        id = R.id.btn;
        final LinearLayout btn = ViewBindings.findChildViewById(view, id);
        if (btn != null) {
            id = R.id.getReward;
            final CustomTextView getReward = ViewBindings.findChildViewById(view, id);
            if (getReward != null) {
                id = R.id.goTask;
                final CustomTextView goTask = ViewBindings.findChildViewById(view, id);
                if (goTask != null) {
                    id = R.id.pass;
                    final CustomTextView pass = ViewBindings.findChildViewById(view, id);
                    if (pass != null) {
                        id = R.id.remark;
                        final CustomTextView remark = ViewBindings.findChildViewById(view, id);
                        if (remark != null) {
                            id = R.id.stepNumber;
                            final CustomTextView stepNumber = ViewBindings.findChildViewById(view, id);
                            if (stepNumber != null) {
                                id = R.id.title;
                                final CustomTextView title = ViewBindings.findChildViewById(view, id);
                                if (title != null) {
                                    // Casting the root throws ClassCastException if newbie_item's
                                    // top view is not a LinearLayout.
                                    return new NewbieItemBinding((LinearLayout) view,
                                            btn,
                                            getReward,
                                            goTask,
                                            pass,
                                            remark,
                                            stepNumber,
                                            title
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, with btn present but getReward missing, id equals R.id.getReward here, and
        // the exception message ends with that ID's resource name.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
