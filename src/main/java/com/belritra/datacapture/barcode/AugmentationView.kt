package com.belritra.datacapture.barcode

import android.view.View
import com.belritra.datacapture.core.common.geometry.Point

/**
 * Places an augmentation's view with its top-left corner at a point.
 */
internal class AugmentationView(private val view: View, point: Point) {

    init {
        updatePosition(point)
    }

    fun updatePosition(point: Point) {
        view.translationX = point.x
        view.translationY = point.y
    }
}
