/*
 * Binds the drawer_catalog layout to twelve typed fields. The flow is inflate, then bind, then the
 * private constructor. bind checks each required id in turn, beginning with btnCatalogDownload and
 * ending with tvCatalogSortLabel, and gives up at the first absent one with a NullPointerException
 * carrying its resource name. Unlike the audio catalog binding, this one also requires an
 * ImageView download button and names its list, count and title views for chapters and a comic.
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
 * 漫画目录抽屉视图绑定类
 * 用于绑定 drawer_catalog.xml 布局中的各个视图元素
 * 
 * 主要功能：
 * - 绑定目录列表、下载按钮、排序按钮等交互元素
 * - 提供类型安全的视图访问方式，避免手动调用findViewById
 * 
 * 使用方式：
 * {@code
 *   DrawerCatalogBinding binding = DrawerCatalogBinding.inflate(inflater);
 *   // 使用binding访问视图
 * }
 */
public final class DrawerCatalogBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns this same object on every call.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 下载按钮
   */
  @NonNull
  public final ImageView btnCatalogDownload;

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
   * 滚动到当前章节按钮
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
   * 章节列表
   */
  @NonNull
  public final RecyclerView rvCatalogChapters;

  /**
   * 状态栏占位视图
   */
  @NonNull
  public final View statusBarSpacer;

  /**
   * 章节数量文本视图
   */
  @NonNull
  public final TextView tvCatalogChapterCount;

  /**
   * 漫画标题文本视图
   */
  @NonNull
  public final TextView tvCatalogComicTitle;

  /**
   * 排序标签文本视图
   */
  @NonNull
  public final TextView tvCatalogSortLabel;

  /**
   * Only bind calls this, and only once every required view is non-null, so all public fields are
   * set for the binding's whole lifetime.
   */
  private DrawerCatalogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnCatalogDownload, @NonNull LinearLayout btnCatalogQuickLocate,
      @NonNull LinearLayout btnCatalogScrollToBottom,
      @NonNull LinearLayout btnCatalogScrollToCurrent,
      @NonNull LinearLayout btnCatalogScrollToTop, @NonNull LinearLayout btnCatalogSort,
      @NonNull ImageView ivCatalogSortIcon, @NonNull RecyclerView rvCatalogChapters,
      @NonNull View statusBarSpacer, @NonNull TextView tvCatalogChapterCount,
      @NonNull TextView tvCatalogComicTitle, @NonNull TextView tvCatalogSortLabel) {
    this.rootView = rootView;
    this.btnCatalogDownload = btnCatalogDownload;
    this.btnCatalogQuickLocate = btnCatalogQuickLocate;
    this.btnCatalogScrollToBottom = btnCatalogScrollToBottom;
    this.btnCatalogScrollToCurrent = btnCatalogScrollToCurrent;
    this.btnCatalogScrollToTop = btnCatalogScrollToTop;
    this.btnCatalogSort = btnCatalogSort;
    this.ivCatalogSortIcon = ivCatalogSortIcon;
    this.rvCatalogChapters = rvCatalogChapters;
    this.statusBarSpacer = statusBarSpacer;
    this.tvCatalogChapterCount = tvCatalogChapterCount;
    this.tvCatalogComicTitle = tvCatalogComicTitle;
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
  public static DrawerCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is detached, and its root has no
    // layout params taken from a parent.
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
  public static DrawerCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, never to attach during inflation. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.drawer_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failed lookup leaves the already added root inside the
    // parent.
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
  public static DrawerCatalogBinding bind(@NonNull View rootView) {
    // id 保存当前查找的视图ID，缺失时用于报错
    int id;
    // A null from any lookup jumps out of the labeled block with id set to the failing id, so the
    // code after the block always knows which view was missing. Example: a layout lacking only
    // rvCatalogChapters passes the first seven checks, breaks at the eighth, and the message names
    // rvCatalogChapters.
    missingId: {
      id = R.id.btnCatalogDownload;
      // btnCatalogDownload is an ImageView, not a LinearLayout like the other buttons. A view with
      // this id but another class fails the implicit cast with ClassCastException.
      ImageView btnCatalogDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnCatalogDownload == null) {
        break missingId;
      }

      id = R.id.btnCatalogQuickLocate;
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

      id = R.id.rvCatalogChapters;
      RecyclerView rvCatalogChapters = ViewBindings.findChildViewById(rootView, id);
      if (rvCatalogChapters == null) {
        break missingId;
      }

      id = R.id.statusBarSpacer;
      View statusBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpacer == null) {
        break missingId;
      }

      id = R.id.tvCatalogChapterCount;
      TextView tvCatalogChapterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogChapterCount == null) {
        break missingId;
      }

      id = R.id.tvCatalogComicTitle;
      TextView tvCatalogComicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogComicTitle == null) {
        break missingId;
      }

      id = R.id.tvCatalogSortLabel;
      TextView tvCatalogSortLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogSortLabel == null) {
        break missingId;
      }

      // Reached only after all twelve checks pass; the cast requires the top view of
      // drawer_catalog to be a LinearLayout.
      return new DrawerCatalogBinding((LinearLayout) rootView, btnCatalogDownload,
          btnCatalogQuickLocate, btnCatalogScrollToBottom, btnCatalogScrollToCurrent,
          btnCatalogScrollToTop, btnCatalogSort, ivCatalogSortIcon, rvCatalogChapters,
          statusBarSpacer, tvCatalogChapterCount, tvCatalogComicTitle, tvCatalogSortLabel);
    }
    // The resource name has the form "com.melvalia.funnycomic:id/btnCatalogDownload".
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined by concat to the resource name of the first missing
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
