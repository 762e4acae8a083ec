/*
 * Gives typed access to the recycler_service_contact_item layout: a LinearLayout root with four
 * icon views and one CustomTextView. Three icons are IconBoldView and one, iconTask, is
 * IconFontView, and each lookup's assignment checks the found view's type. Callers get an instance
 * only through inflate or bind. bind resolves iconCash, iconReport, iconTask, iconUser and text in
 * that order and throws on the first absent id.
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
import com.telsalia.base.view.IconBoldView;
import com.telsalia.horse.view.IconFontView;
import com.telsalia.horse.R;

public final class RecyclerServiceContactItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconBoldView iconCash;

  @NonNull
  public final IconBoldView iconReport;

  /**
   * Unlike the other three icons, this one is typed as IconFontView, so the view with this id must
   * be one.
   */
  @NonNull
  public final IconFontView iconTask;

  @NonNull
  public final IconBoldView iconUser;

  @NonNull
  public final CustomTextView text;

  /**
   * Receives only views that bind has found. The parameter order matches the lookup order in bind.
   */
  private RecyclerServiceContactItemBinding(@NonNull LinearLayout rootView,
      @NonNull IconBoldView iconCash, @NonNull IconBoldView iconReport,
      @NonNull IconFontView iconTask, @NonNull IconBoldView iconUser,
      @NonNull CustomTextView text) {
    this.rootView = rootView;
    this.iconCash = iconCash;
    this.iconReport = iconReport;
    this.iconTask = iconTask;
    this.iconUser = iconUser;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerServiceContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerServiceContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is bound even when it has just been added to parent, so the binding sees
    // the same tree the parent now holds.
    View root = inflater.inflate(R.layout.recycler_service_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerServiceContactItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconCash;
      IconBoldView iconCash = ViewBindings.findChildViewById(rootView, id);
      if (iconCash == null) {
        break missingId;
      }

      id = R.id.iconReport;
      IconBoldView iconReport = ViewBindings.findChildViewById(rootView, id);
      if (iconReport == null) {
        break missingId;
      }

      id = R.id.iconTask;
      IconFontView iconTask = ViewBindings.findChildViewById(rootView, id);
      if (iconTask == null) {
        break missingId;
      }

      id = R.id.iconUser;
      IconBoldView iconUser = ViewBindings.findChildViewById(rootView, id);
      if (iconUser == null) {
        break missingId;
      }

      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new RecyclerServiceContactItemBinding((LinearLayout) rootView, iconCash, iconReport,
          iconTask, iconUser, text);
    }
    // For example, if text is the only absent view, id still holds R.id.text when the block
    // breaks, so the message names text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
