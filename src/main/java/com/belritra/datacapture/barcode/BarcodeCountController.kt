package com.belritra.datacapture.barcode

import android.view.View
import android.widget.TextView
import com.belritra.datacapture.barcode.count.capture.BarcodeCount

/**
 * Shows and hides the count view's label, and clears the count with its overlay views.
 */
class BarcodeCountController internal constructor(
    private val label: TextView,
    private val barcodeCount: BarcodeCount,
    private val overlayManager: BarcodeCountOverlayManager,
) {

    fun showLabel(text: String) {
        label.text = text
        label.visibility = View.VISIBLE
    }

    fun hideLabel() {
        label.visibility = View.GONE
    }

    fun reset() {
        barcodeCount.reset()
        overlayManager.removeAllViews()
    }
}
