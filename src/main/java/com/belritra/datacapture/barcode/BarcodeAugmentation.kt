package com.belritra.datacapture.barcode

import android.view.View
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.common.geometry.Point

/**
 * The view shown on one tracked barcode, at an anchor of it and moved by an offset. It may have
 * no view yet when its anchor or offset was set first.
 */
internal class BarcodeAugmentation(private val trackedBarcode: TrackedBarcode) {
    var view: View? = null
    var anchor = Anchor.CENTER
    var offset = Point(0f, 0f)

    fun view(): View? = view

    fun trackedBarcode(): TrackedBarcode = trackedBarcode

    fun anchor(): Anchor = anchor

    fun offset(): Point = offset
}
