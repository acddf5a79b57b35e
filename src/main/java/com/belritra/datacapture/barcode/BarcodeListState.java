/*
 * Four list states; NOT_USING_LIST covers the case where no list applies.
 */
package com.belritra.datacapture.barcode;

public enum BarcodeListState {
    NOT_USING_LIST,
    IN_LIST,
    ADDED_TO_LIST,
    NOT_IN_LIST
}
