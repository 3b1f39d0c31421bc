/*
 * Binds the audio bookshelf screen layout to eighteen typed fields, covering a header with history
 * and subscribe tabs and their indicators, an edit bar with select-all and delete controls, and a
 * ViewPager2 for the pages. inflate builds the view tree and calls bind. bind looks up each id
 * from bottom_edit_bar to vp_bookshelf and fails on the first one missing. The layout ids are
 * snake_case while the fields are camelCase; the order of lookups follows the ids, not the fields'
 * meaning. The root must be a LinearLayout.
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

/**
 * 音频书架 Fragment 的 ViewBinding 类，负责绑定书架页面的所有视图组件。
 * 包含书架的标签页、分页视图以及底部编辑栏等UI元素。
 */
public final class FragmentAudioDramaBookshelfBinding implements ViewBinding {
  /**
   * Same object handed to bind; getRoot returns it, so a Fragment can return it as its content
   * view.
   */
  @NonNull
  private final LinearLayout rootView;

  /** 底部编辑栏 */
  @NonNull
  public final LinearLayout bottomEditBar;

  /** 返回按钮 */
  @NonNull
  public final ImageView btnBack;

  /** 删除按钮 */
  @NonNull
  public final TextView btnDelete;

  /** 编辑按钮 */
  @NonNull
  public final ImageView btnEdit;

  /** 全选按钮 */
  @NonNull
  public final LinearLayout btnSelectAll;

  /** 头部区域容器 */
  @NonNull
  public final ConstraintLayout headerArea;

  /** 头部内容容器 */
  @NonNull
  public final LinearLayout headerContent;

  /** 历史标签页指示器 */
  @NonNull
  public final View indicatorHistory;

  /** 订阅标签页指示器 */
  @NonNull
  public final View indicatorSubscribe;

  /** 全选图标 */
  @NonNull
  public final ImageView ivSelectAllIcon;

  /** 历史标签页 */
  @NonNull
  public final LinearLayout tabHistory;

  /** 订阅标签页 */
  @NonNull
  public final LinearLayout tabSubscribe;

  /** 完成编辑按钮 */
  @NonNull
  public final TextView tvDone;

  /** 全选标签文本 */
  @NonNull
  public final TextView tvSelectAllLabel;

  /** 历史标签页文本 */
  @NonNull
  public final TextView tvTabHistory;

  /** 订阅标签页文本 */
  @NonNull
  public final TextView tvTabSubscribe;

  /** 全选按钮选中视图 */
  @NonNull
  public final View vSelectAllSelected;

  /** 书架内容分页器 */
  @NonNull
  public final ViewPager2 vpBookshelf;

  /**
   * Private; bind is the only caller and passes each of the eighteen views found, in the same
   * order as the parameters.
   */
  private FragmentAudioDramaBookshelfBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomEditBar, @NonNull ImageView btnBack, @NonNull TextView btnDelete,
      @NonNull ImageView btnEdit, @NonNull LinearLayout btnSelectAll,
      @NonNull ConstraintLayout headerArea, @NonNull LinearLayout headerContent,
      @NonNull View indicatorHistory, @NonNull View indicatorSubscribe,
      @NonNull ImageView ivSelectAllIcon, @NonNull LinearLayout tabHistory,
      @NonNull LinearLayout tabSubscribe, @NonNull TextView tvDone,
      @NonNull TextView tvSelectAllLabel, @NonNull TextView tvTabHistory,
      @NonNull TextView tvTabSubscribe, @NonNull View vSelectAllSelected,
      @NonNull ViewPager2 vpBookshelf) {
    this.rootView = rootView;
    this.bottomEditBar = bottomEditBar;
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnSelectAll = btnSelectAll;
    this.headerArea = headerArea;
    this.headerContent = headerContent;
    this.indicatorHistory = indicatorHistory;
    this.indicatorSubscribe = indicatorSubscribe;
    this.ivSelectAllIcon = ivSelectAllIcon;
    this.tabHistory = tabHistory;
    this.tabSubscribe = tabSubscribe;
    this.tvDone = tvDone;
    this.tvSelectAllLabel = tvSelectAllLabel;
    this.tvTabHistory = tvTabHistory;
    this.tvTabSubscribe = tvTabSubscribe;
    this.vSelectAllSelected = vSelectAllSelected;
    this.vpBookshelf = vpBookshelf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached variant: delegates with a null parent and no attach, so the caller is responsible for
   * adding getRoot() to a container.
   */
  @NonNull
  public static FragmentAudioDramaBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * 将 fragment_audio_drama_bookshelf 布局通过 LayoutInflater 加载为 View 并返回其绑定对象
   * @param inflater LayoutInflater
   * @param parent 父视图容器
   * @param attachToParent 是否将加载后的视图附加到父视图
   * @return 视图绑定对象
   */
  @NonNull
  public static FragmentAudioDramaBookshelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, because attachToRoot is false; the parent, if any, only shapes the
    // root's layout params. Attaching is done separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_audio_drama_bookshelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any addView has already happened by now, so a failure in bind leaves the added root in the
    // parent.
    return bind(root);
  }

  /**
   * Same scheme as the other bindings: each id is checked in turn, and the first one not found
   * decides the exception message. Every view here is required, including both tab indicators and
   * vSelectAllSelected.
   */
  @NonNull
  public static FragmentAudioDramaBookshelfBinding bind(@NonNull View rootView) {
    // id 保存当前查找的视图ID，缺失时用于报错
    int id;
    // A failed check breaks out of this labeled block with id holding the failing id. Example: if
    // tv_done and vp_bookshelf were both absent, the check at tv_done breaks first and the message
    // names tv_done.
    missingId: {
      id = R.id.bottom_edit_bar;
      LinearLayout bottomEditBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomEditBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      ImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_select_all;
      LinearLayout btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      // headerArea is typed ConstraintLayout. A view with this id of another class fails with
      // ClassCastException when the generic result is assigned, not with the missing-view
      // exception.
      id = R.id.header_area;
      ConstraintLayout headerArea = ViewBindings.findChildViewById(rootView, id);
      if (headerArea == null) {
        break missingId;
      }

      id = R.id.header_content;
      LinearLayout headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.indicator_history;
      View indicatorHistory = ViewBindings.findChildViewById(rootView, id);
      if (indicatorHistory == null) {
        break missingId;
      }

      id = R.id.indicator_subscribe;
      View indicatorSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSubscribe == null) {
        break missingId;
      }

      id = R.id.iv_select_all_icon;
      ImageView ivSelectAllIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAllIcon == null) {
        break missingId;
      }

      id = R.id.tab_history;
      LinearLayout tabHistory = ViewBindings.findChildViewById(rootView, id);
      if (tabHistory == null) {
        break missingId;
      }

      id = R.id.tab_subscribe;
      LinearLayout tabSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tabSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_select_all_label;
      TextView tvSelectAllLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAllLabel == null) {
        break missingId;
      }

      id = R.id.tv_tab_history;
      TextView tvTabHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvTabHistory == null) {
        break missingId;
      }

      id = R.id.tv_tab_subscribe;
      TextView tvTabSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvTabSubscribe == null) {
        break missingId;
      }

      id = R.id.v_select_all_selected;
      View vSelectAllSelected = ViewBindings.findChildViewById(rootView, id);
      if (vSelectAllSelected == null) {
        break missingId;
      }

      id = R.id.vp_bookshelf;
      // ViewPager2 comes from androidx.viewpager2, so the layout's view with this id must be that
      // widget class for the cast on assignment to succeed.
      ViewPager2 vpBookshelf = ViewBindings.findChildViewById(rootView, id);
      if (vpBookshelf == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned views; the cast requires the layout's top
      // view to be a LinearLayout.
      return new FragmentAudioDramaBookshelfBinding((LinearLayout) rootView, bottomEditBar, btnBack,
          btnDelete, btnEdit, btnSelectAll, headerArea, headerContent, indicatorHistory,
          indicatorSubscribe, ivSelectAllIcon, tabHistory, tabSubscribe, tvDone, tvSelectAllLabel,
          tvTabHistory, tvTabSubscribe, vSelectAllSelected, vpBookshelf);
    }
    // The message carries the full name, e.g. "com.melvalia.funnycomic:id/vp_bookshelf".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
