package com.belritra.datacapture.barcode

/**
 * Function that does nothing and returns Unit.
 */
internal object UnitSupplier : () -> Unit {
    /**
     * Shared no-op for callers that need a () -> Unit.
     */
    override fun invoke() {
    }
}
