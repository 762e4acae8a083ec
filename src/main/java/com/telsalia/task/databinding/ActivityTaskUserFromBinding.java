/*
 * Binds the task user-from screen's layout, with a FrameLayout root holding a tab bar, a view
 * pager, a search field and a dialog, to typed view fields. The inflate methods build the tree
 * from the layout resource and delegate to bind. bind looks up each required view by id in a fixed
 * order and builds the binding only when all are present. The first absent id ends binding with a
 * NullPointerException that names it. Once built, the instance only exposes the stored references,
 * and main and getRoot give the same root view.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

public final class ActivityTaskUserFromBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ViewPager contactsPager;

  @NonNull
  public final RelativeLayout dialog;

  @NonNull
  public final LinearLayout dialogCenter;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final CustomTextView dialogTitle;

  /**
   * Assigned from the root in bind rather than found by id, so it always equals rootView.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final LinearLayout positiveBox;

  @NonNull
  public final CustomTextView positiveTxt;

  @NonNull
  public final FrameLayout search;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final CustomTextView title;

  /**
   * Only bind calls this, so an instance always has every view; the argument order must match the
   * parameter order because several parameters share a type.
   */
  private ActivityTaskUserFromBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull ViewPager contactsPager, @NonNull RelativeLayout dialog,
      @NonNull LinearLayout dialogCenter, @NonNull ImageView dialogClose,
      @NonNull CustomTextView dialogTitle, @NonNull FrameLayout main,
      @NonNull LinearLayout positiveBox, @NonNull CustomTextView positiveTxt,
      @NonNull FrameLayout search, @NonNull EditText searchText, @NonNull TabLayout tab,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.contactsPager = contactsPager;
    this.dialog = dialog;
    this.dialogCenter = dialogCenter;
    this.dialogClose = dialogClose;
    this.dialogTitle = dialogTitle;
    this.main = main;
    this.positiveBox = positiveBox;
    this.positiveTxt = positiveTxt;
    this.search = search;
    this.searchText = searchText;
    this.tab = tab;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskUserFromBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent there is nothing to attach to and no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskUserFromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still letting a non-null parent supply
    // layout params; attaching, when requested, is done below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_task_user_from, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Views are bound from the root whether or not it was attached, so the same lookups apply in
    // both cases.
    return bind(root);
  }

  @NonNull
  public static ActivityTaskUserFromBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step records its id before searching, so after a break id names the view that failed;
      // with search and tab both absent, search is reported.
      id = R.id.back;
      // findChildViewById looks through the root's children and their subtrees but never matches
      // the root itself.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.contactsPager;
      ViewPager contactsPager = ViewBindings.findChildViewById(rootView, id);
      if (contactsPager == null) {
        break missingId;
      }

      id = R.id.dialog;
      RelativeLayout dialog = ViewBindings.findChildViewById(rootView, id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.dialogCenter;
      LinearLayout dialogCenter = ViewBindings.findChildViewById(rootView, id);
      if (dialogCenter == null) {
        break missingId;
      }

      id = R.id.dialogClose;
      ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      CustomTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root is cast instead of searched for; a root of another type fails here with a
      // ClassCastException rather than the missing-view message.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.positiveBox;
      LinearLayout positiveBox = ViewBindings.findChildViewById(rootView, id);
      if (positiveBox == null) {
        break missingId;
      }

      id = R.id.positiveTxt;
      CustomTextView positiveTxt = ViewBindings.findChildViewById(rootView, id);
      if (positiveTxt == null) {
        break missingId;
      }

      id = R.id.search;
      FrameLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every lookup succeeded, so the binding is built from these non-null views and the cast
      // root.
      return new ActivityTaskUserFromBinding((FrameLayout) rootView, back, contactsPager, dialog,
          dialogCenter, dialogClose, dialogTitle, main, positiveBox, positiveTxt, search,
          searchText, tab, title);
    }
    // Reached only by a break; converting the stored id to its resource name gives the message a
    // readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
