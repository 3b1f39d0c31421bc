/*
 * Binds the fragment_audio_drama_timeline layout, rooted in a FrameLayout, to a RecyclerView, a
 * SwipeRefreshLayout and a TextView. The inflate overloads inflate the layout detached, attach it
 * by hand when asked, and pass the root to bind. bind looks up rv_timeline, swipe_refresh and
 * tv_empty in that order. The private constructor runs only once all three are found, so no field
 * of a built instance is null.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

@SuppressWarnings("ALL")
public final class FragmentAudioDramaTimelineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvTimeline;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEmpty;

  private FragmentAudioDramaTimelineBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvTimeline, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rvTimeline = rvTimeline;
    this.swipeRefresh = swipeRefresh;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioDramaTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false; calling the other overload with true and a
    // null parent would throw at addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioDramaTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_audio_drama_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioDramaTimelineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first failed lookup breaks here with id naming that view, so only one id is reported
    // even when several are missing. For example, a root lacking both swipe_refresh and tv_empty
    // is reported for swipe_refresh.
    missingId: {
      id = R.id.rv_timeline;
      RecyclerView rvTimeline = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeline == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Casting throws ClassCastException unless the root is a FrameLayout.
      return new FragmentAudioDramaTimelineBinding((FrameLayout) rootView, rvTimeline, swipeRefresh,
          tvEmpty);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
