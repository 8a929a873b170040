/*
 * Carries a status code plus a nullable message and payload. isSuccess tests only that the code is
 * 200, so data can still be null on success.
 */
package com.dalvinor.entertcustom

/**
 * The backend's answer to every ApiService call, as Gson reads it. A code of 200 means success; the
 * data class text form is what the logs print.
 */
data class ApiResponse<T>(
    var code: Int = 0,
    var msg: String? = null,
    var data: T? = null
) {
    fun isSuccess(): Boolean = code == 200
}
