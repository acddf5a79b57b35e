package com.belritra.datacapture.barcode;

/**
 * The scan state an overlay view shows for a barcode; UNKNOWN is for an id in none of the
 * overlay's maps.
 */
public enum OverlayState {
    SCANNED,
    UNSCANNED,
    FILTERED_OUT,
    UNKNOWN
}
