// Stand-in for the native engine's frame: its id and the barcodes seen in it.
package com.belritra.datacapture.core.internal.sdk.data

import com.belritra.datacapture.barcode.internal.module.data.NativeTrackedBarcode

class NativeFrameData(val frameId: Long, val trackedBarcodes: List<NativeTrackedBarcode>)
