/*
 * Binds the recycler_service_contact layout, whose LinearLayout root contains one MyGridView, to a
 * typed field. inflate creates the tree and hands it to bind. bind alone decides whether the
 * layout is usable and throws if contactGrid is absent.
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

public final class RecyclerServiceContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyGridView contactGrid;

  private RecyclerServiceContactBinding(@NonNull LinearLayout rootView,
      @NonNull MyGridView contactGrid) {
    this.rootView = rootView;
    this.contactGrid = contactGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerServiceContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: nothing is attached, and the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerServiceContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_service_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerServiceContactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contactGrid;
      // A match must be a MyGridView. A view with this id of another type raises
      // ClassCastException instead of the missing-view error.
      MyGridView contactGrid = ViewBindings.findChildViewById(rootView, id);
      if (contactGrid == null) {
        break missingId;
      }

      return new RecyclerServiceContactBinding((LinearLayout) rootView, contactGrid);
    }
    // The message is built from the id left by the last assignment, which here is always
    // contactGrid's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
