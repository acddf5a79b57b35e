/*
 * A callback that does nothing, used where a callback is required.
 */
package com.belritra.datacapture.barcode

internal object NoOpUnitCallback : () -> Unit {
    override fun invoke() {}
}
