// Stand-in for the core SDK's public frame, wrapping the native one.
package com.belritra.datacapture.core.data

import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData

class FrameData(private val impl: NativeFrameData) {
    fun _impl(): NativeFrameData = impl
}
