package com.belritra.datacapture.barcode

/**
 * A view that holds a count overlay and may present labels over it.
 */
interface OverlayHolder {
    fun labelPresenter(): BarcodeCountController?
}
