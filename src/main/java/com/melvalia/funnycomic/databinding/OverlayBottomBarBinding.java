/*
 * Maps the overlay_bottom_bar layout onto ten typed child views under a LinearLayout root, so
 * callers can wire its buttons, seek bar and labels without id lookups. inflate builds the tree
 * and delegates to bind, and bind also works on an existing tree. bind resolves the ids one by one
 * in declaration order, keeps the id of the current step in a local, and jumps to a single error
 * path the moment a lookup returns null. Only a fully resolved set of views reaches the private
 * constructor.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class OverlayBottomBarBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower LinearLayout type. Unlike the other fields, it is not
   * found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnCatalog;

  @NonNull
  public final TextView btnNextChapter;

  @NonNull
  public final TextView btnPrevChapter;

  @NonNull
  public final LinearLayout btnProgress;

  @NonNull
  public final LinearLayout btnSettings;

  @NonNull
  public final LinearLayout btnSwitchSource;

  /**
   * Typed only as View, so callers must cast it before using anything beyond the base View
   * methods.
   */
  @NonNull
  public final View dividerProgress;

  @NonNull
  public final LinearLayout rowProgress;

  /**
   * A SeekBar found by id beneath the root. Its range and listener are left to whoever holds this
   * binding.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvSwitchSourceLabel;

  private OverlayBottomBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnCatalog, @NonNull TextView btnNextChapter,
      @NonNull TextView btnPrevChapter, @NonNull LinearLayout btnProgress,
      @NonNull LinearLayout btnSettings, @NonNull LinearLayout btnSwitchSource,
      @NonNull View dividerProgress, @NonNull LinearLayout rowProgress, @NonNull SeekBar seekBar,
      @NonNull TextView tvSwitchSourceLabel) {
    this.rootView = rootView;
    this.btnCatalog = btnCatalog;
    this.btnNextChapter = btnNextChapter;
    this.btnPrevChapter = btnPrevChapter;
    this.btnProgress = btnProgress;
    this.btnSettings = btnSettings;
    this.btnSwitchSource = btnSwitchSource;
    this.dividerProgress = dividerProgress;
    this.rowProgress = rowProgress;
    this.seekBar = seekBar;
    this.tvSwitchSourceLabel = tvSwitchSourceLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching. The root's layout_ attributes then have no
    // container to build LayoutParams against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and addView attaches it only on request. Calling with
    // attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.overlay_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayBottomBarBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with that view's id left in `id`.
    int id;
    // id is set before each lookup, so a break leaves exactly the failing id. If a view with the
    // id exists but has another class, the typed assignment throws ClassCastException instead of
    // reaching the break.
    missingId: {
      id = R.id.btnCatalog;
      LinearLayout btnCatalog = ViewBindings.findChildViewById(rootView, id);
      if (btnCatalog == null) {
        break missingId;
      }

      id = R.id.btnNextChapter;
      TextView btnNextChapter = ViewBindings.findChildViewById(rootView, id);
      if (btnNextChapter == null) {
        break missingId;
      }

      id = R.id.btnPrevChapter;
      TextView btnPrevChapter = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevChapter == null) {
        break missingId;
      }

      id = R.id.btnProgress;
      LinearLayout btnProgress = ViewBindings.findChildViewById(rootView, id);
      if (btnProgress == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      LinearLayout btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btnSwitchSource;
      LinearLayout btnSwitchSource = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchSource == null) {
        break missingId;
      }

      id = R.id.dividerProgress;
      View dividerProgress = ViewBindings.findChildViewById(rootView, id);
      if (dividerProgress == null) {
        break missingId;
      }

      id = R.id.rowProgress;
      LinearLayout rowProgress = ViewBindings.findChildViewById(rootView, id);
      if (rowProgress == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvSwitchSourceLabel;
      TextView tvSwitchSourceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchSourceLabel == null) {
        break missingId;
      }

      return new OverlayBottomBarBinding((LinearLayout) rootView, btnCatalog, btnNextChapter,
          btnPrevChapter, btnProgress, btnSettings, btnSwitchSource, dividerProgress, rowProgress,
          seekBar, tvSwitchSourceLabel);
    }
    // getResourceName gives the full package:type/entry name of the id. The exception is always a
    // NullPointerException, whichever of the ten ids is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
