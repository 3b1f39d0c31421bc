/*
 * Binds the views of the fragment_audio_drama_recommend layout to typed fields, so callers can
 * reach them without their own findViewById calls. Callers either inflate the layout through one
 * of the inflate overloads, which both end in bind, or pass a root that is already inflated
 * straight to bind. bind looks up sixteen child views by id in a fixed order, and it calls the
 * private constructor only after every lookup has returned a view, so a built instance never holds
 * a null field. A missing id ends in a NullPointerException naming that id.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melvalia.funnycomic.R;
import com.melvalia.funnycomic.ui.widget.NestedScrollableHost;
import com.melvalia.funnycomic.widget.NoRippleCardView;

/**
 * The constructor is private, so instances come only from the static factories, and the final
 * fields fix the view references once bind succeeds.
 */
@SuppressWarnings("ALL")
public final class FragmentAudioDramaRecommendBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and handed out through getRoot as a NestedScrollView
   * rather than a plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NestedScrollableHost bannerScrollHost;

  @NonNull
  public final LinearLayout btnEditorMore;

  @NonNull
  public final LinearLayout btnHotMore;

  @NonNull
  public final NoRippleCardView flBanner;

  /**
   * Written with its full package name because the NestedScrollableHost imported for
   * bannerScrollHost is a different class from another package.
   */
  @NonNull
  public final com.melvalia.funnycomic.ui.audiodrama.NestedScrollableHost hostHot;

  @NonNull
  public final LinearLayout llBannerDots;

  @NonNull
  public final LinearLayout qaDaily;

  @NonNull
  public final LinearLayout qaHistory;

  @NonNull
  public final LinearLayout rowEditor;

  @NonNull
  public final LinearLayout rowHot;

  @NonNull
  public final RecyclerView rvEditorPicks;

  @NonNull
  public final RecyclerView rvHotRecommend;

  @NonNull
  public final TextView tvEditorTitle;

  @NonNull
  public final TextView tvHotTitle;

  @NonNull
  public final View viewBannerFallback;

  @NonNull
  public final ViewPager2 vpBanner;

  private FragmentAudioDramaRecommendBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollableHost bannerScrollHost, @NonNull LinearLayout btnEditorMore,
      @NonNull LinearLayout btnHotMore, @NonNull NoRippleCardView flBanner,
      @NonNull com.melvalia.funnycomic.ui.audiodrama.NestedScrollableHost hostHot,
      @NonNull LinearLayout llBannerDots,
      @NonNull LinearLayout qaDaily, @NonNull LinearLayout qaHistory,
      @NonNull LinearLayout rowEditor, @NonNull LinearLayout rowHot,
      @NonNull RecyclerView rvEditorPicks, @NonNull RecyclerView rvHotRecommend,
      @NonNull TextView tvEditorTitle, @NonNull TextView tvHotTitle,
      @NonNull View viewBannerFallback, @NonNull ViewPager2 vpBanner) {
    this.rootView = rootView;
    this.bannerScrollHost = bannerScrollHost;
    this.btnEditorMore = btnEditorMore;
    this.btnHotMore = btnHotMore;
    this.flBanner = flBanner;
    this.hostHot = hostHot;
    this.llBannerDots = llBannerDots;
    this.qaDaily = qaDaily;
    this.qaHistory = qaHistory;
    this.rowEditor = rowEditor;
    this.rowHot = rowHot;
    this.rvEditorPicks = rvEditorPicks;
    this.rvHotRecommend = rvHotRecommend;
    this.tvEditorTitle = tvEditorTitle;
    this.tvHotTitle = tvHotTitle;
    this.viewBannerFallback = viewBannerFallback;
    this.vpBanner = vpBanner;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentAudioDramaRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioDramaRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater only borrows parent for layout params and returns the
    // layout root itself, which bind needs; with true it would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_audio_drama_recommend, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root whose subtree holds the sixteen ids; the lookups search the children of
   * rootView, not rootView itself.
   */
  @NonNull
  public static FragmentAudioDramaRecommendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out with id still holding the id that was not found, so the single
    // exit below can report it. Example: if btn_hot_more is absent, the first two lookups succeed,
    // id is left at R.id.btn_hot_more, and the third check jumps past the return.
    missingId: {
      id = R.id.banner_scroll_host;
      NestedScrollableHost bannerScrollHost = ViewBindings.findChildViewById(rootView, id);
      if (bannerScrollHost == null) {
        break missingId;
      }

      id = R.id.btn_editor_more;
      LinearLayout btnEditorMore = ViewBindings.findChildViewById(rootView, id);
      if (btnEditorMore == null) {
        break missingId;
      }

      id = R.id.btn_hot_more;
      LinearLayout btnHotMore = ViewBindings.findChildViewById(rootView, id);
      if (btnHotMore == null) {
        break missingId;
      }

      id = R.id.fl_banner;
      NoRippleCardView flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.host_hot;
      com.melvalia.funnycomic.ui.audiodrama.NestedScrollableHost hostHot =
          ViewBindings.findChildViewById(rootView, id);
      if (hostHot == null) {
        break missingId;
      }

      id = R.id.ll_banner_dots;
      LinearLayout llBannerDots = ViewBindings.findChildViewById(rootView, id);
      if (llBannerDots == null) {
        break missingId;
      }

      id = R.id.qa_daily;
      LinearLayout qaDaily = ViewBindings.findChildViewById(rootView, id);
      if (qaDaily == null) {
        break missingId;
      }

      id = R.id.qa_history;
      LinearLayout qaHistory = ViewBindings.findChildViewById(rootView, id);
      if (qaHistory == null) {
        break missingId;
      }

      id = R.id.row_editor;
      LinearLayout rowEditor = ViewBindings.findChildViewById(rootView, id);
      if (rowEditor == null) {
        break missingId;
      }

      id = R.id.row_hot;
      LinearLayout rowHot = ViewBindings.findChildViewById(rootView, id);
      if (rowHot == null) {
        break missingId;
      }

      id = R.id.rv_editor_picks;
      RecyclerView rvEditorPicks = ViewBindings.findChildViewById(rootView, id);
      if (rvEditorPicks == null) {
        break missingId;
      }

      id = R.id.rv_hot_recommend;
      RecyclerView rvHotRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvHotRecommend == null) {
        break missingId;
      }

      id = R.id.tv_editor_title;
      TextView tvEditorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEditorTitle == null) {
        break missingId;
      }

      id = R.id.tv_hot_title;
      TextView tvHotTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTitle == null) {
        break missingId;
      }

      id = R.id.view_banner_fallback;
      View viewBannerFallback = ViewBindings.findChildViewById(rootView, id);
      if (viewBannerFallback == null) {
        break missingId;
      }

      id = R.id.vp_banner;
      ViewPager2 vpBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpBanner == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view; the cast throws ClassCastException if
      // the root is not a NestedScrollView.
      return new FragmentAudioDramaRecommendBinding((NestedScrollView) rootView, bannerScrollHost,
          btnEditorMore, btnHotMore, flBanner, hostHot, llBannerDots, qaDaily, qaHistory, rowEditor,
          rowHot, rvEditorPicks, rvHotRecommend, tvEditorTitle, tvHotTitle, viewBannerFallback,
          vpBanner);
    }
    // getResourceName gives the full package:type/entry name, such as one ending in
    // id/btn_hot_more, so the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
