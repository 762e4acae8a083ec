/*
 * Binds the dialog_privacy layout, with its close icon, title, two actions, two link texts, rule
 * container and body text, to typed fields. inflate builds the view tree and passes its root to
 * bind. bind resolves all eight children by id in a fixed order and constructs the binding only
 * when every one is found. Otherwise it throws, naming the first id that could not be resolved.
 * Callers then work through the public fields and getRoot, never by searching the tree again.
 */
package com.telsalia.horse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.R;

public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final CustomTextView dialogTitle;

  /**
   * negative is a TextView while positive is a LinearLayout, so the two actions are driven through
   * different view types.
   */
  @NonNull
  public final TextView negative;

  @NonNull
  public final LinearLayout positive;

  @NonNull
  public final TextView regRuleUrlA;

  @NonNull
  public final TextView regRuleUrlB;

  @NonNull
  public final LinearLayout ruleBox;

  @NonNull
  public final TextView text;

  private DialogPrivacyBinding(@NonNull LinearLayout rootView, @NonNull ImageView dialogClose,
      @NonNull CustomTextView dialogTitle, @NonNull TextView negative,
      @NonNull LinearLayout positive, @NonNull TextView regRuleUrlA, @NonNull TextView regRuleUrlB,
      @NonNull LinearLayout ruleBox, @NonNull TextView text) {
    this.rootView = rootView;
    this.dialogClose = dialogClose;
    this.dialogTitle = dialogTitle;
    this.negative = negative;
    this.positive = positive;
    this.regRuleUrlA = regRuleUrlA;
    this.regRuleUrlB = regRuleUrlB;
    this.ruleBox = ruleBox;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is for a root that the caller will place into a container later, such as a
    // dialog content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added below. Inflating with attach true would return
    // parent, not the dialog root that bind must receive.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      // Callers passing true must also pass a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the failure path can name the missing view.
    int id;
    missingId: {
      // Lookups run in field order, from dialogClose through text. id is updated before each
      // search so the failure path reports the exact view that broke the chain.
      id = R.id.dialogClose;
      ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      // A null here means the layout has no descendant with this id. The labeled break skips the
      // remaining seven lookups.
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      CustomTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.negative;
      TextView negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      LinearLayout positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.regRuleUrlA;
      TextView regRuleUrlA = ViewBindings.findChildViewById(rootView, id);
      if (regRuleUrlA == null) {
        break missingId;
      }

      id = R.id.regRuleUrlB;
      TextView regRuleUrlB = ViewBindings.findChildViewById(rootView, id);
      if (regRuleUrlB == null) {
        break missingId;
      }

      id = R.id.ruleBox;
      LinearLayout ruleBox = ViewBindings.findChildViewById(rootView, id);
      if (ruleBox == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // This point is reached only when all eight lookups succeeded. The root must be a
      // LinearLayout or the cast throws.
      return new DialogPrivacyBinding((LinearLayout) rootView, dialogClose, dialogTitle, negative,
          positive, regRuleUrlA, regRuleUrlB, ruleBox, text);
    }
    // The numeric id is converted to its resource name so the exception text is readable, e.g.
    // naming ruleBox rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
