// Stand-in for the core SDK's completion callback.
package com.belritra.datacapture.core.common.async

fun interface Callback<T> {
    fun run(result: T)
}
