/*
 * Binds the item_page_horizontal layout: a FrameLayout root holding a LinearLayout, a
 * ZoomableImageView, a CommonLoadingView and a TextView. Both inflate overloads end in bind, and a
 * view inflated elsewhere can go to bind directly. bind looks up every child by id and builds an
 * instance only when all four are found. The fields are final, so a binding stays tied to the one
 * view tree it was built from.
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

import com.melvalia.funnycomic.R;
import com.melvalia.funnycomic.ui.reader.widget.ZoomableImageView;
import com.melvalia.funnycomic.ui.widget.CommonLoadingView;

public final class ItemPageHorizontalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final ZoomableImageView imageView;

  @NonNull
  public final CommonLoadingView loadingSpinner;

  @NonNull
  public final TextView tvDebugPageNumber;

  /**
   * Private so that instances come only from bind, which has already rejected any missing view.
   */
  private ItemPageHorizontalBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout errorContainer, @NonNull ZoomableImageView imageView,
      @NonNull CommonLoadingView loadingSpinner, @NonNull TextView tvDebugPageNumber) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.imageView = imageView;
    this.loadingSpinner = loadingSpinner;
    this.tvDebugPageNumber = tvDebugPageNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPageHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPageHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done separately
    // below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_page_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPageHorizontalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first view not found.
    // For example, if imageView is absent, errorContainer is found first, id equals R.id.imageView
    // at the break, and the exception names that resource.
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

      id = R.id.tvDebugPageNumber;
      TextView tvDebugPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugPageNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a FrameLayout.
      return new ItemPageHorizontalBinding((FrameLayout) rootView, errorContainer, imageView,
          loadingSpinner, tvDebugPageNumber);
    }
    // Reached only through a break, and turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
