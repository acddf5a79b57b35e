// Stand-in for the camera device: keeps the states it was told, and opens nothing.
package com.belritra.datacapture.core.source

import com.belritra.datacapture.core.common.async.Callback

interface FrameSource

enum class FrameSourceState { ON, OFF }

enum class TorchState { ON, OFF }

class Camera(val isTorchAvailable: Boolean) : FrameSource {
    var currentState = FrameSourceState.OFF
        private set
    var torchState = TorchState.OFF
        private set

    fun switchToDesiredState(state: FrameSourceState, callback: Callback<Boolean>? = null) {
        currentState = state
        callback?.run(true)
    }

    /** A torch that isn't there stays OFF, and the callback gets false. */
    fun _switchToDesiredTorchState(state: TorchState, callback: Callback<Boolean>) {
        if (isTorchAvailable) torchState = state
        callback.run(isTorchAvailable)
    }
}
