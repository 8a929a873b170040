/*
 * Groups the setup values into plain mutable holders, a base group and one per ad platform, which
 * start as empty strings and false flags until the host sets them.
 */
package com.meta.lazysdk.sdk

/**
 * The settings a host app gives the library before it starts it (Deplndry keeps one of each).
 */
class SdkConfig {
    class BaseConfig {
        var appId: String = ""
        var appKey: String = ""
        var openLog: Boolean = false
        var testMode: Boolean = false
        // Host part of the backend address, ending in "/".
        var sdkUrl: String = ""
    }

    class TpConfig {
        var tpAppId: String = ""
    }

    /**
     * The TopOn and MAX groups declare no settings.
     */
    class TopOnConfig

    class MAXConfig
}
