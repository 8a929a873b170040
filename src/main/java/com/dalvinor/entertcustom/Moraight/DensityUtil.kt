/*
 * Converts a pixel length to density-independent pixels, using the display density of the given
 * context's resources.
 */
package com.dalvinor.entertcustom.Moraight

import android.content.Context

object DensityUtil {
    fun px2dp(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Rounds half up for positive input: 3 px at density 2.0 gives 3 / 2 + 0.5 = 2.0, so 2.
        return (pxValue / scale + 0.5f).toInt()
    }
}
