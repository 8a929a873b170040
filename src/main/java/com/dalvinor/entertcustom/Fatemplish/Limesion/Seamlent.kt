/*
 * An okhttp interceptor that passes each request on unchanged and returns the response as is.
 */
package com.dalvinor.entertcustom.Fatemplish.Limesion

import okhttp3.Interceptor
import okhttp3.Response

class Seamlent : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
