/*
 * Forwards overlay UI events from the native overlay to a BasicOverlayUiListener. Before each
 * callback, the native overlay argument is mapped to a BarcodeCountBasicOverlay through a
 * ProxyCache, so the listener receives the wrapper object instead of the native one. Each of the
 * four callbacks follows the same path.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlay
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayUiListener
import com.belritra.datacapture.barcode.internal.module.count.ui.overlay.BarcodeCountBasicOverlay
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache
import java.lang.ref.WeakReference

class BarcodeCountOverlayUiListenerProxy(
  private val listener: BasicOverlayUiListener,
  overlay: BarcodeCountBasicOverlay,
  private val proxyCache: ProxyCache
) : NativeBarcodeCountBasicOverlayUiListener() {

  /**
   * A weak reference, so the proxy does not keep the overlay alive. Once the overlay is collected,
   * every callback returns without notifying the listener.
   */
  private val overlayRef: WeakReference<BarcodeCountBasicOverlay> = WeakReference(overlay)

  /**
   * The convenience constructor uses the process-wide globalProxyCache.
   */
  constructor(listener: BasicOverlayUiListener, overlay: BarcodeCountBasicOverlay) : this(
    listener,
    overlay,
    globalProxyCache
  )

  override fun onExitButtonTapped(overlay: NativeBarcodeCountBasicOverlay) {
    // The cache is keyed by the native overlay class and instance. The held overlay is supplied as
    // the value to store when no entry exists yet.
    overlayRef.get()?.let { overlayImpl ->
      proxyCache.getOrPut<BarcodeCountBasicOverlay>(
        NativeBarcodeCountBasicOverlay::class,
        null,
        overlay
      ) { overlayImpl }.run {
        listener.onExitButtonTapped(this)
      }
    }
  }

  override fun onListButtonTapped(overlay: NativeBarcodeCountBasicOverlay) {
    overlayRef.get()?.let { overlayImpl ->
      proxyCache.getOrPut<BarcodeCountBasicOverlay>(
        NativeBarcodeCountBasicOverlay::class,
        null,
        overlay
      ) { overlayImpl }.run {
        listener.onListButtonTapped(this)
      }
    }
  }

  override fun onOverlayShown(overlay: NativeBarcodeCountBasicOverlay) {
    overlayRef.get()?.let { overlayImpl ->
      proxyCache.getOrPut<BarcodeCountBasicOverlay>(
        NativeBarcodeCountBasicOverlay::class,
        null,
        overlay
      ) { overlayImpl }.run {
        listener.onOverlayShown(this)
      }
    }
  }

  override fun onOverlayHidden(overlay: NativeBarcodeCountBasicOverlay) {
    overlayRef.get()?.let { overlayImpl ->
      proxyCache.getOrPut<BarcodeCountBasicOverlay>(
        NativeBarcodeCountBasicOverlay::class,
        null,
        overlay
      ) { overlayImpl }.run {
        listener.onOverlayHidden(this)
      }
    }
  }
}
