/*
 * Inflates or wraps the item_home_timeline_header layout. It exposes the LinearLayout root, the
 * same root again as timelineHeaderRoot, and two child TextViews. bind casts the root first, then
 * resolves the two children by ID and throws naming the first one that is missing.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class ItemHomeTimelineHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView; it is not looked up by ID.
   */
  @NonNull
  public final LinearLayout timelineHeaderRoot;

  @NonNull
  public final TextView tvTimelineDate;

  @NonNull
  public final TextView tvTimelineWeekday;

  private ItemHomeTimelineHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout timelineHeaderRoot, @NonNull TextView tvTimelineDate,
      @NonNull TextView tvTimelineWeekday) {
    this.rootView = rootView;
    this.timelineHeaderRoot = timelineHeaderRoot;
    this.tvTimelineDate = tvTimelineDate;
    this.tvTimelineWeekday = tvTimelineWeekday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTimelineHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTimelineHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below and needs a non-null parent
    // then.
    View root = inflater.inflate(R.layout.item_home_timeline_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTimelineHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // while id is still unassigned. The error path below is reached only from a break, after id
      // has been set.
      LinearLayout timelineHeaderRoot = (LinearLayout) rootView;

      id = R.id.tv_timeline_date;
      TextView tvTimelineDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTimelineDate == null) {
        break missingId;
      }

      id = R.id.tv_timeline_weekday;
      TextView tvTimelineWeekday = ViewBindings.findChildViewById(rootView, id);
      if (tvTimelineWeekday == null) {
        break missingId;
      }

      return new ItemHomeTimelineHeaderBinding((LinearLayout) rootView, timelineHeaderRoot,
          tvTimelineDate, tvTimelineWeekday);
    }
    // Reports the missing view by resource name, for example the name for tv_timeline_weekday when
    // only the date view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
