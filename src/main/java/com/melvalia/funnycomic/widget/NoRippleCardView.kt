/*
 * A CardView that gives no touch feedback: the foreground is cleared and no state list animator
 * is kept, so a click neither draws a ripple nor lifts the card. Corners, elevation and the card
 * background still come from the usual CardView attributes.
 */
package com.melvalia.funnycomic.widget

import android.content.Context
import android.util.AttributeSet

import androidx.cardview.widget.CardView

class NoRippleCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.cardview.R.attr.cardViewStyle
) : CardView(context, attrs, defStyleAttr) {

    init {
        // A foreground set from XML (for example ?selectableItemBackground) is dropped as well.
        foreground = null
        stateListAnimator = null
    }
}
