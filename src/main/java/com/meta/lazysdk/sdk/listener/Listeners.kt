/*
 * Each format has a load listener with one success and one failure method, and each shown format
 * has a show listener. Failures carry a code and a message as strings.
 */
package com.meta.lazysdk.sdk.listener

// The callbacks through which the library tells a host app how its ad loads and shows end.

interface SplashLoadListener {
    fun onSplashAdLoaded()
    fun onSplashAdLoadFail(code: String, msg: String)
}

interface InterstitialLoadListener {
    fun onInterstitialAdLoaded()
    fun onInterstitialAdLoadFail(code: String, msg: String)
}

interface RewardLoadListener {
    fun onRewardAdLoaded()
    fun onRewardAdLoadFail(code: String, msg: String)
}

interface CombinationLoadListener {
    fun onCombinationAdLoaded()
    fun onCombinationAdLoadFail(code: String, msg: String)
}

interface SplashShowListener {
    fun onAdShow()
    fun onAdClick()
    fun onAdClose()
    fun onAdShowFail(code: String, msg: String)
}

interface BannerShowListener {
    fun onAdShow()
    fun onAdClick()
    fun onAdClose()
    fun onAdShowFail(code: String, msg: String)
}

interface InterstitialShowListener {
    fun onAdShow()
    fun onAdClick()
    fun onAdClose()
    fun onAdShowFail(code: String, msg: String)
}

/**
 * onAdReward is separate from onAdClose. MaxRewardAdLoader calls it from onUserRewarded, and the
 * recorded order is show, reward, close.
 */
interface RewardShowListener {
    fun onAdShow()
    fun onAdClick()
    fun onAdClose()
    fun onAdShowFail(code: String, msg: String)
    fun onAdReward()
}

interface CombinationShowListener {
    fun onAdShow()
    fun onAdClick()
    fun onAdClose()
    fun onAdShowFail(code: String, msg: String)
    fun onAdReward()
}
