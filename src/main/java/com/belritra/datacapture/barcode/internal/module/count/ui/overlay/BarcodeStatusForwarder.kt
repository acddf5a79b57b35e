/*
 * Adapts the overlay's status handling to a plain function type, so code that expects a lambda
 * taking a barcode, a scan state and a list state can call
 * BarcodeCountBasicOverlay.handleBarcodeStatus.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.overlay

import com.belritra.datacapture.barcode.BarcodeListState
import com.belritra.datacapture.barcode.OverlayState
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode

internal class BarcodeStatusForwarder(
        private val overlay: BarcodeCountBasicOverlay
) : (TrackedBarcode, OverlayState, BarcodeListState) -> AdvancedBarcodeOverlayStatus? {

    /**
     * All three arguments pass through unchanged, and a null status comes straight from the
     * overlay.
     */
    override fun invoke(
            barcode: TrackedBarcode,
            scanStatus: OverlayState,
            listStatus: BarcodeListState
    ): AdvancedBarcodeOverlayStatus? = overlay.handleBarcodeStatus(
            barcode,
            scanStatus,
            listStatus
    )

}
