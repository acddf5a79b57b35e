package com.belritra.datacapture.barcode;

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayUiListener;
import com.belritra.datacapture.barcode.internal.module.count.ui.overlay.BarcodeCountBasicOverlay;
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction;
import com.belritra.datacapture.tools.internal.sdk.ProxyReversedAdapter;

/**
 * Bound to the native UI listener owned by BarcodeCountBasicOverlay; notified when that overlay is
 * shown or hidden, and when its exit or list button is tapped.
 */
@ProxyReversedAdapter(value = NativeBarcodeCountBasicOverlayUiListener.class, owner = BarcodeCountBasicOverlay.class)
public interface BasicOverlayUiListener {
    @ProxyFunction
    void onOverlayHidden(BarcodeCountBasicOverlay barcodeCountBasicOverlay);

    @ProxyFunction
    void onOverlayShown(BarcodeCountBasicOverlay barcodeCountBasicOverlay);

    @ProxyFunction
    void onExitButtonTapped(BarcodeCountBasicOverlay barcodeCountBasicOverlay);

    @ProxyFunction
    void onListButtonTapped(BarcodeCountBasicOverlay barcodeCountBasicOverlay);
}
