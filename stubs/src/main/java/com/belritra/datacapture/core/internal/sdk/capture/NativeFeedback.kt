// Stand-in for the native engine's feedback hook, which a mode emits on success.
package com.belritra.datacapture.core.internal.sdk.capture

abstract class NativeFeedback {
    abstract fun emit()

    abstract fun onLoadResources()

    abstract fun onFreeResources()
}
