/*
 * Exposes a native spark scan through the SparkScanProxy interface. The enabled flag is read and
 * written straight on the native object, and the adapter hands out the native scan and its data
 * capture mode view.
 */
package com.belritra.datacapture.barcode.spark.capture

import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScan
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

internal class SparkScanProxyAdapter(
    private val _NativeSparkScan: NativeSparkScan,
    internal val proxyCache: ProxyCache = globalProxyCache,
) : SparkScanProxy {

    /**
     * Fetched once at construction, so every call to _dataCaptureModeImpl returns this same
     * object.
     */
    private val dataCaptureMode: NativeDataCaptureMode = _NativeSparkScan.asDataCaptureMode()

    override fun _dataCaptureModeImpl(): NativeDataCaptureMode = dataCaptureMode

    override fun _impl(): NativeSparkScan = _NativeSparkScan

    override fun isEnabled(): Boolean = _NativeSparkScan.isEnabled

    override fun setEnabled(enabled: Boolean) {
        _NativeSparkScan.setEnabled(enabled)
    }
}
