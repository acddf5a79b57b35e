package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.tracking.ui.overlay.DataCaptureViewSize
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral

/**
 * Scales view coordinates along x and y, e.g. from one view size to the next.
 */
internal class ViewTransform private constructor(
    private val scaleX: Float,
    private val scaleY: Float,
) {

    fun mapQuadrilateral(quadrilateral: Quadrilateral): Quadrilateral = with(quadrilateral) {
        Quadrilateral(map(topLeft), map(topRight), map(bottomRight), map(bottomLeft))
    }

    private fun map(point: Point) = Point(point.x * scaleX, point.y * scaleY)

    companion object {
        fun identity() = ViewTransform(1f, 1f)

        /** Maps points of a view of size [from] to the same places in a view of size [to]. */
        fun fromSizes(from: DataCaptureViewSize, to: DataCaptureViewSize) = ViewTransform(
            to.size.width / from.size.width,
            to.size.height / from.size.height,
        )
    }
}
