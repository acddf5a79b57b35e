package com.belritra.datacapture.barcode.count.ui.view

import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.ui.style.Brush

/**
 * A [BarcodeCountView] listener.
 */
interface BarcodeCountViewListener {

    /**
     * Returns the brush to be used for a recognized barcode.
     *
     * Used by [BarcodeCountView] to style a bounding box around the recognized barcode.
     *
     * @param [view] - The [BarcodeCountView].
     * @param [trackedBarcode] - The barcode to return the brush for.
     * @return a [Brush] used by the [BarcodeCountView] to style a bounding box for the scanned barcode.
     */
    fun brushForRecognizedBarcode(view: BarcodeCountView, trackedBarcode: TrackedBarcode): Brush?


    /**
     * Returns the brush to be used for a recognized barcode that is not in the list.
     *
     * Used by [BarcodeCountView] to style a bounding box around the recognized barcode that is not in the list of barcodes
     * expected to be counted.
     *
     * @param [view] - The [BarcodeCountView].
     * @param [trackedBarcode] - The barcode to return the brush for.
     * @return a [Brush] used by the [BarcodeCountView] to style a bounding box for the barcode.
     */
    fun brushForRecognizedBarcodeNotInList(view: BarcodeCountView, trackedBarcode: TrackedBarcode): Brush?

    /**
     * Returns the brush to be used for an unrecognized barcode.
     *
     * Used by [BarcodeCountView] to style a bounding box around the barcode.
     *
     * @param [view] - The [BarcodeCountView].
     * @param [trackedBarcode] - The barcode to return the brush for.
     * @return a [Brush] used by the [BarcodeCountView] to style a bounding box for the barcode.
     */
    fun brushForUnrecognizedBarcode(view: BarcodeCountView, trackedBarcode: TrackedBarcode): Brush?

    /**
     * Called when a tap is detected on a barcode that has been recognized.
     *
     * @param [view] - The [BarcodeCountView].
     * @param [trackedBarcode] - The barcode got tapped.
     */
    fun onRecognizedBarcodeTapped(view: BarcodeCountView, trackedBarcode: TrackedBarcode) {
    }

    /**
     * Called when a tap is detected on a barcode that has been recognized but is not in the list.
     *
     * @param [view] - The [BarcodeCountView].
     * @param [trackedBarcode] - The barcode got tapped.
     */
    fun onRecognizedBarcodeNotInListTapped(view: BarcodeCountView, trackedBarcode: TrackedBarcode) {
    }

    /**
     * Called when a tap is detected on a barcode that has not been recognized.
     *
     * @param [view] - The [BarcodeCountView].
     * @param [trackedBarcode] - The barcode got tapped.
     */
    fun onUnrecognizedBarcodeTapped(view: BarcodeCountView, trackedBarcode: TrackedBarcode) {
    }

    /**
     * Called when a tap is detected on a barcode that has been filtered.
     *
     * @param [view] - The [BarcodeCountView].
     * @param [filteredBarcode] - The barcode got tapped.
     */
    fun onFilteredBarcodeTapped(view: BarcodeCountView, filteredBarcode: TrackedBarcode) {
    }
}
