/*
 * Holds a set of string constants. Each one is computed once, by passing a fixed literal to
 * Fabian.Resine, and other code reads them by field name. No field depends on another, so their
 * order matters only for when the Resine calls run.
 */
package com.dalvinor.entertcustom

import com.dalvinor.entertcustom.Moraight.Fabian

/**
 * Being a Kotlin object, Sipeive is initialized on first access to any member. All of its vals are
 * then evaluated in declaration order, inside JVM class initialization. If any Resine call throws,
 * the whole object fails to initialize, and later accesses fail too.
 */
object Sipeive {
     /**
      * Each val holds whatever Fabian.Resine returns for its literal. The value is fixed after
      * initialization, and the field name is the only handle other code uses to reach it.
      */
     val REFERRER: String = Fabian.Resine("qrkedrRrMePfdeBr")
     val APP_ID: String = Fabian.Resine("udDiP_vpfpDa")
     val APP_VERSION_CODE: String =
         Fabian.Resine("FegdDoNcw_grSeVvs_vp/pla")
     val APP_VERSION_NAME: String =
         Fabian.Resine("AeLmMaunC_Srrebvy_Apvpza")
     val RTS: String = Fabian.Resine("qsltur")
     val SIGN: String = Fabian.Resine("enqgYius")
     val DATA: String = Fabian.Resine("naTtXaJd")
     val CHANNEL: String = Fabian.Resine("wlueRnFniaYhhc")
     val ENCRYPT: String = Fabian.Resine("ktepeycrhcenze")
     val APP_PKG_NAME: String =
         Fabian.Resine("petmNaDnT_GgRkGpX_/pSpba")
     val UTM_APP: String = Fabian.Resine("PpmpwaI_qmatJu")
     val UTM_C_SOURCE: String =
         Fabian.Resine("eezcNrcubocsH_Ich_dmSt.u")
     val UTM_SOURCE: String = Fabian.Resine("oeOcrrOuVozsD_emQtVu")
     val UTM_ADGROUP_ID: String =
         Fabian.Resine("Ddhip_BpFuHolrsgudSaZ_.mwtQu")
     val UTM_CAMPAIGN_ID: String =
         Fabian.Resine("hdRil_.nOgmiRaopXmLaici_VmYtNu")
     val UTM_CAMPAIGN: String =
         Fabian.Resine("/nFgAihaZpZmlaqcq_nmHtwu")
     val UTM_ACCOUNT_ID: String =
         Fabian.Resine("Zdliu_atcnKuBogcvcjak_TmntTu")
     val UTM_V: String = Fabian.Resine("VvJ_OmUtUu")
     val AF_STATUS: String = Fabian.Resine("ysnuztpartVst_ifma")
     val AF_MESSAGE: String = Fabian.Resine("xeogEaLs.sZepmj_bfsa")
     val INSTALL_TIME: String =
         Fabian.Resine("feNmIiptg_GlAlhastRsznli")
     val IS_FIRST_LAUNCH: String =
         Fabian.Resine("yhhcznyu.a.lB_.tms.rcihfa_OsIi")
     val UTM_DATA: String = Fabian.Resine("BattVaPdx_qmItJu")
     val UTM_CREATIVE: String =
         Fabian.Resine("CevvQiCttaceSrZc/_pmItlu")
     val UTM_NONCE: String = Fabian.Resine("weZcGnXoJnp_QmrtXu")
     val EVENT_ID: String = Fabian.Resine("odNid_ztFnIeYvqe")
     val AD_TYPE: String = Fabian.Resine("NebpgyItM_ZdNa")
     val LIMIT_OFFER: String = Fabian.Resine("RrledfdfBog_ptZi.mRikl")
     /**
      * TYPE1, TYPE3 and TYPE4 are separate literals with no TYPE2 field here. Callers must pick
      * the field by name rather than by a numeric index.
      */
     val TYPE1: String = Fabian.Resine("Y1WeJpsyYt")
     val TYPE3: String = Fabian.Resine("G3KekpfyWt")
     val TYPE4: String = Fabian.Resine("g4qemppyft")
     val GAME_TYPE: String = Fabian.Resine("Gejmnasg")
     val RETRY_NUMBER: String = Fabian.Resine("tr.eEbsmZuanm_mybrBtqeor")
     val PLATFORM: String = Fabian.Resine("EmbrwoKfgtAaTlep")
     val AD_PLATFORM: String = Fabian.Resine("vmKrBoAfJthaslhpe_adQa")
     val UNIT_ID: String = Fabian.Resine("hdwiF_SthiJnVu")
     val SCENE_ID: String = Fabian.Resine("idkit_deOnheYcms")
     val ECPM: String = Fabian.Resine("Mm/pKc/e")
     val PARAMS: String = Fabian.Resine("LsFmaahrWaGp")
     val ERROR_CODE: String = Fabian.Resine("VeydLoicu_WrSoXrirZe")
     val ERROR_MSG: String = Fabian.Resine("lgDspmb_zrYoursrie")
     val REQUEST_ID: String = Fabian.Resine("kdIiP_etWsbeOuhqleOr")
     val SOURCE_ID: String = Fabian.Resine("WdZia_SeYczrmuMoCs")
     val SCENE: String = Fabian.Resine("TennjeDcXs")
     val OFFER: String = Fabian.Resine("ErkeSflfMo")
     val APP_TYPE: String = Fabian.Resine("Oexpeyyth_MpApfa")
     /**
      * This is the last constant. A new key added below it is also computed during the single
      * object initialization, in the same order.
      */
     val CREATE_FILE: String = Fabian.Resine("GeklbikfP_ueFteaXeRrMc")
}
