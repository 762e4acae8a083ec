/*
 * Binds the item_activation_code layout, whose root is a LinearLayout rather than a FrameLayout.
 * bind looks up ten views by id in a fixed order and either builds the object with every field set
 * or throws, naming the first missing id. inflate produces the tree and passes it to bind. The
 * root has no public field of its own and is reached only through getRoot.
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

public final class ItemActivationCodeBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed LinearLayout, so getRoot() narrows the ViewBinding return type
   * to match.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView buy;

  @NonNull
  public final LinearLayout buyBox;

  @NonNull
  public final CustomTextView desc;

  @NonNull
  public final CustomTextView gift;

  @NonNull
  public final LinearLayout giftBox;

  @NonNull
  public final CustomTextView num;

  @NonNull
  public final CustomTextView price;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final CustomTextView use;

  @NonNull
  public final LinearLayout useBox;

  /**
   * Private; only bind calls it, and only after all ten lookups have succeeded.
   */
  private ItemActivationCodeBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView buy,
      @NonNull LinearLayout buyBox, @NonNull CustomTextView desc, @NonNull CustomTextView gift,
      @NonNull LinearLayout giftBox, @NonNull CustomTextView num, @NonNull CustomTextView price,
      @NonNull CustomTextView title, @NonNull CustomTextView use, @NonNull LinearLayout useBox) {
    this.rootView = rootView;
    this.buy = buy;
    this.buyBox = buyBox;
    this.desc = desc;
    this.gift = gift;
    this.giftBox = giftBox;
    this.num = num;
    this.price = price;
    this.title = title;
    this.use = use;
    this.useBox = useBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and false: nothing is attached and no
    // container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; with true, inflate would return parent, and
    // bind would look for these ids under the wrong view.
    View root = inflater.inflate(R.layout.item_activation_code, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivationCodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Unlike the FrameLayout bindings, no field is taken from the root here, so every step is a
    // lookup that can break. Example: with gift and use both absent, id is R.id.gift at the break,
    // so only gift is named.
    missingId: {
      id = R.id.buy;
      CustomTextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.buyBox;
      LinearLayout buyBox = ViewBindings.findChildViewById(rootView, id);
      if (buyBox == null) {
        break missingId;
      }

      id = R.id.desc;
      CustomTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.gift;
      CustomTextView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.giftBox;
      LinearLayout giftBox = ViewBindings.findChildViewById(rootView, id);
      if (giftBox == null) {
        break missingId;
      }

      id = R.id.num;
      CustomTextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.price;
      CustomTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.use;
      CustomTextView use = ViewBindings.findChildViewById(rootView, id);
      if (use == null) {
        break missingId;
      }

      id = R.id.useBox;
      LinearLayout useBox = ViewBindings.findChildViewById(rootView, id);
      if (useBox == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup; a root that is not a LinearLayout passes
      // all ten checks and then throws ClassCastException.
      return new ItemActivationCodeBinding((LinearLayout) rootView, buy, buyBox, desc, gift, giftBox,
          num, price, title, use, useBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
