/*
 * An action that does nothing, used where a callback is required.
 */
package com.belritra.datacapture.barcode

internal object NoOpUnitAction : () -> Unit {
    override fun invoke() {}
}
