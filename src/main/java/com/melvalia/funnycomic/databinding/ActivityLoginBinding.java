/*
 * Gives typed, non-null references to the twenty-one views of the login layout plus its
 * FrameLayout root, so callers skip their own id lookups. Either inflate method builds the
 * layout's view tree and passes it to bind, and callers that already have the tree call bind
 * directly. bind looks up every view by id in a fixed order and constructs the object only when
 * all are present; otherwise it throws, naming the first id it failed to find. Once built, the
 * references never change.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Top view of the layout, kept private and exposed through getRoot; bind casts the view it is
   * given to FrameLayout to fill it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnSubmit;

  /**
   * The three TextInputEditText fields and the three TextInputLayout fields are distinct views,
   * each found by its own id in bind.
   */
  @NonNull
  public final TextInputEditText etAccount;

  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final ImageView ivCat;

  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final FrameLayout registerHeaderGroup;

  @NonNull
  public final LinearLayout socialSection;

  @NonNull
  public final TextInputLayout tilAccount;

  @NonNull
  public final TextInputLayout tilConfirmPassword;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final TextView tvConfirmHint;

  @NonNull
  public final TextView tvForgot;

  @NonNull
  public final TextView tvLoginTitle;

  @NonNull
  public final TextView tvPwHint;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvSwitchAction;

  @NonNull
  public final TextView tvSwitchDesc;

  @NonNull
  public final TextView tvTerms;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument;
   * the constructor itself does no checks.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull Button btnSubmit, @NonNull TextInputEditText etAccount,
      @NonNull TextInputEditText etConfirmPassword, @NonNull TextInputEditText etPassword,
      @NonNull ImageView ivCat, @NonNull FrameLayout loadingOverlay,
      @NonNull FrameLayout registerHeaderGroup, @NonNull LinearLayout socialSection,
      @NonNull TextInputLayout tilAccount, @NonNull TextInputLayout tilConfirmPassword,
      @NonNull TextInputLayout tilPassword, @NonNull FrameLayout toolbar,
      @NonNull TextView tvConfirmHint, @NonNull TextView tvForgot, @NonNull TextView tvLoginTitle,
      @NonNull TextView tvPwHint, @NonNull TextView tvSubtitle, @NonNull TextView tvSwitchAction,
      @NonNull TextView tvSwitchDesc, @NonNull TextView tvTerms) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.etAccount = etAccount;
    this.etConfirmPassword = etConfirmPassword;
    this.etPassword = etPassword;
    this.ivCat = ivCat;
    this.loadingOverlay = loadingOverlay;
    this.registerHeaderGroup = registerHeaderGroup;
    this.socialSection = socialSection;
    this.tilAccount = tilAccount;
    this.tilConfirmPassword = tilConfirmPassword;
    this.tilPassword = tilPassword;
    this.toolbar = toolbar;
    this.tvConfirmHint = tvConfirmHint;
    this.tvForgot = tvForgot;
    this.tvLoginTitle = tvLoginTitle;
    this.tvPwHint = tvPwHint;
    this.tvSubtitle = tvSubtitle;
    this.tvSwitchAction = tvSwitchAction;
    this.tvSwitchDesc = tvSwitchDesc;
    this.tvTerms = tvTerms;
  }

  /**
   * Returns the same FrameLayout handed to bind, typed more narrowly than the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is inflated without parent layout params and left detached;
   * the caller must add getRoot to a hierarchy.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root and not the
    // parent; the parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so a missing view throws in both
    // cases.
    return bind(root);
  }

  /**
   * rootView must be the top view of the login layout and a FrameLayout; the views are searched
   * beneath it.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block: every lookup that finds nothing breaks out to the throw after the block, and
    // only a run where all twenty-one lookups succeed reaches the return inside it.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that was not
      // found.
      id = R.id.btn_back;
      // findChildViewById returns null when no view under rootView has this id; the result is cast
      // to the local variable's type, so a view of another class under this id throws
      // ClassCastException instead of taking the null path.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_account;
      TextInputEditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_cat;
      ImageView ivCat = ViewBindings.findChildViewById(rootView, id);
      if (ivCat == null) {
        break missingId;
      }

      id = R.id.loading_overlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.register_header_group;
      FrameLayout registerHeaderGroup = ViewBindings.findChildViewById(rootView, id);
      if (registerHeaderGroup == null) {
        break missingId;
      }

      id = R.id.social_section;
      LinearLayout socialSection = ViewBindings.findChildViewById(rootView, id);
      if (socialSection == null) {
        break missingId;
      }

      id = R.id.til_account;
      TextInputLayout tilAccount = ViewBindings.findChildViewById(rootView, id);
      if (tilAccount == null) {
        break missingId;
      }

      id = R.id.til_confirm_password;
      TextInputLayout tilConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilConfirmPassword == null) {
        break missingId;
      }

      id = R.id.til_password;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_confirm_hint;
      TextView tvConfirmHint = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmHint == null) {
        break missingId;
      }

      id = R.id.tv_forgot;
      TextView tvForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvForgot == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      TextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      id = R.id.tv_pw_hint;
      TextView tvPwHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPwHint == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_switch_action;
      TextView tvSwitchAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchAction == null) {
        break missingId;
      }

      id = R.id.tv_switch_desc;
      TextView tvSwitchDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchDesc == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a root of another type fails
      // here with ClassCastException.
      return new ActivityLoginBinding((FrameLayout) rootView, btnBack, btnSubmit, etAccount,
          etConfirmPassword, etPassword, ivCat, loadingOverlay, registerHeaderGroup, socialSection,
          tilAccount, tilConfirmPassword, tilPassword, toolbar, tvConfirmHint, tvForgot, tvLoginTitle,
          tvPwHint, tvSubtitle, tvSwitchAction, tvSwitchDesc, tvTerms);
    }
    // Example: if btn_back and btn_submit are found but et_account is not, id still equals
    // R.id.et_account, and getResourceName turns it into a name of the form package:id/et_account
    // for the message. Later missing views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
