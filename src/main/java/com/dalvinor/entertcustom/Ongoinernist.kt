/*
 * Routes ad work for a scene to one of three mediation wrappers, chosen by each configured item's
 * platformId: 2 (ad info read as ATAdInfo), 3 (MaxAd) or 4 (TPAdInfo). Splash, banner,
 * interstitial and combination scenes each get a load method, a ready check and a show method, and
 * all of them read the same Deplndry.sceneAdConfig.sceneAdList entry, so a load is expected before
 * the ready check and the show. Load methods start every item at once, with listeners that share
 * two IntRef counters and the item total. Interstitial and combination shows rank loaded ads by
 * price, after first setting aside ads that match a stored limit list and reporting them through
 * Minimovice. The helpers at the end parse those stored lists and leave marker directories under
 * the app's files directory for the reporting calls.
 */
package com.dalvinor.entertcustom

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.applovin.mediation.MaxAd
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.BannerShowListener
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener
import com.dalvinor.entertcustom.Fatemplish.Irritaastage.Minimovice
import com.dalvinor.entertcustom.Moraight.Commiisure
import com.dalvinor.entertcustom.Moraight.Decity
import com.dalvinor.entertcustom.Moraight.Fabian
import com.dalvinor.entertcustom.util.Prefs
import com.dalvinor.entertcustom.sequal.industansfer.Waterfence
import com.tradplus.ads.base.bean.TPAdInfo
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Keeps no fields of its own. Every method reads the scene's list from Deplndry.sceneAdConfig
 * again on each call, so a config change takes effect on the next call, and all ranking state is
 * local to one show.
 */
object Ongoinernist {

    // Splash
    fun Marblnnium(context: Context, sceneId: Int, loadListener: SplashLoadListener?) {
        // Each item is one splash placement, and every item is loaded in parallel. total is the
        // full item count handed to each listener, so with three items each listener is built with
        // total 3.
        val adItems = Deplndry.sceneAdConfig.sceneAdList[sceneId]
        val total = adItems?.size ?: 0
        // Counters shared by all listeners of this load round
        val failCount = Ref.IntRef()
        val loadedCount = Ref.IntRef()
        // A null or empty list reports failure with code -1 at once and starts no load. The
        // listener is optional, so with a null listener nothing is told.
        if (adItems.isNullOrEmpty()) {
            loadListener?.onSplashAdLoadFail("-1", "no config")
            return
        }
        for (item in adItems) {
            // Every item must have adType 5. The first item that does not is logged and ends the
            // method: items before it have already started loading, items after it never do, and
            // loadListener gets no callback for the abandoned ones.
            if (item.adType != 5) {
                Decity.femalergeous("$sceneId" + Fabian.Resine("Y j:VrvrWeC meYpnyUtH TeynQewcBsA ") + item.placementId)
                return
            }
            // Platform ids other than 2, 3 and 4 match no branch and start no load, yet they still
            // count toward total.
            when (item.platformId) {
                // A fresh listener object is built for each item, but all of them wrap the same
                // two IntRef objects and the same loadListener. A change one listener makes to a
                // counter is therefore seen by the others.
                2 -> Sketcerial.innocntary(
                    context,
                    item.placementId,
                    TopOnSplashLoadListener(loadedCount, failCount, total, loadListener)
                )

                3 -> Waterfence.dizail(
                    context,
                    item.placementId,
                    MaxSplashLoadListener(loadedCount, failCount, total, loadListener)
                )
                4 -> Judicoal.loadSplashAd(
                    context,
                    item.placementId,
                    TpSplashLoadListener(loadedCount, failCount, total, loadListener)
                )
            }
        }
    }

    /**
     * Answers whether the splash scene has any item ready, scanning in list order and returning
     * true at the first ready one. A null or empty list gives false. An item whose adType is not 5
     * is logged and ends the scan with false, even if a later item is ready. Unknown platform ids
     * are passed over.
     */
    fun endcay(sceneId: Int): Boolean {
        val adItems = Deplndry.sceneAdConfig.sceneAdList[sceneId]
        adItems?.let {
            for (item in it) {
                if (item.adType != 5) {
                    Decity.femalergeous("$sceneId" + Fabian.Resine("F k:zrKr.eC KeipqyOtk zeTnNeBcRsV ") + item.placementId)
                    return false
                }
                when (item.platformId) {
                    2 -> {
                        if (Sketcerial.Ariief(item.placementId)){
                            return true
                        }
                    }
                    3 -> {
                        if (Waterfence.Convpare(item.placementId)){
                            return true
                        }
                    }
                    4 -> {
                        if (Judicoal.isSplashReady(item.placementId)){
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Shows the first ready splash item, in list order, into viewGroup through the wrapper of that
     * item's platform. If no item is ready or the list is null, nothing is called and showListener
     * hears nothing, so callers are expected to check endcay first. A non-5 adType stops the scan
     * as in endcay. A null placementId is checked and shown as an empty string.
     */
    fun respture(
        activity: Activity,
        viewGroup: ViewGroup,
        sceneId: Int,
        reload: Boolean,
        showListener: SplashShowListener
    ) {
        val adItems = Deplndry.sceneAdConfig.sceneAdList[sceneId]
        adItems?.let {
            for (item in it) {
                if (item.adType != 5) {
                    Decity.femalergeous("$sceneId" + Fabian.Resine("m Z:RrzrVeM MeSpbyrtB AeDnLeTclso ldmAIhpsxaPlrpoSpwEoEhks") + item.placementId)
                    return
                }
                when (item.platformId) {
                    2 -> {
                        if (Sketcerial.Ariief(item.placementId ?: "")) {
                            Sketcerial.Oveent(activity,viewGroup, item.placementId ?: "",reload, showListener)
                            // A ready item ends the loop once its show has been started.
                            return
                        }
                    }
                    3 -> {
                        if (Waterfence.Convpare(item.placementId ?: "")) {
                            Waterfence.Mented(viewGroup, item.placementId ?: "",reload, showListener)
                            return
                        }
                    }
                    4 -> {
                        if (Judicoal.isSplashReady(item.placementId ?: "")) {
                            Judicoal.showSplashAd(viewGroup, item.placementId ?: "", reload, showListener)
                            return
                        }
                    }
                }
            }
        }
    }

    // Banner
    fun Envoom(
        activity: Activity,
        viewGroup: ViewGroup,
        sceneId: Int,
        adWidthPx: Int,
        showListener: BannerShowListener?
    ) {
        // Banner is load-and-show in one call. The first item with platform 2, 3 or 4 is handed
        // the container and width, and the method returns, so later items are never tried, even if
        // that load fails. Items with any other platform id are skipped to the next one.
        val list = Deplndry.sceneAdConfig.sceneAdList[sceneId]
        if (list.isNullOrEmpty()) {
            // An empty or null config is the only case where showListener is told of failure here.
            // All other outcomes are left to the platform wrapper.
            showListener?.onAdShowFail("-1", "no config")
            return
        }
        for (cfg in list) {
            // Banner items must have adType 0. The first one that does not is logged and ends the
            // method without any callback.
            if (cfg.adType != 0) {
                Decity.femalergeous("$sceneId" + Fabian.Resine("z F:zrErPeK QeepkyStg meUnyeScIsZ ") + cfg.placementId)
                return
            }
            when (cfg.platformId) {
                2 -> {
                    // The wrappers receive the width in pixels as given, together with the
                    // optional showListener, which may be null.
                    Sketcerial.accect(activity,viewGroup, cfg.placementId, adWidthPx, showListener)
                    return
                }
                3 -> {
                    Waterfence.Recovent(activity,viewGroup, cfg.placementId, adWidthPx, showListener)
                    return
                }
                4 -> {
                    Judicoal.loadBannerAd(activity,viewGroup, cfg.placementId, adWidthPx, showListener)
                    return
                }
            }
        }
    }

    /**
     * Starts an interstitial load for every item of the scene in parallel, using the same shared
     * counters and total as the splash load. Items must have adType 1; the first that does not is
     * logged and stops the loop, so later items stay unloaded. A null or empty list fails at once
     * with code -1.
     */
    fun interter(
        context: Context,
        sceneId: Int,
        loadListener: InterstitialLoadListener?
    ) {
        val adItems = Deplndry.sceneAdConfig.sceneAdList[sceneId]
        val total = adItems?.size ?: 0
        val failCount = Ref.IntRef()
        val loadedCount = Ref.IntRef()
        if (adItems.isNullOrEmpty()) {
            loadListener?.onInterstitialAdLoadFail("-1", "no config")
            return
        }
        for (item in adItems) {
            if (item.adType != 1) {
                Decity.femalergeous("$sceneId" + Fabian.Resine("M w:Trirked defplyHtS jeEndeFcBs/ ") + item.placementId)
                return
            }
            when (item.platformId) {
                2 -> Sketcerial.Sackiable(
                    context,
                    item.placementId,
                    TopOnInterstitialLoadListener(loadedCount, failCount, total, loadListener)
                )

                3 -> Waterfence.socioisive(
                    context,
                    item.placementId,
                    MaxInterstitialLoadListener(loadedCount, failCount, total, loadListener)
                )
                4 -> Judicoal.loadInterstitialAd(
                    context,
                    item.placementId,
                    TpInterstitialLoadListener(loadedCount, failCount, total, loadListener)
                )
            }
        }
    }

    /**
     * Returns true at the first interstitial item that its platform reports ready, and false for a
     * null list or when none is ready. Unlike the splash check, a wrong adType is only logged here
     * and the item is still asked, so a mixed list can still yield true.
     */
    fun Aeroplstinct(sceneId: Int): Boolean {
        val adItems = Deplndry.sceneAdConfig.sceneAdList[sceneId]
        adItems?.let {
            for (item in it) {
                if (item.adType != 1) {
                    Decity.femalergeous("$sceneId" + Fabian.Resine("W u:grwrkeM BelpPyAtM Le.nreJccsu ") + item.placementId)
                }
                when (item.platformId) {
                    2 -> {
                        if (Sketcerial.afface(item.placementId)){
                            return true
                        }
                    }
                    3 -> {
                        if (Waterfence.Meltorce(item.placementId)){
                            return true
                        }
                    }
                    4 -> {
                        if (Judicoal.isInterstitialReady(item.placementId)){
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    // Offers on the limit list are reported instead of competing; the rest compete on price.
    // A second round ranks every ad if the first one left nothing to show.
    fun incomiesel(
        activity: Activity,
        sceneId: Int,
        reload: Boolean,
        showListener: InterstitialShowListener
    ) {
        // listPri collects one price per competing ad. topO, max and tp hold the position in
        // listPri of each platform's entry and stay -1 when that platform had none; the three ids
        // keep the placement to show. These variables are overwritten per item, so two items of
        // the same platform leave only the later item's position recorded.
        val adItems = Deplndry.sceneAdConfig.sceneAdList[sceneId]
        var listPri = ArrayList<Float>()
        var listPackage = ArrayList<String>()
        var topO = -1
        var max = -1
        var tp = -1
        var tpId: String? = null
        var topOnId: String? = null
        var maxId: String? = null

        // index counts rounds. Round 0 applies the limit list, and round 1 runs only if round 0
        // left listPri empty; the loop condition caps it at two rounds. Every platform item that
        // is not set aside enters listPri even without loaded info, so round 1 happens only when
        // all items were set aside or none had platform 2 to 4.
        var index = 0
        do {
            adItems?.let {
                // The limit list is read from Prefs and parsed again on every round. If the stored
                // text is missing or not a JSON array, the exception is swallowed and manifests
                // stays null, so no ad is set aside and all of them compete.
                val list = Prefs.getString(Fabian.Resine("MtHsEioLjejgNaLkQcoaMPttmiHmAicl"))
                var manifests: List<OfferInfo>? = null
                try {
                    manifests = parseOfferInfos(JSONArray(list))
                } catch (e: Exception) {
                }
                for (item in it) {
                    // A wrong adType is only logged; the item is still ranked.
                    if (item.adType != 1) {
                        Decity.femalergeous("$sceneId" + Fabian.Resine("D B:yrsrsef NeLphywtS seInqeQcms. qdpAoldafiStgiGtBsbryeKtLnXIlwvojhLs") + item.placementId)
                    }
                    when (item.platformId) {
                        2 -> {
                            topOnId = item.placementId
                            // The wrapper's loaded ad info is looked up by placement. When there
                            // is none, info is null, so offer comes from an empty id, platform
                            // from the text "null", and the ad still competes at price 0f.
                            val info = Obstroncur.Textilrdsman(item.placementId,2) as ATAdInfo?
                            val offer = Obstroncur.Detecpoint(info?.adsourceId ?: "",2)
                            val platform = AdPlatform.getTopOnAdSource("${info?.networkFirmId}")
                            Decity.femalergeous(Fabian.Resine("x q:g1Wf/oZ gNDOn_UPPOjTr pdCAelMaSist/iKtdstrveltbnoIrwnoGhZs") + offer + "," + platform)
                            // In round 1 every ad is ranked with no limit lookup.
                            if (index > 0) {
                                topO = listPri.size
                                listPri.add(info?.ecpm?.toFloat() ?: 0f)
                            } else {
                                // A limit entry matches when its adPlatform number, as text,
                                // equals this ad's platform string, and its offer is either empty
                                // or equal to this ad's offer. A single entry with an empty offer
                                // therefore sets aside every ad of that platform.
                                val manfion = manifests?.find { f ->
                                    (f.offer.isNullOrEmpty() || f.offer == offer) && f.adPlatform.toString() == platform
                                }
                                if (null != manfion){
                                    // A set-aside ad is recorded as the string form of an
                                    // insertion-ordered map, so offer, platform code and price
                                    // always appear in that order. The price is kept as text, and
                                    // a null info gives an empty price.
                                    val prams: MutableMap<String, String> = LinkedHashMap()
                                    prams[Fabian.Resine("mgIkTp")] = offer
                                    prams[Sipeive.TYPE1] = "2"
                                    prams[Sipeive.TYPE3] = info?.ecpm?.toString() ?: ""
                                    listPackage.add(prams.toString())
                                    Decity.femalergeous(Fabian.Resine("showInterstitialAd TOP_ON of1 in"))
                                }else{
                                    topO = listPri.size
                                    listPri.add(info?.ecpm?.toFloat() ?: 0f)
                                }
                            }
                            Decity.femalergeous(Fabian.Resine("i:/NfOT_fPiOaTx XtpsNiilu EmLpFcUem BdTAPlMakiDtIiotxsgrkegtBnSIYwzoChbs") + listPri)
                        }
                        3 -> {
                            maxId = item.placementId
                            // Platform 3 follows the same rules, with the offer taken from the
                            // creative id, the platform from the network name and the price from
                            // revenue.
                            val info = Obstroncur.Textilrdsman(item.placementId,3) as MaxAd?
                            val offer = Obstroncur.Detecpoint(info?.creativeId ?: "",3)
                            val platform = AdPlatform.getMaxAdSource(info?.networkName ?: "")
                            Decity.femalergeous(Fabian.Resine("T:c1efuoY uXvAyMs SdJAvl.awiqtIiZttsDruextgnvI/w/onhMs") + offer + "," + platform)
                            if (index > 0){
                                max = listPri.size
                                listPri.add(info?.revenue?.toFloat() ?: 0f)
                            }else{
                                val manfion = manifests?.find { f ->
                                    (f.offer.isNullOrEmpty() || f.offer == offer) && f.adPlatform.toString() == platform
                                }
                                if (null != manfion){
                                    val prams: MutableMap<String, String> = LinkedHashMap()
                                    prams[Fabian.Resine("mgIkTp")] = offer
                                    prams[Sipeive.TYPE1] = "3"
                                    prams[Sipeive.TYPE3] = info?.revenue?.toString() ?: ""
                                    listPackage.add(prams.toString())
                                    Decity.femalergeous(Fabian.Resine("showInterstitialAd MAX of1 in"))
                                }else{
                                    max = listPri.size
                                    listPri.add(info?.revenue?.toFloat() ?: 0f)
                                }
                                Decity.femalergeous(Fabian.Resine("Q:/XvAXMN XtLsNiIlA tm/pccWeo AdxAflXaaibttiItOsDryeTtPnPIMwsozhZs") + listPri)
                            }
                        }
                        4 -> {
                            tpId = item.placementId
                            // For platform 4, offer comes from adSourceId and platform from
                            // adNetworkId. TPAdInfo.ecpm is a String, and toFloat parses it, so
                            // text that is not a number throws NumberFormatException here.
                            val info = Obstroncur.Textilrdsman(item.placementId,4) as TPAdInfo?
                            val offer = Obstroncur.Detecpoint(info?.adSourceId ?: "",4)
                            val platform = AdPlatform.getTPAdSource(info?.adNetworkId ?: "")
                            Decity.femalergeous(Fabian.Resine("B:A1kfFoi vP/Tn RdrAmlZamiItiiStisormeKtGnrITwzoehIs") + offer + "," + platform)
                            if (index > 0){
                                tp = listPri.size
                                listPri.add(info?.ecpm?.toFloat() ?: 0f)
                            }else{
                                val manfion = manifests?.find { f ->
                                    (f.offer.isNullOrEmpty() || f.offer == offer) && f.adPlatform.toString() == platform
                                }
                                if (null != manfion){
                                    val prams: MutableMap<String, String> = LinkedHashMap()
                                    prams[Fabian.Resine("mgIkTp")] = offer
                                    prams[Sipeive.TYPE1] = "4"
                                    prams[Sipeive.TYPE3] = info?.ecpm?.toString() ?: ""
                                    listPackage.add(prams.toString())
                                    Decity.femalergeous(Fabian.Resine("showInterstitialAd TP of1 in"))
                                }else{
                                    tp = listPri.size
                                    listPri.add(info?.ecpm?.toFloat() ?: 0f)
                                }
                            }
                            Decity.femalergeous(Fabian.Resine("n:dPXTM btjsCiglu vmnpAckeR AdXAGlrakistIiTtJsgr/ePtQn.IbwKodhGs") + listPri)
                        }
                    }
                }
            }
            // Set-aside ads are reported only once: after round 0, and only if there are any,
            // tagged with the scene id and the constant "5".
            if ((index == 0) && listPackage.isNotEmpty()){
                Minimovice.Simplanism("$sceneId","5",listPackage)
            }
            index++
        }while (listPri.isNullOrEmpty() && (index < 2))
        // maxOrNull gives null only for an empty listPri, and indexOf returns the first position
        // holding the top price, so a tie goes to the ad ranked earlier. Example: platform 2 is
        // set aside, the MaxAd at 0.5 takes position 0 and the TP ad at 1.0 takes position 1. The
        // maximum 1.0 sits at position 1, which equals tp, so the TP interstitial is shown.
        val pri = listPri.maxOrNull()
        val toIndex = if (pri != null) listPri.indexOf(pri) else null
        // The arms compare toIndex with tp, then topO, then max. Unset ones are -1, and toIndex is
        // never negative, so they cannot match. A position recorded in none of them falls to the
        // failure callback with code -100.
        when(toIndex){
            null -> {
                showListener.onAdShowFail("-100","showFail")
            }
            tp -> {
                // A missing placement id is passed as an empty string.
                Judicoal.showInterstitialAd(activity, tpId ?: "", reload, showListener)
            }
            topO -> {
                Sketcerial.scattedarity(activity,topOnId ?: "",reload,showListener)
            }
            max -> {
                Waterfence.bioour(activity, maxId ?: "",reload, showListener)
            }
            else -> {
                showListener.onAdShowFail("-100","showFail")
            }
        }
    }

    // combination
    fun Supuna(
        context: Context,
        sceneId: Int,
        loadListener: CombinationLoadListener?
    ) {
        // Loads each combination item's two placements, placementId_1 and placementId_6, together
        // through its platform, with all listeners sharing the counters and total. Items must have
        // adType 8; the first that does not is logged and ends the loop. Only a null list reaches
        // the elvis branch and reports -1: for an empty list, let still runs, the loop does
        // nothing and no callback is made.
        val adItems = Deplndry.sceneAdConfig.sceneAdList[sceneId]
        val total = adItems?.size ?: 0
        val failCount = Ref.IntRef()
        val loadedCount = Ref.IntRef()
        adItems?.let {
            for (item in it) {
                if (item.adType != 8) {
                    Decity.femalergeous("$sceneId" + Fabian.Resine("o m:arMrVeU keOpLywtK feDncejcusN ") + item.placementId)
                    return
                }
                when (item.platformId) {
                    // Each platform call receives both placements and one listener, so a pair
                    // counts as a single item against total.
                    2 -> Sketcerial.saturaitable(context, item.placementId_1,item.placementId_6, TopOnCombinationLoadListener(loadedCount, failCount, total, loadListener))
                    3 -> Waterfence.Munigear(context,item.placementId_1,item.placementId_6, MaxCombinationLoadListener(loadedCount, failCount, total, loadListener))
                    4 -> Judicoal.loadCombinationAd(context,item.placementId_1,item.placementId_6, TpCombinationLoadListener(loadedCount, failCount, total, loadListener))
                }
            }
        } ?: loadListener?.onCombinationAdLoadFail("-1", "no config")
    }

    /**
     * Returns true at the first combination item whose platform reports its pair of placements
     * ready. A wrong adType is only logged, and a null list gives false.
     */
    fun Subjuple(sceneId: Int): Boolean {
        val adItems = Deplndry.sceneAdConfig.sceneAdList[sceneId]
        adItems?.let {
            for (item in it) {
                if (item.adType != 8){
                    Decity.femalergeous("$sceneId" + Fabian.Resine("N t:srwrieo IeGpnyDtZ TeAneeOcbsw ") + item.placementId)
                }
                when(item.platformId){
                    2 -> {
                        if (Sketcerial.Dessue(item.placementId_1,item.placementId_6))
                            return true
                    }
                    3 -> {
                        if (Waterfence.Undertzation(item.placementId_1,item.placementId_6))
                            return true
                    }
                    4 -> {
                        if (Judicoal.isCombinationReady(item.placementId_1,item.placementId_6))
                            return true
                    }
                }
            }
        }
        return false
    }

    // Each platform offers a pair of ads (1 and 6); the pair holding the best-priced ad is shown.
    fun Inculation(
        activity: Activity,
        sceneId: Int,
        reload: Boolean,
        showListener: CombinationShowListener
    ) {
        // Each platform now has two price positions, one per ad of its pair (topO/topO6, max/max1,
        // tp/tp1), and two placement ids. As before, -1 marks a position that was never filled.
        val adItems = Deplndry.sceneAdConfig.sceneAdList[sceneId]
        var listPri = ArrayList<Float>()
        var listPackage = ArrayList<String>()
        var topO = -1
        var topO6 = -1
        var max = -1
        var max1 = -1
        var tp = -1
        var tp1 = -1
        var tpId: String? = null
        var topOnId: String? = null
        var topOnId1: String? = null
        var maxId: String? = null
        var maxId1: String? = null
        var tpId1: String? = null

        var index = 0
        do {
            adItems?.let {
                // Uses the same limit list key as the interstitial show and reads it again each
                // round. The raw text is logged before parsing, and a parse failure lets every ad
                // compete.
                val list = Prefs.getString(Fabian.Resine("MtHsEioLjejgNaLkQcoaMPttmiHmAicl"))
                Decity.femalergeous("limitPackageList:$list")
                var manifests: List<OfferInfo>? = null
                try {
                    manifests = parseOfferInfos(JSONArray(list))
                } catch (e: Exception) {
                }
                for (item in it) {
                    if (item.adType != 8) {
                        Decity.femalergeous("$sceneId" + Fabian.Resine("f o:LrQrkef Feup.yxtX .eXnueNcesz ") + item.placementId)
                    }
                    when (item.platformId) {
                        2 -> {
                            topOnId = item.placementId_1
                            topOnId1 = item.placementId_6
                            // Both ads of the pair are looked up separately. Either may be null,
                            // and a null one enters with price 0f in its own position.
                            val info = Obstroncur.Textilrdsman(item.placementId_1,2) as ATAdInfo?
                            val info1 = Obstroncur.Textilrdsman(item.placementId_6,2) as ATAdInfo?
                            val offer = Obstroncur.Detecpoint(info?.adsourceId ?: "",2)
                            val offer1 = Obstroncur.Detecpoint(info1?.adsourceId ?: "",2)
                            val platform= AdPlatform.getTopOnAdSource("${info?.networkFirmId}")
                            val platform1 = AdPlatform.getTopOnAdSource("${info1?.networkFirmId}")
                            Decity.femalergeous(Fabian.Resine("B N:P1hfAoT VNlOU_XPBOuT") + offer + "," + platform)
                            Decity.femalergeous(Fabian.Resine("V L:E6AfgoN GNtOO_fPoOvT") + offer1 + "," + platform1)
                            // Each ad of the pair is judged on its own: one may be set aside while
                            // the other still competes, and that one alone can win the show for
                            // the whole pair.
                            if (index > 0){
                                topO = listPri.size
                                listPri.add(info?.ecpm?.toFloat() ?: 0f)
                            }else{
                                val manfion = manifests?.find { f ->
                                    (f.offer.isNullOrEmpty() || f.offer == offer) && f.adPlatform.toString() == platform
                                }
                                if (null != manfion){
                                    val prams: MutableMap<String, String> = LinkedHashMap()
                                    prams[Fabian.Resine("WghkPp")] = offer
                                    prams[Sipeive.TYPE1] = "2"
                                    prams[Sipeive.TYPE3] = info?.ecpm?.toString() ?: ""
                                    listPackage.add(prams.toString())
                                    Decity.femalergeous(Fabian.Resine("TOP_ON of1 in"))
                                }else{
                                    topO = listPri.size
                                    listPri.add(info?.ecpm?.toFloat() ?: 0f)
                                }
                            }
                            if (index > 0){
                                topO6 = listPri.size
                                listPri.add(info1?.ecpm?.toFloat() ?: 0f)
                            }else{
                                // For the second ad, the entry's offer must equal offer1 exactly.
                                // An entry with an empty offer catches it only when offer1 is
                                // itself empty, unlike the first ad, where an empty offer matches
                                // any offer.
                                val manfion = manifests?.find { f ->
                                    (f.offer == offer1) && f.adPlatform.toString() == platform1
                                }
                                if (null != manfion){
                                    val prams: MutableMap<String, String> = LinkedHashMap()
                                    prams[Fabian.Resine("WghkPp")] = offer1
                                    prams[Sipeive.TYPE1] = "2"
                                    prams[Sipeive.TYPE3] = info1?.ecpm?.toString() ?: ""
                                    listPackage.add(prams.toString())
                                    Decity.femalergeous(Fabian.Resine("TOP_ON of6 in"))
                                }else{
                                    topO6 = listPri.size
                                    listPri.add(info1?.ecpm?.toFloat() ?: 0f)
                                }
                            }
                            Decity.femalergeous(Fabian.Resine("z:sNGOi_HPgOaTM itKsIiJlV Wmfptc.e") + listPri)
                        }
                        3 -> {
                            maxId = item.placementId_1
                            maxId1 = item.placementId_6
                            val info = Obstroncur.Textilrdsman(item.placementId_1,3) as MaxAd?
                            val info1 = Obstroncur.Textilrdsman(item.placementId_6,3) as MaxAd?
                            val offer = Obstroncur.Detecpoint(info?.creativeId ?: "",3)
                            val offer1 = Obstroncur.Detecpoint(info1?.creativeId ?: "",3)
                            val platform = AdPlatform.getMaxAdSource(info?.networkName ?: "")
                            val platform1= AdPlatform.getMaxAdSource(info1?.networkName ?: "")
                            Decity.femalergeous(Fabian.Resine("L:R1CfBoa gXbAmM") + offer + "," + platform)
                            Decity.femalergeous(Fabian.Resine("c:O6TfRoi JXeAOM") + offer1 + "," + platform1)
                            if (index > 0){
                                max = listPri.size
                                listPri.add(info?.revenue?.toFloat() ?: 0f)
                            }else{
                                val manfion = manifests?.find { f ->
                                    (f.offer.isNullOrEmpty() || f.offer == offer) && f.adPlatform.toString() == platform
                                }
                                if (null != manfion){
                                    val prams: MutableMap<String, String> = LinkedHashMap()
                                    prams[Fabian.Resine("WghkPp")] = offer
                                    prams[Sipeive.TYPE1] = "3"
                                    prams[Sipeive.TYPE3] = info?.revenue?.toString() ?: ""
                                    listPackage.add(prams.toString())
                                    Decity.femalergeous(Fabian.Resine("MAX of1 in"))
                                }else{
                                    max = listPri.size
                                    listPri.add(info?.revenue?.toFloat() ?: 0f)
                                }
                            }
                            if (index > 0){
                                max1 = listPri.size
                                listPri.add(info1?.revenue?.toFloat() ?: 0f)
                            }else{
                                val manfion = manifests?.find { f ->
                                    (f.offer == offer1) && f.adPlatform.toString() == platform1
                                }
                                if (null != manfion){
                                    val prams: MutableMap<String, String> = LinkedHashMap()
                                    prams[Fabian.Resine("WghkPp")] = offer1
                                    prams[Sipeive.TYPE1] = "3"
                                    prams[Sipeive.TYPE3] = info1?.revenue?.toString() ?: ""
                                    listPackage.add(prams.toString())
                                    Decity.femalergeous(Fabian.Resine("MAX of6 in"))
                                }else{
                                    max1 = listPri.size
                                    listPri.add(info1?.revenue?.toFloat() ?: 0f)
                                }
                            }
                            Decity.femalergeous(Fabian.Resine("p:/XuAUME ftTsOihlJ rmlpicOe") + listPri)
                        }
                        4 -> {
                            tpId = item.placementId_1
                            tpId1 = item.placementId_6
                            val info = Obstroncur.Textilrdsman(item.placementId_1,4) as TPAdInfo?
                            val info1 = Obstroncur.Textilrdsman(item.placementId_6,4) as TPAdInfo?
                            val offer = Obstroncur.Detecpoint(info?.adSourceId ?: "",4)
                            val offer1 = Obstroncur.Detecpoint(info1?.adSourceId ?: "",4)
                            val platform = AdPlatform.getTPAdSource(info?.adNetworkId ?: "")
                            val platform1 = AdPlatform.getTPAdSource(info1?.adNetworkId ?: "")
                            Decity.femalergeous(Fabian.Resine("W:a1HffoG cPrT") + offer + "," + platform)
                            Decity.femalergeous(Fabian.Resine("C:n6efAoP zPST") + offer1 + "," + platform1)
                            if (index > 0){
                                tp = listPri.size
                                listPri.add(info?.ecpm?.toFloat() ?: 0f)
                            }else{
                                val manfion = manifests?.find { f ->
                                    (f.offer.isNullOrEmpty() || f.offer == offer) && f.adPlatform.toString() == platform
                                }
                                if (null != manfion){
                                    val prams: MutableMap<String, String> = LinkedHashMap()
                                    prams[Fabian.Resine("WghkPp")] = offer
                                    prams[Sipeive.TYPE1] = "4"
                                    prams[Sipeive.TYPE3] = info?.ecpm?.toString() ?: ""
                                    listPackage.add(prams.toString())
                                    Decity.femalergeous(Fabian.Resine("TP of1 in"))
                                }else{
                                    tp = listPri.size
                                    listPri.add(info?.ecpm?.toFloat() ?: 0f)
                                }
                            }
                            if (index > 0){
                                tp1 = listPri.size
                                listPri.add(info1?.ecpm?.toFloat() ?: 0f)
                            }else{
                                val manfion = manifests?.find { f ->
                                    (f.offer == offer1) && f.adPlatform.toString() == platform1
                                }
                                if (null != manfion){
                                    val prams: MutableMap<String, String> = LinkedHashMap()
                                    prams[Fabian.Resine("WghkPp")] = offer1
                                    prams[Sipeive.TYPE1] = "4"
                                    prams[Sipeive.TYPE3] = info1?.ecpm?.toString() ?: ""
                                    listPackage.add(prams.toString())
                                    Decity.femalergeous(Fabian.Resine("TP of6 in"))
                                }else{
                                    tp1 = listPri.size
                                    listPri.add(info1?.ecpm?.toFloat() ?: 0f)
                                }
                            }
                            Decity.femalergeous(Fabian.Resine("W:dPtTq itUsviQlq nmNpecHe") + listPri)
                        }
                    }
                }
            }
            // Set-aside ads are reported after round 0, tagged with the constant "8".
            if ((index == 0) && listPackage.isNotEmpty()){
                Minimovice.Simplanism("$sceneId","8",listPackage)
            }
            index++
        }while (listPri.isNullOrEmpty() && (index < 2))
        // The winning position selects a whole pair: whichever of its two ads holds the top price,
        // both placement ids go to the show call. Example: platform 2's first ad is set aside and
        // its second takes position 0 at 0.9, while the MaxAd pair takes positions 1 and 2 at 0.4
        // and 0.6. The maximum 0.9 is at 0, which equals topO6, so the platform 2 pair is shown.
        val pri = listPri.maxOrNull()
        val toIndex = if (pri != null) listPri.indexOf(pri) else null
        when(toIndex){
            null -> {
                showListener.onAdShowFail("-100","showFail")
            }
            // A missing id of the chosen pair is passed as an empty string.
            tp, tp1 -> {
                Judicoal.showCombinationAd(activity, tpId ?: "", tpId1 ?: "", reload, showListener)
            }
            topO, topO6 -> {
                Sketcerial.glided(activity,topOnId ?: "",topOnId1 ?: "",reload,showListener)
            }
            max, max1 -> {
                Waterfence.harridlement(activity, maxId ?: "",maxId1 ?: "",reload, showListener)
            }
            else -> {
                showListener.onAdShowFail("-100","showFail")
            }
        }
    }

    /**
     * Loads a combination scene built from separate items, each with adType 1 (interstitial) or 6
     * (reward), choosing the loader by platform and then by type. There is no adType check here:
     * items of other types or platforms start no load but still count in total. Interstitial and
     * reward listeners all report to the one CombinationLoadListener through the shared counters.
     */
    fun Recirder(context: Context, sceneId: Int, loadListener: CombinationLoadListener?) {
        val adItems = Deplndry.sceneAdConfig.sceneAdList[sceneId]
        val total = adItems?.size ?: 0
        val failCount = Ref.IntRef()
        val loadedCount = Ref.IntRef()
        if (adItems.isNullOrEmpty()) {
            loadListener?.onCombinationAdLoadFail("-1", "no config")
            return
        }
        for (item in adItems) {
            when (item.platformId) {
                2 -> when (item.adType) {
                    1 -> Sketcerial.Sackiable(
                        context,
                        item.placementId,
                        TopOnInterstitialLoadListener(loadedCount, failCount, total, loadListener)
                    )

                    6 -> Sketcerial.Decrepicient(
                        context,
                        item.placementId,
                        TopOnRewardLoadListener(loadedCount, failCount, total, loadListener)
                    )
                }

                3 -> when (item.adType) {
                    1 -> Waterfence.socioisive(
                        context,
                        item.placementId,
                        MaxInterstitialLoadListener(loadedCount, failCount, total, loadListener)
                    )

                    6 -> Waterfence.vigude(
                        context,
                        item.placementId,
                        MaxRewardLoadListener(loadedCount, failCount, total, loadListener)
                    )
                }

                4 -> when (item.adType) {
                    1 -> Judicoal.loadInterstitialAd(
                        context,
                        item.placementId,
                        TpInterstitialLoadListener(loadedCount, failCount, total, loadListener)
                    )

                    6 -> Judicoal.loadRewardAd(
                        context,
                        item.placementId,
                        TpRewardLoadListener(loadedCount, failCount, total, loadListener)
                    )
                }
            }
        }
    }

    /**
     * Ready check for the same mixed list. It returns true at the first item whose platform
     * reports ready the interstitial or reward placement named by that item's adType. Other types
     * are passed over, and a null list gives false.
     */
    fun Beaace(sceneId: Int): Boolean {
        val adItems = Deplndry.sceneAdConfig.sceneAdList[sceneId]
        adItems?.let {
            for (item in it) {
                when (item.platformId) {
                    2 -> {
                        when (item.adType) {
                            1 -> {
                                if (Sketcerial.afface(item.placementId)) return true
                            }

                            6 -> {
                                if (Sketcerial.Condtele(item.placementId)) return true
                            }
                        }
                    }

                    3 -> {
                        when (item.adType) {
                            1 -> {
                                if (Waterfence.Meltorce(item.placementId)) return true
                            }

                            6 -> {
                                if (Waterfence.desity(item.placementId)) return true
                            }
                        }
                    }

                    4 -> {
                        when (item.adType) {
                            1 -> {
                                if (Judicoal.isInterstitialReady(item.placementId)) return true
                            }

                            6 -> {
                                if (Judicoal.isRewardReady(item.placementId)) return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Shows the best-priced ad of a mixed interstitial and reward list. listPri and list grow
     * together, so listPri[i] is the price of the SceneAd at list[i], and the winner is looked up
     * directly rather than through per-platform positions.
     */
    fun othile(activity: Activity, sceneId: Int, reload: Boolean, showListener: CombinationShowListener) {
        val adItems = Deplndry.sceneAdConfig.sceneAdList[sceneId]
        var listPri = ArrayList<Float>()
        var list = ArrayList<SceneAd>()
        var listPackage = ArrayList<String>()
        var index = 0
        do {
            adItems?.let {
                // Reads a limit list under its own Prefs key and parses it the same way. A parse
                // failure again lets every ad compete.
                val limitList = Prefs.getString(Fabian.Resine("HtBsJiILweRgGaJkbcMa.PftYiJmvizl"))
                Decity.femalergeous("limitPackageList:$limitList")
                var manifests: List<OfferInfo>? = null
                try {
                    manifests = parseOfferInfos(JSONArray(limitList))
                } catch (e: Exception) {
                }
                for (item in it) {
                    // Types other than 1 and 6 are only logged. The show step later has no arm for
                    // them.
                    if (item.adType != 1 && item.adType != 6){
                        Decity.femalergeous("$sceneId" + Fabian.Resine("t q:YrwrSeV feTpgyVtC KernNevcOsR ") + item.placementId)
                    }
                    when(item.platformId){
                        2 -> {
                            val adId = item.placementId ?: ""
                            // Only ads with loaded info take part. A null info is skipped
                            // entirely, so an unloaded placement never enters at price 0 as it
                            // does in the interstitial show.
                            val info = Obstroncur.Textilrdsman(adId,2) as ATAdInfo?
                            info?.let {
                                val offer = Obstroncur.Detecpoint(info.adsourceId ?: "",2)
                                val platform= AdPlatform.getTopOnAdSource("${info.networkFirmId}")
                                Decity.femalergeous(Fabian.Resine("l R:Nfror nNQOr_EPDOZT") + offer + "," + platform)
                                if (index > 0){
                                    listPri.add(it.ecpm.toFloat())
                                    list.add(item)
                                }else{
                                    val manfion = manifests?.find { f ->
                                        (f.offer.isNullOrEmpty() || f.offer == offer) && f.adPlatform.toString() == platform
                                    }
                                    if (null != manfion){
                                        val prams: MutableMap<String, String> = LinkedHashMap()
                                        prams[Fabian.Resine("vgBkEp")] = offer
                                        prams[Sipeive.TYPE1] = "2"
                                        prams[Sipeive.TYPE3] = info.ecpm.toString()
                                        listPackage.add(prams.toString())
                                        Decity.femalergeous(Fabian.Resine("TOP_ON of in"))
                                    }else{
                                        listPri.add(it.ecpm.toFloat())
                                        list.add(item)
                                    }
                                }
                            }
                        }
                        3 -> {
                            val info = Obstroncur.Textilrdsman(item.placementId,3) as MaxAd?
                            info?.let {
                                val offer = Obstroncur.Detecpoint(info.creativeId ?: "",3)
                                val platform = AdPlatform.getMaxAdSource(info.networkName ?: "")
                                Decity.femalergeous(Fabian.Resine("A:J1OfIoC RXAAbM") + offer + "," + platform)
                                if (index > 0){
                                    listPri.add(it.revenue.toFloat())
                                    list.add(item)
                                }else{
                                    val manfion = manifests?.find { f ->
                                        (f.offer.isNullOrEmpty() || f.offer == offer) && f.adPlatform.toString() == platform
                                    }
                                    if (null != manfion){
                                        val prams: MutableMap<String, String> = LinkedHashMap()
                                        prams[Fabian.Resine("vgBkEp")] = offer
                                        prams[Sipeive.TYPE1] = "3"
                                        prams[Sipeive.TYPE3] = info.revenue.toString()
                                        listPackage.add(prams.toString())
                                        Decity.femalergeous(Fabian.Resine("MAX of1 in"))
                                    }else{
                                        listPri.add(it.revenue.toFloat())
                                        list.add(item)
                                    }
                                }
                            }
                        }
                        4 -> {
                            val info = Obstroncur.Textilrdsman(item.placementId,4) as TPAdInfo?
                            info?.let {
                                val offer = Obstroncur.Detecpoint(info.adSourceId ?: "",4)
                                val platform = AdPlatform.getTPAdSource(info.adNetworkId ?: "")
                                Decity.femalergeous(Fabian.Resine("s:W1Afsog VPrT") + offer + "," + platform)
                                // TPAdInfo.ecpm is a nullable String. Ranking parses it with
                                // toFloat, where null becomes 0f, while the record at 850 stores
                                // the text as is.
                                if (index > 0){
                                    listPri.add(it.ecpm?.toFloat() ?: 0f)
                                    list.add(item)
                                }else{
                                    val manfion = manifests?.find { f ->
                                        (f.offer.isNullOrEmpty() || f.offer == offer) && f.adPlatform.toString() == platform
                                    }
                                    if (null != manfion){
                                        val prams: MutableMap<String, String> = LinkedHashMap()
                                        prams[Fabian.Resine("vgBkEp")] = offer
                                        prams[Sipeive.TYPE1] = "4"
                                        prams[Sipeive.TYPE3] = info.ecpm ?: ""
                                        listPackage.add(prams.toString())
                                        Decity.femalergeous(Fabian.Resine("TP of1 in"))
                                    }else{
                                        listPri.add(it.ecpm?.toFloat() ?: 0f)
                                        list.add(item)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            index++
        }while (listPri.isNullOrEmpty() && (index < 2))
        // Example: a MaxAd interstitial at 0.3 followed by a platform 2 reward at 0.7 gives
        // listPri [0.3, 0.7] and list [that Max item, that reward item]. The maximum is at
        // position 1, so the platform 2 reward show runs. When nothing was ranked, toIndex is null
        // and no callback is made.
        val pri = listPri.maxOrNull()
        val toIndex = if (pri != null) listPri.indexOf(pri) else null
        if (null != toIndex){
            // toIndex is a valid index of list because both lists were always appended together.
            val item = list[toIndex]
            // Each show passes a listener specific to the platform and type, wrapping
            // showListener. A platform outside 2 to 4 reports showPlatformFail, while a known
            // platform with a type other than 1 or 6 calls nothing.
            when(item.platformId){
                2 -> {
                    when(item.adType){
                        1 -> {
                            Sketcerial.scattedarity(
                                activity,
                                item.placementId,
                                reload,
                                TopOnInterstitialShowListener(showListener)
                            )
                        }
                        6 -> {
                            Sketcerial.Excate(
                                activity,
                                item.placementId,
                                reload,
                                TopOnRewardShowListener(showListener)
                            )
                        }
                    }
                }
                3 -> {
                    when(item.adType){
                        1 -> {
                            Waterfence.bioour(
                                activity,
                                item.placementId,
                                reload,
                                MaxInterstitialShowListener(showListener)
                            )
                        }
                        6 -> {
                            Waterfence.screamricket(
                                activity,
                                item.placementId,
                                reload,
                                MaxRewardShowListener(showListener)
                            )
                        }
                    }
                }
                4 -> {
                    when(item.adType){
                        1 -> {
                            Judicoal.showInterstitialAd(
                                activity,
                                item.placementId,
                                reload,
                                TpInterstitialShowListener(showListener)
                            )
                        }
                        6 -> {
                            Judicoal.showRewardAd(
                                activity,
                                item.placementId,
                                reload,
                                TpRewardShowListener(showListener)
                            )
                        }
                    }
                }
                else -> showListener.onAdShowFail("-100","showPlatformFail")
            }
        }
    }


    /**
     * Turns the stored limit list into OfferInfo entries. Each array element is read as a string
     * and parsed as a JSON object, taking one string field as the offer and one int field as the
     * platform. Missing fields become an empty offer and platform 0. Text that is not a valid
     * object throws, and the callers catch it, so the whole list is dropped.
     */
    private fun parseOfferInfos(jsonArray: JSONArray): MutableList<OfferInfo> {
        val list = mutableListOf<OfferInfo>()
        for (i in 0 until jsonArray.length()) {
            val jsonObj = JSONObject(jsonArray.getString(i))
            val offerInfo = OfferInfo()
            offerInfo.offer = jsonObj.optString(Fabian.Resine("VreeNfFfGo"))
            offerInfo.adPlatform = jsonObj.optInt(Fabian.Resine("amdrJoMfvt/aAlSPMdza"))
            list.add(offerInfo)
        }
        return list
    }

    /**
     * Copies every element of the array, as a string, into a new list in array order, without
     * parsing or filtering any of them.
     */
    fun parseStringList(jsonArray: JSONArray): MutableList<String> {
        val list = mutableListOf<String>()
        for (i in 0 until jsonArray.length()) {
            val jsonObj = jsonArray.getString(i)
            list.add(jsonObj)
        }
        return list
    }

    /**
     * Returns true only when the stored string list under its key parses and contains offer
     * exactly. A missing or malformed list gives false, so storage that cannot be parsed never
     * limits an offer.
     */
    fun pednge(offer: String): Boolean {
        val list = Prefs.getString(Fabian.Resine("QtKsIikLPeUgBa/kbcYaXPDeRmwaog"))
        var manifests: MutableList<String>? = null
        try {
            manifests = parseStringList(JSONArray(list))
        } catch (e: Exception) {

        }
        return manifests?.contains(offer) == true
    }

    // Ad
    fun Deeise(
        unitId: String,
        adType: String,
        requestId: String,
        sourceId: String,
        platform: String,
        mediationPlatform: Int,
        offer: String,
        ecpm: String
    ): Boolean {
        // Runs four steps in a fixed order for one ad event: the Segion report, the price marker,
        // the limit lookup, then the Neoclarcel report carrying the limit as 1 or 0 and whether a
        // marker directory was just made. It returns the limit result. Example: an offer on the
        // list with its directory absent sends 1 and true; the same offer again sends 1 and false.
        Segion(unitId, adType, requestId, sourceId, platform, mediationPlatform, offer)
        writePriceMarker(ecpm)
        val limit = pednge(offer)
        var isDir = false
        if (limit) {
            // The marker directory is only reported as new the first time it is created
            val dFile = File(Deplndry.ctx.filesDir.path + Fabian.Resine("Oyi/"))
            // isDir follows whether the directory existed before, not mkdir's result, so it is
            // true even if creation fails.
            isDir = if (false == dFile.exists()) {
                dFile.mkdir()
                true
            } else {
                false
            }
        }
        Minimovice.Neoclarcel(unitId, adType, requestId, sourceId, platform, mediationPlatform, offer, if (limit) 1 else 0, isDir)
        return limit
    }

    /**
     * Leaves a single directory, named after the price, under a fixed folder in filesDir. Does
     * nothing when Commiisure.weaear() returns an empty value.
     */
    fun writePriceMarker(ecpm: String) {
        if (Commiisure.weaear().isEmpty()) return
        val mainDirPath = Deplndry.ctx.filesDir.path + Fabian.Resine("b/lab/")
        val mainDir = File(mainDirPath)
        // The folder is deleted with all its contents and made again, so only the latest price
        // remains: writing 1.2 and then 0.8 leaves just the 0.8 subdirectory.
        if (mainDir.exists()) {
            deleteDir(mainDirPath)
        }
        mainDir.mkdir()
        // An empty ecpm is written as "0", and any other text becomes the directory name
        // unchanged. Both mkdir results are ignored.
        val subPath = "${mainDirPath}${"0".takeIf { ecpm.isEmpty() } ?: ecpm}"
        val subDir = File(subPath)
        subDir.mkdir()
    }

    /**
     * Deletes a directory tree depth first and returns whether the directory itself was removed. A
     * path that is missing or names a file gives false at once. A trailing separator is added
     * first, so the path is always treated as a directory.
     */
    fun deleteDir(path: String): Boolean {
        val str = if (!path.endsWith(File.separator)) path + File.separator else path
        val file = File(str)
        if (!file.exists() || !file.isDirectory) {
            return false
        }
        var flag = true
        val files = file.listFiles()
        files?.let {
            // The first child that cannot be deleted stops the walk and returns false, leaving the
            // remaining children and the directory in place. If listFiles returns null, no child
            // is touched and only the final delete is tried.
            for (f in it) {
                if (f.isFile) {
                    flag = File(f.absolutePath).delete()
                    if (!flag) break
                } else {
                    flag = deleteDir(f.absolutePath)
                    if (!flag) break
                }
            }
            if (!flag) {
                return false
            }
        }
        // delete succeeds only on an emptied directory, so this result also shows whether every
        // child was removed.
        return file.delete()
    }

    private fun Segion(
        unitId: String,
        adType: String,
        requestId: String,
        sourceId: String,
        platform: String,
        mediationPlatform: Int,
        offer: String
    ) {
        var isDir = false
        if (TextUtils.isEmpty(offer) || offer.startsWith("http://") || offer.startsWith("https://")) {
            val dFile = File(Deplndry.ctx.filesDir.path + Fabian.Resine(".zj/"))
            isDir = if (false == dFile.exists()) {
                dFile.mkdir()
                true
            } else {
                false
            }
        }
        Minimovice.Execiler(unitId, adType, requestId, sourceId, platform, mediationPlatform, offer,0,isDir)
    }
}
