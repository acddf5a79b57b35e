package com.belritra.datacapture.barcode.internal.module.tracking.ui.overlay

import android.view.View
import com.belritra.datacapture.core.internal.sdk.common.geometry.SIZE_2_ZERO

/**
 * Layout listener that will only be called once and only if the view is already laid out
 * which means if it has a size that is not zero.
 */
internal class LayoutChangeListener(
    val augmenter: PollingAugmenter,
    private val callback: (View) -> Unit
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Zero-size layouts are ignored and the listener stays registered; the first sized layout
        // runs the callback once, then unregisters.
        if (augmenter.sizeOf(view) != SIZE_2_ZERO) {
            callback(view)
            view.removeOnLayoutChangeListener(this)
        }
    }
}
