// Stand-in for the native engine's barcodes: what a frame "sees". A barcode with null data was
// seen but not decoded; a filtered one was decoded and left out by the engine's filter.
package com.belritra.datacapture.barcode.internal.module.data

import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral

class NativeBarcode(val data: String?)

class NativeTrackedBarcode @JvmOverloads constructor(
    val identifier: Int,
    var location: Quadrilateral,
    val barcode: NativeBarcode,
    val filtered: Boolean = false,
) {
    val predictedLocationIgnoringLicense: Quadrilateral
        get() = location

    /** The point at [anchor]'s row and column: a corner, the middle of an edge, or the centre. */
    fun getAnchorPositionIgnoringLicense(anchor: Anchor): Point {
        val down = anchor.ordinal / 3 / 2f
        val across = anchor.ordinal % 3 / 2f
        val left = between(location.topLeft, location.bottomLeft, down)
        val right = between(location.topRight, location.bottomRight, down)
        return between(left, right, across)
    }

    private fun between(from: Point, to: Point, fraction: Float) =
        Point(from.x + (to.x - from.x) * fraction, from.y + (to.y - from.y) * fraction)
}
