/*
 * Public session type that forwards its frame id, newly recognized barcodes and reset to an
 * adapter over a native session.
 */
package com.belritra.datacapture.barcode.spark.capture

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScanSession

class SparkScanSession internal constructor(
    getImpl: () -> NativeSparkScanSession,
) : SparkScanSessionProxy {

    /**
     * The native session supplier runs on first member access, not at construction, and later
     * calls reuse this adapter.
     */
    private val proxy: SparkScanSessionProxyAdapter by lazy {
        SparkScanSessionProxyAdapter(getImpl())
    }

    override val frameSequenceId: Long
        get() = proxy.frameSequenceId

    override val newlyRecognizedBarcodes: List<Barcode>
        get() = proxy.newlyRecognizedBarcodes

    override fun reset() {
        proxy.reset()
    }
}
