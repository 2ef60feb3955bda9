/*
 * Keeps two fixed lookup tables, both filled once in the object's init block: page names mapped to
 * short page id strings, and ids mapped to ordered lists of comma-joined id combinations.
 * getBuriedPageIdByName reads the first table and returns an empty string when a name is absent.
 * getCids reads the second table and returns the first combination whose other ids all occur in a
 * given click string. isWebPage uses neither table and only tests whether a name contains a
 * lowercase "a".
 */
package com.kw13.app.util.buried

import com.zenlenix.utils.lang.CheckUtils

object BuriedUtil {
    /**
     * Page name to page id; several names share one id, so an id cannot be turned back into a
     * single name.
     */
    val pageIdByName: HashMap<String, String>
    /**
     * Maps an id to candidate combinations, each a comma-joined string of ids ending with that
     * key; list order matters because getCids returns the first match.
     */
    val cidCombinations: HashMap<String, List<String>>

    /**
     * 根据页面名称获取页面id
     */
    fun getBuriedPageIdByName(name: String): String {
        // A missing name yields "" rather than null, so callers cannot tell an unknown name from a
        // stored empty id.
        return pageIdByName[name] ?: ""
    }

    /**
     * 获得完整的cid值，前提是是当前cid值是最后点击cid
     */
    fun getCids(currentCid: String, lastClickIds: String): String? {
        // Returns null early when CheckUtils.isAvailable rejects lastClickIds, before any table
        // lookup.
        if (!CheckUtils.isAvailable(lastClickIds)) {
            return null
        }
        // Both an unknown currentCid and an empty list give null.
        val arrayList = cidCombinations[currentCid]
        if (arrayList == null || arrayList.isEmpty()) {
            return null
        }

        // The label lets the inner loop reject the whole candidate and move on to the next one as
        // soon as one of its ids is missing.
        labelA@for (s in arrayList) {
            val split = s.split(",").toTypedArray()
            for (s1 in split) {
                // The currentCid token itself is always accepted, and every other token must occur
                // in lastClickIds. contains is a plain substring test, so a token also counts when
                // it appears inside a longer id in that string. For example, with currentCid
                // "a2058" and lastClickIds "a2053", "a2075,a2058" is skipped because a2075 is
                // absent, and "a2053,a2058" is returned.
                if ((currentCid != s1) && !lastClickIds.contains(s1)) {
                    continue@labelA
                }
            }
            // Returns the stored combination unchanged, including currentCid.
            return s
        }
        // No candidate had all of its other ids present.
        return null
    }

    /**
     * 名称中不含字母a的视为网页
     */
    fun isWebPage(name: String): Boolean {
        // The check is case-sensitive, so only a lowercase "a" counts. Every id stored in
        // pageIdByName starts with "a", so passing such an id gives false, while a name like
        // "mine" gives true.
        return !name.contains("a")
    }

    /**
     * Runs once, when BuriedUtil is first accessed. The two vals have no initializers and must be
     * assigned here before any method can read them.
     */
    init {
        pageIdByName = HashMap()
        pageIdByName["home"] = "a1"
        pageIdByName["consult"] = "a2"
        pageIdByName["school"] = "a3"
        pageIdByName["mine"] = "a4"
        pageIdByName["MyselfDetailDecorator"] = "a5"
        pageIdByName["DoctorAddPatientDecorator"] = "a6"
        pageIdByName["WorkPicDecorator"] = "a7"
        pageIdByName["MySelfCertPicDecorator"] = "a8"
        pageIdByName["MySelfSkillDecorator"] = "a9"
        pageIdByName["MyDesShowDecorator"] = "a10"
        pageIdByName["MyDescEditDecorator"] = "a11"
        pageIdByName["MyPrescriptionDecorator"] = "a12"
        pageIdByName["OrderSearchDecorator"] = "a13"
        pageIdByName["PrescriptionDetailDecorator"] = "a14"
        pageIdByName["SaveAsTemplate"] = "a15"
        pageIdByName["InternetHospitalDecoratorTag"] = "a16"
        pageIdByName["LogisticsAndScoreDecorator"] = "a17"
        pageIdByName["OnlineChooseMedicineDecorator"] = "a18"
        pageIdByName["SelectPatientDecorator"] = "a19"
        pageIdByName["HistorySearchDecorator"] = "a20"
        pageIdByName["PatientAddPatientDecorator"] = "a22"
        pageIdByName["MailListDecorator"] = "a21"
        pageIdByName["AddressInputDecorator"] = "a23"
        pageIdByName["AddressSelectDecorator"] = "a24"
        pageIdByName["PrescriptionHistorySingleDecorator"] = "a25"
        pageIdByName["TemplateListForLoadDecorate"] = "a26"
        pageIdByName["SelectPharmacyDialog"] = "a27"
        pageIdByName["PharmacyDetailDialog"] = "a28"
        pageIdByName["HerbsDefaultSelectorDecorator"] = "a29"
        pageIdByName["AddMedicinesDecorator"] = "a30"
        pageIdByName["AddCpmDecorator"] = "a31"
        pageIdByName["SearchMedicineDecorator"] = "a32"
        pageIdByName["BaseMedicinesDialog2"] = "a34"
        pageIdByName["FeedbackDecorator"] = "a35"
        pageIdByName["UseMethodDialog"] = "a36"
        pageIdByName["SelectDoctorAdvMedicationTime"] = "a37"
        pageIdByName["MedicineTabooDialog"] = "a38"
        pageIdByName["OtherEnjoinDialog"] = "a39"
        pageIdByName["OnlinePreviewDecorator"] = "a40"
        pageIdByName["PrescriptionResultDecorator"] = "a41"
        pageIdByName["ChangeInquiryDialog"] = "a42"
        pageIdByName["SecretePosterDecorator"] = "a43"
        pageIdByName["FollowUpListDecorator"] = "a44"
        pageIdByName["InquiryDetailDecorator"] = "a45"
        pageIdByName["PatientGroupDecorator"] = "a46"
        pageIdByName["PatientGroupMemberDecorator"] = "a47"
        pageIdByName["AddPatientDecorator"] = "a48"
        pageIdByName["PatientAddGroupDecorator"] = "a49"
        pageIdByName["TakePicUploadDecorator"] = "a50"
        pageIdByName["WechatOnlineDecorator"] = "a51"
        pageIdByName["WechatOnlineResultDecorator"] = "a53"
        pageIdByName["SecreteOnlineDecorate"] = "a54"
        pageIdByName["InputShareFunction"] = "a55"
        pageIdByName["InputShareAdverseReaction"] = "a154"
        pageIdByName["InputShareBannedMatter"] = "a155"

        pageIdByName["DoctorScheduleDecorator"] = "a56"
        pageIdByName["scheduleOnline"] = "a57"
        pageIdByName["scheduleOffline"] = "a58"
        pageIdByName["UpdateOfflineScheduleAddress"] = "a59"
        pageIdByName["UpdateOfflineScheduleOther"] = "a60"
        pageIdByName["AddNumberListDecorator"] = "a61"
        pageIdByName["PatientAccordScheduleDetailDecorator"] = "a62"
        pageIdByName["ScheduleListDecorator"] = "a63"
        pageIdByName["AnswerQuicklyDecorator"] = "a64"
        pageIdByName["PatientQuestionDetailDecorator"] = "a65"
        pageIdByName["DoctorAnswerDetailDecorator"] = "a66"
        pageIdByName["TemplateListDecorate"] = "a67"
        pageIdByName["TemplateEditDecorate"] = "a68"
        pageIdByName["TemplateSearchDecorate"] = "a69"
        pageIdByName["TemplateDetailDecorate"] = "a70"
        pageIdByName["MarketDecorator"] = "a71"
        pageIdByName["RecordListDecorator"] = "a72"
        pageIdByName["RecordLogisticsDecorator"] = "a73"
        pageIdByName["MarketItemDetailDecorator"] = "a74"
        pageIdByName["OrderSubmitDecorator"] = "a75"
        pageIdByName["ReceivingAddressListDecorator"] = "a76"
        pageIdByName["ReceivingAddressEditDecorator"] = "a77"
        pageIdByName["MarketShoppingCart"] = "a78"
        pageIdByName["DoctorPosterArticleDecorator"] = "a79"
        pageIdByName["ArticleSearchDecorator"] = "a80"
        // Shares id a80 with ArticleSearchDecorator, so both names log the same page id.
        pageIdByName["PosterSearchDecorator"] = "a80"
        pageIdByName["DoctorPosterDetailDecorator"] = "a81"
        pageIdByName["DoctorPosterDecorator"] = "a82"
        pageIdByName["DraftListDecorator"] = "a83"
        pageIdByName["DraftSearchDecorator"] = "a84"
        pageIdByName["NoticeListDecorator"] = "a85"
        pageIdByName["DynamicsEditDecorator"] = "a86"
        pageIdByName["NoticeDetailDecorator"] = "a87"
        pageIdByName["InquiryListDecorator"] = "a88"
        pageIdByName["InquiryQuestionsDecorator"] = "a89"
        pageIdByName["PreCreateInquiry"] = "a90"
        pageIdByName["InquiryEditDecorator"] = "a91"
        pageIdByName["InquiryQuestionEditDecorator"] = "a92"
        pageIdByName["InquiryQuestionBaseDecorator"] = "a93"
        pageIdByName["StudioSetDecorator"] = "a94"
        pageIdByName["OnlineInquirySettingDecorator"] = "a95"
        pageIdByName["SchedulePriceDecorator"] = "a96"
        pageIdByName["UpdateOfflineInquiryCoast"] = "a97"
        pageIdByName["UpdateOfflineInquiryIncreaseNumCoast"] = "a98"
        pageIdByName["UpdateOnlinePrescriptionCoast"] = "a100"
        pageIdByName["UpdateOnlinePrescriptionZJCoast"] = "a101"
        pageIdByName["UpdateSharePrescriptionCoast"] = "a102"
        pageIdByName["PrescribePriceDecorator"] = "a99"
        pageIdByName["CloseInquiryDecorator"] = "a103"
        pageIdByName["AutoReplyDecorator"] = "a104"
        pageIdByName["ReplayEditDecorator"] = "a105"
        pageIdByName["AssistantSetDecorator"] = "a106"
        pageIdByName["VideoInterrogationDecorator"] = "a107"
        pageIdByName["TreatmentHistoryDecorator"] = "a108"
        pageIdByName["VideoDecorator"] = "a109"
        pageIdByName["MyIncomeTip"] = "a110"
        pageIdByName["MyService"] = "a111"
        pageIdByName["MySchedule"] = "a112"
        pageIdByName["NewPatientDecorator"] = "a113"
        pageIdByName["SingleChatWitchPatientDecorator"] = "a114"
        pageIdByName["PatientDetailFullDecorator2"] = "a115"
        pageIdByName["PatientDetailDecorator"] = "a116"
        pageIdByName["PatientUpdateRemarkDecorator"] = "a117"
        pageIdByName["PatientLabelDecorator"] = "a118"
        pageIdByName["PatientInquiryListDecorator"] = "a119"
        pageIdByName["TemplateMessageDialog"] = "a120"
        pageIdByName["TemplateMessageSearchDecorator"] = "a121"
        pageIdByName["QuickReplyDecorator"] = "a122"
        pageIdByName["QuickReplyAddDecorator"] = "a123"
        pageIdByName["SetDecorator"] = "a124"
        pageIdByName["FindPwdDecorator"] = "a125"
        pageIdByName["AboutUsDecorator"] = "a126"
        pageIdByName["ConsiliaListDecorator"] = "a127"
        pageIdByName["ConsiliaSearchDecorator"] = "a128"
        pageIdByName["ConsiliaEditDecorator"] = "a129"
        pageIdByName["ConsiliaSelectTypeDialog"] = "a130"
        pageIdByName["RecommendDoctorDecorator"] = "a131"
        pageIdByName["PatientAccordScheduleDetailDecorator"] = "a132"
        pageIdByName["ClinicDecorator"] = "a133"
        pageIdByName["VideoInterrogationGuideDecorator"] = "a134"
        pageIdByName["InterrogationSupportDecorator"] = "a135"
        pageIdByName["ShareStudioDialog"] = "a136"
        pageIdByName["AliSummarySubDecorator"] = "a137"
        pageIdByName["AliSummaryDetailDecorator"] = "a138"
        pageIdByName["login"] = "a139"
        pageIdByName["RegisterDoctorDecorator"] = "a140"
        pageIdByName["DoctorCertHospitalDecorator"] = "a142"
        pageIdByName["AddressSelectDialog"] = "a143"
        pageIdByName["Assistant_home"] = "a144"
        pageIdByName["Assistant_mine"] = "a145"
        pageIdByName["InterrogationFinishDecorator"] = "a146"
        pageIdByName["DoctorCertInputHospitalDecorator"] = "a147"
        pageIdByName["MessageScheduleDialog"] = "a148"
        pageIdByName["ScheduleSuccessDecorator"] = "a149"
        pageIdByName["ShareDialog"] = "a150"
        // Both share dialog names resolve to a150.
        pageIdByName["ShareDialogF"] = "a150"
        pageIdByName["DoctorPosterArticleEditDecorator"] = "a151"
        // From here, several names reuse ids already given above (a18, a51, a54, a50, a40), so
        // these screens report as those earlier pages.
        pageIdByName["DefaultPrescriptionDecorator"] = "a18"
        pageIdByName["WechatPrescriptionDecorator"] = "a51"
        pageIdByName["SharePrescriptionDecorator"] = "a54"
        pageIdByName["PicPrescriptionDecorator"] = "a50"
        pageIdByName["PrescriptionPreviewDecorator"] = "a40"
        pageIdByName["ConsiliaPreviewDecorator"] = "a152"
        pageIdByName["SystemNoticeDecorator"] = "a153"
        pageIdByName["FreeClinicEditDecorator"] = "a156"

        // Each key here is also the last element of its own combinations, which the currentCid
        // exemption in getCids relies on to always accept that token.
        cidCombinations = HashMap()
        cidCombinations["a2058"] = listOf(
            "a2075,a2058",
            "a2053,a2058",
            "a2052,a2058",
            "a2043,a2058"
        )

        cidCombinations["a2060"] = listOf(
            "a2075,a2060",
            "a2053,a2060",
            "a2052,a2060",
            "a2043,a2060"
        )
        // This list runs in the reverse order of the two above. For lastClickIds containing both
        // a2043 and a2075, "a2043,a2076" is returned here, but for a2058 the result would be
        // "a2075,a2058".
        cidCombinations["a2076"] = listOf(
            "a2043,a2076",
            "a2052,a2076",
            "a2053,a2076",
            "a2075,a2076"
        )
    }
}
