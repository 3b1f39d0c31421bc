/*
 * Binds the bottom_sheet_reader_progress layout, whose IDs are camelCase, so the R.id names match
 * the field names exactly. bind resolves a TextView, two LinearLayouts and a SeekBar under a
 * LinearLayout root and stores them in final public fields. Both inflate overloads end in bind.
 * bind either returns a complete holder or throws, naming the first ID it could not find.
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

public final class BottomSheetReaderProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAutoRead;

  @NonNull
  public final LinearLayout btnProgressNextChapter;

  @NonNull
  public final LinearLayout btnProgressPrevChapter;

  /**
   * Typed as SeekBar, so the layout entry under seekBarProgress must be a SeekBar or a subclass,
   * or bind fails with ClassCastException at the assignment.
   */
  @NonNull
  public final SeekBar seekBarProgress;

  private BottomSheetReaderProgressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAutoRead, @NonNull LinearLayout btnProgressNextChapter,
      @NonNull LinearLayout btnProgressPrevChapter, @NonNull SeekBar seekBarProgress) {
    this.rootView = rootView;
    this.btnAutoRead = btnAutoRead;
    this.btnProgressNextChapter = btnProgressNextChapter;
    this.btnProgressPrevChapter = btnProgressPrevChapter;
    this.seekBarProgress = seekBarProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetReaderProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetReaderProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_reader_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetReaderProgressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go btnAutoRead, btnProgressNextChapter, btnProgressPrevChapter, seekBarProgress; if
    // only the SeekBar is absent, the three earlier lookups succeed and the exception message ends
    // in id/seekBarProgress.
    missingId: {
      id = R.id.btnAutoRead;
      TextView btnAutoRead = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoRead == null) {
        break missingId;
      }

      id = R.id.btnProgressNextChapter;
      LinearLayout btnProgressNextChapter = ViewBindings.findChildViewById(rootView, id);
      if (btnProgressNextChapter == null) {
        break missingId;
      }

      id = R.id.btnProgressPrevChapter;
      LinearLayout btnProgressPrevChapter = ViewBindings.findChildViewById(rootView, id);
      if (btnProgressPrevChapter == null) {
        break missingId;
      }

      id = R.id.seekBarProgress;
      SeekBar seekBarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgress == null) {
        break missingId;
      }

      // Only the root is cast, not looked up; a root of another type throws ClassCastException
      // here.
      return new BottomSheetReaderProgressBinding((LinearLayout) rootView, btnAutoRead,
          btnProgressNextChapter, btnProgressPrevChapter, seekBarProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
