/*
 * Adapts a native spark scan session to SparkScanSessionProxy, reading each value from the native
 * object at the time it is accessed.
 */
package com.belritra.datacapture.barcode.spark.capture

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.internal.sdk.BarcodeNativeTypeFactory
import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScanSession
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

internal class SparkScanSessionProxyAdapter(
    private val _NativeSparkScanSession: NativeSparkScanSession,
    internal val proxyCache: ProxyCache = globalProxyCache,
) : SparkScanSessionProxy {

    override val frameSequenceId: Long
        get() = _NativeSparkScanSession.frameSeqIdAndroid

    /**
     * Converted from the native barcodes on every read rather than stored, so the result reflects
     * the session at the moment of access.
     */
    override val newlyRecognizedBarcodes: List<Barcode>
        get() = BarcodeNativeTypeFactory.convertNativeBarcode(
            _NativeSparkScanSession.newlyRecognizedBarcodes
        )

    /**
     * Reset is carried out by clearing the native session.
     */
    override fun reset() {
        _NativeSparkScanSession.clear()
    }

}
