// Stand-in for the native engine's future: runs its actions once the work is done.
package com.belritra.datacapture.core.internal.sdk.async

class NativeWrappedFuture {
    private var done = false
    private val actions = mutableListOf<Runnable>()

    @Synchronized
    fun complete() {
        done = true
        actions.forEach { it.run() }
        actions.clear()
    }

    @Synchronized
    fun whenDone(action: Runnable) {
        if (done) action.run() else actions.add(action)
    }
}
