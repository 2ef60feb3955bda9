/*
 * Builds the route table through small name helpers and puts it into the one shared KwRouter
 * instance. d() gives the app's decorator class names, and LIB-prefixed constants give the library
 * ones. fragments() and tabs() turn short page names into a params map of full class names.
 * register() is the only entry point. Each add takes a route name, then an optional params map,
 * then decorator class names in order. The tabbed order route prescription/myorder pairs two
 * TAB_NAMES titles with two fragments by position and adds the library TabLayoutDecorator after
 * its own decorator.
 */
package com.kw13.app;

import com.kw13.lib.router.KwRouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import static com.kw13.lib.router.KwRouter.params;

/**
 * The app's route table: each route name opens a decorated activity made of the decorators named
 * here (classes under DoctorConstants.Static.DECORATORS_PACKAGE). Tab screens name their pages
 * (classes under FRAGMENT_PACKAGE) in "list_fragment_name". A last segment ":name" takes the rest
 * of the route as a param. DoctorApp registers the table at start.
 */
public class DoctorRouter {

    /**
     * Prefix for decorators in the shared library package. Names built with it are full class
     * names, unlike d(), which prefixes the app's package.
     */
    private static final String LIB = "com.kw13.lib.decorators.";
    /** The list decorators that a RefreshLoadBaseDecorator screen is made with. */
    private static final String LIST = LIB + "RecyclerViewDecorator";
    /**
     * Routes pass these after their own decorator in a few mixes: LIST, REFRESH and MORE together,
     * LIST alone, or LIST with MORE.
     */
    private static final String REFRESH = LIB + "SwipeToRefreshDecorator";
    private static final String MORE = LIB + "LoadMoreDecorator";
    /**
     * Where a route also has list decorators, SEARCH comes before LIST, as in the history and
     * template search routes.
     */
    private static final String SEARCH = LIB + "SearchToolbarInstigator";

    /** A decorator class name under the app's decorators package. */
    private static String d(String name) {
        // The name is relative and may carry sub-packages. For example,
        // d("login.DoctorLoginDecorator") gives DECORATORS_PACKAGE +
        // ".login.DoctorLoginDecorator".
        return DoctorConstants.Static.DECORATORS_PACKAGE + "." + name;
    }

    /** A list of fragment class names under the app's fragment package. */
    private static ArrayList<String> fragments(String... names) {
        // Each call makes a new ArrayList, so no two routes share one list.
        ArrayList<String> list = new ArrayList<>();
        for (String name : names) {
            // Only a name starting with "com." is kept as it is. Any other name gets the app
            // prefix, so "index.SchoolFragment" becomes FRAGMENT_PACKAGE +
            // ".index.SchoolFragment".
            list.add(name.startsWith("com.") ? name : DoctorConstants.Static.FRAGMENT_PACKAGE + "." + name);
        }
        return list;
    }

    private static ArrayList<String> list(String... items) {
        // Arrays.asList returns a fixed-size view backed by the array, so it is copied into an
        // ArrayList, the same type that fragments() returns.
        return new ArrayList<>(Arrays.asList(items));
    }

    private static Map<String, Object> tabs(ArrayList<String> fragmentNames) {
        // The one-entry params map that the tab routes pass before their decorator:
        // LIST_FRAGMENT_NAME mapped to the page class names, kept in order.
        return params(DoctorConstants.KEY.LIST_FRAGMENT_NAME, fragmentNames);
    }

    /**
     * Adds the whole table in one pass. A route can be opened by name only after its add below has
     * run.
     */
    public static void register() {
        KwRouter r = KwRouter.getInstance();

        // start, login and main tabs
        r.add("doctor_login", d("login.DoctorLoginDecorator"));
        // Simple routes take only a name and one decorator, with no params map.
        r.add("register_doctor", d("login.RegisterDoctorDecorator"));
        r.add("find_pwd", d("login.FindPwdDecorator"));
        r.add("forget_pwd", d("login.ForgetPwdDecorator"));
        r.add("bind/phone", d("bind.BindPhoneDecorator"));
        r.add("tutorial/setup_password", d("PasswordSetupTutorial"));
        r.add("activity/withdrawal_guide", d("bind.WithdrawalGuideDecorator"));
        // The main screen passes five pages in this order, from home to myself, under
        // LIST_FRAGMENT_NAME, followed by MainDecorator.
        r.add("main", tabs(fragments("index.DoctorHomeFragment", "index.message.MessageHomeFragment",
                "index.SchoolFragment", "index.ContractHomeFragment", "index.MyselfFragment")),
                d("MainDecorator"));
        r.add("assistant/main", tabs(fragments("assistant.AssistantHomeFragment",
                "index.message.MessageMainFragmentTag", "assistant.AssistantMyFragment")),
                d("assistant.AssistantMainDecorator"));
        // Uses the same decorator as assistant/main but passes only the message and my pages, so
        // two entries instead of three.
        r.add("assistant/mainWithSingle", tabs(fragments("index.message.MessageMainFragmentTag",
                "assistant.AssistantMyFragment")),
                d("assistant.AssistantMainDecorator"));
        r.add("assistant/chat", d("assistant.chat.AssistantSingleChatDecorator"));
        r.add("task/complete/home", d("guide.TaskCompleteDecorator"));
        r.add("invite/doctor/list", d("guide.InviteDoctorDecorator"));

        // web pages
        r.add("webShow", d("web.SimpleWebViewDecorator"));
        // Each web route has its own decorator under the web sub-package, and none of them adds
        // list decorators.
        r.add("activity/webShow", d("web.ActivityWebDecorator"));
        r.add("headlines/webShow", d("web.HeadlinesWebDecorator"));
        r.add("doctor/poster/share_web", d("web.PosterWebViewDecorator"));
        r.add("myself/articleShare", d("web.ArticleShareDecorator"));

        // notices and articles
        r.add("common/announccement_detail", d("doctor.AnnouncementDetailDecorator"));
        // The screen's own decorator comes first, followed by the library list, refresh and
        // load-more decorators.
        r.add("system/noties", d("studio.SystemNoticeDecorator"), LIST, REFRESH, MORE);
        r.add("notice/list", d("notice.NoticeListDecorator"));
        r.add("notice/notice_success", d("notice.NoticeSendSuccessDocorator"));
        r.add("article/detail", d("notice.NoticeDetailDecorator"));
        r.add("article/edit", d("notice.NoticeEditDecorator"));
        r.add("poster/share", d("notice.SharePosterDecorator"));

        // doctor
        r.add("doctor/add_patient", d("doctor.DoctorAddPatientDecorator"));
        r.add("doctor/cert/data", d("certificate.DoctorCertDataDecorator"));
        r.add("doctor/cert/hospital", d("certificate.DoctorCertHospitalDecorator"));
        r.add("doctor/cert/hospital/input", d("certificate.DoctorCertInputHospitalDecorator"));
        r.add("doctor/cert/state/commit", d("certificate.CertStateCommitDecorator"));
        r.add("doctor/cert/state/fail", d("certificate.CertStateFailDecorator"));
        r.add("doctor/doctor_assistant", d("doctor.OnlineServiceDecorator"));
        r.add("doctor/generation_poster", d("doctor.DoctorPosterDecorator"));
        r.add("doctor/get_patient_poster", d("doctor.PatientPosterDecorator"));
        // Only the search toolbar is added here, with no list decorators.
        r.add("doctor/poster/search", d("doctor.PosterSearchDecorator"), SEARCH);
        r.add("doctor/poster_list", d("doctor.PosterListDecorator"));
        // By the ":name" rule, opening "doctor/poster_acticle/2" matches this route with active
        // set to "2".
        r.add("doctor/poster_acticle/:active", d("doctor.DoctorPosterArticleDecorator"));
        r.add("doctor/poster_article/edit", d("doctor.DoctorPosterArticleEditDecorator"));
        r.add("doctor/poster_detail", d("doctor.DoctorPosterDetailDecorator"));
        r.add("doctor/article/category", d("doctor.ArticleCategoryDecorator"));
        r.add("doctor/article/search", d("doctor.ArticleSearchDecorator"), SEARCH);
        r.add("poster/poster_browse", d("doctor.PosterListBrowseDecorator"));
        r.add("doctor/private/service", d("doctor.PrivateDoctorServiceDecorator"));
        r.add("doctor/weekly_report", d("doctor.WeeklyReportDecorator"));

        // consilia, follow-up, inquiry forms, kd questions
        r.add("consilia/main", d("doctor.consilia.ConsiliaListDecorator"));
        r.add("consilia/new", d("doctor.consilia.ConsiliaEditDecorator"));
        r.add("consilia/preView", d("doctor.consilia.ConsiliaPreviewDecorator"));
        r.add("consilia/search", d("doctor.consilia.ConsiliaSearchDecorator"), SEARCH);
        r.add("patient/img/history/big", d("doctor.consilia.PatientHistoryImgDecorator"));
        r.add("patient/img/history/select", d("doctor.consilia.PatientHistoryImgSelectorDecorator"));
        r.add("follow/follow_up_list", d("follow.FollowUpListDecorator"));
        r.add("follow/send_patient_list", d("patient.PatientSendFollowDecorator"));
        r.add("inquiry/edit", d("inquiry.InquiryEditDecorator"));
        r.add("inquiry/inquiry_list", d("inquiry.InquiryListDecorator"));
        r.add("inquiry/question/edit", d("inquiry.InquiryQuestionEditDecorator"));
        r.add("inquiry/question/list", d("inquiry.InquiryQuestionBaseDecorator"));
        r.add("inquiry/questions/detail", d("inquiry.InquiryQuestionsDetailDecorator"));
        r.add("inquiry/send_patient_list", d("patient.PatientSendInquiryDecorator"));
        r.add("kd/question/detail", d("kd.PatientQuestionDetailDecorator"));
        r.add("kd/answer/detail", d("kd.DoctorAnswerDetailDecorator"));
        r.add("kd/answer_quickly", d("kd.AnswerQuicklyDecorator"));
        r.add("inquiry/detail", d("inquiry.InquiryDetailDecorator"));
        r.add("inquiry/questions", d("inquiry.InquiryQuestionsDecorator"));
        r.add("myself/scoreDetail", d("myself.ScoreDetailDecorator"));

        // market
        r.add("market", d("market.MarketDecorator"));
        // Address list with list, pull-to-refresh and load-more. The edit route below has none of
        // these.
        r.add("market/address", d("market.ReceivingAddressListDecorator"), LIST, REFRESH, MORE);
        r.add("market/address/edit", d("market.ReceivingAddressEditDecorator"));
        r.add("market/confirm", d("market.OrderSubmitDecorator"));
        r.add("market/confirm/result", d("market.OrderSubmitSuccessDecorator"));
        r.add("market/detail", d("market.MarketItemDetailDecorator"));
        r.add("market/history", d("market.RecordListDecorator"), LIST, REFRESH, MORE);
        // Takes LIST only, so it has no refresh or load-more decorators.
        r.add("market/history/passer", d("market.RecordLogisticsDecorator"), LIST);

        // medicines
        r.add("medicine/detail", d("prescription.choose.MedicineDetailDecorator"));
        r.add("medicine/explain", d("prescription.choose.MedicineExplainDecorator"));

        // messages and chat
        r.add("message/message_search", d("message.MessageSearchDecorator"));
        r.add("message/reply/edit", d("message.QuickReplyDecorator"));
        r.add("message/reply/add", d("message.QuickReplyAddDecorator"));
        r.add("patient/chat", d("message.SingleChatWitchPatientDecorator"));
        r.add("patient/chat/ali/summary/detail", d("message.AliSummaryDetailDecorator"));
        r.add("patient/chat/ali/summary/sub", d("message.AliSummarySubDecorator"));
        r.add("patient/chat/searchTemplateMessage", d("message.TemplateMessageSearchDecorator"));

        // myself
        r.add("myself/about_us", d("myself.AboutUsDecorator"));
        r.add("myself/bind_wechat_success", d("myself.BindWechatSuccessDecorator"));
        r.add("myself/des", d("myself.MyDesShowDecorator"));
        r.add("myself/detail", d("myself.MyselfDetailDecorator"));
        // Passes fixed title and hint params as well as the :content segment. The library
        // SimpleEditDecorator, given as a full name through LIB, comes before the app's own edit
        // decorator.
        r.add("myself/edit/desc/:content", params("title", "个人简介", "hint", "请输入个人简介"),
                LIB + "SimpleEditDecorator", d("myself.MyDescEditDecorator"));
        r.add("myself/feedback", d("myself.FeedbackDecorator"));
        r.add("myself/integral_detail", d("myself.IntegralDetailDecorator"));
        r.add("myself/integral_extract", d("myself.ExtractIntegralDecorator"));
        r.add("myself/integral_history", d("myself.IntegralHistoryDecorator"));
        r.add("myself/myStock", d("myself.MyStockDecorator"));
        r.add("myself/stockDetail", d("myself.StockDetailDecorator"));
        r.add("myself/recommend_doctor", d("myself.RecommendDoctorDecorator"));
        r.add("myself/set", d("myself.SetDecorator"));
        r.add("myself/set/privacy", d("myself.PrivacySetDecorator"));
        r.add("myself/skill", d("myself.MySelfSkillDecorator"));
        r.add("myself/work_pic", d("myself.WorkPicDecorator"));

        // patients
        r.add("patient/PatientSymptomDetailDecorator", d("patient.PatientSymptomDetailDecorator"));
        r.add("patient/add_patient", d("patient.AddPatientDecorator"));
        // Uses the same decorator as schedule/get_schedule_detail, so either name opens that
        // screen.
        r.add("patient/appointmenting/detail", d("schedule.GetScheduleDetailDecorator"));
        r.add("patient/complaint", d("patient.PatientComplaintDecorator"));
        // Shares InquiryListDecorator with inquiry/inquiry_list.
        r.add("patient/inquiry/questions", d("inquiry.InquiryListDecorator"));
        r.add("patient/inquiry_list", d("patient.PatientInquiryListDecorator"));
        r.add("patient/mail_list", d("patient.MailListDecorator"));
        r.add("patient/newPatient", d("patient.NewPatientDecorator"));
        r.add("patient/patient/description/edit", d("patient.PatientDescriptionEditDecorator"));
        r.add("patient/patient_add_group", d("patient.PatientAddGroupDecorator"));
        r.add("patient/patient_add_patient", d("patient.PatientAddPatientDecorator"));
        // This route and patient/patient_info open the same decorator.
        r.add("patient/patient_detail2", d("patient.PatientDetailFullDecorator2"));
        r.add("patient/patient_info", d("patient.PatientDetailFullDecorator2"));
        r.add("patient/profile", d("patient.PatientDetailDecorator"));
        r.add("patient/patient_group", d("patient.PatientGroupDecorator"));
        r.add("patient/patient_group_member", d("patient.PatientGroupMemberDecorator"));
        r.add("patient/patient_group_member_detail", d("patient.PatientGroupMemberDecoratorTag"));
        r.add("patient/patient_label", d("patient.PatientLabelDecorator"));
        r.add("patient/logout/list", d("patient.PatientLogoutListDecorator"));
        r.add("patient/patient_refund", d("patient.PatientApplyRefundDecorator"));
        r.add("patient/patient_remark", d("patient.PatientUpdateRemarkDecorator"));
        r.add("patient/patient_search", d("patient.PatientSearchDecorator"));
        // Patient picker with the full LIST, REFRESH, MORE set. The search route after it adds
        // none of them.
        r.add("patient/select", d("patient.PatientSelectDecorator"), LIST, REFRESH, MORE);
        r.add("patient/select/search", d("patient.MoreChoosePatientDecorator"));
        r.add("treatment/detail", d("patient.TreatmentDetailDecorator"));
        r.add("treatment/history", d("patient.TreatmentHistoryDecorator"));

        // prescribing
        r.add("prescribe/guideTag", d("prescription.special.decorator.DefaultPrescriptionGuideDecorator"));
        r.add("prescribe/onlineTag", d("prescription.special.decorator.DefaultPrescriptionDecorator"));
        r.add("prescribe/picTag", d("prescription.special.decorator.PicPrescriptionDecorator"));
        r.add("prescribe/previewTag", d("prescription.special.decorator.PrescriptionPreviewDecorator"));
        r.add("prescribe/shareTag", d("prescription.special.decorator.SharePrescriptionDecorator"));
        r.add("prescribe/wechatTag", d("prescription.special.decorator.WechatPrescriptionDecorator"));
        r.add("prescribe/effect/edit", d("prescription.special.decorator.ShareEffectInputDecorator"));
        r.add("prescribe/online", d("prescription.online.OnlineChooseMedicineDecorator"));
        r.add("prescribe/online/preview", d("prescription.online.OnlinePreviewDecorator"));
        r.add("prescribe/online/edit/cpms", d("prescription.choose.AddCpmDecorator"));
        r.add("prescribe/online/edit/medicine", d("prescription.choose.AddMedicinesDecorator"));
        r.add("prescribe/online/edit/herb/default", d("prescription.choose.HerbsDefaultSelectorDecorator"));
        r.add("prescribe/online/edit/herb/template", d("prescription.choose.HerbsTemplateSelectionDecorator"));
        r.add("prescribe/online/edit/herbsNew/guide", d("prescription.online.HerbSelectorGuideDecorator"));
        r.add("prescribe/online/edit/search", d("prescription.choose.SearchMedicineDecorator"));
        r.add("prescribe/online/edit/subsidiarymaterials", d("prescription.AuEditTagDecorator"));
        r.add("prescribe/online/add_address", d("prescription.AddressInputDecorator"));
        r.add("prescribe/online/select_address", d("prescription.AddressSelectDecorator"));
        r.add("prescribe/online/load/patient_list", d("prescription.history.SelectPatientDecorator"));
        r.add("prescribe/online/load/patient", d("prescription.history.PrescriptionHistorySingleDecorator"), LIST, REFRESH, MORE);
        // SEARCH is listed before the three list decorators.
        r.add("prescribe/online/load/search", d("prescription.history.HistorySearchDecorator"), SEARCH, LIST, REFRESH, MORE);
        r.add("prescribe/option/edit", d("prescription.EditWithTagDecorator"));
        r.add("prescribe/result", d("prescription.online.PrescriptionResultDecorator"));
        r.add("prescribe/secrete", d("prescription.online.SecreteOnlineDecorate"));
        r.add("prescribe/secrete/poster", d("prescription.online.SecretePosterDecorator"));
        r.add("prescribe/wechat", d("prescription.online.WechatOnlineDecorator"));
        r.add("prescribe/wechat/result", d("prescription.online.WechatOnlineResultDecorator"));
        r.add("prescribe/template/index", d("prescription.templete.TemplateListDecorate"));
        // Same decorator set as the history search route: search toolbar first, then list, refresh
        // and load more.
        r.add("prescribe/template/search", d("prescription.templete.TemplateSearchDecorate"), SEARCH, LIST, REFRESH, MORE);
        r.add("prescribe/template/detail", d("prescription.templete.TemplateDetailDecorate"));
        r.add("prescribe/template/edit", d("prescription.templete.TemplateEditDecorate"));
        r.add("prescribe/template/load/index", d("prescription.templete.TemplateListForLoadDecorate"));
        r.add("prescription/guide", d("prescription.online.OnlineGuideDecorator"));
        r.add("prescription/draft_list", d("prescription.draft.DraftListDecorator"));
        r.add("prescription/search_draft", d("prescription.draft.DraftSearchDecorator"));
        // This route and the next one, which differ only in name and case, both open
        // TakePicUploadDecorator.
        r.add("prescription/tackpic_upload", d("prescription.TakePicUploadDecorator"));
        r.add("Prescription/take", d("prescription.TakePicUploadDecorator"));
        // A route name does not have to match its decorator's package: this prescription route
        // opens a myself decorator.
        r.add("prescription/nursing_license", d("myself.MySelfCertPicDecorator"));

        // prescription orders
        r.add("prescription/myorder/:active", params(
                DoctorConstants.KEY.TAB_NAMES, list("已提交", "隐藏处方"),
                DoctorConstants.KEY.LIST_FRAGMENT_NAME, fragments("myorder.SubmitFragment", "myorder.SecreteFragment")),
                d("order.MyPrescriptionDecorator"), LIB + "TabLayoutDecorator");
        r.add("prescription/myorder/detail", d("order.PrescriptionDetailDecorator"));
        r.add("prescription/myorder/electronic/prescription", d("order.InternetHospitalDecorator"));
        // Takes LIST and MORE but not REFRESH.
        r.add("prescription/myorder/logistics", d("order.LogisticsAndScoreDecorator"), LIST, MORE);
        r.add("prescription/myorder/search", d("order.OrderSearchDecorator"), SEARCH, LIST, REFRESH, MORE);
        // Takes LIST only, with no refresh or load more.
        r.add("prescription/myOrder/detail/interrogation", d("order.PrescriptionInterrogationDetailDecorator"), LIST);

        // schedule
        r.add("schedule/doctor_schedule", d("schedule.DoctorScheduleDecorator"));
        r.add("schedule/add_number/detail", d("schedule.AddScheduleDetailDecorator"));
        r.add("schedule/add_number/edit", d("schedule.AddNumberEditDecorator"));
        r.add("schedule/add_number/list", d("schedule.AddNumberListDecorator"));
        r.add("schedule/edit", d("schedule.ScheduledEditDecorator"));
        r.add("schedule/free_clinic", d("schedule.FreeClinicEditDecorator"));
        // Also opened by patient/appointmenting/detail.
        r.add("schedule/get_schedule_detail", d("schedule.GetScheduleDetailDecorator"));
        r.add("schedule/schedule_detail", d("schedule.ScheduleDetailDecorator"));
        r.add("schedule/schedule_list", d("schedule.ScheduleListDecorator"));
        r.add("schedule/success", d("schedule.ScheduleSuccessDecorator"));

        // studio settings
        r.add("studio/set", d("studio.StudioSetDecorator"));
        r.add("studio/assistant/set", d("studio.AssistantSetDecorator"));
        r.add("studio/auto_reply", d("studio.AutoReplyDecorator"));
        r.add("studio/auto_reply_edit", d("studio.ReplayEditDecorator"));
        r.add("studio/auto_reply_edit_offline", d("studio.ReplayOfflineEditDecorator"));
        r.add("studio/close_inquiry", d("studio.CloseInquiryDecorator"));
        r.add("studio/prescribe_set", d("studio.PrescribePriceDecorator"));
        r.add("studio/price_set", d("studio.PriceSetDecorator"));
        r.add("studio/schedule_offline_set", d("studio.SchedulePriceDecorator"));
        r.add("studio/schedule_online_set", d("studio.OnlineInquirySettingDecorator"));

        // video calls and video interrogation
        r.add("video", d("trtc.VideoDecorator"));
        r.add("voip/main", d("trtc.VideoConsultationStartDecorator"));
        r.add("video/interrogate/guide", d("trtc.VideoInterrogationGuideDecorator"));
        // The tab route passes two pages, the waiting list then the lose list, under
        // LIST_FRAGMENT_NAME before VideoInterrogationDecorator.
        r.add("video/video_interrogation", tabs(fragments("trtc.InterrogationWaitingListFragment",
                "trtc.InterrogationLoseListFragment")),
                d("trtc.VideoInterrogationDecorator"));
        r.add("video/video_interrogation/finish", d("trtc.InterrogationFinishDecorator"));
        // The last route added. After this line returns, the whole table is in the KwRouter
        // instance.
        r.add("video/video_interrogation/support", d("trtc.InterrogationSupportDecorator"));
    }
}
