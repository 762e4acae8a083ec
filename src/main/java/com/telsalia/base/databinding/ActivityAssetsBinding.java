/*
 * Binds the views of the assets layout, with a FrameLayout root, to typed fields. inflate turns
 * the layout into a view tree and passes its root to bind. bind looks up every required child by
 * id in a fixed order, casts the root into main, and either builds the binding or throws with the
 * resource name of the first view it could not find. The radio buttons, the radio group, the
 * swipe-refresh container and the text and image views are each found on their own. This class
 * does not link any of them to the others; it only hands out references for callers to wire up.
 */
package com.telsalia.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsalia.base.R;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.view.IconFontView;
import com.telsalia.horse.view.MyRadioGroup;

/**
 * Holds one final reference per bound view. None of the fields is ever reassigned, so a binding
 * stays tied to the single view tree it was built from.
 */
public final class ActivityAssetsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTextView aTips;

  @NonNull
  public final ImageView alipayYes;

  @NonNull
  public final CustomTextView arrow;

  @NonNull
  public final LinearLayout assetsExtract;

  @NonNull
  public final RelativeLayout assetsRecharge;

  @NonNull
  public final RelativeLayout assetsTrade;

  @NonNull
  public final CustomTextView bTips;

  @NonNull
  public final IconFontView back;

  @NonNull
  public final CustomTextView balance;

  @NonNull
  public final CustomTextView balanceName;

  @NonNull
  public final CustomTextView cTips;

  @NonNull
  public final FrameLayout detailBox;

  @NonNull
  public final CustomTextView extractAble;

  @NonNull
  public final CustomTextView income;

  @NonNull
  public final CustomTextView incomeName;

  @NonNull
  public final CustomTextView info;

  @NonNull
  public final CustomTextView integral;

  @NonNull
  public final CustomTextView integralName;

  /**
   * Not found by id: bind fills this with the root cast to FrameLayout, so main and getRoot return
   * the same object.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final LinearLayout modeAliPay;

  @NonNull
  public final LinearLayout modeWeChat;

  /**
   * money1 to money6 and moneyGroup are each found separately by id. Nothing here checks that the
   * buttons sit inside the group, so any grouping behaviour comes from the layout and the group's
   * own class.
   */
  @NonNull
  public final RadioButton money1;

  @NonNull
  public final RadioButton money2;

  @NonNull
  public final RadioButton money3;

  @NonNull
  public final RadioButton money4;

  @NonNull
  public final RadioButton money5;

  @NonNull
  public final RadioButton money6;

  @NonNull
  public final MyRadioGroup moneyGroup;

  @NonNull
  public final LinearLayout rule;

  /**
   * This is the androidx SwipeRefreshLayout; its refresh listener and state are left for the
   * caller to set.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final CustomTextView vipTax;

  @NonNull
  public final ImageView wechatYes;

  /**
   * Private, with one parameter per field in declaration order. Only bind calls it, after every
   * lookup has returned a non-null view.
   */
  private ActivityAssetsBinding(@NonNull FrameLayout rootView, @NonNull CustomTextView aTips,
      @NonNull ImageView alipayYes, @NonNull CustomTextView arrow,
      @NonNull LinearLayout assetsExtract, @NonNull RelativeLayout assetsRecharge,
      @NonNull RelativeLayout assetsTrade, @NonNull CustomTextView bTips,
      @NonNull IconFontView back, @NonNull CustomTextView balance,
      @NonNull CustomTextView balanceName, @NonNull CustomTextView cTips,
      @NonNull FrameLayout detailBox, @NonNull CustomTextView extractAble,
      @NonNull CustomTextView income, @NonNull CustomTextView incomeName,
      @NonNull CustomTextView info, @NonNull CustomTextView integral,
      @NonNull CustomTextView integralName, @NonNull FrameLayout main,
      @NonNull LinearLayout modeAliPay, @NonNull LinearLayout modeWeChat,
      @NonNull RadioButton money1, @NonNull RadioButton money2, @NonNull RadioButton money3,
      @NonNull RadioButton money4, @NonNull RadioButton money5, @NonNull RadioButton money6,
      @NonNull MyRadioGroup moneyGroup, @NonNull LinearLayout rule,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull CustomTextView title,
      @NonNull CustomTextView vipTax, @NonNull ImageView wechatYes) {
    this.rootView = rootView;
    this.aTips = aTips;
    this.alipayYes = alipayYes;
    this.arrow = arrow;
    this.assetsExtract = assetsExtract;
    this.assetsRecharge = assetsRecharge;
    this.assetsTrade = assetsTrade;
    this.bTips = bTips;
    this.back = back;
    this.balance = balance;
    this.balanceName = balanceName;
    this.cTips = cTips;
    this.detailBox = detailBox;
    this.extractAble = extractAble;
    this.income = income;
    this.incomeName = incomeName;
    this.info = info;
    this.integral = integral;
    this.integralName = integralName;
    this.main = main;
    this.modeAliPay = modeAliPay;
    this.modeWeChat = modeWeChat;
    this.money1 = money1;
    this.money2 = money2;
    this.money3 = money3;
    this.money4 = money4;
    this.money5 = money5;
    this.money6 = money6;
    this.moneyGroup = moneyGroup;
    this.rule = rule;
    this.swipeRefresh = swipeRefresh;
    this.title = title;
    this.vipTax = vipTax;
    this.wechatYes = wechatYes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root view that the layout was inflated or bound from. Callers typically pass it
    // to setContentView or add it to a container.
    return rootView;
  }

  @NonNull
  public static ActivityAssetsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root's layout parameters are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false here, so the parent only supplies layout parameters and
    // the addView below does the attaching. Passing attachToParent as true with a null parent ends
    // in a NullPointerException at that call.
    View root = inflater.inflate(R.layout.activity_assets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssetsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup. A break therefore leaves id naming the view that
      // failed, and the views checked earlier are known to be present.
      id = R.id.aTips;
      // findChildViewById is generic, so its result is cast to CustomTextView at this assignment.
      // A view with this id but another class throws ClassCastException instead of reaching the
      // missing-view message.
      CustomTextView aTips = ViewBindings.findChildViewById(rootView, id);
      if (aTips == null) {
        break missingId;
      }

      id = R.id.alipayYes;
      ImageView alipayYes = ViewBindings.findChildViewById(rootView, id);
      if (alipayYes == null) {
        break missingId;
      }

      id = R.id.arrow;
      CustomTextView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.assetsExtract;
      LinearLayout assetsExtract = ViewBindings.findChildViewById(rootView, id);
      if (assetsExtract == null) {
        break missingId;
      }

      id = R.id.assetsRecharge;
      RelativeLayout assetsRecharge = ViewBindings.findChildViewById(rootView, id);
      if (assetsRecharge == null) {
        break missingId;
      }

      id = R.id.assetsTrade;
      RelativeLayout assetsTrade = ViewBindings.findChildViewById(rootView, id);
      if (assetsTrade == null) {
        break missingId;
      }

      id = R.id.bTips;
      CustomTextView bTips = ViewBindings.findChildViewById(rootView, id);
      if (bTips == null) {
        break missingId;
      }

      id = R.id.back;
      IconFontView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.balance;
      CustomTextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balanceName;
      CustomTextView balanceName = ViewBindings.findChildViewById(rootView, id);
      if (balanceName == null) {
        break missingId;
      }

      id = R.id.cTips;
      CustomTextView cTips = ViewBindings.findChildViewById(rootView, id);
      if (cTips == null) {
        break missingId;
      }

      id = R.id.detailBox;
      FrameLayout detailBox = ViewBindings.findChildViewById(rootView, id);
      if (detailBox == null) {
        break missingId;
      }

      id = R.id.extractAble;
      CustomTextView extractAble = ViewBindings.findChildViewById(rootView, id);
      if (extractAble == null) {
        break missingId;
      }

      id = R.id.income;
      CustomTextView income = ViewBindings.findChildViewById(rootView, id);
      if (income == null) {
        break missingId;
      }

      id = R.id.incomeName;
      CustomTextView incomeName = ViewBindings.findChildViewById(rootView, id);
      if (incomeName == null) {
        break missingId;
      }

      id = R.id.info;
      CustomTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.integral;
      CustomTextView integral = ViewBindings.findChildViewById(rootView, id);
      if (integral == null) {
        break missingId;
      }

      id = R.id.integralName;
      CustomTextView integralName = ViewBindings.findChildViewById(rootView, id);
      if (integralName == null) {
        break missingId;
      }

      // The root is taken as it is, without a lookup, so it can never be reported as missing. A
      // layout whose root is not a FrameLayout fails here with ClassCastException.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.modeAliPay;
      LinearLayout modeAliPay = ViewBindings.findChildViewById(rootView, id);
      if (modeAliPay == null) {
        break missingId;
      }

      id = R.id.modeWeChat;
      LinearLayout modeWeChat = ViewBindings.findChildViewById(rootView, id);
      if (modeWeChat == null) {
        break missingId;
      }

      // The six money buttons are checked in numeric order. If only money4 is absent, the break
      // happens with id set to R.id.money4, and the lookups for money5 and the ones after it never
      // run.
      id = R.id.money1;
      RadioButton money1 = ViewBindings.findChildViewById(rootView, id);
      if (money1 == null) {
        break missingId;
      }

      id = R.id.money2;
      RadioButton money2 = ViewBindings.findChildViewById(rootView, id);
      if (money2 == null) {
        break missingId;
      }

      id = R.id.money3;
      RadioButton money3 = ViewBindings.findChildViewById(rootView, id);
      if (money3 == null) {
        break missingId;
      }

      id = R.id.money4;
      RadioButton money4 = ViewBindings.findChildViewById(rootView, id);
      if (money4 == null) {
        break missingId;
      }

      id = R.id.money5;
      RadioButton money5 = ViewBindings.findChildViewById(rootView, id);
      if (money5 == null) {
        break missingId;
      }

      id = R.id.money6;
      RadioButton money6 = ViewBindings.findChildViewById(rootView, id);
      if (money6 == null) {
        break missingId;
      }

      // The group is looked up separately from its buttons, so finding the buttons does not mean
      // the group is present, and the reverse is also true.
      id = R.id.moneyGroup;
      MyRadioGroup moneyGroup = ViewBindings.findChildViewById(rootView, id);
      if (moneyGroup == null) {
        break missingId;
      }

      id = R.id.rule;
      LinearLayout rule = ViewBindings.findChildViewById(rootView, id);
      if (rule == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vipTax;
      CustomTextView vipTax = ViewBindings.findChildViewById(rootView, id);
      if (vipTax == null) {
        break missingId;
      }

      // This is the last required lookup. Passing it is the only way to reach the constructor call
      // below.
      id = R.id.wechatYes;
      ImageView wechatYes = ViewBindings.findChildViewById(rootView, id);
      if (wechatYes == null) {
        break missingId;
      }

      // Every local is non-null at this point. Argument order must match the constructor's
      // parameter order, because several neighbouring parameters share a type and a swap would
      // still compile.
      return new ActivityAssetsBinding((FrameLayout) rootView, aTips, alipayYes, arrow,
          assetsExtract, assetsRecharge, assetsTrade, bTips, back, balance, balanceName, cTips,
          detailBox, extractAble, income, incomeName, info, integral, integralName, main,
          modeAliPay, modeWeChat, money1, money2, money3, money4, money5, money6, moneyGroup, rule,
          swipeRefresh, title, vipTax, wechatYes);
    }
    // Only reached through a break, so id always holds one of the ids looked up above and never
    // the root's.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is joined to a fixed prefix. The exception is a NullPointerException, so
    // callers that catch it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
