package com.belritra.datacapture.barcode.internal.module.count.ui.overlay

import com.belritra.datacapture.barcode.BarcodeListState
import com.belritra.datacapture.barcode.OverlayState
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode

/**
 * A barcode with the scan state and list state its overlay view shows.
 */
internal data class AdvancedBarcodeOverlayStatus(
    val barcode: TrackedBarcode,
    val scanStatus: OverlayState,
    val listStatus: BarcodeListState,
)
