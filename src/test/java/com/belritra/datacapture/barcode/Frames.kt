package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.data.NativeBarcode
import com.belritra.datacapture.barcode.internal.module.data.NativeTrackedBarcode
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData

/** A barcode seen at the rectangle with its top-left corner at (x, y); null data: not decoded. */
fun seen(id: Int, data: String?, x: Float = 0f, y: Float = 0f, w: Float = 40f, h: Float = 20f, filtered: Boolean = false) =
    NativeTrackedBarcode(id, Quadrilateral(Point(x, y), Point(x + w, y), Point(x + w, y + h), Point(x, y + h)), NativeBarcode(data), filtered)

fun frame(id: Long, vararg barcodes: NativeTrackedBarcode) = NativeFrameData(id, barcodes.toList())
