package com.belritra.datacapture.barcode.count.ui.view

/**
 * A [BarcodeCountView] listener.
 */
interface BarcodeCountViewUiListener {
    /**
     * Called when the list button is tapped.
     * @param [view] - The [BarcodeCountView] that trigger the callback.
     */
    fun onListButtonTapped(view: BarcodeCountView) {
    }

    /**
     * Called when the exit button is tapped.
     * @param [view] - The [BarcodeCountView] that trigger the callback.
     */
    fun onExitButtonTapped(view: BarcodeCountView) {
    }
}
