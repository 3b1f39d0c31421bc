/*
 * Holds typed references to the fifteen child views of the dialog_app_update layout, whose root is
 * a LinearLayout. inflate builds the layout, optionally adds it to a parent, and then calls bind,
 * which finds each required view by id. Lookups run in declaration order and stop at the first
 * absent id, which is turned into a NullPointerException naming that resource. Only a complete set
 * of views reaches the private constructor, so callers can use every public field without null
 * checks.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class DialogAppUpdateBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it typed as LinearLayout instead of the plain View that
   * ViewBinding declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnUpdateLater;

  @NonNull
  public final TextView btnUpdateManual;

  @NonNull
  public final TextView btnUpdateNow;

  /**
   * A LinearLayout found among the root's descendants; views nested inside it, if any, are still
   * found by bind because the search covers the whole subtree.
   */
  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvDownloadingLabel;

  @NonNull
  public final TextView tvUpdateBytes;

  @NonNull
  public final TextView tvUpdateFooter;

  @NonNull
  public final TextView tvUpdateItems;

  @NonNull
  public final TextView tvUpdatePercent;

  @NonNull
  public final TextView tvUpdateSubtitle;

  @NonNull
  public final TextView tvUpdateTitle;

  @NonNull
  public final TextView tvVersionLine;

  @NonNull
  public final View vDividerBottom;

  @NonNull
  public final View vDividerTop;

  /**
   * Private so that instances come only from bind, which guarantees every argument is non-null.
   */
  private DialogAppUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView btnUpdateLater,
      @NonNull TextView btnUpdateManual, @NonNull TextView btnUpdateNow,
      @NonNull LinearLayout llProgress, @NonNull ProgressBar progressBar,
      @NonNull TextView tvDownloadingLabel, @NonNull TextView tvUpdateBytes,
      @NonNull TextView tvUpdateFooter, @NonNull TextView tvUpdateItems,
      @NonNull TextView tvUpdatePercent, @NonNull TextView tvUpdateSubtitle,
      @NonNull TextView tvUpdateTitle, @NonNull TextView tvVersionLine,
      @NonNull View vDividerBottom, @NonNull View vDividerTop) {
    this.rootView = rootView;
    this.btnUpdateLater = btnUpdateLater;
    this.btnUpdateManual = btnUpdateManual;
    this.btnUpdateNow = btnUpdateNow;
    this.llProgress = llProgress;
    this.progressBar = progressBar;
    this.tvDownloadingLabel = tvDownloadingLabel;
    this.tvUpdateBytes = tvUpdateBytes;
    this.tvUpdateFooter = tvUpdateFooter;
    this.tvUpdateItems = tvUpdateItems;
    this.tvUpdatePercent = tvUpdatePercent;
    this.tvUpdateSubtitle = tvUpdateSubtitle;
    this.tvUpdateTitle = tvUpdateTitle;
    this.tvVersionLine = tvVersionLine;
    this.vDividerBottom = vDividerBottom;
    this.vDividerTop = vDividerTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root gets no layout parameters from a parent and
   * the caller decides where to add it.
   */
  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches through the inflater, which keeps the return value equal to the
   * layout's root; the attachToParent flag is honoured afterwards with addView, and requires a
   * non-null parent.
   */
  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      // Done before bind; bind searches only under root, so attaching first or later finds the
      // same views.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; the cast in the return statement throws ClassCastException
   * for any other root type, after all lookups have passed.
   */
  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The order below decides which id is reported: if only v_divider_top is missing, all
      // fourteen earlier lookups succeed and id still holds R.id.v_divider_top when the block is
      // left.
      id = R.id.btn_update_later;
      // findChildViewById returns whatever type the variable expects, so a view with this id that
      // is not a TextView fails with ClassCastException here instead of counting as missing.
      TextView btnUpdateLater = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateLater == null) {
        break missingId;
      }

      id = R.id.btn_update_manual;
      TextView btnUpdateManual = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateManual == null) {
        break missingId;
      }

      id = R.id.btn_update_now;
      TextView btnUpdateNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateNow == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_downloading_label;
      TextView tvDownloadingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadingLabel == null) {
        break missingId;
      }

      id = R.id.tv_update_bytes;
      TextView tvUpdateBytes = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateBytes == null) {
        break missingId;
      }

      id = R.id.tv_update_footer;
      TextView tvUpdateFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateFooter == null) {
        break missingId;
      }

      id = R.id.tv_update_items;
      TextView tvUpdateItems = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateItems == null) {
        break missingId;
      }

      id = R.id.tv_update_percent;
      TextView tvUpdatePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatePercent == null) {
        break missingId;
      }

      id = R.id.tv_update_subtitle;
      TextView tvUpdateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      id = R.id.tv_version_line;
      TextView tvVersionLine = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionLine == null) {
        break missingId;
      }

      id = R.id.v_divider_bottom;
      View vDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (vDividerBottom == null) {
        break missingId;
      }

      id = R.id.v_divider_top;
      View vDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (vDividerTop == null) {
        break missingId;
      }

      return new DialogAppUpdateBinding((LinearLayout) rootView, btnUpdateLater, btnUpdateManual,
          btnUpdateNow, llProgress, progressBar, tvDownloadingLabel, tvUpdateBytes, tvUpdateFooter,
          tvUpdateItems, tvUpdatePercent, tvUpdateSubtitle, tvUpdateTitle, tvVersionLine,
          vDividerBottom, vDividerTop);
    }
    // getResourceName turns the int id into "package:type/entry" text, e.g.
    // "com.melvalia.funnycomic:id/v_divider_top", which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
