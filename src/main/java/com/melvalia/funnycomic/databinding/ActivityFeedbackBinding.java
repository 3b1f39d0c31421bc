/*
 * Holds typed references to the views of the activity_feedback layout. These include five parallel
 * chip groups numbered 0 to 4, each made of a LinearLayout container, an ImageView and a TextView.
 * Callers get an instance from inflate, which inflates the layout and passes its root to bind, or
 * they call bind on a root they already inflated. bind looks up all twenty-five child views by id
 * and either builds the binding or throws, naming the first one it could not find. Every field is
 * final and is set once in the private constructor.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * The root of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnSubmit;

  /**
   * The five chip containers are separate fields rather than an array. Code that picks a chip by
   * its number must map 0 to 4 onto chip0 to chip4, ivChip0 to ivChip4 and tvChip0 to tvChip4
   * itself.
   */
  @NonNull
  public final LinearLayout chip0;

  @NonNull
  public final LinearLayout chip1;

  @NonNull
  public final LinearLayout chip2;

  @NonNull
  public final LinearLayout chip3;

  @NonNull
  public final LinearLayout chip4;

  @NonNull
  public final EditText etContact;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivChip0;

  @NonNull
  public final ImageView ivChip1;

  @NonNull
  public final ImageView ivChip2;

  @NonNull
  public final ImageView ivChip3;

  @NonNull
  public final ImageView ivChip4;

  @NonNull
  public final ImageView ivHeaderIllus;

  /**
   * llChips is looked up independently of the chips; this class does not check that the chips are
   * its children, only that each id exists somewhere under the root.
   */
  @NonNull
  public final LinearLayout llChips;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvChip0;

  @NonNull
  public final TextView tvChip1;

  @NonNull
  public final TextView tvChip2;

  @NonNull
  public final TextView tvChip3;

  @NonNull
  public final TextView tvChip4;

  /**
   * tvContactCount and tvContentCount are plain TextViews. Nothing in this class ties them to
   * etContact or etContent, so any count they show must be written by the caller.
   */
  @NonNull
  public final TextView tvContactCount;

  @NonNull
  public final TextView tvContentCount;

  /**
   * Private so that only bind can create an instance, which guarantees that all twenty-six stored
   * views, root included, were found and are non-null.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bottomBar,
      @NonNull ImageView btnBack, @NonNull TextView btnSubmit, @NonNull LinearLayout chip0,
      @NonNull LinearLayout chip1, @NonNull LinearLayout chip2, @NonNull LinearLayout chip3,
      @NonNull LinearLayout chip4, @NonNull EditText etContact, @NonNull EditText etContent,
      @NonNull ImageView ivChip0, @NonNull ImageView ivChip1, @NonNull ImageView ivChip2,
      @NonNull ImageView ivChip3, @NonNull ImageView ivChip4, @NonNull ImageView ivHeaderIllus,
      @NonNull LinearLayout llChips, @NonNull FrameLayout topBar, @NonNull TextView tvChip0,
      @NonNull TextView tvChip1, @NonNull TextView tvChip2, @NonNull TextView tvChip3,
      @NonNull TextView tvChip4, @NonNull TextView tvContactCount,
      @NonNull TextView tvContentCount) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.chip0 = chip0;
    this.chip1 = chip1;
    this.chip2 = chip2;
    this.chip3 = chip3;
    this.chip4 = chip4;
    this.etContact = etContact;
    this.etContent = etContent;
    this.ivChip0 = ivChip0;
    this.ivChip1 = ivChip1;
    this.ivChip2 = ivChip2;
    this.ivChip3 = ivChip3;
    this.ivChip4 = ivChip4;
    this.ivHeaderIllus = ivHeaderIllus;
    this.llChips = llChips;
    this.topBar = topBar;
    this.tvChip0 = tvChip0;
    this.tvChip1 = tvChip1;
    this.tvChip2 = tvChip2;
    this.tvChip3 = tvChip3;
    this.tvChip4 = tvChip4;
    this.tvContactCount = tvContactCount;
    this.tvContentCount = tvContentCount;
  }

  /**
   * Returns the LinearLayout that bind received and cast, not a parent it may have been added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Using a null parent and no attach gives a detached view; its root's layout params from the
    // XML are not applied, because there is no parent to build them from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root rather than the
    // parent. Passing parent still lets that root get layout params that match the parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly after
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // The block checks ids in a fixed order, so if, say, both chip_2 and tv_chip_0 are absent,
    // only chip_2 is reported because it is looked up first.
    missingId: {
      id = R.id.bottom_bar;
      // findChildViewById searches every descendant of rootView and yields null when no view has
      // the id, which triggers the break.
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The chip containers are checked before their icons and labels, so a layout missing a whole
      // chip group reports the container id, not the icon or label.
      id = R.id.chip_0;
      LinearLayout chip0 = ViewBindings.findChildViewById(rootView, id);
      if (chip0 == null) {
        break missingId;
      }

      id = R.id.chip_1;
      LinearLayout chip1 = ViewBindings.findChildViewById(rootView, id);
      if (chip1 == null) {
        break missingId;
      }

      id = R.id.chip_2;
      LinearLayout chip2 = ViewBindings.findChildViewById(rootView, id);
      if (chip2 == null) {
        break missingId;
      }

      id = R.id.chip_3;
      LinearLayout chip3 = ViewBindings.findChildViewById(rootView, id);
      if (chip3 == null) {
        break missingId;
      }

      id = R.id.chip_4;
      LinearLayout chip4 = ViewBindings.findChildViewById(rootView, id);
      if (chip4 == null) {
        break missingId;
      }

      id = R.id.et_contact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_chip_0;
      ImageView ivChip0 = ViewBindings.findChildViewById(rootView, id);
      if (ivChip0 == null) {
        break missingId;
      }

      id = R.id.iv_chip_1;
      ImageView ivChip1 = ViewBindings.findChildViewById(rootView, id);
      if (ivChip1 == null) {
        break missingId;
      }

      id = R.id.iv_chip_2;
      ImageView ivChip2 = ViewBindings.findChildViewById(rootView, id);
      if (ivChip2 == null) {
        break missingId;
      }

      id = R.id.iv_chip_3;
      ImageView ivChip3 = ViewBindings.findChildViewById(rootView, id);
      if (ivChip3 == null) {
        break missingId;
      }

      id = R.id.iv_chip_4;
      ImageView ivChip4 = ViewBindings.findChildViewById(rootView, id);
      if (ivChip4 == null) {
        break missingId;
      }

      id = R.id.iv_header_illus;
      ImageView ivHeaderIllus = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderIllus == null) {
        break missingId;
      }

      id = R.id.ll_chips;
      LinearLayout llChips = ViewBindings.findChildViewById(rootView, id);
      if (llChips == null) {
        break missingId;
      }

      // This id is resolved against this layout's own views, and here the matching view must be a
      // FrameLayout for the assignment to hold at runtime.
      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_chip_0;
      TextView tvChip0 = ViewBindings.findChildViewById(rootView, id);
      if (tvChip0 == null) {
        break missingId;
      }

      id = R.id.tv_chip_1;
      TextView tvChip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvChip1 == null) {
        break missingId;
      }

      id = R.id.tv_chip_2;
      TextView tvChip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvChip2 == null) {
        break missingId;
      }

      id = R.id.tv_chip_3;
      TextView tvChip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvChip3 == null) {
        break missingId;
      }

      id = R.id.tv_chip_4;
      TextView tvChip4 = ViewBindings.findChildViewById(rootView, id);
      if (tvChip4 == null) {
        break missingId;
      }

      id = R.id.tv_contact_count;
      TextView tvContactCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContactCount == null) {
        break missingId;
      }

      id = R.id.tv_content_count;
      TextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. A different root type throws a
      // ClassCastException here, after all twenty-five lookups have already succeeded.
      return new ActivityFeedbackBinding((LinearLayout) rootView, bottomBar, btnBack, btnSubmit,
          chip0, chip1, chip2, chip3, chip4, etContact, etContent, ivChip0, ivChip1, ivChip2, ivChip3,
          ivChip4, ivHeaderIllus, llChips, topBar, tvChip0, tvChip1, tvChip2, tvChip3, tvChip4,
          tvContactCount, tvContentCount);
    }
    // Only reached through a break. getResourceName turns the numeric id into a readable name, for
    // example com.melvalia.funnycomic:id/et_content when the content field is absent. The message
    // then names that view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
