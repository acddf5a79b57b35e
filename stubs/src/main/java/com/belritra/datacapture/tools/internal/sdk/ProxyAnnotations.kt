// Stand-in for the core SDK's proxy annotations: markers only, read by nothing here.
package com.belritra.datacapture.tools.internal.sdk

import kotlin.reflect.KClass

/** Binds a member to the native member of that name, or to a native property. */
annotation class ProxyFunction(val nativeName: String = "", val property: String = "")

/** Marks a public listener that is adapted to the native listener [value] of [owner]. */
annotation class ProxyReversedAdapter(val value: KClass<*>, val owner: KClass<*>)

/** Marks a member that hands out the native object behind a proxy. */
annotation class NativeImpl
