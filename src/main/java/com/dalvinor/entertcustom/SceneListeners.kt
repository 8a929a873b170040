/*
 * Turns the separate load results of a scene's several ad items into one result for the caller,
 * and turns single-format show events into CombinationShowListener events. All load wrappers of
 * one round share two Ref.IntRef counters and a total through SceneLoadRound. Each wrapper maps
 * its SDK interface onto itemLoaded or itemFailed, and the caller's listener, which may be null,
 * hears at most one loaded and one failed. The show wrappers hold a non-null listener and forward
 * each event directly.
 */
package com.dalvinor.entertcustom

import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import kotlin.jvm.internal.Ref

// The listeners Ongoinernist builds around the caller's listener for a scene. Nothing in them differs by
// platform, so the TopOn and MAX names are other names of the same classes.

/**
 * One load round of a scene: every item's listener shares the two counters and the round's item count.
 */
open class SceneLoadRound(
    private val loadedCount: Ref.IntRef,
    private val failCount: Ref.IntRef,
    private val total: Int,
    private val loaded: () -> Unit,
    private val failed: (String, String) -> Unit
) {
    // The caller hears "loaded" once, when the first item of the round loads.
    fun itemLoaded() {
        // The counter is shared, so with three items the first success raises it to 1 and calls
        // loaded. Later successes raise it to 2 and 3 and call nothing.
        if (++loadedCount.element == 1) loaded()
    }

    // The caller hears "failed" once, when every item of the round has failed. An item of an unknown
    // platform starts nothing and never fails, so a round that holds one never reports failure.
    fun itemFailed(code: String, msg: String) {
        // A total of 0 never matches, since the first failure already makes the count 1. Failures
        // after the count passes total also stay silent.
        if (++failCount.element == total) failed(code, msg)
    }
}

class TpSplashLoadListener(loadedCount: Ref.IntRef, failCount: Ref.IntRef, total: Int, outer: SplashLoadListener?) :
    SceneLoadRound(loadedCount, failCount, total, { outer?.onSplashAdLoaded() }, { c, m -> outer?.onSplashAdLoadFail(c, m) }),
    SplashLoadListener {
    override fun onSplashAdLoaded() = itemLoaded()
    override fun onSplashAdLoadFail(code: String, msg: String) = itemFailed(code, msg)
}

/**
 * The private constructor takes the two callbacks directly, so the public ones can aim the same
 * interstitial events at an InterstitialLoadListener or at a CombinationLoadListener.
 */
class TpInterstitialLoadListener private constructor(
    loadedCount: Ref.IntRef, failCount: Ref.IntRef, total: Int, loaded: () -> Unit, failed: (String, String) -> Unit
) : SceneLoadRound(loadedCount, failCount, total, loaded, failed), InterstitialLoadListener {
    constructor(loadedCount: Ref.IntRef, failCount: Ref.IntRef, total: Int, outer: InterstitialLoadListener?) :
            this(loadedCount, failCount, total, { outer?.onInterstitialAdLoaded() }, { c, m -> outer?.onInterstitialAdLoadFail(c, m) })

    /**
     * A bare null for outer matches both public constructors, so Kotlin rejects it as ambiguous
     * and the null has to be typed.
     */
    constructor(loadedCount: Ref.IntRef, failCount: Ref.IntRef, total: Int, outer: CombinationLoadListener?) :
            this(loadedCount, failCount, total, { outer?.onCombinationAdLoaded() }, { c, m -> outer?.onCombinationAdLoadFail(c, m) })

    override fun onInterstitialAdLoaded() = itemLoaded()
    override fun onInterstitialAdLoadFail(code: String, msg: String) = itemFailed(code, msg)
}

/**
 * Reward load events go only to a CombinationLoadListener, as no RewardLoadListener outer is
 * accepted.
 */
class TpRewardLoadListener(loadedCount: Ref.IntRef, failCount: Ref.IntRef, total: Int, outer: CombinationLoadListener?) :
    SceneLoadRound(loadedCount, failCount, total, { outer?.onCombinationAdLoaded() }, { c, m -> outer?.onCombinationAdLoadFail(c, m) }),
    RewardLoadListener {
    override fun onRewardAdLoaded() = itemLoaded()
    override fun onRewardAdLoadFail(code: String, msg: String) = itemFailed(code, msg)
}

class TpCombinationLoadListener(loadedCount: Ref.IntRef, failCount: Ref.IntRef, total: Int, outer: CombinationLoadListener?) :
    SceneLoadRound(loadedCount, failCount, total, { outer?.onCombinationAdLoaded() }, { c, m -> outer?.onCombinationAdLoadFail(c, m) }),
    CombinationLoadListener {
    override fun onCombinationAdLoaded() = itemLoaded()
    override fun onCombinationAdLoadFail(code: String, msg: String) = itemFailed(code, msg)
}

/**
 * A single interstitial shown for a combination: like the combination loaders, it grants the reward right
 * after the show.
 */
class TpInterstitialShowListener(private val combinationShowListener: CombinationShowListener) : InterstitialShowListener {
    override fun onAdShow() {
        combinationShowListener.onAdShow()
        combinationShowListener.onAdReward()
    }

    override fun onAdClick() = combinationShowListener.onAdClick()
    override fun onAdClose() = combinationShowListener.onAdClose()
    override fun onAdShowFail(code: String, msg: String) = combinationShowListener.onAdShowFail(code, msg)
}

/**
 * Every event, onAdReward included, maps one to one, so the caller is rewarded only when this
 * wrapper's onAdReward is called.
 */
class TpRewardShowListener(private val combinationShowListener: CombinationShowListener) : RewardShowListener {
    override fun onAdShow() = combinationShowListener.onAdShow()
    override fun onAdClick() = combinationShowListener.onAdClick()
    override fun onAdClose() = combinationShowListener.onAdClose()
    override fun onAdShowFail(code: String, msg: String) = combinationShowListener.onAdShowFail(code, msg)
    override fun onAdReward() = combinationShowListener.onAdReward()
}

/**
 * Each alias is the same class, so an is check or a cast cannot tell a TopOn wrapper from a MAX
 * one.
 */
typealias TopOnSplashLoadListener = TpSplashLoadListener
typealias MaxSplashLoadListener = TpSplashLoadListener
typealias TopOnInterstitialLoadListener = TpInterstitialLoadListener
typealias MaxInterstitialLoadListener = TpInterstitialLoadListener
typealias TopOnRewardLoadListener = TpRewardLoadListener
typealias MaxRewardLoadListener = TpRewardLoadListener
typealias TopOnCombinationLoadListener = TpCombinationLoadListener
typealias MaxCombinationLoadListener = TpCombinationLoadListener
typealias TopOnInterstitialShowListener = TpInterstitialShowListener
typealias MaxInterstitialShowListener = TpInterstitialShowListener
typealias TopOnRewardShowListener = TpRewardShowListener
typealias MaxRewardShowListener = TpRewardShowListener
