/*
 * Runs on a tap: shows the label through the host's presenter, then runs the tap action.
 */
package com.belritra.datacapture.barcode

import android.view.ViewGroup

internal class TapActionHandler(
    private val overlayHost: OverlayHolder,
    private val label: String,
    private val onTap: () -> Unit,
) : (ViewGroup) -> Unit {

    override fun invoke(view: ViewGroup) {
        // When there is no presenter, the label is skipped, but onTap still runs.
        overlayHost.labelPresenter()?.showLabel(label)
        onTap()
    }
}
