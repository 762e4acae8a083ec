/*
 * Binds the views of the game_mine_fragment layout to typed, non-null fields so callers can reach
 * them without repeated lookups. Callers either use an inflate overload, which builds the view
 * tree and hands its root to bind, or call bind directly on a tree they already have. bind looks
 * up each required child by ID in a fixed order. It either builds the binding from all of them or
 * throws, naming the first ID that was not found. Instances hold nothing beyond the final view
 * references, and getRoot returns the FrameLayout the tree was bound from.
 */
package com.telsalia.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.view.CustomTextView;
import com.telsalia.horse.view.IconFontView;
import com.telsalia.game.R;

/**
 * The constructor is private, so every instance comes from bind. bind constructs one only after
 * all 32 child lookups have returned non-null views, so each public field can be read without a
 * null check.
 */
public final class GameMineFragmentBinding implements ViewBinding {
  /**
   * It is the same view that was passed to bind, cast to FrameLayout, and it is exposed through
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout aboutUsBox;

  @NonNull
  public final LinearLayout agreementBox;

  @NonNull
  public final TextView allMoney;

  @NonNull
  public final LinearLayout allMoneyBox;

  @NonNull
  public final TextView allStore;

  @NonNull
  public final LinearLayout allStoreBox;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final CustomTextView btnLogin;

  @NonNull
  public final LinearLayout dayBox;

  /**
   * Typed as plain View, so any widget carrying this ID satisfies the lookup; only its presence is
   * checked.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout masterBox;

  @NonNull
  public final CustomTextView masterUid;

  @NonNull
  public final LinearLayout mineAssets;

  @NonNull
  public final LinearLayout mineTeam;

  @NonNull
  public final CustomTextView nickname;

  @NonNull
  public final CustomTextView openVip;

  @NonNull
  public final LinearLayout overView;

  @NonNull
  public final EditText password;

  @NonNull
  public final LinearLayout passwordBox;

  @NonNull
  public final LinearLayout privacyBox;

  @NonNull
  public final CheckBox regRule;

  @NonNull
  public final CustomTextView regRuleUrlA;

  @NonNull
  public final CustomTextView regRuleUrlB;

  @NonNull
  public final IconFontView setting;

  @NonNull
  public final LinearLayout signBox;

  @NonNull
  public final TextView signReward;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final LinearLayout taskBox;

  @NonNull
  public final EditText username;

  @NonNull
  public final LinearLayout usernameBox;

  @NonNull
  public final LinearLayout vipBox;

  @NonNull
  public final LinearLayout weChatLogin;

  /**
   * Only stores its arguments; all checking has already happened in bind, which passes the views
   * in the order it looked them up.
   */
  private GameMineFragmentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout aboutUsBox,
      @NonNull LinearLayout agreementBox, @NonNull TextView allMoney,
      @NonNull LinearLayout allMoneyBox, @NonNull TextView allStore,
      @NonNull LinearLayout allStoreBox, @NonNull RoundedImageView avatar,
      @NonNull CustomTextView btnLogin, @NonNull LinearLayout dayBox, @NonNull View line,
      @NonNull LinearLayout masterBox, @NonNull CustomTextView masterUid,
      @NonNull LinearLayout mineAssets, @NonNull LinearLayout mineTeam,
      @NonNull CustomTextView nickname, @NonNull CustomTextView openVip,
      @NonNull LinearLayout overView, @NonNull EditText password,
      @NonNull LinearLayout passwordBox, @NonNull LinearLayout privacyBox,
      @NonNull CheckBox regRule, @NonNull CustomTextView regRuleUrlA,
      @NonNull CustomTextView regRuleUrlB, @NonNull IconFontView setting,
      @NonNull LinearLayout signBox, @NonNull TextView signReward,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull LinearLayout taskBox,
      @NonNull EditText username, @NonNull LinearLayout usernameBox,
      @NonNull LinearLayout vipBox, @NonNull LinearLayout weChatLogin) {
    this.rootView = rootView;
    this.aboutUsBox = aboutUsBox;
    this.agreementBox = agreementBox;
    this.allMoney = allMoney;
    this.allMoneyBox = allMoneyBox;
    this.allStore = allStore;
    this.allStoreBox = allStoreBox;
    this.avatar = avatar;
    this.btnLogin = btnLogin;
    this.dayBox = dayBox;
    this.line = line;
    this.masterBox = masterBox;
    this.masterUid = masterUid;
    this.mineAssets = mineAssets;
    this.mineTeam = mineTeam;
    this.nickname = nickname;
    this.openVip = openVip;
    this.overView = overView;
    this.password = password;
    this.passwordBox = passwordBox;
    this.privacyBox = privacyBox;
    this.regRule = regRule;
    this.regRuleUrlA = regRuleUrlA;
    this.regRuleUrlB = regRuleUrlB;
    this.setting = setting;
    this.signBox = signBox;
    this.signReward = signReward;
    this.swipeRefresh = swipeRefresh;
    this.taskBox = taskBox;
    this.username = username;
    this.usernameBox = usernameBox;
    this.vipBox = vipBox;
    this.weChatLogin = weChatLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from any container until
   * something adds it.
   */
  @NonNull
  public static GameMineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * root. When it is false, parent may be null and is used only during inflation.
   */
  @NonNull
  public static GameMineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false even when attaching, so the returned view is the layout's own
    // root rather than parent. Passing parent still lets the inflater build the root's layout
    // params from it.
    View root = inflater.inflate(R.layout.game_mine_fragment, parent, false);
    // Attaching by hand keeps root pointing at the new view, which bind needs. The add happens
    // before binding, so a bind that throws leaves the view already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree built from this layout, including one inflated elsewhere. Each child is
   * found with ViewBindings.findChildViewById, which searches the descendants of rootView, and the
   * result is assigned to a typed local. A view with the right ID but the wrong class therefore
   * fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static GameMineFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break. Each step writes the
    // ID before the lookup, so after a break it names exactly the view that was absent.
    int id;
    // The labeled block is a single failure exit: any null lookup breaks out and skips the
    // remaining lookups, and the only normal way out is the return at its end. Example: if
    // aboutUsBox and agreementBox exist but allMoney does not, id holds R.id.allMoney at the
    // break, and only that ID is reported.
    missingId: {
      id = R.id.aboutUsBox;
      LinearLayout aboutUsBox = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsBox == null) {
        break missingId;
      }

      id = R.id.agreementBox;
      LinearLayout agreementBox = ViewBindings.findChildViewById(rootView, id);
      if (agreementBox == null) {
        break missingId;
      }

      id = R.id.allMoney;
      TextView allMoney = ViewBindings.findChildViewById(rootView, id);
      if (allMoney == null) {
        break missingId;
      }

      id = R.id.allMoneyBox;
      LinearLayout allMoneyBox = ViewBindings.findChildViewById(rootView, id);
      if (allMoneyBox == null) {
        break missingId;
      }

      id = R.id.allStore;
      TextView allStore = ViewBindings.findChildViewById(rootView, id);
      if (allStore == null) {
        break missingId;
      }

      id = R.id.allStoreBox;
      LinearLayout allStoreBox = ViewBindings.findChildViewById(rootView, id);
      if (allStoreBox == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      CustomTextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.dayBox;
      LinearLayout dayBox = ViewBindings.findChildViewById(rootView, id);
      if (dayBox == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.masterBox;
      LinearLayout masterBox = ViewBindings.findChildViewById(rootView, id);
      if (masterBox == null) {
        break missingId;
      }

      id = R.id.masterUid;
      CustomTextView masterUid = ViewBindings.findChildViewById(rootView, id);
      if (masterUid == null) {
        break missingId;
      }

      id = R.id.mineAssets;
      LinearLayout mineAssets = ViewBindings.findChildViewById(rootView, id);
      if (mineAssets == null) {
        break missingId;
      }

      id = R.id.mineTeam;
      LinearLayout mineTeam = ViewBindings.findChildViewById(rootView, id);
      if (mineTeam == null) {
        break missingId;
      }

      id = R.id.nickname;
      CustomTextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.openVip;
      CustomTextView openVip = ViewBindings.findChildViewById(rootView, id);
      if (openVip == null) {
        break missingId;
      }

      id = R.id.overView;
      LinearLayout overView = ViewBindings.findChildViewById(rootView, id);
      if (overView == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordBox;
      LinearLayout passwordBox = ViewBindings.findChildViewById(rootView, id);
      if (passwordBox == null) {
        break missingId;
      }

      id = R.id.privacyBox;
      LinearLayout privacyBox = ViewBindings.findChildViewById(rootView, id);
      if (privacyBox == null) {
        break missingId;
      }

      id = R.id.regRule;
      CheckBox regRule = ViewBindings.findChildViewById(rootView, id);
      if (regRule == null) {
        break missingId;
      }

      id = R.id.regRuleUrlA;
      CustomTextView regRuleUrlA = ViewBindings.findChildViewById(rootView, id);
      if (regRuleUrlA == null) {
        break missingId;
      }

      id = R.id.regRuleUrlB;
      CustomTextView regRuleUrlB = ViewBindings.findChildViewById(rootView, id);
      if (regRuleUrlB == null) {
        break missingId;
      }

      id = R.id.setting;
      IconFontView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.signBox;
      LinearLayout signBox = ViewBindings.findChildViewById(rootView, id);
      if (signBox == null) {
        break missingId;
      }

      id = R.id.signReward;
      TextView signReward = ViewBindings.findChildViewById(rootView, id);
      if (signReward == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.taskBox;
      LinearLayout taskBox = ViewBindings.findChildViewById(rootView, id);
      if (taskBox == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.usernameBox;
      LinearLayout usernameBox = ViewBindings.findChildViewById(rootView, id);
      if (usernameBox == null) {
        break missingId;
      }

      id = R.id.vipBox;
      LinearLayout vipBox = ViewBindings.findChildViewById(rootView, id);
      if (vipBox == null) {
        break missingId;
      }

      id = R.id.weChatLogin;
      LinearLayout weChatLogin = ViewBindings.findChildViewById(rootView, id);
      if (weChatLogin == null) {
        break missingId;
      }

      // Reached only when all 32 lookups succeeded. The cast to FrameLayout happens here, after
      // the lookups, so a root of another type passes every child check and then fails with
      // ClassCastException.
      return new GameMineFragmentBinding((FrameLayout) rootView, aboutUsBox, agreementBox, allMoney,
          allMoneyBox, allStore, allStoreBox, avatar, btnLogin, dayBox, line, masterBox, masterUid,
          mineAssets, mineTeam, nickname, openVip, overView, password, passwordBox, privacyBox,
          regRule, regRuleUrlA, regRuleUrlB, setting, signBox, signReward, swipeRefresh, taskBox,
          username, usernameBox, vipBox, weChatLogin);
    }
    // Runs only after a break. getResourceName turns the numeric ID into its package:type/name
    // form, so in the example above the message ends in id/allMoney.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is caught here, so the caller of bind or inflate receives the exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
