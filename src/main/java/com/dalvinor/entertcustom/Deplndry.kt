/*
 * Holds app-wide state in one object: the Application context, an environment flag, and mutable
 * user, device, ad and SDK config objects. Curbet stores the context, resets the flag to false and
 * loads the user-type profile.
 */
package com.dalvinor.entertcustom

import android.app.Application
import com.meta.lazysdk.sdk.SdkConfig

object Deplndry {
    fun Curbet(context: Application) {
        ctx = context
        isRomEnv = false
//加载用户类型
        userTypeEntity.load()
    }

    /**
     * Reading ctx before Curbet has run throws UninitializedPropertyAccessException, and only code
     * in this object can assign it.
     */
    lateinit var ctx: Application
        private set

    var isRomEnv = false


    //设备数据
    var deviceConfig: DeviceConfig = DeviceConfig()
    var commonEntity: UserProfile = UserProfile()
    //用户类型数据
    var userTypeEntity: UserProfile = UserProfile()
    //refer 与 gaid 数据
    var adConfig: AdConfig = AdConfig()
    var sceneAdConfig: SceneAdConfig = SceneAdConfig()


    var baseSdkConfig = SdkConfig.BaseConfig()
    var baseTpConfig = SdkConfig.TpConfig()
    var baseTopOnConfig = SdkConfig.TopOnConfig()
    var baseMaxConfig = SdkConfig.MAXConfig()
}
