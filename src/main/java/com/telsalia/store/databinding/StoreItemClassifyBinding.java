/*
 * Binds the store_item_classify layout, a LinearLayout root holding the views arrow, item and
 * title, into one holder; inflate builds the tree, and bind throws on the first missing id rather
 * than returning a partial holder.
 */
package com.telsalia.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.base.view.IconBoldView;
import com.telsalia.store.R;

public final class StoreItemClassifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconBoldView arrow;

  /**
   * Found among the root's descendants by id, so it is a separate view from the root itself.
   */
  @NonNull
  public final LinearLayout item;

  @NonNull
  public final CustomTextView title;

  /**
   * Private, so instances come only from bind after all three views are found.
   */
  private StoreItemClassifyBinding(@NonNull LinearLayout rootView, @NonNull IconBoldView arrow,
      @NonNull LinearLayout item, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.item = item;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreItemClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreItemClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root itself; a non-null parent only
    // provides its LayoutParams.
    View root = inflater.inflate(R.layout.store_item_classify, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreItemClassifyBinding bind(@NonNull View rootView) {
    int id;
    // A break from here carries the failed id out to the error path below.
    missingId: {
      id = R.id.arrow;
      IconBoldView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.item;
      LinearLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Wraps the root and the three found views; the cast succeeds only if the layout root is a
      // LinearLayout.
      return new StoreItemClassifyBinding((LinearLayout) rootView, arrow, item, title);
    }
    // Turns the id left by the failing lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
