/*
 * Wraps a native count session for reading: the frame id and the tracked barcodes are read from
 * the native session on each call, with each native barcode swapped for its cached proxy, and
 * reset goes straight to the native session.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountSession
import com.belritra.datacapture.barcode.internal.module.data.NativeTrackedBarcode
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.tools.internal.sdk.ProxyCache

/**
 * Reads a native count session; each native tracked barcode keeps one [TrackedBarcode].
 */
internal class BarcodeCountSessionProxy(
    private val _NativeBarcodeCountSession: NativeBarcodeCountSession,
    private val proxyCache: ProxyCache,
) {

    fun frameId(): Long = _NativeBarcodeCountSession.frameId

    /**
     * Keys stay as the native map has them; only the values are swapped, and the getOrPut lambda
     * builds a new TrackedBarcode just for a native barcode the cache has no proxy for.
     */
    fun trackedBarcodes(): Map<Int, TrackedBarcode> =
        _NativeBarcodeCountSession.trackedBarcodes.mapValues { (_, native) ->
            proxyCache.getOrPut(NativeTrackedBarcode::class, null, native) { TrackedBarcode(native) }
        }

    fun reset() {
        _NativeBarcodeCountSession.reset()
    }
}
