/*
 * Binds the item_page_vertical layout: a FrameLayout root with a LinearLayout, a
 * ZoomableImageView, a CommonLoadingView, a SubsamplingScaleImageView and a TextView. It carries
 * the same children as the horizontal page binding plus the subsampling image view, so both image
 * views are always present and the caller chooses which one to use. Both inflate overloads pass
 * through bind. bind resolves all five ids in a fixed order and throws on the first one that is
 * absent.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.melvalia.funnycomic.R;
import com.melvalia.funnycomic.ui.reader.widget.ZoomableImageView;
import com.melvalia.funnycomic.ui.widget.CommonLoadingView;

public final class ItemPageVerticalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final ZoomableImageView imageView;

  @NonNull
  public final CommonLoadingView loadingSpinner;

  @NonNull
  public final SubsamplingScaleImageView subsamplingView;

  @NonNull
  public final TextView tvDebugPageNumber;

  /**
   * Private because only bind can guarantee that all five views are non-null.
   */
  private ItemPageVerticalBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout errorContainer, @NonNull ZoomableImageView imageView,
      @NonNull CommonLoadingView loadingSpinner,
      @NonNull SubsamplingScaleImageView subsamplingView, @NonNull TextView tvDebugPageNumber) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.imageView = imageView;
    this.loadingSpinner = loadingSpinner;
    this.subsamplingView = subsamplingView;
    this.tvDebugPageNumber = tvDebugPageNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPageVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPageVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params at this point; attachToParent true requires a
    // non-null parent because of the addView call below.
    View root = inflater.inflate(R.layout.item_page_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPageVerticalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this order: errorContainer, imageView, loadingSpinner, subsamplingView,
    // tvDebugPageNumber. The id variable is overwritten before each one, so a break carries out
    // the id of the first view not found.
    missingId: {
      id = R.id.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.imageView;
      ZoomableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      CommonLoadingView loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      // This lookup is what distinguishes this binding from the horizontal one; a page layout
      // without subsamplingView fails here even when every other view exists.
      id = R.id.subsamplingView;
      SubsamplingScaleImageView subsamplingView = ViewBindings.findChildViewById(rootView, id);
      if (subsamplingView == null) {
        break missingId;
      }

      id = R.id.tvDebugPageNumber;
      TextView tvDebugPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugPageNumber == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; any other root type throws ClassCastException.
      return new ItemPageVerticalBinding((FrameLayout) rootView, errorContainer, imageView,
          loadingSpinner, subsamplingView, tvDebugPageNumber);
    }
    // Runs only after a break and turns id into a resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
