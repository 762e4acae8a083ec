/*
 * Binds the task search layout to typed view references. inflate builds the tree from
 * R.layout.activity_task_search and hands the root to bind, which resolves sixteen child views
 * plus the root. These include four history text views and their container, a result ListView
 * inside a SwipeRefreshView, a search EditText and button, and a RadioGroup with four
 * RadioButtons. All fields are final and set only through the private constructor. bind fails as
 * soon as one required view is absent.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.base.view.SwipeRefreshView;
import com.telsalia.task.R;

public final class ActivityTaskSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CustomTextView history1;

  @NonNull
  public final CustomTextView history2;

  @NonNull
  public final CustomTextView history3;

  @NonNull
  public final CustomTextView history4;

  @NonNull
  public final LinearLayout historyBox;

  @NonNull
  public final ListView list;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final SwipeRefreshView refresh;

  @NonNull
  public final RadioButton searchAll;

  @NonNull
  public final CustomTextView searchBtn;

  @NonNull
  public final RadioGroup searchGroup;

  @NonNull
  public final RadioButton searchPlatform;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final RadioButton searchTid;

  @NonNull
  public final RadioButton searchUid;

  @NonNull
  public final CustomTextView title;

  private ActivityTaskSearchBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull CustomTextView history1, @NonNull CustomTextView history2,
      @NonNull CustomTextView history3, @NonNull CustomTextView history4,
      @NonNull LinearLayout historyBox, @NonNull ListView list, @NonNull FrameLayout main,
      @NonNull SwipeRefreshView refresh, @NonNull RadioButton searchAll,
      @NonNull CustomTextView searchBtn, @NonNull RadioGroup searchGroup,
      @NonNull RadioButton searchPlatform, @NonNull EditText searchText,
      @NonNull RadioButton searchTid, @NonNull RadioButton searchUid,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.history1 = history1;
    this.history2 = history2;
    this.history3 = history3;
    this.history4 = history4;
    this.historyBox = historyBox;
    this.list = list;
    this.main = main;
    this.refresh = refresh;
    this.searchAll = searchAll;
    this.searchBtn = searchBtn;
    this.searchGroup = searchGroup;
    this.searchPlatform = searchPlatform;
    this.searchText = searchText;
    this.searchTid = searchTid;
    this.searchUid = searchUid;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs. Adding it
    // to parent is done manually afterwards, so attachToParent true with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.activity_task_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup. A null result breaks out with id still naming
    // that view, and the checks after it are skipped.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The four history entries are separate required views, not list rows. Each one has its own
      // lookup, and any one of them missing fails the whole bind.
      id = R.id.history1;
      CustomTextView history1 = ViewBindings.findChildViewById(rootView, id);
      if (history1 == null) {
        break missingId;
      }

      id = R.id.history2;
      CustomTextView history2 = ViewBindings.findChildViewById(rootView, id);
      if (history2 == null) {
        break missingId;
      }

      id = R.id.history3;
      CustomTextView history3 = ViewBindings.findChildViewById(rootView, id);
      if (history3 == null) {
        break missingId;
      }

      id = R.id.history4;
      CustomTextView history4 = ViewBindings.findChildViewById(rootView, id);
      if (history4 == null) {
        break missingId;
      }

      id = R.id.historyBox;
      LinearLayout historyBox = ViewBindings.findChildViewById(rootView, id);
      if (historyBox == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById looks only among
      // rootView's children. The cast throws ClassCastException if the root is not a FrameLayout.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.refresh;
      SwipeRefreshView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // Four of the ids use underscores (search_all, search_platform, search_tid, search_uid)
      // while their fields are camelCase. A renamed id must be changed here, not only in the
      // field.
      id = R.id.search_all;
      RadioButton searchAll = ViewBindings.findChildViewById(rootView, id);
      if (searchAll == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      CustomTextView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.searchGroup;
      // The group is bound as its own field. Its buttons are bound individually through separate
      // lookups rather than through the group.
      RadioGroup searchGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchGroup == null) {
        break missingId;
      }

      id = R.id.search_platform;
      RadioButton searchPlatform = ViewBindings.findChildViewById(rootView, id);
      if (searchPlatform == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.search_tid;
      RadioButton searchTid = ViewBindings.findChildViewById(rootView, id);
      if (searchTid == null) {
        break missingId;
      }

      id = R.id.search_uid;
      RadioButton searchUid = ViewBindings.findChildViewById(rootView, id);
      if (searchUid == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView appears twice in the argument list, as the private root and as main, so getRoot
      // and main return the same FrameLayout.
      return new ActivityTaskSearchBinding((FrameLayout) rootView, back, history1, history2,
          history3, history4, historyBox, list, main, refresh, searchAll, searchBtn, searchGroup,
          searchPlatform, searchText, searchTid, searchUid, title);
    }
    // Example: if back and all four history views are found but historyBox is not, id equals
    // R.id.historyBox. The message is "Missing required view with ID: " followed by that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
