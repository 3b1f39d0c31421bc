/*
 * Holds a LinearLayout root and three FrameLayout slots found by id, giving callers fixed handles
 * for the first, second and third slot of one page. inflate creates the layout and defers to bind.
 * bind resolves entry_0, entry_1 and entry_2 in that order and constructs only when all three
 * exist; otherwise it throws a NullPointerException naming the first one absent.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class ItemAudioDramaHotPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout entry0;

  @NonNull
  public final FrameLayout entry1;

  @NonNull
  public final FrameLayout entry2;

  private ItemAudioDramaHotPageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout entry0, @NonNull FrameLayout entry1, @NonNull FrameLayout entry2) {
    this.rootView = rootView;
    this.entry0 = entry0;
    this.entry1 = entry1;
    this.entry2 = entry2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioDramaHotPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioDramaHotPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from the parent.
    // addView below attaches it only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_audio_drama_hot_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioDramaHotPageBinding bind(@NonNull View rootView) {
    // A missing child view leaves this block with its id still in "id".
    int id;
    missingId: {
      id = R.id.entry_0;
      FrameLayout entry0 = ViewBindings.findChildViewById(rootView, id);
      if (entry0 == null) {
        break missingId;
      }

      id = R.id.entry_1;
      FrameLayout entry1 = ViewBindings.findChildViewById(rootView, id);
      if (entry1 == null) {
        break missingId;
      }

      id = R.id.entry_2;
      FrameLayout entry2 = ViewBindings.findChildViewById(rootView, id);
      if (entry2 == null) {
        break missingId;
      }

      return new ItemAudioDramaHotPageBinding((LinearLayout) rootView, entry0, entry1, entry2);
    }
    // Maps the id kept from the failed lookup to its resource name for the message, for example
    // the id of entry_1 when only that slot is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
