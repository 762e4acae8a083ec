/*
 * Binds the auto_refresh_post_activity layout, holding twenty-seven looked-up children plus the
 * FrameLayout root. inflate builds the tree and hands it to bind. bind walks the ids in the
 * alphabetical order of their names, from allRefresh to title, and constructs the binding only
 * when every one of them resolves. Many children come in groups that share a prefix, such as
 * modeAll, modeSort and modeTop, each with a matching Box layout, and startBox and startText
 * beside endBox and endText. bind treats each member of a group as a separate required view, and
 * sets no listeners, text or state.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

public final class AutoRefreshPostActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is one of nine CustomTextView fields, with arrow, countTips, endText, interval,
   * refreshCount, startText, taskName and title. Each declared type must match the view in the
   * layout, or bind throws ClassCastException.
   */
  @NonNull
  public final CustomTextView allRefresh;

  @NonNull
  public final CustomTextView arrow;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout buyRefresh;

  @NonNull
  public final CustomTextView countTips;

  @NonNull
  public final LinearLayout endBox;

  @NonNull
  public final CustomTextView endText;

  @NonNull
  public final CustomTextView interval;

  @NonNull
  public final LinearLayout intervalBox;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root instead of looking up
   * a child.
   */
  @NonNull
  public final FrameLayout main;

  /**
   * modeAll, modeSort, modeTop, repeatNo and repeatYes are each an ImageView paired with a
   * LinearLayout field of the same name plus Box. Each half of a pair is a separate view that must
   * exist on its own.
   */
  @NonNull
  public final ImageView modeAll;

  @NonNull
  public final LinearLayout modeAllBox;

  @NonNull
  public final ImageView modeSort;

  @NonNull
  public final LinearLayout modeSortBox;

  @NonNull
  public final ImageView modeTop;

  @NonNull
  public final LinearLayout modeTopBox;

  @NonNull
  public final LinearLayout next;

  @NonNull
  public final CustomTextView refreshCount;

  /**
   * The only RelativeLayout in this binding, so its lookup carries a cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout refreshCountBox;

  @NonNull
  public final ImageView repeatNo;

  @NonNull
  public final LinearLayout repeatNoBox;

  @NonNull
  public final ImageView repeatYes;

  @NonNull
  public final LinearLayout repeatYesBox;

  @NonNull
  public final LinearLayout startBox;

  @NonNull
  public final CustomTextView startText;

  @NonNull
  public final LinearLayout taskBox;

  @NonNull
  public final CustomTextView taskName;

  @NonNull
  public final CustomTextView title;

  /**
   * Takes twenty-nine views in field order, root first. bind is the only caller, and it passes the
   * root twice: once as rootView and once as main.
   */
  private AutoRefreshPostActivityBinding(@NonNull FrameLayout rootView,
      @NonNull CustomTextView allRefresh, @NonNull CustomTextView arrow, @NonNull ImageView back,
      @NonNull LinearLayout buyRefresh, @NonNull CustomTextView countTips,
      @NonNull LinearLayout endBox, @NonNull CustomTextView endText,
      @NonNull CustomTextView interval, @NonNull LinearLayout intervalBox,
      @NonNull FrameLayout main, @NonNull ImageView modeAll, @NonNull LinearLayout modeAllBox,
      @NonNull ImageView modeSort, @NonNull LinearLayout modeSortBox, @NonNull ImageView modeTop,
      @NonNull LinearLayout modeTopBox, @NonNull LinearLayout next,
      @NonNull CustomTextView refreshCount, @NonNull RelativeLayout refreshCountBox,
      @NonNull ImageView repeatNo, @NonNull LinearLayout repeatNoBox, @NonNull ImageView repeatYes,
      @NonNull LinearLayout repeatYesBox, @NonNull LinearLayout startBox,
      @NonNull CustomTextView startText, @NonNull LinearLayout taskBox,
      @NonNull CustomTextView taskName, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.allRefresh = allRefresh;
    this.arrow = arrow;
    this.back = back;
    this.buyRefresh = buyRefresh;
    this.countTips = countTips;
    this.endBox = endBox;
    this.endText = endText;
    this.interval = interval;
    this.intervalBox = intervalBox;
    this.main = main;
    this.modeAll = modeAll;
    this.modeAllBox = modeAllBox;
    this.modeSort = modeSort;
    this.modeSortBox = modeSortBox;
    this.modeTop = modeTop;
    this.modeTopBox = modeTopBox;
    this.next = next;
    this.refreshCount = refreshCount;
    this.refreshCountBox = refreshCountBox;
    this.repeatNo = repeatNo;
    this.repeatNoBox = repeatNoBox;
    this.repeatYes = repeatYes;
    this.repeatYesBox = repeatYesBox;
    this.startBox = startBox;
    this.startText = startText;
    this.taskBox = taskBox;
    this.taskName = taskName;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoRefreshPostActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoRefreshPostActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; attaching happens only below, and a null parent with
    // attachToParent true throws a NullPointerException there.
    View root = inflater.inflate(R.layout.auto_refresh_post_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoRefreshPostActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.allRefresh;
      // Each lookup's result is cast to the declared type on assignment. A view that has this id
      // but a different class throws ClassCastException instead of reaching the missing-view
      // exception.
      CustomTextView allRefresh = ViewBindings.findChildViewById(rootView, id);
      if (allRefresh == null) {
        break missingId;
      }

      id = R.id.arrow;
      CustomTextView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.buyRefresh;
      LinearLayout buyRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buyRefresh == null) {
        break missingId;
      }

      id = R.id.countTips;
      CustomTextView countTips = ViewBindings.findChildViewById(rootView, id);
      if (countTips == null) {
        break missingId;
      }

      id = R.id.endBox;
      LinearLayout endBox = ViewBindings.findChildViewById(rootView, id);
      if (endBox == null) {
        break missingId;
      }

      id = R.id.endText;
      CustomTextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.interval;
      CustomTextView interval = ViewBindings.findChildViewById(rootView, id);
      if (interval == null) {
        break missingId;
      }

      id = R.id.intervalBox;
      LinearLayout intervalBox = ViewBindings.findChildViewById(rootView, id);
      if (intervalBox == null) {
        break missingId;
      }

      // main sits between intervalBox and modeAll only because of name order. It is the root cast
      // to FrameLayout, and a root of another type throws ClassCastException here, before modeAll
      // and every later id is checked.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.modeAll;
      ImageView modeAll = ViewBindings.findChildViewById(rootView, id);
      if (modeAll == null) {
        break missingId;
      }

      id = R.id.modeAllBox;
      // Both halves of each mode pair are required. A layout that keeps modeAll but drops
      // modeAllBox fails here, and modeAllBox is the id reported.
      LinearLayout modeAllBox = ViewBindings.findChildViewById(rootView, id);
      if (modeAllBox == null) {
        break missingId;
      }

      id = R.id.modeSort;
      ImageView modeSort = ViewBindings.findChildViewById(rootView, id);
      if (modeSort == null) {
        break missingId;
      }

      id = R.id.modeSortBox;
      LinearLayout modeSortBox = ViewBindings.findChildViewById(rootView, id);
      if (modeSortBox == null) {
        break missingId;
      }

      id = R.id.modeTop;
      ImageView modeTop = ViewBindings.findChildViewById(rootView, id);
      if (modeTop == null) {
        break missingId;
      }

      id = R.id.modeTopBox;
      LinearLayout modeTopBox = ViewBindings.findChildViewById(rootView, id);
      if (modeTopBox == null) {
        break missingId;
      }

      id = R.id.next;
      LinearLayout next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.refreshCount;
      CustomTextView refreshCount = ViewBindings.findChildViewById(rootView, id);
      if (refreshCount == null) {
        break missingId;
      }

      id = R.id.refreshCountBox;
      // refreshCount is checked just before this because its name sorts first. If both are absent,
      // only refreshCount is named.
      RelativeLayout refreshCountBox = ViewBindings.findChildViewById(rootView, id);
      if (refreshCountBox == null) {
        break missingId;
      }

      id = R.id.repeatNo;
      // The repeat pairs follow the same rule as the mode pairs: image and box are looked up one
      // after the other, and either one missing stops bind.
      ImageView repeatNo = ViewBindings.findChildViewById(rootView, id);
      if (repeatNo == null) {
        break missingId;
      }

      id = R.id.repeatNoBox;
      LinearLayout repeatNoBox = ViewBindings.findChildViewById(rootView, id);
      if (repeatNoBox == null) {
        break missingId;
      }

      id = R.id.repeatYes;
      ImageView repeatYes = ViewBindings.findChildViewById(rootView, id);
      if (repeatYes == null) {
        break missingId;
      }

      id = R.id.repeatYesBox;
      LinearLayout repeatYesBox = ViewBindings.findChildViewById(rootView, id);
      if (repeatYesBox == null) {
        break missingId;
      }

      id = R.id.startBox;
      // startBox and startText are checked well after endBox and endText because of name order. A
      // layout missing both boxes reports endBox.
      LinearLayout startBox = ViewBindings.findChildViewById(rootView, id);
      if (startBox == null) {
        break missingId;
      }

      id = R.id.startText;
      CustomTextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = R.id.taskBox;
      LinearLayout taskBox = ViewBindings.findChildViewById(rootView, id);
      if (taskBox == null) {
        break missingId;
      }

      id = R.id.taskName;
      CustomTextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all twenty-seven lookups have passed. This root cast repeats the one
      // made for main, so it cannot fail once that one has succeeded.
      return new AutoRefreshPostActivityBinding((FrameLayout) rootView, allRefresh, arrow, back,
          buyRefresh, countTips, endBox, endText, interval, intervalBox, main, modeAll, modeAllBox,
          modeSort, modeSortBox, modeTop, modeTopBox, next, refreshCount, refreshCountBox, repeatNo,
          repeatNoBox, repeatYes, repeatYesBox, startBox, startText, taskBox, taskName, title);
    }
    // Example: if countTips and taskName are both absent, the block breaks at countTips, the fifth
    // lookup. Only countTips is named, and taskName and the lookups after countTips never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
