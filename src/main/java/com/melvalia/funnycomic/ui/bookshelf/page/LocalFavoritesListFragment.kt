package com.melvalia.funnycomic.ui.bookshelf.page

import androidx.fragment.app.Fragment

/**
 * 已被 LocalFavoritesPageFragment 取代，不再包含任何逻辑。
 */
@Deprecated("Replaced by LocalFavoritesPageFragment")
class LocalFavoritesListFragment : Fragment()
