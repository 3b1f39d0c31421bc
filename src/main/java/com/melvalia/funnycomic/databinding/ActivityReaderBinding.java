/*
 * Binds the activity_reader layout, whose root is a DrawerLayout, to typed references. inflate
 * builds the tree and passes its root to bind, which finds each child by id in a fixed order. Four
 * of them (bottomBar, catalogDrawer, loadingOverlay, topBar) are found as plain views and each is
 * handed to its own binding class's bind. The rest are stored directly as widgets. The first id
 * that finds nothing stops the walk and becomes the NullPointerException message.
 */
package com.melvalia.funnycomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melvalia.funnycomic.R;
import com.melvalia.funnycomic.ui.reader.widget.ZoomableRecyclerView;

public final class ActivityReaderBinding implements ViewBinding {
  /**
   * Both this field and drawerLayout are set from the same root, so getRoot and drawerLayout
   * return one object.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Holds the binding object built from the bottomBar view, not the view itself; topBar,
   * catalogDrawer and loadingOverlay work the same way.
   */
  @NonNull
  public final OverlayBottomBarBinding bottomBar;

  @NonNull
  public final TextView btnAutoReadPill;

  @NonNull
  public final DrawerCatalogBinding catalogDrawer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ViewReaderLoadingOverlayBinding loadingOverlay;

  @NonNull
  public final FrameLayout readerContent;

  /**
   * Typed as ZoomableRecyclerView, so the layout must put that class under recyclerView; a plain
   * RecyclerView there fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final ZoomableRecyclerView recyclerView;

  @NonNull
  public final OverlayTopBarBinding topBar;

  @NonNull
  public final TextView tvDebugPreloadCount;

  @NonNull
  public final TextView tvPageIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityReaderBinding(@NonNull DrawerLayout rootView,
      @NonNull OverlayBottomBarBinding bottomBar, @NonNull TextView btnAutoReadPill,
      @NonNull DrawerCatalogBinding catalogDrawer, @NonNull DrawerLayout drawerLayout,
      @NonNull ViewReaderLoadingOverlayBinding loadingOverlay,
      @NonNull FrameLayout readerContent, @NonNull ZoomableRecyclerView recyclerView,
      @NonNull OverlayTopBarBinding topBar, @NonNull TextView tvDebugPreloadCount,
      @NonNull TextView tvPageIndicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnAutoReadPill = btnAutoReadPill;
    this.catalogDrawer = catalogDrawer;
    this.drawerLayout = drawerLayout;
    this.loadingOverlay = loadingOverlay;
    this.readerContent = readerContent;
    this.recyclerView = recyclerView;
    this.topBar = topBar;
    this.tvDebugPreloadCount = tvDebugPreloadCount;
    this.tvPageIndicator = tvPageIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the DrawerLayout itself rather than the parent; with
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReaderBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id and is reported below.
    int id;
    missingId: {
      id = R.id.bottomBar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, so any exception it throws surfaces
      // before btnAutoReadPill and the later ids are looked up.
      OverlayBottomBarBinding bottomBarBinding = OverlayBottomBarBinding.bind(bottomBar);

      id = R.id.btnAutoReadPill;
      TextView btnAutoReadPill = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoReadPill == null) {
        break missingId;
      }

      id = R.id.catalogDrawer;
      View catalogDrawer = ViewBindings.findChildViewById(rootView, id);
      if (catalogDrawer == null) {
        break missingId;
      }
      DrawerCatalogBinding catalogDrawerBinding = DrawerCatalogBinding.bind(catalogDrawer);

      // drawerLayout needs no lookup: findChildViewById only searches below rootView, and the root
      // itself is the drawer. A root that is not a DrawerLayout throws ClassCastException here,
      // before loadingOverlay is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.loadingOverlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }
      ViewReaderLoadingOverlayBinding loadingOverlayBinding = ViewReaderLoadingOverlayBinding.bind(loadingOverlay);

      id = R.id.readerContent;
      FrameLayout readerContent = ViewBindings.findChildViewById(rootView, id);
      if (readerContent == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      ZoomableRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      OverlayTopBarBinding topBarBinding = OverlayTopBarBinding.bind(topBar);

      id = R.id.tvDebugPreloadCount;
      TextView tvDebugPreloadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugPreloadCount == null) {
        break missingId;
      }

      id = R.id.tvPageIndicator;
      TextView tvPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvPageIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as drawerLayout, so both fields refer to
      // the same view.
      return new ActivityReaderBinding((DrawerLayout) rootView, bottomBarBinding, btnAutoReadPill,
          catalogDrawerBinding, drawerLayout, loadingOverlayBinding, readerContent, recyclerView,
          topBarBinding, tvDebugPreloadCount, tvPageIndicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If loadingOverlay is absent, id still holds R.id.loadingOverlay at the break, so the message
    // names it and readerContent and the ids after it are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
