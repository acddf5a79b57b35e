// Stand-in for the core SDK's internal extensions.
package com.belritra.datacapture.core.internal.sdk.extensions

import com.belritra.datacapture.core.common.feedback.Feedback
import com.belritra.datacapture.core.internal.sdk.async.NativeWrappedFuture

/** Runs [runnable], if any, once the future is done. */
fun NativeWrappedFuture.andThen(runnable: Runnable?) {
    runnable?.let { whenDone(it) }
}

fun Feedback.loadSoundResource() {
    soundLoaded = sound != null
}
