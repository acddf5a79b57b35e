// Stand-in for the core SDK's test annotation: a marker only.
package com.belritra.datacapture.core.internal.sdk.annotations

annotation class Mockable
