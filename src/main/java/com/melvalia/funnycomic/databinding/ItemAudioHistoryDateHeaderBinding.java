/*
 * Wraps a date-header layout whose root is itself a TextView, so bind does no child lookup and
 * returns a binding where getRoot() and tvDateHeader are the same view.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvalia.funnycomic.R;

public final class ItemAudioHistoryDateHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvDateHeader;

  private ItemAudioHistoryDateHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView tvDateHeader) {
    this.rootView = rootView;
    this.tvDateHeader = tvDateHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioHistoryDateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioHistoryDateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_audio_history_date_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioHistoryDateHeaderBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message "rootView", before the cast below is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    // Both arguments are the same object; the cast throws ClassCastException if the root is not a
    // TextView.
    return new ItemAudioHistoryDateHeaderBinding((TextView) rootView, (TextView) rootView);
  }
}
