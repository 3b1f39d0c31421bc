/*
 * Gives typed access to the views of the drawer_audio_catalog layout. Both inflate overloads end
 * in bind, which looks up eleven required child ids in a fixed order and stops at the first one
 * not found, throwing a NullPointerException that names it. When every lookup succeeds, the
 * private constructor stores the views in final fields and getRoot hands back the top view. The
 * root is cast to LinearLayout, so bind works only with a layout whose top view is one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalia.funnycomic.R;

/**
 * 音频目录抽屉视图绑定类
 * 用于绑定 drawer_audio_catalog.xml 布局中的各个视图元素
 * 
 * 主要功能：
 * - 绑定目录列表、排序按钮、快速定位按钮等交互元素
 * - 提供类型安全的视图访问方式，避免手动调用findViewById
 * 
 * 使用方式：
 * {@code
 *   DrawerAudioCatalogBinding binding = DrawerAudioCatalogBinding.inflate(inflater);
 *   // 使用binding访问视图
 * }
 */
public final class DrawerAudioCatalogBinding implements ViewBinding {
  /**
   * Top view of the layout, the same object bind received; getRoot returns it so a caller can
   * place it in a container.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 快速定位按钮
   */
  @NonNull
  public final LinearLayout btnCatalogQuickLocate;

  /**
   * 滚动到底部按钮
   */
  @NonNull
  public final LinearLayout btnCatalogScrollToBottom;

  /**
   * 滚动到当前项按钮
   */
  @NonNull
  public final LinearLayout btnCatalogScrollToCurrent;

  /**
   * 滚动到顶部按钮
   */
  @NonNull
  public final LinearLayout btnCatalogScrollToTop;

  /**
   * 排序按钮
   */
  @NonNull
  public final LinearLayout btnCatalogSort;

  /**
   * 排序图标
   */
  @NonNull
  public final ImageView ivCatalogSortIcon;

  /**
   * 音频目录列表
   */
  @NonNull
  public final RecyclerView rvCatalogEpisodes;

  /**
   * 状态栏占位视图
   */
  @NonNull
  public final View statusBarSpacer;

  /**
   * 专辑标题文本视图
   */
  @NonNull
  public final TextView tvCatalogAlbumTitle;

  /**
   * 音频集数文本视图
   */
  @NonNull
  public final TextView tvCatalogEpisodeCount;

  /**
   * 排序标签文本视图
   */
  @NonNull
  public final TextView tvCatalogSortLabel;

  /**
   * Private, so an instance exists only after bind has found every view; each argument goes into a
   * final field and is never reassigned.
   */
  private DrawerAudioCatalogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnCatalogQuickLocate, @NonNull LinearLayout btnCatalogScrollToBottom,
      @NonNull LinearLayout btnCatalogScrollToCurrent, @NonNull LinearLayout btnCatalogScrollToTop,
      @NonNull LinearLayout btnCatalogSort, @NonNull ImageView ivCatalogSortIcon,
      @NonNull RecyclerView rvCatalogEpisodes, @NonNull View statusBarSpacer,
      @NonNull TextView tvCatalogAlbumTitle, @NonNull TextView tvCatalogEpisodeCount,
      @NonNull TextView tvCatalogSortLabel) {
    this.rootView = rootView;
    this.btnCatalogQuickLocate = btnCatalogQuickLocate;
    this.btnCatalogScrollToBottom = btnCatalogScrollToBottom;
    this.btnCatalogScrollToCurrent = btnCatalogScrollToCurrent;
    this.btnCatalogScrollToTop = btnCatalogScrollToTop;
    this.btnCatalogSort = btnCatalogSort;
    this.ivCatalogSortIcon = ivCatalogSortIcon;
    this.rvCatalogEpisodes = rvCatalogEpisodes;
    this.statusBarSpacer = statusBarSpacer;
    this.tvCatalogAlbumTitle = tvCatalogAlbumTitle;
    this.tvCatalogEpisodeCount = tvCatalogEpisodeCount;
    this.tvCatalogSortLabel = tvCatalogSortLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * 填充布局并创建绑定对象
   * 
   * @param inflater 布局填充器
   * @return 返回新的视图绑定对象
   */
  @NonNull
  public static DrawerAudioCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so no layout params are generated for the root and the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  /**
   * 填充布局并创建绑定对象
   * 
   * @param inflater 布局填充器
   * @param parent 可选的父容器视图
   * @param attachToParent 是否自动将新布局添加到父容器中
   * @return 返回新的视图绑定对象
   */
  @NonNull
  public static DrawerAudioCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params; attaching
    // happens on the next line through addView. A true attachToParent needs a non-null parent,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.drawer_audio_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same checks run whether or not the root was attached; if bind throws after addView, the
    // root stays in the parent.
    return bind(root);
  }

  /**
   * 绑定现有的布局视图
   * 
   * @param rootView 要绑定的布局视图
   * @return 返回视图绑定对象
   * @throws NullPointerException 如果必需的视图ID缺失
   */
  @NonNull
  public static DrawerAudioCatalogBinding bind(@NonNull View rootView) {
    // id 保存当前查找的视图ID，缺失时用于报错
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just
    // searched, skipping the constructor and reaching the throw below. The order matters: if
    // btnCatalogSort and tvCatalogSortLabel were both absent, the message would name
    // btnCatalogSort.
    missingId: {
      id = R.id.btnCatalogQuickLocate;
      // findChildViewById searches the views below rootView. The generic result is cast to
      // LinearLayout on assignment, so a view of another class carrying this id throws
      // ClassCastException instead of yielding null.
      LinearLayout btnCatalogQuickLocate = ViewBindings.findChildViewById(rootView, id);
      if (btnCatalogQuickLocate == null) {
        break missingId;
      }

      id = R.id.btnCatalogScrollToBottom;
      LinearLayout btnCatalogScrollToBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnCatalogScrollToBottom == null) {
        break missingId;
      }

      id = R.id.btnCatalogScrollToCurrent;
      LinearLayout btnCatalogScrollToCurrent = ViewBindings.findChildViewById(rootView, id);
      if (btnCatalogScrollToCurrent == null) {
        break missingId;
      }

      id = R.id.btnCatalogScrollToTop;
      LinearLayout btnCatalogScrollToTop = ViewBindings.findChildViewById(rootView, id);
      if (btnCatalogScrollToTop == null) {
        break missingId;
      }

      id = R.id.btnCatalogSort;
      LinearLayout btnCatalogSort = ViewBindings.findChildViewById(rootView, id);
      if (btnCatalogSort == null) {
        break missingId;
      }

      id = R.id.ivCatalogSortIcon;
      ImageView ivCatalogSortIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCatalogSortIcon == null) {
        break missingId;
      }

      id = R.id.rvCatalogEpisodes;
      RecyclerView rvCatalogEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (rvCatalogEpisodes == null) {
        break missingId;
      }

      id = R.id.statusBarSpacer;
      View statusBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpacer == null) {
        break missingId;
      }

      id = R.id.tvCatalogAlbumTitle;
      TextView tvCatalogAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tvCatalogEpisodeCount;
      TextView tvCatalogEpisodeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogEpisodeCount == null) {
        break missingId;
      }

      id = R.id.tvCatalogSortLabel;
      TextView tvCatalogSortLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogSortLabel == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; a top view that is not a LinearLayout
      // throws ClassCastException at this cast.
      return new DrawerAudioCatalogBinding((LinearLayout) rootView, btnCatalogQuickLocate,
          btnCatalogScrollToBottom, btnCatalogScrollToCurrent, btnCatalogScrollToTop,
          btnCatalogSort, ivCatalogSortIcon, rvCatalogEpisodes, statusBarSpacer,
          tvCatalogAlbumTitle, tvCatalogEpisodeCount, tvCatalogSortLabel);
    }
    // getResourceName yields the full name, e.g. "com.melvalia.funnycomic:id/btnCatalogSort", so the
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
