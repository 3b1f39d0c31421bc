/*
 * Holds typed references to the views of the activity_booklist_picker layout, whose root is a
 * LinearLayout. Both inflate overloads build the view tree and pass it to bind. bind looks up
 * thirteen child views by id and stops at the first one that is missing, and the private
 * constructor stores what it found. The layout has a toolbar with back and confirm controls, plus
 * two matching lists, created and collected, each with its own tab, indicator, panel, RecyclerView
 * and empty-state text.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class ActivityBooklistPickerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final View indicatorCollected;

  @NonNull
  public final View indicatorCreated;

  @NonNull
  public final LinearLayout lyToolbar;

  @NonNull
  public final FrameLayout panelCollected;

  @NonNull
  public final FrameLayout panelCreated;

  @NonNull
  public final RecyclerView rvCollected;

  @NonNull
  public final RecyclerView rvCreated;

  @NonNull
  public final TextView tabCollected;

  @NonNull
  public final TextView tabCreated;

  @NonNull
  public final TextView tvCollectedEmpty;

  @NonNull
  public final TextView tvCreatedEmpty;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the child fields
   * is ever null on a built instance.
   */
  private ActivityBooklistPickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnConfirm, @NonNull View indicatorCollected,
      @NonNull View indicatorCreated, @NonNull LinearLayout lyToolbar,
      @NonNull FrameLayout panelCollected, @NonNull FrameLayout panelCreated,
      @NonNull RecyclerView rvCollected, @NonNull RecyclerView rvCreated,
      @NonNull TextView tabCollected, @NonNull TextView tabCreated,
      @NonNull TextView tvCollectedEmpty, @NonNull TextView tvCreatedEmpty) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.indicatorCollected = indicatorCollected;
    this.indicatorCreated = indicatorCreated;
    this.lyToolbar = lyToolbar;
    this.panelCollected = panelCollected;
    this.panelCreated = panelCreated;
    this.rvCollected = rvCollected;
    this.rvCreated = rvCreated;
    this.tabCollected = tabCollected;
    this.tabCreated = tabCreated;
    this.tvCollectedEmpty = tvCollectedEmpty;
    this.tvCreatedEmpty = tvCreatedEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no LayoutParams from a container and is not attached to
   * anything.
   */
  @NonNull
  public static ActivityBooklistPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBooklistPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, which bind needs; parent is still used for layout params, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_booklist_picker, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBooklistPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before the lookup, so a null result breaks out with id still naming
    // that view. For example, if btnConfirm and tvCreatedEmpty are both absent, only btnConfirm is
    // reported, because it is checked first.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.indicatorCollected;
      View indicatorCollected = ViewBindings.findChildViewById(rootView, id);
      if (indicatorCollected == null) {
        break missingId;
      }

      id = R.id.indicatorCreated;
      View indicatorCreated = ViewBindings.findChildViewById(rootView, id);
      if (indicatorCreated == null) {
        break missingId;
      }

      id = R.id.lyToolbar;
      LinearLayout lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }

      id = R.id.panelCollected;
      FrameLayout panelCollected = ViewBindings.findChildViewById(rootView, id);
      if (panelCollected == null) {
        break missingId;
      }

      id = R.id.panelCreated;
      FrameLayout panelCreated = ViewBindings.findChildViewById(rootView, id);
      if (panelCreated == null) {
        break missingId;
      }

      id = R.id.rvCollected;
      RecyclerView rvCollected = ViewBindings.findChildViewById(rootView, id);
      if (rvCollected == null) {
        break missingId;
      }

      id = R.id.rvCreated;
      RecyclerView rvCreated = ViewBindings.findChildViewById(rootView, id);
      if (rvCreated == null) {
        break missingId;
      }

      id = R.id.tabCollected;
      TextView tabCollected = ViewBindings.findChildViewById(rootView, id);
      if (tabCollected == null) {
        break missingId;
      }

      id = R.id.tabCreated;
      TextView tabCreated = ViewBindings.findChildViewById(rootView, id);
      if (tabCreated == null) {
        break missingId;
      }

      id = R.id.tvCollectedEmpty;
      TextView tvCollectedEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectedEmpty == null) {
        break missingId;
      }

      id = R.id.tvCreatedEmpty;
      TextView tvCreatedEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedEmpty == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; the lookups above
      // search only the root's descendants, not the root itself.
      return new ActivityBooklistPickerBinding((LinearLayout) rootView, btnBack, btnConfirm,
          indicatorCollected, indicatorCreated, lyToolbar, panelCollected, panelCreated,
          rvCollected, rvCreated, tabCollected, tabCreated, tvCollectedEmpty, tvCreatedEmpty);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
