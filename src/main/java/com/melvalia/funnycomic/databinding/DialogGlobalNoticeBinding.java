/*
 * Holds typed references to the title, content, image, web view and two button views of the
 * dialog_global_notice layout, whose root is a LinearLayout. inflate builds the layout and passes
 * its root to bind, which finds each of the six views by id in a fixed order. The first id not
 * found aborts with a NullPointerException naming it, so a returned binding has every field set.
 * getRoot hands back the same LinearLayout given to bind.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class DialogGlobalNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNoticeConfirm;

  @NonNull
  public final TextView btnNoticeDismiss;

  @NonNull
  public final ImageView ivNoticeImage;

  @NonNull
  public final TextView tvNoticeContent;

  @NonNull
  public final TextView tvNoticeTitle;

  /**
   * Typed as WebView, so a view with id webview_notice of another class fails the cast in bind
   * instead of being reported as missing.
   */
  @NonNull
  public final WebView webviewNotice;

  /**
   * Private so that instances exist only after bind has found all six views.
   */
  private DialogGlobalNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnNoticeConfirm, @NonNull TextView btnNoticeDismiss,
      @NonNull ImageView ivNoticeImage, @NonNull TextView tvNoticeContent,
      @NonNull TextView tvNoticeTitle, @NonNull WebView webviewNotice) {
    this.rootView = rootView;
    this.btnNoticeConfirm = btnNoticeConfirm;
    this.btnNoticeDismiss = btnNoticeDismiss;
    this.ivNoticeImage = ivNoticeImage;
    this.tvNoticeContent = tvNoticeContent;
    this.tvNoticeTitle = tvNoticeTitle;
    this.webviewNotice = webviewNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflater cannot build layout parameters for the root and the view
   * stays detached.
   */
  @NonNull
  public static DialogGlobalNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always asked not to attach, so it returns the layout's root; attaching is then
   * done with addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static DialogGlobalNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_global_notice, parent, false);
    if (attachToParent) {
      // Added before bind; bind reads only the subtree under root, so the views found are the same
      // either way.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; the cast at the end throws ClassCastException for any other
   * root type.
   */
  @NonNull
  public static DialogGlobalNoticeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The order below sets which id is named: with btn_notice_confirm present and both
      // iv_notice_image and webview_notice absent, the search stops at iv_notice_image.
      id = R.id.btn_notice_confirm;
      TextView btnNoticeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnNoticeConfirm == null) {
        break missingId;
      }

      id = R.id.btn_notice_dismiss;
      TextView btnNoticeDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnNoticeDismiss == null) {
        break missingId;
      }

      id = R.id.iv_notice_image;
      ImageView ivNoticeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeImage == null) {
        break missingId;
      }

      id = R.id.tv_notice_content;
      TextView tvNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeContent == null) {
        break missingId;
      }

      id = R.id.tv_notice_title;
      TextView tvNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTitle == null) {
        break missingId;
      }

      id = R.id.webview_notice;
      WebView webviewNotice = ViewBindings.findChildViewById(rootView, id);
      if (webviewNotice == null) {
        break missingId;
      }

      return new DialogGlobalNoticeBinding((LinearLayout) rootView, btnNoticeConfirm,
          btnNoticeDismiss, ivNoticeImage, tvNoticeContent, tvNoticeTitle, webviewNotice);
    }
    // Turns the stored int id into "package:type/entry" text such as
    // "com.melvalia.funnycomic:id/iv_notice_image" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
