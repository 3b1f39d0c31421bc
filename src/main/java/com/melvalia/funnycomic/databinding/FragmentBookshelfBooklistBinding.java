/*
 * Binds the booklist section of the bookshelf, inflated from R.layout.fragment_bookshelf_booklist,
 * to twelve typed view references. The inflate overloads produce the root and delegate to bind.
 * bind resolves each id in turn and either throws on the first one it cannot find or calls the
 * private constructor with all of them. One field is a NestedScrollableHost from the app's own
 * widget package, and another is a nested ViewPager2.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melvalia.funnycomic.R;
import com.melvalia.funnycomic.ui.widget.NestedScrollableHost;

public final class FragmentBookshelfBooklistBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns it as a LinearLayout; bind casts the given root to
   * this type, so a root of any other class fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout booklistLoginGate;

  @NonNull
  public final TextView btnBooklistLogin;

  @NonNull
  public final TextView btnCreateBooklist;

  /**
   * Typed as the app's NestedScrollableHost, so this binding depends on that class; giving the
   * view another type in the layout means changing this field, the constructor and bind together.
   */
  @NonNull
  public final NestedScrollableHost hostBooklist;

  @NonNull
  public final LinearLayout llBooklistSubtabs;

  @NonNull
  public final View tabIndicatorSubtabCollected;

  @NonNull
  public final View tabIndicatorSubtabMine;

  @NonNull
  public final View tabIndicatorSubtabPending;

  @NonNull
  public final TextView tvSubtabCollected;

  @NonNull
  public final TextView tvSubtabMine;

  @NonNull
  public final TextView tvSubtabPending;

  @NonNull
  public final ViewPager2 vpBooklistSub;

  private FragmentBookshelfBooklistBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout booklistLoginGate, @NonNull TextView btnBooklistLogin,
      @NonNull TextView btnCreateBooklist, @NonNull NestedScrollableHost hostBooklist,
      @NonNull LinearLayout llBooklistSubtabs, @NonNull View tabIndicatorSubtabCollected,
      @NonNull View tabIndicatorSubtabMine, @NonNull View tabIndicatorSubtabPending,
      @NonNull TextView tvSubtabCollected, @NonNull TextView tvSubtabMine,
      @NonNull TextView tvSubtabPending, @NonNull ViewPager2 vpBooklistSub) {
    this.rootView = rootView;
    this.booklistLoginGate = booklistLoginGate;
    this.btnBooklistLogin = btnBooklistLogin;
    this.btnCreateBooklist = btnCreateBooklist;
    this.hostBooklist = hostBooklist;
    this.llBooklistSubtabs = llBooklistSubtabs;
    this.tabIndicatorSubtabCollected = tabIndicatorSubtabCollected;
    this.tabIndicatorSubtabMine = tabIndicatorSubtabMine;
    this.tabIndicatorSubtabPending = tabIndicatorSubtabPending;
    this.tvSubtabCollected = tvSubtabCollected;
    this.tvSubtabMine = tvSubtabMine;
    this.tvSubtabPending = tvSubtabPending;
    this.vpBooklistSub = vpBooklistSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the layout's root are not applied until
   * the caller adds the view to a container.
   */
  @NonNull
  public static FragmentBookshelfBooklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only so layout params can be built, and attach is fixed to
   * false so the returned view is the layout root. Attaching is then done explicitly and requires
   * a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentBookshelfBooklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bookshelf_booklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root view, including one inflated elsewhere, as long as it contains all twelve ids
   * and is itself a LinearLayout.
   */
  @NonNull
  public static FragmentBookshelfBooklistBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this block with id set to the id just tried, skipping the
    // constructor call and falling through to the shared throw.
    missingId: {
      id = R.id.booklist_login_gate;
      FrameLayout booklistLoginGate = ViewBindings.findChildViewById(rootView, id);
      if (booklistLoginGate == null) {
        break missingId;
      }

      id = R.id.btn_booklist_login;
      TextView btnBooklistLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnBooklistLogin == null) {
        break missingId;
      }

      id = R.id.btn_create_booklist;
      TextView btnCreateBooklist = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateBooklist == null) {
        break missingId;
      }

      id = R.id.host_booklist;
      NestedScrollableHost hostBooklist = ViewBindings.findChildViewById(rootView, id);
      if (hostBooklist == null) {
        break missingId;
      }

      id = R.id.ll_booklist_subtabs;
      LinearLayout llBooklistSubtabs = ViewBindings.findChildViewById(rootView, id);
      if (llBooklistSubtabs == null) {
        break missingId;
      }

      id = R.id.tab_indicator_subtab_collected;
      View tabIndicatorSubtabCollected = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicatorSubtabCollected == null) {
        break missingId;
      }

      id = R.id.tab_indicator_subtab_mine;
      View tabIndicatorSubtabMine = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicatorSubtabMine == null) {
        break missingId;
      }

      id = R.id.tab_indicator_subtab_pending;
      View tabIndicatorSubtabPending = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicatorSubtabPending == null) {
        break missingId;
      }

      id = R.id.tv_subtab_collected;
      TextView tvSubtabCollected = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtabCollected == null) {
        break missingId;
      }

      id = R.id.tv_subtab_mine;
      TextView tvSubtabMine = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtabMine == null) {
        break missingId;
      }

      id = R.id.tv_subtab_pending;
      TextView tvSubtabPending = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtabPending == null) {
        break missingId;
      }

      id = R.id.vp_booklist_sub;
      ViewPager2 vpBooklistSub = ViewBindings.findChildViewById(rootView, id);
      if (vpBooklistSub == null) {
        break missingId;
      }

      return new FragmentBookshelfBooklistBinding((LinearLayout) rootView, booklistLoginGate,
          btnBooklistLogin, btnCreateBooklist, hostBooklist, llBooklistSubtabs,
          tabIndicatorSubtabCollected, tabIndicatorSubtabMine, tabIndicatorSubtabPending,
          tvSubtabCollected, tvSubtabMine, tvSubtabPending, vpBooklistSub);
    }
    // getResourceName gives the full name for the exception text, e.g.
    // com.melvalia.funnycomic:id/vp_booklist_sub.
    String missingId = rootView.getResources().getResourceName(id);
    // Every failure path ends here with a NullPointerException naming the first view that was not
    // found; views later in the order are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
