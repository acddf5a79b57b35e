package com.belritra.datacapture.barcode.count.capture.list

import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode

/**
 * The counted barcodes sorted by a [BarcodeCountCaptureList].
 */
class BarcodeCountCaptureListSession(
    val correctBarcodes: List<TrackedBarcode>,
    val wrongBarcodes: List<TrackedBarcode>,
)
