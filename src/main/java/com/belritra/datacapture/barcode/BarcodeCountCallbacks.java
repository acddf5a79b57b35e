package com.belritra.datacapture.barcode;

import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public interface BarcodeCountCallbacks {
    void setTrackedBarcode(TrackedBarcode trackedBarcode);

    /**
     * The handler gets the tapped barcode with the current overlay state and list state, and
     * returns nothing.
     */
    void setBarcodeTapHandler(Function3<? super TrackedBarcode, ? super OverlayState, ? super BarcodeListState, Unit> tapHandler);

    void setListMode(BarcodeListState barcodeListState);

    void setOverlayState(OverlayState overlayState);
}
