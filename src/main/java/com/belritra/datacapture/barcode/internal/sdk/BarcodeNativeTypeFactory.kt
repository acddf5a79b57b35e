/*
 * Wraps each native barcode in a public Barcode, keeping the input list's order and length.
 */
package com.belritra.datacapture.barcode.internal.sdk

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.internal.module.data.NativeBarcode

internal object BarcodeNativeTypeFactory {
    fun convertNativeBarcode(barcodes: List<NativeBarcode>): List<Barcode> = barcodes.map { Barcode(it) }
}
