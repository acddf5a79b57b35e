/*
 * Routes a tap on a barcode to one tap call on the overlay's native overlay. The call is chosen by
 * the barcode's scan state and, for scanned barcodes, by its list state, and the barcode is handed
 * over through _impl.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.overlay

import com.belritra.datacapture.barcode.BarcodeListState
import com.belritra.datacapture.barcode.OverlayState
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode

internal class BarcodeTapHandler(
        private val overlay: BarcodeCountBasicOverlay
) : (TrackedBarcode, OverlayState, BarcodeListState) -> Unit {
    override fun invoke(
            barcode: TrackedBarcode,
            scanStatus: OverlayState,
            listStatus: BarcodeListState
    ) {
        // Scan states other than the three handled here make no call at all.
        when (scanStatus) {
            // Scanned barcodes counted with no list, already in the list or added to it share one
            // tap call, and not-in-list ones get their own.
            OverlayState.SCANNED -> when (listStatus) {
                BarcodeListState.NOT_USING_LIST,
                BarcodeListState.IN_LIST,
                BarcodeListState.ADDED_TO_LIST -> {
                    // nativeOverlay() is called again on each tap rather than kept, so every tap
                    // reaches whatever the overlay returns at that moment.
                    overlay.nativeOverlay().didTapScannedBarcode(barcode._impl())
                }
                BarcodeListState.NOT_IN_LIST -> {
                    overlay.nativeOverlay().didTapNotInListBarcode(barcode._impl())
                }
            }
            OverlayState.UNSCANNED -> overlay.nativeOverlay().didTapUnscannedBarcode(barcode._impl())
            OverlayState.FILTERED_OUT -> overlay.nativeOverlay().didTapFilteredBarcode(barcode._impl())
            else -> {
            }
        }
    }
}
