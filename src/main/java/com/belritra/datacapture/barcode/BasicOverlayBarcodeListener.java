/*
 * Supplies a brush for each barcode category and receives tap reports, split into tracked,
 * not-in-list and untracked barcodes, plus filtered barcodes for taps only. Every method gets the
 * overlay alongside the barcode. The annotations bind the interface to a native listener type
 * owned by BarcodeCountBasicOverlay, and each method is tied to the native function named in its
 * nativeName.
 */
package com.belritra.datacapture.barcode;

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayListener;
import com.belritra.datacapture.barcode.internal.module.count.ui.overlay.BarcodeCountBasicOverlay;
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode;
import com.belritra.datacapture.core.ui.style.Brush;
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction;
import com.belritra.datacapture.tools.internal.sdk.ProxyReversedAdapter;

@ProxyReversedAdapter(value = NativeBarcodeCountBasicOverlayListener.class, owner = BarcodeCountBasicOverlay.class)
public interface BasicOverlayBarcodeListener {
    /**
     * The three brush methods return one Brush per category; the tap methods below return nothing
     * and add a filtered case that has no brush counterpart.
     */
    @ProxyFunction(nativeName = "brushForTrackedBarcode")
    Brush brushForTrackedBarcode(BarcodeCountBasicOverlay barcodeCountBasicOverlay, TrackedBarcode trackedBarcode);

    @ProxyFunction(nativeName = "brushForTrackedBarcodeNotInList")
    Brush brushForTrackedBarcodeNotInList(BarcodeCountBasicOverlay barcodeCountBasicOverlay, TrackedBarcode trackedBarcode);

    @ProxyFunction(nativeName = "brushForUntrackedBarcode")
    Brush brushForUntrackedBarcode(BarcodeCountBasicOverlay barcodeCountBasicOverlay, TrackedBarcode trackedBarcode);

    @ProxyFunction(nativeName = "onFilteredBarcodeTapped")
    void onFilteredBarcodeTapped(BarcodeCountBasicOverlay barcodeCountBasicOverlay, TrackedBarcode trackedBarcode);

    @ProxyFunction(nativeName = "onTrackedBarcodeNotInListTapped")
    void onTrackedBarcodeNotInListTapped(BarcodeCountBasicOverlay barcodeCountBasicOverlay, TrackedBarcode trackedBarcode);

    @ProxyFunction(nativeName = "onTrackedBarcodeTapped")
    void onTrackedBarcodeTapped(BarcodeCountBasicOverlay barcodeCountBasicOverlay, TrackedBarcode trackedBarcode);

    /**
     * Its nativeName spells UnTracked with a capital T, unlike brushForUntrackedBarcode, so it
     * names a differently cased native function than that brush method does.
     */
    @ProxyFunction(nativeName = "onUnTrackedBarcodeTapped")
    void onUnTrackedBarcodeTapped(BarcodeCountBasicOverlay barcodeCountBasicOverlay, TrackedBarcode trackedBarcode);
}
