/*
 * Gives back an identifier picked at random from a fixed list of strings.
 */
package com.melvalia.funnycomic.util

object RandomIdUtils {
    private val ID_LIST = listOf(
        "upXLa3gw_YOFti409IaqW",
        "KlOIgY7dh4yZat1p_t8gp",
        "4XUGhqLiM0jXZFZ-1a9Q7",
        "9F99a0gqukpW7bNQodaqU",
        "KqbbaKpkPSx-oQ9jUobFb",
        "EdlcAo4sD3q1W5DVeIkRi",
        "kQTVHBmDANEf62yNbYdiN",
        "1ql8VlZF6jpw-cobGQ8Wo",
        "euBo63apbj7SJvIuM1PhP",
        "Pqfrh2YjrWcOSeWpl2gAd",
        "5h7YHrmXDaz8s-U8LQspK",
        "A_xshgemhxSO4QeyLTkbg",
        "LRMa5YEWuE9ATEMNpqBDm",
        "wCJsHP2ax5Z8nniDvuq9g",
        "ihBCc78eCrN4PvvhtqDKd",
        "lL-wdSAtOV4m1A5RanDXi",
        "5bvY_ginZnFwNuXVTk3F9",
        "hiA5ZrH8RCoLi9MQVJgqr",
    )

    /**
     * Each call picks uniformly from the list on its own, so the same value can come back twice.
     */
    fun getRandomId(): String = ID_LIST.random()

    /**
     * Picks the same way as getRandomId, so it can match the previous result.
     */
    fun getNextId(): String = ID_LIST.random()
}
