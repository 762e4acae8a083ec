/*
 * Wraps an inflated examine_list_item tree in an object with one typed, non-null field per
 * required child view, so callers reach the avatar, info box and texts without doing their own
 * lookups. Both inflate overloads create the tree and hand it to bind. bind can also be called
 * directly on a tree built elsewhere. It resolves each child by id in a fixed order and throws on
 * the first one absent.
 */
package com.telsalia.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.task.R;

public final class ExamineListItemBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so binding a tree with any other root type fails with
   * ClassCastException before a binding is made.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final CustomTextView info;

  @NonNull
  public final LinearLayout infoBox;

  @NonNull
  public final CustomTextView status;

  @NonNull
  public final CustomTextView time;

  @NonNull
  public final CustomTextView user;

  private ExamineListItemBinding(@NonNull RelativeLayout rootView, @NonNull RoundedImageView avatar,
      @NonNull CustomTextView info, @NonNull LinearLayout infoBox, @NonNull CustomTextView status,
      @NonNull CustomTextView time, @NonNull CustomTextView user) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.info = info;
    this.infoBox = infoBox;
    this.status = status;
    this.time = time;
    this.user = user;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamineListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamineListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the inflated root itself comes back for bind, and
    // passing parent still lets its layout params apply. With attachToParent true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.examine_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamineListItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Example: if info is absent, avatar was already found and id is R.id.info when the break
    // leaves the block. The lookups for infoBox, status, time and user never run.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.info;
      CustomTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.infoBox;
      LinearLayout infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.status;
      CustomTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.time;
      CustomTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.user;
      CustomTextView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      return new ExamineListItemBinding((RelativeLayout) rootView, avatar, info, infoBox, status,
          time, user);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
