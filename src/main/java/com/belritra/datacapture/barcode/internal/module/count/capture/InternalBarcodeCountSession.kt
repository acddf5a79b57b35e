package com.belritra.datacapture.barcode.internal.module.count.capture

import com.belritra.datacapture.barcode.BarcodeCountSessionProxy
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountSession
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

@Mockable
internal class InternalBarcodeCountSession(
        private val getImpl: () -> NativeBarcodeCountSession
) {

    fun _impl(): NativeBarcodeCountSession = getImpl.invoke()

    /**
     * Built on first use from the native session current at that moment, then reused; only _impl
     * and the cleared, unrecognized and filtered barcodes call getImpl again.
     */
    private val proxy by lazy {
        BarcodeCountSessionProxy(getImpl.invoke(), globalProxyCache)
    }

    val frameId: Long
        get() = proxy.frameId()

    val trackedBarcodes: Map<Int, TrackedBarcode>
        get() = proxy.trackedBarcodes()

    /**
     * Read directly from the native session, not through the proxy; every access wraps each value
     * in a new TrackedBarcode and keeps the same keys.
     */
    val clearedBarcodes: Map<Int, TrackedBarcode>
        get() = _impl().clearedBarcodes
            .mapValues { TrackedBarcode(it.value) }

    /** Read the same way as clearedBarcodes. */
    val unrecognizedBarcodes: Map<Int, TrackedBarcode>
        get() = _impl().unrecognizedBarcodes
            .mapValues { TrackedBarcode(it.value) }

    val filteredBarcodes: Map<Int, TrackedBarcode>
        get() = _impl().filteredBarcodes
            .mapValues { TrackedBarcode(it.value) }

    fun reset() = proxy.reset()
}
