/*
 * Holds the seventeen child views of the audio drama home layout: a header area with background,
 * title area, btnBack and a btnSearch container, a row of three tabs each made of a LinearLayout,
 * a TextView label and a separate indicator View, and a ViewPager2. inflate builds the view tree
 * and passes its root to bind. bind resolves the seventeen ids in a fixed order and constructs the
 * holder only when every one is found. The first missing id becomes a NullPointerException
 * carrying its resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melvalia.funnycomic.R;

public final class FragmentAudioDramaHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Typed as LinearLayout here, unlike btnBack, so the view with btn_search in this layout must be
   * a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnSearch;

  @NonNull
  public final ConstraintLayout headerArea;

  @NonNull
  public final ImageView headerAreaBg;

  @NonNull
  public final LinearLayout headerContent;

  @NonNull
  public final LinearLayout headerTitleArea;

  @NonNull
  public final LinearLayout homeTabs;

  /**
   * The three indicators are typed as plain View, so any view class is accepted for their ids.
   */
  @NonNull
  public final View indicatorNew;

  @NonNull
  public final View indicatorRecommend;

  @NonNull
  public final View indicatorUpdate;

  /**
   * The tab containers and their labels are separate fields, so a tab's text is reached through
   * tvTabNew, tvTabRecommend or tvTabUpdate without walking the container's children.
   */
  @NonNull
  public final LinearLayout tabNew;

  @NonNull
  public final LinearLayout tabRecommend;

  @NonNull
  public final LinearLayout tabUpdate;

  @NonNull
  public final TextView tvTabNew;

  @NonNull
  public final TextView tvTabRecommend;

  @NonNull
  public final TextView tvTabUpdate;

  @NonNull
  public final ViewPager2 vpContent;

  /**
   * Private and reached only from bind, once all seventeen lookups have returned non-null views.
   */
  private FragmentAudioDramaHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull LinearLayout btnSearch,
      @NonNull ConstraintLayout headerArea, @NonNull ImageView headerAreaBg,
      @NonNull LinearLayout headerContent, @NonNull LinearLayout headerTitleArea,
      @NonNull LinearLayout homeTabs, @NonNull View indicatorNew,
      @NonNull View indicatorRecommend, @NonNull View indicatorUpdate,
      @NonNull LinearLayout tabNew, @NonNull LinearLayout tabRecommend,
      @NonNull LinearLayout tabUpdate, @NonNull TextView tvTabNew, @NonNull TextView tvTabRecommend,
      @NonNull TextView tvTabUpdate, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSearch = btnSearch;
    this.headerArea = headerArea;
    this.headerAreaBg = headerAreaBg;
    this.headerContent = headerContent;
    this.headerTitleArea = headerTitleArea;
    this.homeTabs = homeTabs;
    this.indicatorNew = indicatorNew;
    this.indicatorRecommend = indicatorRecommend;
    this.indicatorUpdate = indicatorUpdate;
    this.tabNew = tabNew;
    this.tabRecommend = tabRecommend;
    this.tabUpdate = tabUpdate;
    this.tvTabNew = tvTabNew;
    this.tvTabRecommend = tvTabRecommend;
    this.tvTabUpdate = tvTabUpdate;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioDramaHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioDramaHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is told not to attach so it returns this layout's root rather than parent;
    // attachToParent true then calls addView on parent, which must therefore be non-null.
    View root = inflater.inflate(R.layout.fragment_audio_drama_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioDramaHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break from this block leaves it at the first id
    // that was not found and skips all later lookups.
    missingId: {
      id = R.id.btn_back;
      // The found view is cast to the declared type when assigned, so a wrong class under a
      // matching id throws ClassCastException instead of taking the missing-id path.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_search;
      LinearLayout btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.header_area;
      ConstraintLayout headerArea = ViewBindings.findChildViewById(rootView, id);
      if (headerArea == null) {
        break missingId;
      }

      id = R.id.header_area_bg;
      ImageView headerAreaBg = ViewBindings.findChildViewById(rootView, id);
      if (headerAreaBg == null) {
        break missingId;
      }

      id = R.id.header_content;
      LinearLayout headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.header_title_area;
      LinearLayout headerTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleArea == null) {
        break missingId;
      }

      id = R.id.home_tabs;
      LinearLayout homeTabs = ViewBindings.findChildViewById(rootView, id);
      if (homeTabs == null) {
        break missingId;
      }

      // The indicators are checked after homeTabs, so if both an indicator and homeTabs are absent
      // the error names home_tabs.
      id = R.id.indicator_new;
      View indicatorNew = ViewBindings.findChildViewById(rootView, id);
      if (indicatorNew == null) {
        break missingId;
      }

      id = R.id.indicator_recommend;
      View indicatorRecommend = ViewBindings.findChildViewById(rootView, id);
      if (indicatorRecommend == null) {
        break missingId;
      }

      id = R.id.indicator_update;
      View indicatorUpdate = ViewBindings.findChildViewById(rootView, id);
      if (indicatorUpdate == null) {
        break missingId;
      }

      id = R.id.tab_new;
      LinearLayout tabNew = ViewBindings.findChildViewById(rootView, id);
      if (tabNew == null) {
        break missingId;
      }

      id = R.id.tab_recommend;
      LinearLayout tabRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tabRecommend == null) {
        break missingId;
      }

      id = R.id.tab_update;
      LinearLayout tabUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tabUpdate == null) {
        break missingId;
      }

      id = R.id.tv_tab_new;
      TextView tvTabNew = ViewBindings.findChildViewById(rootView, id);
      if (tvTabNew == null) {
        break missingId;
      }

      id = R.id.tv_tab_recommend;
      TextView tvTabRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvTabRecommend == null) {
        break missingId;
      }

      id = R.id.tv_tab_update;
      TextView tvTabUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvTabUpdate == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // rootView is cast here, so the layout's top-level view must be a LinearLayout.
      return new FragmentAudioDramaHomeBinding((LinearLayout) rootView, btnBack, btnSearch,
          headerArea, headerAreaBg, headerContent, headerTitleArea, homeTabs, indicatorNew,
          indicatorRecommend, indicatorUpdate, tabNew, tabRecommend, tabUpdate, tvTabNew,
          tvTabRecommend, tvTabUpdate, vpContent);
    }
    // Example: if tv_tab_update is absent, the fifteen earlier lookups succeed, vp_content is
    // never checked, and the message ends with the full package:id/tv_tab_update name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
