/*
 * Binds the fragment_book_list_square layout, whose FrameLayout root holds one required child
 * FrameLayout, flCircleContainer. The inflate overloads inflate the layout detached, attach it by
 * hand when asked, and hand the root to bind. If that child is missing, bind throws a
 * NullPointerException naming its id.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

@SuppressWarnings("ALL")
public final class FragmentBookListSquareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flCircleContainer;

  private FragmentBookListSquareBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flCircleContainer) {
    this.rootView = rootView;
    this.flCircleContainer = flCircleContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookListSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookListSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is the layout root; parent, when present, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_book_list_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookListSquareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // There is only one lookup, so a failure here always reports flCircleContainer.
      id = R.id.flCircleContainer;
      FrameLayout flCircleContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCircleContainer == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout; flCircleContainer is a separate FrameLayout found
      // among its children, not the root.
      return new FragmentBookListSquareBinding((FrameLayout) rootView, flCircleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
