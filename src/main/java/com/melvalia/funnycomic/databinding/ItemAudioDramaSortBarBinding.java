/*
 * Binds a sort bar layout: a LinearLayout root holding two LinearLayout buttons, a sort icon, and
 * two text views for the sort label and the track count. Callers either inflate, which builds the
 * tree and calls bind, or call bind on a tree they already have. bind looks up all five children
 * before building anything, so a returned binding has every field set. The first missing id, in
 * lookup order, ends the call with a NullPointerException.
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

public final class ItemAudioDramaSortBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnRange;

  @NonNull
  public final LinearLayout btnSort;

  @NonNull
  public final ImageView ivSortIcon;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvTrackCount;

  private ItemAudioDramaSortBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnRange, @NonNull LinearLayout btnSort,
      @NonNull ImageView ivSortIcon, @NonNull TextView tvSort, @NonNull TextView tvTrackCount) {
    this.rootView = rootView;
    this.btnRange = btnRange;
    this.btnSort = btnSort;
    this.ivSortIcon = ivSortIcon;
    this.tvSort = tvSort;
    this.tvTrackCount = tvTrackCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioDramaSortBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioDramaSortBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater still uses parent to create the root's layout params. The
    // manual addView then attaches only when asked and dereferences parent, so attachToParent true
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.item_audio_drama_sort_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioDramaSortBarBinding bind(@NonNull View rootView) {
    // A missing child view leaves this block with its id still in "id".
    int id;
    // Lookups search the whole tree under rootView, not just its direct children, so btn_sort may
    // sit nested inside another container of the layout.
    missingId: {
      id = R.id.btn_range;
      LinearLayout btnRange = ViewBindings.findChildViewById(rootView, id);
      if (btnRange == null) {
        break missingId;
      }

      id = R.id.btn_sort;
      LinearLayout btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.iv_sort_icon;
      ImageView ivSortIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSortIcon == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tv_track_count;
      TextView tvTrackCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackCount == null) {
        break missingId;
      }

      // Requires a LinearLayout root; a different root type gives ClassCastException after all
      // lookups pass.
      return new ItemAudioDramaSortBarBinding((LinearLayout) rootView, btnRange, btnSort, ivSortIcon,
          tvSort, tvTrackCount);
    }
    // Produces a name such as com.melvalia.funnycomic:id/tv_track_count for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
