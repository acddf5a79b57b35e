/*
 * Turns each of the native overlay's four tap callbacks into the same-named call on the overlay
 * barcode listener, with the native overlay mapped to the live BarcodeCountBasicOverlay and the
 * native barcode to its cached TrackedBarcode. All four go through one forwarding step, which does
 * nothing once the overlay has been collected.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.overlay

import com.belritra.datacapture.barcode.BasicOverlayBarcodeListener
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlay
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayListener
import com.belritra.datacapture.barcode.internal.module.data.NativeTrackedBarcode
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache
import java.lang.ref.WeakReference

/**
 * Bridges the native overlay's tap callbacks to a BasicOverlayBarcodeListener. The listener is
 * held strongly, but the overlay is not.
 */
internal class BasicOverlayBarcodeListenerReversedAdapter(
    private val _BasicOverlayBarcodeListener: BasicOverlayBarcodeListener,
    _BarcodeCountBasicOverlay: BarcodeCountBasicOverlay,
    internal val proxyCache: ProxyCache = globalProxyCache,
) : NativeBarcodeCountBasicOverlayListener() {

    // Held weakly; taps are dropped once the overlay has been collected.
    private val overlayRef = WeakReference(_BarcodeCountBasicOverlay)

    /**
     * The bound listener method picks the callback; the arguments are built the same way for all
     * four taps.
     */
    override fun onTrackedBarcodeTapped(overlay: NativeBarcodeCountBasicOverlay, trackedBarcode: NativeTrackedBarcode) {
        forward(overlay, trackedBarcode, _BasicOverlayBarcodeListener::onTrackedBarcodeTapped)
    }

    override fun onTrackedBarcodeNotInListTapped(overlay: NativeBarcodeCountBasicOverlay, trackedBarcode: NativeTrackedBarcode) {
        forward(overlay, trackedBarcode, _BasicOverlayBarcodeListener::onTrackedBarcodeNotInListTapped)
    }

    override fun onUnTrackedBarcodeTapped(overlay: NativeBarcodeCountBasicOverlay, trackedBarcode: NativeTrackedBarcode) {
        forward(overlay, trackedBarcode, _BasicOverlayBarcodeListener::onUnTrackedBarcodeTapped)
    }

    override fun onFilteredBarcodeTapped(overlay: NativeBarcodeCountBasicOverlay, trackedBarcode: NativeTrackedBarcode) {
        forward(overlay, trackedBarcode, _BasicOverlayBarcodeListener::onFilteredBarcodeTapped)
    }

    private fun forward(
        overlay: NativeBarcodeCountBasicOverlay,
        trackedBarcode: NativeTrackedBarcode,
        callback: (BarcodeCountBasicOverlay, TrackedBarcode) -> Unit,
    ) {
        // Inside this let, it is the held overlay, so the overlay's cache lambda returns that same
        // object; a native barcode with no proxy yet gets a new TrackedBarcode wrapping it, and
        // the listener only ever receives the proxies.
        overlayRef.get()?.let {
            callback(
                proxyCache.getOrPut(NativeBarcodeCountBasicOverlay::class, null, overlay) { it },
                proxyCache.getOrPut(NativeTrackedBarcode::class, null, trackedBarcode) { TrackedBarcode(trackedBarcode) },
            )
        }
    }
}
