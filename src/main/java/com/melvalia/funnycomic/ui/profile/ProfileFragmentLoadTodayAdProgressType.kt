/*
 * Gson type token for deserializing a JSON list of Long values.
 */
package com.melvalia.funnycomic.ui.profile

import com.google.gson.reflect.TypeToken

class ProfileFragmentLoadTodayAdProgressType : TypeToken<List<Long>>()
