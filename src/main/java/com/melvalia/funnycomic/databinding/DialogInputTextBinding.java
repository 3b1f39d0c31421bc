/*
 * Holds typed references to the views of the dialog_input_text layout: a title, an EditText, a
 * character count, an error line and two buttons, under a LinearLayout root. inflate builds the
 * layout and hands its root to bind, which finds each of the six views by id in order. The first
 * id not found ends the search with a NullPointerException naming it; otherwise all six go to the
 * private constructor.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

public final class DialogInputTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final TextView btnPositive;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView tvCharCount;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvError;

  /**
   * Private so that bind, after its null checks, is the only way to build an instance.
   */
  private DialogInputTextBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNegative,
      @NonNull TextView btnPositive, @NonNull EditText etInput, @NonNull TextView tvCharCount,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.etInput = etInput;
    this.tvCharCount = tvCharCount;
    this.tvDialogTitle = tvDialogTitle;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the layout's root is returned; when attachToParent is true the
   * root is added to parent, which then must be non-null.
   */
  @NonNull
  public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_input_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the final cast throws ClassCastException after all lookups
   * succeed.
   */
  @NonNull
  public static DialogInputTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_negative;
      TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      // findChildViewById returns the type the variable expects, so a view with id et_input that
      // is not an EditText fails here with ClassCastException rather than being reported as
      // missing.
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tv_char_count;
      TextView tvCharCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCharCount == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Looked up last, so it is named in the message only when all five earlier views were found.
      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      return new DialogInputTextBinding((LinearLayout) rootView, btnNegative, btnPositive, etInput,
          tvCharCount, tvDialogTitle, tvError);
    }
    // getResourceName gives text like "com.melvalia.funnycomic:id/tv_error" for the id that
    // stopped the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
