/*
 * Runs on invocation and resets the wrapped controller.
 */
package com.belritra.datacapture.barcode

internal class ControllerResetAction(
    private val controller: BarcodeCountController
) : () -> Unit {

    override fun invoke() {
        controller.reset()
    }
}
