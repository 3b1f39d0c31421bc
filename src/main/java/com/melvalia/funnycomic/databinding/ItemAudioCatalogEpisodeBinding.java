/*
 * Holds references to the root LinearLayout of item_audio_catalog_episode and to its pin ImageView
 * and title TextView. inflate builds the tree and delegates to bind. bind looks each child up in a
 * fixed order and constructs the holder only when both are found; otherwise it fails with an
 * exception naming the first absent id.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class ItemAudioCatalogEpisodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCatalogEpisodePin;

  @NonNull
  public final TextView tvCatalogEpisodeTitle;

  private ItemAudioCatalogEpisodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCatalogEpisodePin, @NonNull TextView tvCatalogEpisodeTitle) {
    this.rootView = rootView;
    this.ivCatalogEpisodePin = ivCatalogEpisodePin;
    this.tvCatalogEpisodeTitle = tvCatalogEpisodeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioCatalogEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioCatalogEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_audio_catalog_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioCatalogEpisodeBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before each lookup, so breaking out leaves it holding the failed id. If both
    // children are missing, only the pin id is reported, because it is checked first.
    missingId: {
      id = R.id.ivCatalogEpisodePin;
      ImageView ivCatalogEpisodePin = ViewBindings.findChildViewById(rootView, id);
      if (ivCatalogEpisodePin == null) {
        break missingId;
      }

      id = R.id.tvCatalogEpisodeTitle;
      TextView tvCatalogEpisodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogEpisodeTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException
      // instead of the message below.
      return new ItemAudioCatalogEpisodeBinding((LinearLayout) rootView, ivCatalogEpisodePin,
          tvCatalogEpisodeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
