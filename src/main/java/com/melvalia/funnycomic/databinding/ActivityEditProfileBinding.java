/*
 * Holds typed references to the views of the activity_edit_profile layout, so callers can reach
 * them without doing their own lookups. A caller gets an instance from inflate, which inflates the
 * layout and passes its root to bind, or calls bind directly on a root it already inflated. bind
 * looks up all sixteen child views by id and either builds the binding or throws, naming the
 * missing view. All fields are final and are set once in the private constructor, so a binding
 * never changes after it is made.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * The root of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomArea;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnCopyEmail;

  @NonNull
  public final ImageView btnCopyId;

  @NonNull
  public final ImageView btnCopyPhone;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout rowEmail;

  @NonNull
  public final LinearLayout rowPhone;

  @NonNull
  public final LinearLayout rowUserId;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvNicknameCount;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvUserId;

  /**
   * Private so that bind is the only way to build an instance, which means every argument has
   * already been checked for null before it is stored.
   */
  private ActivityEditProfileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomArea, @NonNull ImageView btnBack,
      @NonNull ImageView btnCopyEmail, @NonNull ImageView btnCopyId,
      @NonNull ImageView btnCopyPhone, @NonNull TextView btnSave, @NonNull EditText etNickname,
      @NonNull ImageView ivAvatar, @NonNull LinearLayout rowEmail, @NonNull LinearLayout rowPhone,
      @NonNull LinearLayout rowUserId, @NonNull LinearLayout topBar, @NonNull TextView tvEmail,
      @NonNull TextView tvNicknameCount, @NonNull TextView tvPhone, @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.bottomArea = bottomArea;
    this.btnBack = btnBack;
    this.btnCopyEmail = btnCopyEmail;
    this.btnCopyId = btnCopyId;
    this.btnCopyPhone = btnCopyPhone;
    this.btnSave = btnSave;
    this.etNickname = etNickname;
    this.ivAvatar = ivAvatar;
    this.rowEmail = rowEmail;
    this.rowPhone = rowPhone;
    this.rowUserId = rowUserId;
    this.topBar = topBar;
    this.tvEmail = tvEmail;
    this.tvNicknameCount = tvNicknameCount;
    this.tvPhone = tvPhone;
    this.tvUserId = tvUserId;
  }

  /**
   * Returns the same LinearLayout that bind received and cast, not any parent it may have been
   * added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to derive layout params from, so the root's
    // own layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because with true LayoutInflater
    // returns the parent rather than the layout's own root, and bind needs that root. Passing
    // parent still gives the root layout params that suit that parent.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    // Attaching is done by hand here, so attachToParent true needs a non-null parent: addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // The lookups run in a fixed order, so when several views are absent, only the first one in
    // this order is reported.
    missingId: {
      id = R.id.bottom_area;
      // findChildViewById searches the descendants of rootView and returns null when no view
      // carries the id.
      LinearLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_copy_email;
      ImageView btnCopyEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyEmail == null) {
        break missingId;
      }

      id = R.id.btn_copy_id;
      ImageView btnCopyId = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyId == null) {
        break missingId;
      }

      id = R.id.btn_copy_phone;
      ImageView btnCopyPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyPhone == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_nickname;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.row_email;
      LinearLayout rowEmail = ViewBindings.findChildViewById(rootView, id);
      if (rowEmail == null) {
        break missingId;
      }

      id = R.id.row_phone;
      LinearLayout rowPhone = ViewBindings.findChildViewById(rootView, id);
      if (rowPhone == null) {
        break missingId;
      }

      id = R.id.row_user_id;
      LinearLayout rowUserId = ViewBindings.findChildViewById(rootView, id);
      if (rowUserId == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_nickname_count;
      TextView tvNicknameCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameCount == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException instead of the missing-view error.
      return new ActivityEditProfileBinding((LinearLayout) rootView, bottomArea, btnBack,
          btnCopyEmail, btnCopyId, btnCopyPhone, btnSave, etNickname, ivAvatar, rowEmail, rowPhone,
          rowUserId, topBar, tvEmail, tvNicknameCount, tvPhone, tvUserId);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name, so
    // if the save button is absent the message ends with com.melvalia.funnycomic:id/btn_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
