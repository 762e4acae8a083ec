/*
 * Binds the store_classify_fragment layout. inflate builds the tree, and bind looks up
 * classifyGrid, classifyList, emptyBox, swipeRefresh and titleName by id, then wraps them with the
 * LinearLayout root in one holder. The lookup stops at the first id it cannot find and throws with
 * that id's resource name, so a holder is returned only when all five views exist.
 */
package com.telsalia.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.view.MyGridView;
import com.telsalia.store.R;

public final class StoreClassifyFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyGridView classifyGrid;

  @NonNull
  public final ListView classifyList;

  @NonNull
  public final LinearLayout emptyBox;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final CustomTextView titleName;

  /**
   * Private, so the only way in is bind, which has already found each argument.
   */
  private StoreClassifyFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MyGridView classifyGrid, @NonNull ListView classifyList,
      @NonNull LinearLayout emptyBox, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull CustomTextView titleName) {
    this.rootView = rootView;
    this.classifyGrid = classifyGrid;
    this.classifyList = classifyList;
    this.emptyBox = emptyBox;
    this.swipeRefresh = swipeRefresh;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreClassifyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, no LayoutParams from the root's layout
    // attributes, and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreClassifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams; attaching is done separately so the
    // layout root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.store_classify_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreClassifyFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported when several are missing: classifyGrid is
    // checked first and titleName last.
    missingId: {
      id = R.id.classifyGrid;
      MyGridView classifyGrid = ViewBindings.findChildViewById(rootView, id);
      if (classifyGrid == null) {
        break missingId;
      }

      id = R.id.classifyList;
      ListView classifyList = ViewBindings.findChildViewById(rootView, id);
      if (classifyList == null) {
        break missingId;
      }

      id = R.id.emptyBox;
      LinearLayout emptyBox = ViewBindings.findChildViewById(rootView, id);
      if (emptyBox == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.titleName;
      CustomTextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      // There is no main field here; the root is reachable only through getRoot, and the cast
      // fails if the layout root is not a LinearLayout.
      return new StoreClassifyFragmentBinding((LinearLayout) rootView, classifyGrid, classifyList,
          emptyBox, swipeRefresh, titleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown after any attach done by inflate, so the view may already sit in parent when this
    // fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
