/*
 * Holds the string ids of the stored ad setting rows. AdSetting.load matches each row id against
 * these values to pick the field it fills, and the GLOBAL row also sets the ad-free deadline.
 */
package com.melvalia.funnycomic.ad

object AdSettingKey {
    const val GLOBAL = "GLOBAL"
    const val SPLASH = "SPLASH"
    const val RESUME_SPLASH = "RESUME_SPLASH"
    const val BOOKSHELF_INTERSTITIAL = "BOOKSHELF_INTERSTITIAL"
    const val REQUEST_BOOK_INTERSTITIAL = "REQUEST_BOOK_INTERSTITIAL"
    const val HOME_FEED = "HOME_FEED"
    const val CREATE_BOOKLIST_FEED = "CREATE_BOOKLIST_FEED"
    const val READER_FEED = "READER_FEED"
    const val READER_REWARD = "READER_REWARD"
    const val PURE_MODE_REWARD = "PURE_MODE_REWARD"
    const val AUDIO_REWARD = "AUDIO_REWARD"
    const val PLAYER_REWARD = "PLAYER_REWARD"
}
