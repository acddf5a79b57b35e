/*
 * Runs on a tap: shows the label when expanded and hides it otherwise.
 */
package com.belritra.datacapture.barcode

import android.view.ViewGroup

internal class ConditionalOverlayTapHandler(
    private val expanded: Boolean,
    private val controller: BarcodeCountController,
    private val label: String,
    private val onComplete: () -> Unit
) : (ViewGroup) -> Unit {

    override fun invoke(view: ViewGroup) {
        if (expanded) controller.showLabel(label)
        else controller.hideLabel()

        // This runs after either branch.
        onComplete()
    }
}
