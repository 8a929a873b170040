/*
 * Adapts okhttp's logging interceptor so its lines go to the library's logger under the given tag.
 * Nothing is logged until setLevel raises the level from okhttp's default of NONE.
 */
package com.dalvinor.entertcustom.Fatemplish.Limesion

import com.dalvinor.entertcustom.Moraight.Decity
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * The client's logging interceptor: okhttp's HttpLoggingInterceptor, with each line sent through
 * Decity.intition under the tag.
 */
class LoggingInterceptor(tag: String) : Interceptor {
    /**
     * Lets callers name the BODY level through this class.
     */
    object Level {
        val BODY = HttpLoggingInterceptor.Level.BODY
    }

    private val logging = HttpLoggingInterceptor { line -> Decity.intition(tag, line) }

    fun setLevel(level: HttpLoggingInterceptor.Level) {
        logging.level = level
    }

    override fun intercept(chain: Interceptor.Chain): Response = logging.intercept(chain)
}
