// Stand-in for the core SDK's native type conversions.
package com.belritra.datacapture.core.internal.sdk

import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData

object CoreNativeTypeFactory {
    fun convert(frameData: NativeFrameData): FrameData = FrameData(frameData)
}
