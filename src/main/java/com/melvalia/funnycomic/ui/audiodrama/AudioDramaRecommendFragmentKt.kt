package com.melvalia.funnycomic.ui.audiodrama

/**
 * Caps the albums shown in the hot row; extra albums are dropped.
 */
internal const val HOT_DISPLAY_LIMIT = 9

/** 编辑精选推荐区上限 */
internal const val EDITOR_DISPLAY_LIMIT = 6 // 3列 × 2行
