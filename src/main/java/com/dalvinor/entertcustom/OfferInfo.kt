/*
 * Mutable holder that pairs an ad platform number, -1 until set, with an optional offer string.
 */
package com.dalvinor.entertcustom

class OfferInfo {
    var adPlatform = -1
    var offer: String? = null
}
