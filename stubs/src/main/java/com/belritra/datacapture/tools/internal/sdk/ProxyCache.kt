// Stand-in for the core SDK's proxy cache: one proxy per native object, both held weakly.
package com.belritra.datacapture.tools.internal.sdk

import java.lang.ref.WeakReference
import java.util.WeakHashMap
import kotlin.reflect.KClass

class ProxyCache {
    private val proxies = HashMap<Pair<KClass<*>, Any?>, WeakHashMap<Any, WeakReference<Any>>>()

    /** Returns the proxy cached for [native], or makes one with [factory] and caches it. */
    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getOrPut(nativeClass: KClass<*>, owner: Any?, native: Any, factory: () -> T): T {
        val byNative = proxies.getOrPut(nativeClass to owner) { WeakHashMap() }
        return byNative[native]?.get() as T? ?: factory().also { byNative[native] = WeakReference(it) }
    }
}

val globalProxyCache = ProxyCache()
