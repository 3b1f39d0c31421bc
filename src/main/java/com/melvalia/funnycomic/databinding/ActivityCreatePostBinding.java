/*
 * Binds the post composer layout, exposing its seventeen named child views as public final fields
 * on one holder object. The two inflate methods build the view tree and pass it to bind, and
 * callers holding an existing tree may call bind directly. bind resolves each child by id in a
 * fixed order and calls the private constructor only when every lookup has succeeded. Any missing
 * child ends binding with a NullPointerException that names it, so no partly filled binding is
 * ever returned. Several entries that act as buttons are typed as LinearLayout, not as button
 * widgets.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

/**
 * Exposes seventeen child views plus a private root; all references are final and set once.
 */
public final class ActivityCreatePostBinding implements ViewBinding {
  /**
   * Private root, reachable from outside only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnPublish;

  /**
   * Typed as LinearLayout although the name suggests a button, so callers can use only View and
   * LinearLayout methods on it; the same holds for btnQuoteComic and btnSubjectSelector.
   */
  @NonNull
  public final LinearLayout btnQuoteBookList;

  @NonNull
  public final LinearLayout btnQuoteComic;

  @NonNull
  public final LinearLayout btnSubjectSelector;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivQuoteBookListIcon;

  @NonNull
  public final ImageView ivQuoteComicIcon;

  @NonNull
  public final LinearLayout lyRefEmpty;

  @NonNull
  public final LinearLayout lyToolbar;

  @NonNull
  public final RecyclerView rvSelectedRefs;

  @NonNull
  public final TextView tvCharCount;

  @NonNull
  public final TextView tvQuoteBookListLabel;

  @NonNull
  public final TextView tvQuoteComicLabel;

  @NonNull
  public final TextView tvRefCount;

  @NonNull
  public final TextView tvSubjectName;

  /**
   * Private so that only bind can build an instance, and only after checking every view; each
   * parameter is copied into its matching field.
   */
  private ActivityCreatePostBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull ImageView btnBack, @NonNull TextView btnPublish,
      @NonNull LinearLayout btnQuoteBookList, @NonNull LinearLayout btnQuoteComic,
      @NonNull LinearLayout btnSubjectSelector, @NonNull EditText etContent,
      @NonNull ImageView ivQuoteBookListIcon, @NonNull ImageView ivQuoteComicIcon,
      @NonNull LinearLayout lyRefEmpty, @NonNull LinearLayout lyToolbar,
      @NonNull RecyclerView rvSelectedRefs, @NonNull TextView tvCharCount,
      @NonNull TextView tvQuoteBookListLabel, @NonNull TextView tvQuoteComicLabel,
      @NonNull TextView tvRefCount, @NonNull TextView tvSubjectName) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnBack = btnBack;
    this.btnPublish = btnPublish;
    this.btnQuoteBookList = btnQuoteBookList;
    this.btnQuoteComic = btnQuoteComic;
    this.btnSubjectSelector = btnSubjectSelector;
    this.etContent = etContent;
    this.ivQuoteBookListIcon = ivQuoteBookListIcon;
    this.ivQuoteComicIcon = ivQuoteComicIcon;
    this.lyRefEmpty = lyRefEmpty;
    this.lyToolbar = lyToolbar;
    this.rvSelectedRefs = rvSelectedRefs;
    this.tvCharCount = tvCharCount;
    this.tvQuoteBookListLabel = tvQuoteBookListLabel;
    this.tvQuoteComicLabel = tvQuoteComicLabel;
    this.tvRefCount = tvRefCount;
    this.tvSubjectName = tvSubjectName;
  }

  /**
   * Returns the stored root on every call, narrowed to LinearLayout from the interface's View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container and without attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in every case, so the call yields the layout's own root; parent, when
    // present, only provides layout params for it.
    View root = inflater.inflate(R.layout.activity_create_post, parent, false);
    // Attaching happens here instead of in inflate so that bind always receives the layout root;
    // passing true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatePostBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id before the lookup, so a break leaves id pointing at the view that
    // was not found. Checks follow a fixed order and the first absent view wins: if both
    // btnPublish and tvSubjectName were missing, btnPublish is reported.
    missingId: {
      id = R.id.bottomBar;
      // The local's declared type must match the layout's class for this id; otherwise the
      // assignment throws ClassCastException rather than returning null.
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnPublish;
      TextView btnPublish = ViewBindings.findChildViewById(rootView, id);
      if (btnPublish == null) {
        break missingId;
      }

      id = R.id.btnQuoteBookList;
      LinearLayout btnQuoteBookList = ViewBindings.findChildViewById(rootView, id);
      if (btnQuoteBookList == null) {
        break missingId;
      }

      id = R.id.btnQuoteComic;
      LinearLayout btnQuoteComic = ViewBindings.findChildViewById(rootView, id);
      if (btnQuoteComic == null) {
        break missingId;
      }

      id = R.id.btnSubjectSelector;
      LinearLayout btnSubjectSelector = ViewBindings.findChildViewById(rootView, id);
      if (btnSubjectSelector == null) {
        break missingId;
      }

      id = R.id.etContent;
      // The composer's text field must be an EditText or a subclass of it for this assignment to
      // succeed.
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ivQuoteBookListIcon;
      ImageView ivQuoteBookListIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivQuoteBookListIcon == null) {
        break missingId;
      }

      id = R.id.ivQuoteComicIcon;
      ImageView ivQuoteComicIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivQuoteComicIcon == null) {
        break missingId;
      }

      id = R.id.lyRefEmpty;
      LinearLayout lyRefEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lyRefEmpty == null) {
        break missingId;
      }

      id = R.id.lyToolbar;
      LinearLayout lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }

      id = R.id.rvSelectedRefs;
      // The layout must provide a RecyclerView here; any other view class under this id fails with
      // ClassCastException.
      RecyclerView rvSelectedRefs = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedRefs == null) {
        break missingId;
      }

      id = R.id.tvCharCount;
      TextView tvCharCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCharCount == null) {
        break missingId;
      }

      id = R.id.tvQuoteBookListLabel;
      TextView tvQuoteBookListLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteBookListLabel == null) {
        break missingId;
      }

      id = R.id.tvQuoteComicLabel;
      TextView tvQuoteComicLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteComicLabel == null) {
        break missingId;
      }

      id = R.id.tvRefCount;
      TextView tvRefCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRefCount == null) {
        break missingId;
      }

      id = R.id.tvSubjectName;
      TextView tvSubjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectName == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned views; the root cast throws
      // ClassCastException if the layout's top element is not a LinearLayout.
      return new ActivityCreatePostBinding((LinearLayout) rootView, bottomBar, btnBack, btnPublish,
          btnQuoteBookList, btnQuoteComic, btnSubjectSelector, etContent, ivQuoteBookListIcon,
          ivQuoteComicIcon, lyRefEmpty, lyToolbar, rvSelectedRefs, tvCharCount, tvQuoteBookListLabel,
          tvQuoteComicLabel, tvRefCount, tvSubjectName);
    }
    // The message carries the full resource name, for example
    // "com.melvalia.funnycomic:id/tvRefCount", so the missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though the cause is a layout mismatch, so callers cannot
    // catch a distinct exception type for a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
