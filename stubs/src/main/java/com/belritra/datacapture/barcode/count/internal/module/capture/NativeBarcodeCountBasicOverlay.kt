// Stand-in for the native engine's basic count overlay: turns taps into listener calls.
package com.belritra.datacapture.barcode.count.internal.module.capture

import com.belritra.datacapture.barcode.internal.module.data.NativeTrackedBarcode

enum class NativeBarcodeCountBasicOverlayStyle { DOT, ICON }

abstract class NativeBarcodeCountBasicOverlayListener {
    abstract fun onTrackedBarcodeTapped(overlay: NativeBarcodeCountBasicOverlay, trackedBarcode: NativeTrackedBarcode)

    abstract fun onTrackedBarcodeNotInListTapped(overlay: NativeBarcodeCountBasicOverlay, trackedBarcode: NativeTrackedBarcode)

    abstract fun onUnTrackedBarcodeTapped(overlay: NativeBarcodeCountBasicOverlay, trackedBarcode: NativeTrackedBarcode)

    abstract fun onFilteredBarcodeTapped(overlay: NativeBarcodeCountBasicOverlay, trackedBarcode: NativeTrackedBarcode)
}

abstract class NativeBarcodeCountBasicOverlayUiListener {
    abstract fun onExitButtonTapped(overlay: NativeBarcodeCountBasicOverlay)

    abstract fun onListButtonTapped(overlay: NativeBarcodeCountBasicOverlay)

    abstract fun onOverlayShown(overlay: NativeBarcodeCountBasicOverlay)

    abstract fun onOverlayHidden(overlay: NativeBarcodeCountBasicOverlay)
}

class NativeBarcodeCountBasicOverlay private constructor() {
    private var listener: NativeBarcodeCountBasicOverlayListener? = null
    private var uiListener: NativeBarcodeCountBasicOverlayUiListener? = null

    fun setListener(listener: NativeBarcodeCountBasicOverlayListener?) {
        this.listener = listener
    }

    fun setUiListener(uiListener: NativeBarcodeCountBasicOverlayUiListener?) {
        this.uiListener = uiListener
    }

    fun didTapScannedBarcode(trackedBarcode: NativeTrackedBarcode) {
        listener?.onTrackedBarcodeTapped(this, trackedBarcode)
    }

    fun didTapNotInListBarcode(trackedBarcode: NativeTrackedBarcode) {
        listener?.onTrackedBarcodeNotInListTapped(this, trackedBarcode)
    }

    fun didTapUnscannedBarcode(trackedBarcode: NativeTrackedBarcode) {
        listener?.onUnTrackedBarcodeTapped(this, trackedBarcode)
    }

    fun didTapFilteredBarcode(trackedBarcode: NativeTrackedBarcode) {
        listener?.onFilteredBarcodeTapped(this, trackedBarcode)
    }

    fun didTapExitButton() {
        uiListener?.onExitButtonTapped(this)
    }

    fun didTapListButton() {
        uiListener?.onListButtonTapped(this)
    }

    internal fun notifyShown(shown: Boolean) {
        uiListener?.let { if (shown) it.onOverlayShown(this) else it.onOverlayHidden(this) }
    }

    companion object {
        @JvmStatic
        fun create(barcodeCount: NativeBarcodeCount, style: NativeBarcodeCountBasicOverlayStyle) =
            NativeBarcodeCountBasicOverlay().also { barcodeCount.overlays.add(it) }
    }
}
