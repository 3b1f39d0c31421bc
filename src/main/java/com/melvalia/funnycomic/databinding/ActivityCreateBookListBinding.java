/*
 * Binds the book list creation layout to a holder whose public final fields expose its fifteen
 * named child views, including a SwitchMaterial toggle and a FrameLayout slot. Views arrive either
 * through the inflate methods, which build the tree and then hand it on, or directly through bind.
 * bind resolves each child by id in a fixed sequence and constructs the holder only once all are
 * found. A single missing view aborts the whole binding with an exception naming that view.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Every field except the root is public and final, so callers read views straight off the binding
 * but cannot swap them.
 */
public final class ActivityCreateBookListBinding implements ViewBinding {
  /**
   * The root stays private and is exposed only via getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAddComics;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etName;

  @NonNull
  public final FrameLayout flCreateBookListAd;

  @NonNull
  public final LinearLayout lyToolbar;

  @NonNull
  public final RecyclerView rvSelected;

  @NonNull
  public final SwitchMaterial switchPublic;

  @NonNull
  public final TextView tvDescCounter;

  @NonNull
  public final TextView tvEmptyHint;

  @NonNull
  public final TextView tvNameCounter;

  @NonNull
  public final TextView tvPrivacyLabel;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Private constructor reachable only from bind; it stores sixteen references, the root plus
   * fifteen children, exactly as passed.
   */
  private ActivityCreateBookListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAddComics, @NonNull ImageView btnBack, @NonNull TextView btnSave,
      @NonNull EditText etDescription, @NonNull EditText etName,
      @NonNull FrameLayout flCreateBookListAd, @NonNull LinearLayout lyToolbar,
      @NonNull RecyclerView rvSelected, @NonNull SwitchMaterial switchPublic,
      @NonNull TextView tvDescCounter, @NonNull TextView tvEmptyHint,
      @NonNull TextView tvNameCounter, @NonNull TextView tvPrivacyLabel,
      @NonNull TextView tvSelectedCount, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnAddComics = btnAddComics;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.etDescription = etDescription;
    this.etName = etName;
    this.flCreateBookListAd = flCreateBookListAd;
    this.lyToolbar = lyToolbar;
    this.rvSelected = rvSelected;
    this.switchPublic = switchPublic;
    this.tvDescCounter = tvDescCounter;
    this.tvEmptyHint = tvEmptyHint;
    this.tvNameCounter = tvNameCounter;
    this.tvPrivacyLabel = tvPrivacyLabel;
    this.tvSelectedCount = tvSelectedCount;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  /**
   * Gives back the stored root each time, typed as LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateBookListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, the form used when the caller will install the
    // root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means the call returns the layout root, not the parent. A
    // non-null parent still lets the layout's own width and height attributes be resolved against
    // it.
    View root = inflater.inflate(R.layout.activity_create_book_list, parent, false);
    // Adds the view manually only on request; a true flag with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateBookListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the offending resource. Order matters for the message: if etName and tvToolbarTitle
    // were both missing, etName is checked first and is the one reported.
    missingId: {
      id = R.id.btnAddComics;
      TextView btnAddComics = ViewBindings.findChildViewById(rootView, id);
      if (btnAddComics == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etDescription;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.flCreateBookListAd;
      FrameLayout flCreateBookListAd = ViewBindings.findChildViewById(rootView, id);
      if (flCreateBookListAd == null) {
        break missingId;
      }

      id = R.id.lyToolbar;
      LinearLayout lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }

      id = R.id.rvSelected;
      RecyclerView rvSelected = ViewBindings.findChildViewById(rootView, id);
      if (rvSelected == null) {
        break missingId;
      }

      id = R.id.switchPublic;
      // SwitchMaterial comes from the Material Components library, so the layout entry for this id
      // must be that class or a subclass, or the assignment throws ClassCastException.
      SwitchMaterial switchPublic = ViewBindings.findChildViewById(rootView, id);
      if (switchPublic == null) {
        break missingId;
      }

      id = R.id.tvDescCounter;
      TextView tvDescCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvDescCounter == null) {
        break missingId;
      }

      id = R.id.tvEmptyHint;
      TextView tvEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      id = R.id.tvNameCounter;
      TextView tvNameCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCounter == null) {
        break missingId;
      }

      id = R.id.tvPrivacyLabel;
      TextView tvPrivacyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyLabel == null) {
        break missingId;
      }

      id = R.id.tvSelectedCount;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Only reached once all fifteen children are non-null; casting the root fails with
      // ClassCastException if the layout's top element is not a LinearLayout.
      return new ActivityCreateBookListBinding((LinearLayout) rootView, btnAddComics, btnBack,
          btnSave, etDescription, etName, flCreateBookListAd, lyToolbar, rvSelected, switchPublic,
          tvDescCounter, tvEmptyHint, tvNameCounter, tvPrivacyLabel, tvSelectedCount,
          tvToolbarTitle);
    }
    // Converts the id of the first missing view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
