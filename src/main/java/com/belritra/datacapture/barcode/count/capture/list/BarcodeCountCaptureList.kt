package com.belritra.datacapture.barcode.count.capture.list

import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode

/**
 * The data of the barcodes expected to be counted.
 */
class BarcodeCountCaptureList(targetData: Collection<String>) {
    private val targetData = targetData.toSet()

    /** Sorts the barcodes into those whose data is in the list and those whose data is not. */
    fun sessionFor(trackedBarcodes: Collection<TrackedBarcode>): BarcodeCountCaptureListSession {
        val (correct, wrong) = trackedBarcodes.partition { it.barcode.data in targetData }
        return BarcodeCountCaptureListSession(correct, wrong)
    }
}
