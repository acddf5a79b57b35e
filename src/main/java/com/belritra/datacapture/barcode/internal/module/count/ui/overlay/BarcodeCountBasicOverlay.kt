package com.belritra.datacapture.barcode.internal.module.count.ui.overlay

import android.graphics.Color
import com.belritra.datacapture.barcode.BarcodeCountOverlayUiListenerProxy
import com.belritra.datacapture.barcode.BarcodeListState
import com.belritra.datacapture.barcode.BasicOverlayBarcodeListener
import com.belritra.datacapture.barcode.BasicOverlayUiListener
import com.belritra.datacapture.barcode.OverlayState
import com.belritra.datacapture.barcode.count.capture.BarcodeCount
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlay
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayStyle
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.ui.style.Brush

/**
 * The overlay of a [BarcodeCount]: its listeners are registered on the native overlay, and it
 * gives the brush of each barcode.
 */
class BarcodeCountBasicOverlay internal constructor(
    barcodeCount: BarcodeCount,
    style: NativeBarcodeCountBasicOverlayStyle,
) {
    private val impl = NativeBarcodeCountBasicOverlay.create(barcodeCount._impl(), style)

    /** Not named listener: inside the UI listener proxy's run blocks that name means its own listener. */
    var barcodeListener: BasicOverlayBarcodeListener? = null
        set(value) {
            field = value
            impl.setListener(value?.let { BasicOverlayBarcodeListenerReversedAdapter(it, this) })
        }

    var uiListener: BasicOverlayUiListener? = null
        set(value) {
            field = value
            impl.setUiListener(value?.let { BarcodeCountOverlayUiListenerProxy(it, this) })
        }

    internal fun nativeOverlay(): NativeBarcodeCountBasicOverlay = impl

    internal fun overlayAccess(): BarcodeCountBasicOverlay = this

    /** The listener's brush for the barcode's state, or the default one when it gives none. */
    internal fun brushFor(barcode: TrackedBarcode, scanStatus: OverlayState, listStatus: BarcodeListState): Brush =
        when {
            scanStatus != OverlayState.SCANNED ->
                barcodeListener?.brushForUntrackedBarcode(this, barcode) ?: DEFAULT_UNRECOGNIZED_BRUSH
            listStatus == BarcodeListState.NOT_IN_LIST ->
                barcodeListener?.brushForTrackedBarcodeNotInList(this, barcode) ?: DEFAULT_NOT_IN_LIST_BRUSH
            else -> barcodeListener?.brushForTrackedBarcode(this, barcode) ?: DEFAULT_RECOGNIZED_BRUSH
        }

    internal fun filteredBrush(): Brush = DEFAULT_FILTERED_BRUSH

    /** Null for a barcode whose state is unknown. */
    internal fun handleBarcodeStatus(
        barcode: TrackedBarcode,
        scanStatus: OverlayState,
        listStatus: BarcodeListState,
    ): AdvancedBarcodeOverlayStatus? = AdvancedBarcodeOverlayStatus(barcode, scanStatus, listStatus)
        .takeIf { scanStatus != OverlayState.UNKNOWN }

    private companion object {
        val DEFAULT_RECOGNIZED_BRUSH = Brush(Color.rgb(46, 160, 67), Color.WHITE, 2f)
        val DEFAULT_NOT_IN_LIST_BRUSH = Brush(Color.rgb(229, 57, 53), Color.WHITE, 2f)
        val DEFAULT_UNRECOGNIZED_BRUSH = Brush(Color.WHITE, Color.DKGRAY, 2f)
        val DEFAULT_FILTERED_BRUSH = Brush(Color.argb(96, 128, 128, 128), Color.GRAY, 1f)
    }
}
