package com.belritra.datacapture.barcode.tracking.data

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.internal.module.data.NativeTrackedBarcode
import com.belritra.datacapture.core.common.geometry.Quadrilateral

/**
 * A barcode followed across frames under one identifier.
 */
class TrackedBarcode internal constructor(private val impl: NativeTrackedBarcode) {

    val identifier: Int
        get() = impl.identifier

    /** Where the barcode is in the frame. */
    val location: Quadrilateral
        get() = impl.location

    val barcode: Barcode by lazy { Barcode(impl.barcode) }

    fun _impl(): NativeTrackedBarcode = impl
}
