/*
 * Inflates or wraps the fragment_promo_reward layout and holds its required views as final fields
 * under a LinearLayout root. Both inflate overloads create the tree and pass it to bind. bind
 * looks up each id in a fixed order and constructs the object only if every lookup succeeds. The
 * first absent view stops the lookups and raises a NullPointerException that names that view's
 * resource.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class FragmentPromoRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnActivate;

  @NonNull
  public final TextView btnCopyEmail;

  /**
   * The only editable field in this binding; every other text view here is a plain TextView.
   */
  @NonNull
  public final EditText etPromoCode;

  @NonNull
  public final LinearLayout lyToolbar;

  @NonNull
  public final LinearLayout lyToolbarLayout;

  @NonNull
  public final TextView tvActivateResult;

  @NonNull
  public final TextView tvContactEmail;

  @NonNull
  public final TextView tvCurrentExpire;

  @NonNull
  public final TextView tvRulesEntry;

  /**
   * Stores references only; bind has already checked each one for null.
   */
  private FragmentPromoRewardBinding(@NonNull LinearLayout rootView, @NonNull TextView btnActivate,
      @NonNull TextView btnCopyEmail, @NonNull EditText etPromoCode,
      @NonNull LinearLayout lyToolbar, @NonNull LinearLayout lyToolbarLayout,
      @NonNull TextView tvActivateResult, @NonNull TextView tvContactEmail,
      @NonNull TextView tvCurrentExpire, @NonNull TextView tvRulesEntry) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.btnCopyEmail = btnCopyEmail;
    this.etPromoCode = etPromoCode;
    this.lyToolbar = lyToolbar;
    this.lyToolbarLayout = lyToolbarLayout;
    this.tvActivateResult = tvActivateResult;
    this.tvContactEmail = tvContactEmail;
    this.tvCurrentExpire = tvCurrentExpire;
    this.tvRulesEntry = tvRulesEntry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it. The
   * inflater is told not to attach, so it returns the layout root itself, which bind needs.
   */
  @NonNull
  public static FragmentPromoRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_promo_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromoRewardBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup skips the constructor call with id still set to the failed id. For
    // example, if btn_activate and btn_copy_email are found but et_promo_code is not, id is
    // R.id.et_promo_code when the block exits.
    missingId: {
      id = R.id.btn_activate;
      TextView btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.btn_copy_email;
      TextView btnCopyEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyEmail == null) {
        break missingId;
      }

      id = R.id.et_promo_code;
      EditText etPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (etPromoCode == null) {
        break missingId;
      }

      id = R.id.ly_toolbar;
      LinearLayout lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }

      id = R.id.ly_toolbar_layout;
      LinearLayout lyToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_activate_result;
      TextView tvActivateResult = ViewBindings.findChildViewById(rootView, id);
      if (tvActivateResult == null) {
        break missingId;
      }

      id = R.id.tv_contact_email;
      TextView tvContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvContactEmail == null) {
        break missingId;
      }

      id = R.id.tv_current_expire;
      TextView tvCurrentExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentExpire == null) {
        break missingId;
      }

      id = R.id.tv_rules_entry;
      TextView tvRulesEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvRulesEntry == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast requires the layout root to be a
      // LinearLayout.
      return new FragmentPromoRewardBinding((LinearLayout) rootView, btnActivate, btnCopyEmail,
          etPromoCode, lyToolbar, lyToolbarLayout, tvActivateResult, tvContactEmail,
          tvCurrentExpire, tvRulesEntry);
    }
    // Converts the failed id to its "package:id/name" form so the exception names the view, such
    // as one ending in "id/tv_rules_entry".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
