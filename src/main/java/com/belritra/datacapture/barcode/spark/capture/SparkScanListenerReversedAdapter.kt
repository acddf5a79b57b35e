/*
 * Bridges native spark scan callbacks to a public SparkScanListener. Each callback first checks
 * that the SparkScan given at construction still exists. It then maps the native scan, session and
 * frame data to their public forms through the proxy cache and passes them on in the same order.
 */
package com.belritra.datacapture.barcode.spark.capture

import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScan
import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScanListener
import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScanSession
import com.belritra.datacapture.core.internal.sdk.CoreNativeTypeFactory
import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache
import java.lang.ref.WeakReference

/**
 * The listener is held strongly but the scan only weakly, so this adapter does not keep the scan
 * alive.
 */
internal class SparkScanListenerReversedAdapter(
    private val _SparkScanListener: SparkScanListener,
    _SparkScan: SparkScan,
    internal val proxyCache: ProxyCache = globalProxyCache,
) : NativeSparkScanListener() {

    // Held weakly; callbacks are ignored once the scan has been collected.
    private val scanRef: WeakReference<SparkScan> = WeakReference(_SparkScan)

    /**
     * Forwards only while the weak reference still resolves; once the scan is gone, the call
     * returns without reaching the listener.
     */
    override fun onObservationStarted(sparkScan: NativeSparkScan) {
        scanRef.get()?.let {
            _SparkScanListener.onObservationStarted(
                proxyCache.getOrPut(NativeSparkScan::class, null, sparkScan) { it },
            )
        }
    }

    override fun onObservationStopped(sparkScan: NativeSparkScan) {
        scanRef.get()?.let {
            _SparkScanListener.onObservationStopped(
                proxyCache.getOrPut(NativeSparkScan::class, null, sparkScan) { it },
            )
        }
    }

    /**
     * Reaches the listener as onBarcodeScanned. The scan, session and frame are each looked up in
     * the cache, keyed by their native class and instance.
     */
    override fun onScan(
        sparkScan: NativeSparkScan,
        session: NativeSparkScanSession,
        data: NativeFrameData,
    ) {
        scanRef.get()?.let {
            _SparkScanListener.onBarcodeScanned(
                proxyCache.getOrPut(NativeSparkScan::class, null, sparkScan) { it },
                proxyCache.getOrPut(NativeSparkScanSession::class, null, session) { it._session() },
                proxyCache.getOrPut(NativeFrameData::class, null, data) {
                    // The core factory converts the frame to its public type only when the cache
                    // holds nothing for this native frame.
                    CoreNativeTypeFactory.convert(data)
                },
            )
        }
    }

    /**
     * Uses the same mapping as onScan but forwards to onSessionUpdated.
     */
    override fun onSessionUpdated(
        sparkScan: NativeSparkScan,
        session: NativeSparkScanSession,
        data: NativeFrameData,
    ) {
        scanRef.get()?.let {
            _SparkScanListener.onSessionUpdated(
                proxyCache.getOrPut(NativeSparkScan::class, null, sparkScan) { it },
                proxyCache.getOrPut(NativeSparkScanSession::class, null, session) { it._session() },
                proxyCache.getOrPut(NativeFrameData::class, null, data) {
                    CoreNativeTypeFactory.convert(data)
                },
            )
        }
    }
}
