/*
 * Turns native count callbacks into calls on the internal listener with proxy objects: through the
 * proxy cache the native mode maps to the live BarcodeCount, the native session to that mode's
 * lookup session and a native frame to a converted frame. Scan and session updates share one
 * forwarding path, while observation start forwards the mode alone. Nothing is forwarded once the
 * BarcodeCount has been collected.
 */
package com.belritra.datacapture.barcode.internal.module.count.capture

import com.belritra.datacapture.barcode.count.capture.BarcodeCount
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCount
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountListener
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountSession
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.internal.sdk.CoreNativeTypeFactory
import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache
import java.lang.ref.WeakReference

/**
 * Bridges native count listener callbacks to an InternalBarcodeCountListener. The listener is
 * held strongly, but the BarcodeCount is not.
 */
internal class InternalBarcodeCountListenerReversedAdapter(
    private val _InternalBarcodeCountListener: InternalBarcodeCountListener,
    _BarcodeCount: BarcodeCount,
    internal val proxyCache: ProxyCache = globalProxyCache,
) : NativeBarcodeCountListener() {

    // Held weakly; callbacks are ignored once the mode has been collected.
    private val countRef: WeakReference<BarcodeCount> = WeakReference(_BarcodeCount)

    override fun onObservationStarted(barcodeCount: NativeBarcodeCount) {
        // Inside this let, it is the live BarcodeCount, so the cache lambda returns that same
        // object as the native mode's proxy.
        countRef.get()?.let {
            _InternalBarcodeCountListener.onObservationStarted(
                proxyCache.getOrPut(NativeBarcodeCount::class, null, barcodeCount) { it },
            )
        }
    }

    override fun onScan(
        barcodeCount: NativeBarcodeCount,
        session: NativeBarcodeCountSession,
        data: NativeFrameData?,
    ) {
        // The listener method is bound here, so forward calls onScan or onSessionUpdated with the
        // proxied arguments.
        forward(barcodeCount, session, data, _InternalBarcodeCountListener::onScan)
    }

    override fun onSessionUpdated(
        barcodeCount: NativeBarcodeCount,
        session: NativeBarcodeCountSession,
        data: NativeFrameData?,
    ) {
        forward(barcodeCount, session, data, _InternalBarcodeCountListener::onSessionUpdated)
    }

    /** Hands the callback the proxies of the native mode, session and frame, if any. */
    private fun forward(
        barcodeCount: NativeBarcodeCount,
        session: NativeBarcodeCountSession,
        data: NativeFrameData?,
        callback: (BarcodeCount, InternalBarcodeCountSession, FrameData?) -> Unit,
    ) {
        // Each getOrPut lambda reads it as the held BarcodeCount, so the session proxy is that
        // mode's _session(); the frame lambda names its own parameter so as not to hide it, and a
        // null frame is passed on as null.
        countRef.get()?.let {
            callback(
                proxyCache.getOrPut(NativeBarcodeCount::class, null, barcodeCount) { it },
                proxyCache.getOrPut(NativeBarcodeCountSession::class, null, session) { it._session() },
                data?.let { frame ->
                    proxyCache.getOrPut(NativeFrameData::class, null, frame) { CoreNativeTypeFactory.convert(frame) }
                },
            )
        }
    }
}
