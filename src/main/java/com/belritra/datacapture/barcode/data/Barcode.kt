package com.belritra.datacapture.barcode.data

import com.belritra.datacapture.barcode.internal.module.data.NativeBarcode

/**
 * A barcode seen in a frame.
 */
class Barcode internal constructor(private val impl: NativeBarcode) {

    /** The decoded data, or null when the barcode was seen but not decoded. */
    val data: String?
        get() = impl.data
}
