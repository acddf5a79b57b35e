package com.belritra.datacapture.barcode.internal.module.tracking.ui.overlay

import com.belritra.datacapture.core.common.geometry.Size2

/**
 * A view's size in pixels with its screen density.
 */
internal data class DataCaptureViewSize(val size: Size2, val scale: Int)
