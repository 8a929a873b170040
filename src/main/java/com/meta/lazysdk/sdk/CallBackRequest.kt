/*
 * A single-method interface, so a Kotlin lambda can serve as the callback receiving one T.
 */
package com.meta.lazysdk.sdk

/**
 * A result handed back to the caller of an asynchronous request.
 */
fun interface CallBackRequest<T> {
    fun run(t: T)
}
