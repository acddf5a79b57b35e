/*
 * Exposes the overlay's overlayAccess() result as a no-argument function, which is evaluated again
 * on each call.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.overlay

internal class OverlayAccessor(
        private val overlay: BarcodeCountBasicOverlay
) : () -> BarcodeCountBasicOverlay {

    override fun invoke(): BarcodeCountBasicOverlay = overlay.overlayAccess()

}
