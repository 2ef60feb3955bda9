/*
 * Maps the doctor client's server calls onto Retrofit. Each abstract method describes one HTTP
 * request through its annotations, and Retrofit generates the implementation at runtime. Every
 * method returns an rx.Observable of JsonDataResponse, typed with that endpoint's payload, and
 * callers subscribe to it to send the request and read the result. Each argument becomes a path
 * segment, query parameter, form field, header or converter-serialized body, according to its
 * annotation, and some methods add a fixed app_action_id header. The interface holds no state, and
 * several methods share one endpoint while differing only in parameters, header or declared
 * payload type.
 */
package com.kw13.app;

import com.zenlenix.network.JsonDataResponse;
import com.kw13.app.model.ArticleListBean;
import com.kw13.app.model.Config;
import com.kw13.app.model.DoctorPosterArticle;
import com.kw13.app.model.bean.Activity;
import com.kw13.app.model.bean.ActivitySummary;
import com.kw13.app.model.bean.AddPatientAddressInfoBean;
import com.kw13.app.model.bean.AddPatientAddressInfoModel;
import com.kw13.app.model.bean.AddScheduleBean;
import com.kw13.app.model.bean.AllManufactureBean;
import com.kw13.app.model.bean.AnnouncementBean;
import com.kw13.app.model.bean.AutoReplyBean;
import com.kw13.app.model.bean.CanChatBean;
import com.kw13.app.model.bean.ConsiliaBean;
import com.kw13.app.model.bean.CpmBean;
import com.kw13.app.model.bean.CreateDynamicsBean;
import com.kw13.app.model.bean.DiagnosesTag;
import com.kw13.app.model.bean.DoctorArticle;
import com.kw13.app.model.bean.Effect;
import com.kw13.app.model.bean.GetArticelDatail;
import com.kw13.app.model.bean.GetGuidanceDetailBean;
import com.kw13.app.model.bean.GetScheduleBean;
import com.kw13.app.model.bean.GetUsageTag;
import com.kw13.app.model.bean.GuideTask;
import com.kw13.app.model.bean.IntegralCreditListBean;
import com.kw13.app.model.bean.IsHasHistoryPrescriptionBean;
import com.kw13.app.model.bean.LoadPTemplates;
import com.kw13.app.model.bean.MarketGood;
import com.kw13.app.model.bean.MaterialsGroup;
import com.kw13.app.model.bean.MedicineBean;
import com.kw13.app.model.bean.MedicineDetailInfo;
import com.kw13.app.model.bean.MyArticle;
import com.kw13.app.model.bean.MyStockBean;
import com.kw13.app.model.bean.MyStockDetailListBean;
import com.kw13.app.model.bean.PatientAddressListBean;
import com.kw13.app.model.bean.PatientInfoBean;
import com.kw13.app.model.bean.SaveOpenIdResult;
import com.kw13.app.model.bean.ScoreDetailAppAndConsBean;
import com.kw13.app.model.bean.ScoreDetailMallProductBean;
import com.kw13.app.model.bean.ScoreDetailQABean;
import com.kw13.app.model.bean.ScoreDetailScriptionBean;
import com.kw13.app.model.bean.ShareClinicBean;
import com.kw13.app.model.bean.SimpleConsultation;
import com.kw13.app.model.bean.SingleScheduleBean;
import com.kw13.app.model.bean.TagData;
import com.kw13.app.model.bean.WechatBindResult;
import com.kw13.app.model.bean.WechatQrcodeBean;
import com.kw13.app.model.bean.WithdrawalCheckBean;
import com.kw13.app.model.body.ScheduleForm;
import com.kw13.app.model.body.TemplateForm;
import com.kw13.app.model.request.AliSummarySubBody;
import com.kw13.app.model.request.BuriedUploadBean;
import com.kw13.app.model.request.ChangeHerbListData;
import com.kw13.app.model.request.ChangeInquiryRequestBean;
import com.kw13.app.model.request.CommitAddress;
import com.kw13.app.model.request.CommitDoctorCertBody;
import com.kw13.app.model.request.CommitMarketOrder;
import com.kw13.app.model.request.CompleteScheduleRecent;
import com.kw13.app.model.request.DoctorCertBeanCommitBody;
import com.kw13.app.model.request.FreeClinicCommitData;
import com.kw13.app.model.request.GetTHFullInfoBody;
import com.kw13.app.model.request.InquiryQuestionSubRequest;
import com.kw13.app.model.request.InterrogationDefault;
import com.kw13.app.model.request.LoadTmplateBody;
import com.kw13.app.model.request.OnlineCaluatePriceForm;
import com.kw13.app.model.request.OnlinePrescriptionForm;
import com.kw13.app.model.request.OnlinePreviewCheckForm;
import com.kw13.app.model.request.RequestMarketOrderDetail;
import com.kw13.app.model.request.RequestShopCartBean;
import com.kw13.app.model.request.SaveRecentMedicinesBean;
import com.kw13.app.model.request.SendNoticeMessageRequest;
import com.kw13.app.model.request.StoreOnlinePrescription;
import com.kw13.app.model.request.TackPicUploadForm;
import com.kw13.app.model.request.UpdateConsiliaTypeRequest;
import com.kw13.app.model.response.AddScheduleResult;
import com.kw13.app.model.response.AddressAll;
import com.kw13.app.model.response.AddressItemBean;
import com.kw13.app.model.response.AddressRecognitionBean;
import com.kw13.app.model.response.AddressUpdateBean;
import com.kw13.app.model.response.Advertisements;
import com.kw13.app.model.response.AliAuthParam;
import com.kw13.app.model.response.AliSummaryPatientInfo;
import com.kw13.app.model.response.ArticleDetailResponse;
import com.kw13.app.model.response.ArticleShareDetail;
import com.kw13.app.model.response.AudioRecognitionResponse;
import com.kw13.app.model.response.CaculatePriceResult;
import com.kw13.app.model.response.CallToPatient;
import com.kw13.app.model.response.CertDepartmentBean;
import com.kw13.app.model.response.CertHospitalBean;
import com.kw13.app.model.response.CertTitleBean;
import com.kw13.app.model.response.ChangeHerbListResponse;
import com.kw13.app.model.response.CheckPatientLogoutResponse;
import com.kw13.app.model.response.ConsiliaDataResponse;
import com.kw13.app.model.response.ConsiliaTypeResponse;
import com.kw13.app.model.response.ConsultationInfoResponse;
import com.kw13.app.model.response.CpmGroup;
import com.kw13.app.model.response.DelOnlineChat;
import com.kw13.app.model.response.Diagnosis;
import com.kw13.app.model.response.DoctorCertResponseBean;
import com.kw13.app.model.response.DoctorPosterArticleDetail;
import com.kw13.app.model.response.DoctorPosterArticleResult;
import com.kw13.app.model.response.DoctorResponseBean;
import com.kw13.app.model.response.DoctorSkill;
import com.kw13.app.model.response.EditPrescriptionDetail;
import com.kw13.app.model.response.FilterMessageSession;
import com.kw13.app.model.response.FollowUpList;
import com.kw13.app.model.response.FreeClinicResponse;
import com.kw13.app.model.response.GetAddNumberList;
import com.kw13.app.model.response.GetAddress;
import com.kw13.app.model.response.GetAppointmentingDetail;
import com.kw13.app.model.response.GetArticleContent;
import com.kw13.app.model.response.GetAutoCloseTime;
import com.kw13.app.model.response.GetClinicRoom;
import com.kw13.app.model.response.GetCpms;
import com.kw13.app.model.response.GetDeleteMessage;
import com.kw13.app.model.response.GetDoctorInfo;
import com.kw13.app.model.response.GetDynamicsLimitInfo;
import com.kw13.app.model.response.GetEditScheduleInfo;
import com.kw13.app.model.response.GetFollowShare;
import com.kw13.app.model.response.GetGroupDetail;
import com.kw13.app.model.response.GetHerbs;
import com.kw13.app.model.response.GetInquiryDetail;
import com.kw13.app.model.response.GetLogisticsAndScore;
import com.kw13.app.model.response.GetMedicines;
import com.kw13.app.model.response.GetMsgTplList;
import com.kw13.app.model.response.GetMyPatients;
import com.kw13.app.model.response.GetOfflineSchedules;
import com.kw13.app.model.response.GetOnlinePrescription;
import com.kw13.app.model.response.GetPTemplateDetail;
import com.kw13.app.model.response.GetPatientChat;
import com.kw13.app.model.response.GetPatientGroupDetails;
import com.kw13.app.model.response.GetPatientInfo;
import com.kw13.app.model.response.GetPatientInquiryList;
import com.kw13.app.model.response.GetPatientList;
import com.kw13.app.model.response.GetPharmacyDetail;
import com.kw13.app.model.response.GetPharmacyInfo;
import com.kw13.app.model.response.GetPrescriptionList;
import com.kw13.app.model.response.GetPrescriptions2;
import com.kw13.app.model.response.GetPtList;
import com.kw13.app.model.response.GetRecentMessage;
import com.kw13.app.model.response.GetRecommendInfo;
import com.kw13.app.model.response.GetRefundApplyInfo;
import com.kw13.app.model.response.GetSendMessage;
import com.kw13.app.model.response.GetServiceNewest;
import com.kw13.app.model.response.Getmanufacture;
import com.kw13.app.model.response.GuidancePatientInfo;
import com.kw13.app.model.response.HaveNewProfit;
import com.kw13.app.model.response.Headlines;
import com.kw13.app.model.response.HeadlinesInfo;
import com.kw13.app.model.response.HerbFullInfoResponse;
import com.kw13.app.model.response.HistoryImgBean;
import com.kw13.app.model.response.HomeBanner;
import com.kw13.app.model.response.InquiryQuesiontUpdateResponse;
import com.kw13.app.model.response.InterrogationTypeResponse;
import com.kw13.app.model.response.LoadDoctorPoster;
import com.kw13.app.model.response.Login;
import com.kw13.app.model.response.LogoutPatientsResponse;
import com.kw13.app.model.response.MarketOrderDetail;
import com.kw13.app.model.response.MedicinesGroup;
import com.kw13.app.model.response.MessageSearchBean;
import com.kw13.app.model.response.NoticeActivity;
import com.kw13.app.model.response.NoticeBean;
import com.kw13.app.model.response.PagerList;
import com.kw13.app.model.response.PagerResponse;
import com.kw13.app.model.response.PartnerBoundsDetail;
import com.kw13.app.model.response.PatientLogoutState;
import com.kw13.app.model.response.PatientPending;
import com.kw13.app.model.response.PatientQuestionBean;
import com.kw13.app.model.response.PatientQuestionDetail;
import com.kw13.app.model.response.PrescriptionResultTip;
import com.kw13.app.model.response.PrescriptionShareInfo;
import com.kw13.app.model.response.PrescriptionStrResponse;
import com.kw13.app.model.response.PrescriptionWechatShareInfo;
import com.kw13.app.model.response.QuestionBase;
import com.kw13.app.model.response.QuestionType;
import com.kw13.app.model.response.QuickReplyClassifyList;
import com.kw13.app.model.response.QuickReplyList;
import com.kw13.app.model.response.RaceToAnswerBean;
import com.kw13.app.model.response.ReFundSchedule;
import com.kw13.app.model.response.RecommendDoctorList;
import com.kw13.app.model.response.RecordLogisticsBean;
import com.kw13.app.model.response.RecordingListBean;
import com.kw13.app.model.response.SaveDoctorSkill;
import com.kw13.app.model.response.ScheduleShareInfo;
import com.kw13.app.model.response.SearchHerbs;
import com.kw13.app.model.response.SearchPrespHistories;
import com.kw13.app.model.response.SecretShareInfo;
import com.kw13.app.model.response.SendFollowUp;
import com.kw13.app.model.response.ShopCartBean;
import com.kw13.app.model.response.SpecificationsResponse;
import com.kw13.app.model.response.StudioConfig;
import com.kw13.app.model.response.SystemSettingResponse;
import com.kw13.app.model.response.THSearchBean;
import com.kw13.app.model.response.UsagesInfo;
import com.kw13.app.model.response.WatchPrescriptionDetail;
import com.kw13.app.model.response.WeeklyReportResponse;
import com.kw13.lib.http.update.CurrentVersionInfo;
import com.kw13.lib.model.BaseModel;
import com.kw13.lib.model.IdBean;
import com.kw13.lib.model.UploadImage;
import com.kw13.lib.model.inquiry.CreateInquiryBean;
import com.kw13.lib.model.inquiry.GetInquiryList;
import com.kw13.lib.model.inquiry.GetMedicalDetailInfo;
import com.kw13.lib.model.inquiry.InquiryDetailsBean;
import com.kw13.lib.model.inquiry.InquiryListBean;
import com.kw13.lib.model.inquiry.InquirySubQuestions;
import com.kw13.lib.utils.download.LatestVersionResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 医生端API接口总表
 */
public interface DoctorApi {

    /**
     * 修改登录密码
     */
    @FormUrlEncoded
    @POST("/api/doctor/password/find")
    Observable<JsonDataResponse<Object>> resetPwd(@Field("phone") String phone, @Field("sms_code") String code, @Field("password") String password);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/api/doctor/requiretoken")
    Observable<JsonDataResponse<Login>> login(@Field("phone") String phone, @Field("password") String pwd);

    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("/api/doctor/requiretoken?type=SmsCode")
    Observable<JsonDataResponse<Login>> codeLogin(@Field("phone") String phone, @Field("sms_code") String pwd);

    /**
     * 登出
     */
    @GET("/api/doctor/logout")
    Observable<JsonDataResponse<Object>> logout();

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("/api/doctor/register/v2")
    Observable<JsonDataResponse<Login>> registerDoctor(@Field("phone") String user, @Field("sms_code") String smsCode, @Field("invite_code") String inviteCode,
                                                       @Field("hospital_id") int hospitalId, @Field("hospital_name") String hospitalName,
                                                       @Field("province_id") int provinceId, @Field("city_id") int cityId, @Field("zone_id") int zoneId,
                                                       @Field("name") String name, @Field("type") String type);

    /**
     * 获取注册验证码
     */
    @FormUrlEncoded
    @POST("/api/doctor/sms/send?type=Register")
    Observable<JsonDataResponse<Object>> getRegisterCheckCode(@Field("phone") String phone);

    /**
     * 获取忘记密码验证码
     */
    @FormUrlEncoded
    @POST("/api/doctor/sms/send?type=FindPassword")
    Observable<JsonDataResponse<Object>> getForgetPwdCode(@Field("phone") String phone);

    /**
     * 获取登录验证码
     */
    @FormUrlEncoded
    @POST("/api/doctor/sms/send?type=Login")
    Observable<JsonDataResponse<Object>> getLoginCheckCode(@Field("phone") String phone);

    /**
     * 获取用户信息
     */
    @GET("/api/doctor/info/v3")
    Observable<JsonDataResponse<GetDoctorInfo>> getDoctorInfo();

    /**
     * 保存用户资料
     */
    @FormUrlEncoded
    @POST("/api/doctor/saveinfo")
    Observable<JsonDataResponse<Object>> saveInfo(@FieldMap Map<String, String> paramsdoctor);

    //=====================================================消息相关=====================================================

    @GET("/api/doctor/patient/list/v2?from=index&is_partner_new=Y")
    Observable<JsonDataResponse<GetPatientList>> searchNewPatients(@Query("name") String name, @Query("page") int page);

    /**
     * The URL carries from=index, and Retrofit appends name and page after it. For example,
     * searchPatients("Li", 2) requests /api/doctor/patient/list/v2?from=index&name=Li&page=2. A
     * null name is dropped from the query, leaving only from and page. Unlike searchNewPatients,
     * this overload sends no is_partner_new flag.
     */
    @GET("/api/doctor/patient/list/v2?from=index")
    Observable<JsonDataResponse<GetPatientList>> searchPatients(@Query("name") String name, @Query("page") int page);

    @GET("/api/doctor/patient/list/v2")
    Observable<JsonDataResponse<GetPatientList>> searchPatients(@Query("name") String name, @Query("from") String from, @Query("page") int page);

    /**
     * 获取聊天列表
     */
    @GET("/api/message/patient/{id}/chat/v1")
    Observable<JsonDataResponse<GetPatientChat>> getMessages(@Path("id") String id, @Query("page") int page);

    /**
     * Uses chat?type=timer instead of the paged chat/v1 path of getMessages, and selects by
     * message_id instead of page. msgId is a String, so a null value removes message_id from the
     * query while type=timer stays in place.
     */
    @GET("/api/message/patient/{id}/chat?type=timer")
    Observable<JsonDataResponse<GetPatientChat>> getMessagesForTimer(@Path("id") String id, @Query("message_id") String msgId);

    /**
     * 获取service的聊天
     */
    @GET("/api/doctor/notification/list")
    Observable<JsonDataResponse<GetPatientChat>> getMessageForService(@Query("page") Integer page, @Query("type") String type, @Query("is_timer") int is_timer);

    /**
     * 发送文本消息
     */
    @FormUrlEncoded
    @POST("/api/message/patient/{id}/receive")
    Observable<JsonDataResponse<GetSendMessage>> sendTextMessage(@Path("id") String id/*患者id*/, @Field("content") String content);

    /**
     * 向客服发送消息
     */
    @FormUrlEncoded
    @POST("api/doctor/message/cm/cs/send")
    Observable<JsonDataResponse<Object>> sentPrescriptionMessageToService(@Field("type") String type, @Field("content") String content);

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than against the host root used by the "/api/..." entries. If the base URL has no path, both
     * forms reach the same address. version=1 is fixed in the URL, and content travels in the form
     * body.
     */
    @FormUrlEncoded
    @POST("api/doctor/message/cm/cs/text?version=1")
    Observable<JsonDataResponse<Object>> sentTextMessageToService(@Field("content") String content);

    /**
     * 发送通知消息
     */
    @POST("/api/message/send2patient")
    Observable<JsonDataResponse<Object>> sendNoticeMessage(@Body SendNoticeMessageRequest message);


    /**
     * 查询消息列表
     */
    @GET("/api/doctor/patient/search/bycons")
    Observable<JsonDataResponse<MessageSearchBean>> searchMessage(@Query("keyword") String keyword);

    //电子处方相关
    @GET("/api/doctor/patient/bypr/list?per_page=10")
    Observable<JsonDataResponse<GetPatientList>> getAllPatientList(@Query("page") int page);

    /**
     * 删除会话
     */
    @FormUrlEncoded
    @POST("/api/doctor/message/consultation/del")
    Observable<JsonDataResponse<Object>> messageSessionDelete(@Field("patient_id") int patientId);

    /**
     * 患者黑名单设置
     */
    @GET("/api/doctor/patient/blacklist")
    Observable<JsonDataResponse<Object>> patientBlacklist(@Query("patient_id") String patientId, @Query("state") String state);


    /**
     * 获取常用语列表
     */
    @GET("/api/doctor/message_template/get_msg_list")
    Observable<JsonDataResponse<GetMsgTplList>> getPhrases();

    /**
     * 保存常用语
     */
    @FormUrlEncoded
    @POST("/api/doctor/message_template/add")
    Observable<JsonDataResponse<IdBean>> addPhrase(@Field("content") String content);

    /**
     * 修改常用语
     */
    @FormUrlEncoded
    @POST("/api/doctor/message_template/{msg_id}/edit")
    Observable<JsonDataResponse<IdBean>> modifyPhrase(@Path("msg_id") int msgId, @Field("content") String content);

    /**
     * 删除常用语
     */
    @GET("/api/doctor/message_template/{msg_id}/delete")
    Observable<JsonDataResponse<Object>> deletePhrase(@Path("msg_id") int msgId);

    /**
     * 更新患者备注名
     */
    @FormUrlEncoded
    @POST("/api/doctor/updatecommentname")
    Observable<JsonDataResponse<Object>> updatePatientComment(@Field("id") String pId, @Field("commentName") String commentName);
    @FormUrlEncoded
    @POST("/api/doctor/updatecommentname")
    Observable<JsonDataResponse<Object>> updatePatientCommentNameAndGroup(@Field("id") String pId, @Field("groupId") int groupId,@Field("commentName") String commentName);

    /**
     * 将患者移出分组
     */
    @FormUrlEncoded
    @POST("/api/doctor/group/destroy/patient")
    Observable<JsonDataResponse<Object>> destroyPatient(@Field("patientId") String patientId);

    /**
     * 获取历史图片
     */
    @GET("/api/doctor/message/{id}/image/histories")
    Observable<JsonDataResponse<HistoryImgBean>> getPatientHistoryImg(@Path("id") int patientId, @Query("page") int page, @Query("psize") int page_size);

    //=====================================================咨询相关=====================================================

    @GET("/api/doctor/schedule/getclinicroomdata")
    Observable<JsonDataResponse<GetClinicRoom>> getClinicRooms(@Query("clinic_id") int clinicId, @Query("date") String userDate);

    /**
     * The payload is an ArrayList<FollowUpList> directly, not a paging wrapper, so callers get
     * only the list items. Both page and per_page are primitive ints; for example,
     * getFollowUpList(1, 20) requests ...index/v2?page=1&per_page=20.
     */
    @GET("/api/doctor/follow_up/index/v2")
    Observable<JsonDataResponse<ArrayList<FollowUpList>>> getFollowUpList(@Query("page") int page, @Query("per_page") int per);

    @POST("/api/doctor/follow_up/sendto/patient/{patient_id}")
    Observable<JsonDataResponse<SendFollowUp>> sendFollowUp(@Path("patient_id") String id);

    /**
     * The questions field is one form string, so any structure inside it has to be built by the
     * caller before the call. The payload comes back as an untyped Object, so the request returns
     * no id for the new inquiry.
     */
    @FormUrlEncoded
    @POST("/api/doctor/inquiry/create")
    Observable<JsonDataResponse<Object>> createNewInquiry(@Field("name") String name, @Field("questions") String questions);


    /**
     * 询问单修改
     */
    @FormUrlEncoded
    @POST("/api/doctor/inquiry/edit")
    Observable<JsonDataResponse<Object>> updateInquiry(@Field("name") String name, @Field("questions") String questions, @Field("tplid") String templateId);


    /**
     * Reads data with a POST and a single inqid form field. The payload type GetInquiryList is the
     * same one that inquiryDetail, inquiryTemplateDetail and followUpDetail declare for the
     * tpldetail endpoint.
     */
    @FormUrlEncoded
    @POST("/api/doctor/inquiry/questions")
    Observable<JsonDataResponse<GetInquiryList>> inquiryQuestions(@Field("inqid") String id);

    /**
     * tplid is an int and is always sent. pid and tplkey are Strings and are left out of the form
     * when null. The reply is parsed as GetSendMessage, the same type that sendTextMessage
     * declares.
     */
    @FormUrlEncoded
    @POST("/api/doctor/inquiry/sendto/v2")
    Observable<JsonDataResponse<GetSendMessage>> inquirySend(@Field("pid") String patientId, @Field("tplid") int tplId, @Field("tplkey") String key);

    /**
     * Takes tplid as a String, while inquirySend takes it as an int. Both end up as the same text
     * in the form body; for example, 42 and "42" both encode as tplid=42.
     */
    @FormUrlEncoded
    @POST("/api/doctor/inquiry/delete/v2")
    Observable<JsonDataResponse<Object>> inquiryDelete(@Field("tplid") String tplid);

    /**
     * Takes no arguments, and its payload type GetFollowShare is shared with getInquiryShare.
     */
    @GET("/api/doctor/follow_up/share")
    Observable<JsonDataResponse<GetFollowShare>> getFollowShare();

    /**
     * Version 2 share endpoint selected by template_id. It reuses GetFollowShare as its payload
     * type, so both share calls are parsed into the same model. A null template_id sends the bare
     * path.
     */
    @GET("/api/doctor/inquiry/share/v2")
    Observable<JsonDataResponse<GetFollowShare>> getInquiryShare(@Query("template_id") String template_id);

    /**
     * 搜索药品
     */
    @GET("/api/doctor/prescription/v2/medicines")
    @Headers("app_action_id:get_medicine_search")
    Observable<JsonDataResponse<GetMedicines>> getMedicines(@Query("medicineName") String medicineName);

    /* 按分类获取药品 */
    @GET("api/doctor/prescription/v2/class/medicines")
    @Headers("app_action_id:get_medicine_class")
    Observable<JsonDataResponse<List<MedicinesGroup>>> getMedicines(@Query("page") int page);

    /**
     * Third getMedicines overload, told apart from the search and class-list variants by its
     * parameters: a String path value plus an int page. Retrofit percent-encodes className, so a
     * class name with spaces or non-ASCII characters is sent encoded; for example, "a b" becomes
     * a%20b. The request is tagged get_medicine_list.
     */
    @GET("/api/doctor/prescription/v2/class/{class_name}/medicines")
    @Headers("app_action_id:get_medicine_list")
    Observable<JsonDataResponse<List<MedicineBean>>> getMedicines(@Path("class_name") String className, @Query("page") int getPage);

    /**
     * 获取最近使用的药品
     */
    @GET("/api/doctor/prescription/lru/drugs")
    Observable<JsonDataResponse<MedicinesGroup>> getRecentMedicines(@Query("type") String type);

    /**
     * 保存最近使用的药品
     */
    @POST("/api/doctor/prescription/lru/drug")
    Observable<JsonDataResponse<Object>> saveRecentMedicines(@Body SaveRecentMedicinesBean bean);


    /**
     * The path has no leading slash and an upper-case V2 segment, so it resolves against the base
     * URL's path and differs textually from the v4 route. selected_herbs is a single String and is
     * omitted when null, while mid and pharmacy_id are primitives and always sent.
     */
    @GET("api/doctor/prescription/V2/herbs")
    @Headers("app_action_id:get_herbs_v2")
    Observable<JsonDataResponse<GetHerbs>> getHerbsV2(@Query("mid") int methodId, @Query("pharmacy_id") int pharmacyId, @Query("selected_herbs") String herbs);

    /**
     * Same parameters and payload type as getHerbsV2. The only differences are the v4 path segment
     * and the get_herbs_v4 action header, so moving a caller between the two changes only the
     * method name.
     */
    @GET("api/doctor/prescription/v4/herbs")
    @Headers("app_action_id:get_herbs_v4")
    Observable<JsonDataResponse<GetHerbs>> getHerbsV4(@Query("mid") int methodId, @Query("pharmacy_id") int pharmacyId, @Query("selected_herbs") String herbs);

    /**
     * Version 1 sends no filters and no app_action_id header, unlike getHerbsV2 and getHerbsV4,
     * which both take method and pharmacy ids.
     */
    @GET("/api/doctor/prescription/v1/herbs")
    Observable<JsonDataResponse<GetHerbs>> getHerbs();

    /**
     * 上传处方图片
     */
    @Headers("app_action_id: uploadImagePublicPrescription")
    @POST("/api/doctor/prescription/V2/uploadImagePublicPrescription")
    Observable<JsonDataResponse<UploadImage>> storePicturePrescription(@Body TackPicUploadForm form);

    /**
     * ===========================病历记录===========================
     */
    /**
     * 检索病历详情
     */
    @GET("/api/doctor/prescription/infodetail")
    Observable<JsonDataResponse<GetMedicalDetailInfo>> getMedicalDetail(@Query("id") int templateId, @Query("type") String type);

    //---------------------------------电子处方------------------------------------------------------------

    /* 询问单列表 */
    @GET("/api/doctor/inquiry/type_list")
    Observable<JsonDataResponse<InterrogationTypeResponse>> interrogationType(@Query("tplid") String tplid);

    /* 设置默认询问单 */
    @POST("/api/doctor/inquiry/setdefault/v2")
    Observable<JsonDataResponse<BaseModel>> inquirySetDefault(@Body InterrogationDefault interrogationDefault);


    //--------------------------------------------自定义询问单--------------------------------------
    /* 获取默认的问题 */
    @GET("/api/doctor/inquiry/question/default")
    Observable<JsonDataResponse<List<InquirySubQuestions>>> getDefaultInquiryQuestion();


    /* 获取问询目录 */
    @GET("/api/doctor/inquiry/question/list")
    Observable<JsonDataResponse<QuestionBase>> getQuestionBaseData();


    /* 新建问题 */
    @POST("/api/doctor/inquiry/question/create")
    Observable<JsonDataResponse<InquiryQuesiontUpdateResponse>> newInquiryQuestion(@Body InquiryQuestionSubRequest updateInquiryBean);

    /* 更新问题 */
    @POST("/api/doctor/inquiry/question/update")
    Observable<JsonDataResponse<InquiryQuesiontUpdateResponse>> updateInquiryQuestion(@Body InquiryQuestionSubRequest questionBean);

    /* 获取所有模板 */
    @GET("/api/doctor/inquiry/tpllist/v2")
    Observable<JsonDataResponse<InquiryListBean>> inquiryAllTpl(@Query("patient_id") String id);

    /* 查询单个模板 */
    @GET("/api/doctor/inquiry/tpldetail/v3")
    Observable<JsonDataResponse<GetInquiryList>> inquiryDetail(@Query("inquiry_id") String id);

    /* 模板切换 */
    @FormUrlEncoded
    @POST("/api/doctor/inquiry/filltoggle")
    Observable<JsonDataResponse<InquiryListBean>> inquiryToggle(@Field("toggle") int toggle);

    /* 询问单模板详情 */
    @GET("/api/doctor/inquiry/tpldetail/v3")
    Observable<JsonDataResponse<GetInquiryList>> inquiryTemplateDetail(@Query("tplid") String tplid);

    /* 自定义询问单汇总页 */
    @GET("/api/doctor/inquiry/detail/v2")
    Observable<JsonDataResponse<InquiryDetailsBean>> inquirySummaryDetail(@Query("inqid") String id);

    /* 获取问诊汇总明细 */
    @GET("/api/doctor/follow_up/{id}/show/v2")
    Observable<JsonDataResponse<InquiryDetailsBean>> followSummaryDetail(@Path("id") String id);

    /* 会诊单的获取 */
    @GET("/api/medical/index")
    Observable<JsonDataResponse<ConsiliaDataResponse>> getDoctorConsilia(@Query("keyword") String keyword, @Query("category_id") String category_id, @Query("page") int page, @Query("psize") int pageSize);

    /* 会诊单的保存 */
    @POST("/api/medical")
    Observable<JsonDataResponse<Object>> newConsilia(@Body ConsiliaBean addConsiliaBean);

    /* 会诊单详情的获取 */
    @GET("/api/medical/{id}")
    Observable<JsonDataResponse<ConsiliaBean>> getConsiliaDetail(@Path("id") int id);

    /* 会诊单修改 */
    @PUT("/api/medical/{id}")
    Observable<JsonDataResponse<Object>> updateConsilia(@Path("id") int id, @Body ConsiliaBean editConsiliaBean);

    /* 会诊单删除 */
    @DELETE("/api/medical/{id}")
    Observable<JsonDataResponse<Object>> deleteConsilia(@Path("id") int id);

    /* 会诊类别的获取 */
    @GET("/api/medical/category/index")
    Observable<JsonDataResponse<ConsiliaTypeResponse>> getDoctorAllConsiliaType();

    /* 会诊分类新增 */
    @POST("/api/medical/category")
    Observable<JsonDataResponse<Object>> newConsiliaType(@Body UpdateConsiliaTypeRequest newConsiliaRequest);

    /* 会诊分类编辑 */
    @PUT("/api/medical/category/{id}")
    Observable<JsonDataResponse<Object>> updateConsiliaType(@Path("id") String id, @Body UpdateConsiliaTypeRequest updateConsiliaRequest);

    /* 会诊分类删除 */
    @DELETE("/api/medical/category/{id}")
    Observable<JsonDataResponse<Object>> deleteConsiliaType(@Path("id") String id);

    /**
     * ===========================抢答活动===========================
     */
    /* 提问我的列表 */
    @GET("/api/doctor/kd/myquestions")
    Observable<JsonDataResponse<PatientQuestionBean>> getMyPatientQuestions(@Query("page") int page);

    /** 回复我的列表 */
    @GET("/api/doctor/kd/myanswers")
    Observable<JsonDataResponse<DoctorResponseBean>> getDoctorRespnse(@Query("page") int page);

    /** 患者问答列表 */
    @GET("/api/doctor/kd/questions")
    Observable<JsonDataResponse<PatientQuestionBean>> getPatientQuestion(@Query("page") int page);

    /** 带科室的患者问答列表 */
    @GET("/api/doctor/kd/questions")
    Observable<JsonDataResponse<PatientQuestionBean>> getPatientQuestion(@Query("page") int page, @Query("department_id") String department_id);


    /**
     * 提交问题的回答
     */
    @FormUrlEncoded
    @POST("/api/doctor/kd/question/solve")
    Observable<JsonDataResponse<Object>> submitAnswer(@Field("question_id") int question_id, @Field("answer") String answer);

    /* 患者问答详情 */
    @GET("/api/doctor/kd/question/show")
    Observable<JsonDataResponse<PatientQuestionDetail>> getPatientQuestionDetail(@Query("question_id") int questionId);

    /** 获取抢答活动提问分类列表 */
    @GET("/api/doctor/kd/question/departments")
    Observable<JsonDataResponse<List<QuestionType>>> getPatientQuestionTypes();

    /** 抢答活动追问 */
    @FormUrlEncoded
    @POST("/api/doctor/kd/additionalquestion/solve")
    Observable<JsonDataResponse<Object>> sendKeepAnswer(@Field("question_id") int question_id, @Field("answer") String answer);

    /** 抢答问题 */
    @GET("/api/doctor/kd/question/accept")
    Observable<JsonDataResponse<RaceToAnswerBean>> RaceToAnswerQuestion(@Query("question_id") int questionId);

    /** 退出抢答 */
    @GET("/api/doctor/kd/question/quit")
    Observable<JsonDataResponse<Object>> quitRaceAnswerQuestion(@Query("question_id") int questionId);

    /**
     * ===========================推荐好友===========================
     */

    /** 获取分享信息 */
    @GET("/api/doctor/share_recommend_data")
    Observable<JsonDataResponse<GetRecommendInfo>> getShareRecommend();

    /** 获取推荐好友列表 */
    @GET("/api/doctor/recommend/list")
    Observable<JsonDataResponse<RecommendDoctorList>> getRecommendList(@Query("page") int page, @Query("page_size") int page_size);

    /**
     * ===========================金币列表===========================
     */
    /** 获取收益信息 */
    @GET("/api/doctor/wallet/getCreditPageList")
    Observable<JsonDataResponse<IntegralCreditListBean>> getScoreRecord(@Query("page") int page);

    /** 申请提现 */
    @FormUrlEncoded
    @POST("/api/doctor/submitdeposit")
    Observable<JsonDataResponse<Object>> extractIntegral(@Field("count") float integer);

    /** 查看规则说明 */
    @GET("/api/doctor/credit/detail")
    Observable<JsonDataResponse<ScoreDetailScriptionBean.NotifiesBean>> getManualDetail(@Query("id") String id);

    /** 查看金币详情 */
    @GET("/api/doctor/wallet/detail")
    Observable<JsonDataResponse<IntegralCreditListBean.ScoreDetail>> getScoreRecordDetail(@Query("id") int id, @Query("type") String type, @Query
            ("credit") String credit);

    /** 金币提现记录 */
    @GET("/api/doctor/wallet/getDepositPageList")
    Observable<JsonDataResponse<IntegralCreditListBean>> getScoreDeposit(@Query("page") int page);

    /** 查看电子处方明细 */
    @GET("/api/doctor/wallet/detail")
    Observable<JsonDataResponse<ScoreDetailAppAndConsBean>> getScoreDetailAppAndCons(@Query("id") int id, @Query("type") String type, @Query
            ("credit") String credit);

    /** 查看问答明细 */
    @GET("/api/doctor/wallet/detail")
    Observable<JsonDataResponse<ScoreDetailQABean>> getScoreDetailQA(@Query("id") int id, @Query("type") String type, @Query
            ("credit") String credit);

    /** 查看商城详情 */
    @GET("/api/doctor/wallet/detail")
    Observable<JsonDataResponse<ScoreDetailMallProductBean>> getScoreDetailMallProduct(@Query("id") int id, @Query("type") String type, @Query
            ("credit") String credit);

    /** 查看其他 */
    @GET("/api/doctor/wallet/detail")
    Observable<JsonDataResponse<ScoreDetailScriptionBean>> getScoreDetailScription(@Query("id") int id, @Query("type") String type, @Query
            ("credit") String credit);


    /**
     * ===========================日程===========================
     */
    /**
     * 获取预约排班详情
     */
    @GET("/api/doctor/schedule/appoint/detail")
    Observable<JsonDataResponse<GetScheduleBean>> getMyScheduleDetail(@Query("schedule_id") String schedule_id, @Query("type") String type);

    /** 获取排班详情 */
    @GET("/api/doctor/schedule/edit")
    Observable<JsonDataResponse<GetEditScheduleInfo>> getScheduleDetail(@QueryMap Map<String, String> params);

    /** 加号详情 */
    @GET("/api/doctor/appointment/{schedule_id}/detail/v2")
    Observable<JsonDataResponse<AddScheduleBean>> getAddNumberDetail(@Path("schedule_id") int scheduleId);

    /** 新增排班 */
    @POST("/api/doctor/schedule/add")
    Observable<JsonDataResponse<AddScheduleResult>> addSchedule(@Body ScheduleForm scheduleForm);

    /** 更新排班 */
    @POST("/api/doctor/schedule/{schedule}/update")
    Observable<JsonDataResponse<AddScheduleResult>> updateSchedule(@Path("schedule") int id, @Body ScheduleForm scheduleForm);

    /** 删除同时段的其他排班 */
    @GET("/api/doctor/schedule/{id}/deleteOtherSchedule")
    Observable<JsonDataResponse<Object>> closeOtherSchedule(@Path("id") int id);

    /** 获取可退款的排班列表 */
    @GET("/api/doctor/schedule/refund/list")
    Observable<JsonDataResponse<List<ReFundSchedule>>> getScheduleRefundList(@Query("patient_id") String patientId);

    /** 完成加号 */
    @POST("/api/doctor/appointment/{schedule_id}/complete/v2")
    Observable<JsonDataResponse<Object>> agreeAddNum(@Path("schedule_id") String id, @Body ScheduleForm form);
    /**
     * Declares the same POST path, path parameter and body type as agreeAddNum. For equal
     * arguments the two methods send identical requests, so they differ only in name.
     */
    @POST("/api/doctor/appointment/{schedule_id}/complete/v2")
    Observable<JsonDataResponse<Object>> agreeGiveNum(@Path("schedule_id") String id, @Body ScheduleForm form);

    /** 拒绝或同意预约 */
    @GET("/api/doctor/appointment/{id}/refused")
    Observable<JsonDataResponse<Object>> refusedAppointment(@Path("id") int id, @Query("refuse_reason") String refuseReason);
    /**
     * Sends a GET to the appointment agree endpoint for the given id and parses the reply as
     * SingleScheduleBean. By contrast, refusedAppointment on the sibling refused path returns an
     * untyped Object and carries a refuse_reason.
     */
    @GET("/api/doctor/appointment/{id}/agree")
    Observable<JsonDataResponse<SingleScheduleBean>> singleSchedule(@Path("id") int id);

    /** 申请退款 */
    @FormUrlEncoded
    @POST("/api/doctor/patient/refund/store")
    Observable<JsonDataResponse<Object>> applyRefundOfSchedule(@Field("type") String type, @Field("id") int refuseReason, @Field("comment") String commit);

    /** 加号列表 */
    @GET("/api/doctor/appointment/list/v3?page_size=10")
    Observable<JsonDataResponse<GetAddNumberList>> getAddNumberList(@Query("page") int page, @Query("type") String type, @Query("state") String state);
    /** 分享 */
    @POST("/api/doctor/schedule/share")
    Observable<JsonDataResponse<ScheduleShareInfo>> getScheduleShareInfo(@Body Map<String, List<Integer>> body);

    /** 排班列表 */
    @GET("/api/doctor/schedule/v6/index")
    Observable<JsonDataResponse<GetOfflineSchedules>> getScheduleList(@Query("page") int page, @Query("flag") String flag);

    /**
     * Same v6 index path as getScheduleList, with two extra filters. type and sort_by are Strings,
     * so passing null for both produces the same query as getScheduleList. For example, (1, "x",
     * null, null) sends only page=1&flag=x.
     */
    @GET("/api/doctor/schedule/v6/index")
    Observable<JsonDataResponse<GetOfflineSchedules>> getScheduleListWithLimit(@Query("page") int page, @Query("flag") String flag, @Query("type") String type, @Query("sort_by") String sort_by);

    /** 获取分享的诊所信息 */
    @GET("/api/doctor/schedule/getclinicdata")
    Observable<JsonDataResponse<ShareClinicBean>> getShareClinicInfo(@Query("clinic_id") int clinicId);

    /** 日程分享患者 */
    @POST("/api/doctor/schedule/sendto/{patient_id}")
    Observable<JsonDataResponse<Object>> shareScheduleToPatient(@Path("patient_id") String patientId, @Body Map<String, List<Integer>> days);

    /** 日程分享给多个患者 */
    @POST("/api/doctor/schedule/v2/sendto")
    Observable<JsonDataResponse<Object>> shareScheduleToMorePatient(@Body Map<String, List<String>> path);

    /** 标记日程已完成 */
    @POST("/api/doctor/schedule/complete")
    Observable<JsonDataResponse<Object>> completeScheduleRecent(@Body CompleteScheduleRecent body);

    /** 预约详情 */
    @GET("/api/doctor/appointment/{schedule_id}/detail")
    Observable<JsonDataResponse<GetAppointmentingDetail>> getAppointmentingDetail(@Path("schedule_id") int id);

    /**
     * 患者状态
     */
    /** 获取待处理数量 */
    @GET("/api/doctor/pending/count")
    Observable<JsonDataResponse<PatientPending>> getPendingCount();

    /** 检查是否有已注销的患者 */
    @GET("/api/doctor/patient/list_info")
    Observable<JsonDataResponse<CheckPatientLogoutResponse>> CheckHasPatientLogout();

    /** 根据手机号检查患者是否已注销 */
    @GET("/api/doctor/patient/logout/check")
    Observable<JsonDataResponse<PatientLogoutState>> CheckPatientIsLogout(@Query("phone") String phoneNum, @Query("name") String name);

    /** 获取已注销患者列表 */
    @GET("/api/doctor/patient/logout/list")
    Observable<JsonDataResponse<LogoutPatientsResponse>> getLogoutPatients(@Query("page") int page, @Query("page_size") int pageSize);


    /**
     * 我的页面
     */
    /** 我的页面广告请求接口 */
    @GET("/api/doctor/famous/advertisements?position=Mine")
    Observable<JsonDataResponse<Advertisements>> getAdvertisements();

    /** 公告详情 */
    @GET("/api/doctor/getAnnouncementsInfo")
    Observable<JsonDataResponse<AnnouncementBean>> getAnnouncementDetil(@Query("id") int id);

    /** 意见反馈接口 */
    @FormUrlEncoded
    @POST("/api/doctor/savefeedback")
    Observable<JsonDataResponse<Object>> submitAdvice(@Field("content") String content, @Field("client") String client);

    /** 获取工作室设置 */
    @GET("/api/doctor/setting")
    Observable<JsonDataResponse<StudioConfig>> getStudioConfig();

    /** 修改设置开关 */
    @FormUrlEncoded
    @POST("/api/doctor/set/button")
    Observable<JsonDataResponse<String>> setSetButton(@Field("field") String field, @Field("value") String value);

    /**
     * 在线服务设置
     */
    /** 更改自动关闭咨询时间 */
    @GET("/api/doctor/setServiceDuration")
    Observable<JsonDataResponse<Object>> setAutoCloseTime(@Query("service_duration") String time);

    /** 更改是否启用  免费放号与免费放号价格 */
    @POST("/api/doctor/setting/free/number")
    Observable<JsonDataResponse<Object>> setFreeNumber(@Query("is_free_number_allocation") String allocation, @Query("free_number_price") String price);

    /** 在线咨询开关 */
    @POST("/api/doctor/setting/free/number")
    Observable<JsonDataResponse<Object>> setOnlineSchedule(@Query("is_online_schedule") String open);

    /** 退款时限 */
    @FormUrlEncoded
    @POST("/api/doctor/setting/free_number/refund_duration")
    Observable<JsonDataResponse<Object>> setRefundDuration(@Field("duration_hours") String hour);

    /** 设置问诊价格 */
    @FormUrlEncoded
    @POST("/api/doctor/v2/set/price")
    Observable<JsonDataResponse<String>> setStudioInquiryPrice(@Field("price_key") String key, @Field("price_val") String price);

    /** 设置问诊价格 */
    @FormUrlEncoded
    @POST("/api/doctor/set/price")
    Observable<JsonDataResponse<String>> setInquiryPrice(@Field("online_price") String onlinePrice, @Field("outline_price") String inlinePrice, @Field("appointment_price") String appointPrice);

    /** 一键屏蔽切换 */
    @GET("/api/doctor/canchat")
    Observable<JsonDataResponse<Object>> canChatAllToggle();

    /** 某个患者是否屏蔽 */
    @GET("/api/doctor/patient/{patient_id}/canchat")
    Observable<JsonDataResponse<CanChatBean>> canChatToggle(@Path("patient_id") String patientId);

    /** 标记未读 */
    @FormUrlEncoded
    @POST("/api/doctor/message/setUnread")
    Observable<JsonDataResponse<Object>> setMessageUnRead(@Field("patient_id") String patientId, @Field("message_id") String messageId);

    /** 置顶 */
    @GET("/api/doctor/message/setTop")
    Observable<JsonDataResponse<Object>> setPatientMessageTop(@Query("patient_id") String patientId, @Query("is_top") String is_top);

    /** 保存患者描述 */
    @FormUrlEncoded
    @POST("/api/doctor/patient/description/save")
    Observable<JsonDataResponse<Object>> setPatientDescription(@Field("patient_id") String patientId, @Field("content") String content);

    /** 获取患者地址信息 */
    @GET("/api/doctor/patient/{id}/address/index")
    Observable<JsonDataResponse<PatientAddressListBean>> getPatientAddressList(@Path("id") String patientId);

    /** 删除患者地址信息接口 */
    @POST("/api/doctor/patient/address/{id}/delete")
    Observable<JsonDataResponse<Object>> deletePatientAddress(@Path("id") int addressId);

    //=============新的处方单相关 ========================
    /**
     * 提交处方
     */
    @POST("/api/doctor/prescription/v3/storePublicPrescription")
    @Headers("app_action_id:prescribe_submit_online")
    Observable<JsonDataResponse<StoreOnlinePrescription>> storeOnlinePrescription(@Body OnlinePrescriptionForm body);

    /**
     * 提交保密处方
     */
    @POST("/api/doctor/prescription/v3/storePublicPrescription")
    @Headers("app_action_id:prescribe_submit_secrete")
    Observable<JsonDataResponse<StoreOnlinePrescription>> storeSecreterescription(@Body OnlinePrescriptionForm body);

    /**
     * 更新电子处方草稿
     */
    @POST("/api/doctor/prescription/V2/{p_id}/updateonlineV21")
    Observable<JsonDataResponse<StoreOnlinePrescription>> updatePrescriptionDraft(@Body OnlinePrescriptionForm body, @Path("p_id") String id);


    /**
     * 电子处方草稿保存，与普通的电子处方参数保持一致
     */
    @POST("/api/doctor/prescription/savedraft?type=Public")
    Observable<JsonDataResponse<StoreOnlinePrescription>> savePrescriptionDraft(@Body OnlinePrescriptionForm body);

    /**
     * 加载模板
     */
    @POST("/api/doctor/v2/pt/load")
    @Headers("app_action_id:pt_load")
    Observable<JsonDataResponse<LoadPTemplates>> loadPtsV2(@Body LoadTmplateBody body);

    /**
     * 保存模板
     */
    @POST("/api/doctor/v2/pt/store")
    @Headers("app_action_id:pt_create")
    Observable<JsonDataResponse<Object>> addPt(@Body TemplateForm form);

    /**
     * create template from prescription
     */
    @POST("/api/doctor/v2/pt/prescription/{pid}/copy")
    @Headers("app_action_id:pt_create_from_prescription")
    Observable<JsonDataResponse<LoadPTemplates>> createPtFromPrescription(@Path("pid") int pId, @Query("name") String _patientName);

    /**
     * destroy
     */
    @POST("/api/doctor/v2/pt/{pt_id}/destroy")
    @Headers("app_action_id:pt_delete")
    Observable<JsonDataResponse<Object>> destroyPt(@Path("pt_id") int ptId);

    /**
     * 模板详情
     */
    @GET("/api/doctor/v2/pt/{pt_id}/show")
    @Headers("app_action_id:pt_detail")
    Observable<JsonDataResponse<GetPTemplateDetail>> getPtDetail(@Path("pt_id") int ptId);

    /**
     * 搜索模板
     */
    @GET("/api/doctor/v2/pt/index")
    @Headers("app_action_id:pt_list_search")
    Observable<JsonDataResponse<GetPtList>> searchPtListForLoad(@Query("keyword") String searchString, @Query("type") String medicineOrHerb/*药品 草药选择*/, @Query("list_type") String pharmacyId/*出药类型*/, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Overload of searchPtListForLoad that adds only_drug_type between list_type and page.
     * Retrofit emits query parameters in declaration order, so the URL reads keyword, type,
     * list_type, only_drug_type, page, per_page. A null mediaType drops only_drug_type and makes
     * the request match the shorter overload.
     */
    @GET("/api/doctor/v2/pt/index")
    @Headers("app_action_id:pt_list_search")
    Observable<JsonDataResponse<GetPtList>> searchPtListForLoad(@Query("keyword") String searchString, @Query("type") String medicineOrHerb/*药品 草药选择*/, @Query("list_type") String pharmacyId/*出药类型*/,
                                                                @Query("only_drug_type") String mediaType,
                                                                @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Same template index path and pt_list_search header as the load variants. The search text
     * goes in search_key rather than keyword, and no type or list_type filter is sent.
     */
    @GET("/api/doctor/v2/pt/index")
    @Headers("app_action_id:pt_list_search")
    Observable<JsonDataResponse<GetPtList>> searchPtList(@Query("search_key") String searchString, @Query("page") int page, @Query("per_page") int perPage);


    /**
     * Listing variant on the same path as the search overloads, but tagged pt_list in
     * app_action_id and sent without any keyword. Only type, list_type and the two paging ints
     * reach the query.
     */
    @GET("/api/doctor/v2/pt/index")
    @Headers("app_action_id:pt_list")
    Observable<JsonDataResponse<GetPtList>> getPtList(@Query("type") String medicineOrHerb/*药品 草药选择*/, @Query("list_type") String pharmacyId/*出药类型*/, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Adds only_drug_type to getPtList. A null mediaType removes it, which gives the same request
     * as the four-argument overload.
     */
    @GET("/api/doctor/v2/pt/index")
    @Headers("app_action_id:pt_list")
    Observable<JsonDataResponse<GetPtList>> getPtList(@Query("type") String medicineOrHerb/*药品 草药选择*/, @Query("list_type") String pharmacyId/*出药类型*/,
                                                      @Query("only_drug_type") String mediaType,
                                                      @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Sends the whole TemplateForm as the body, serialized by the converter registered on the
     * Retrofit instance. addPt uses the same form type; here the target template is identified
     * only by pt_id in the path.
     */
    @POST("/api/doctor/v2/pt/{pt_id}/update")
    @Headers("app_action_id:pt_update")
    Observable<JsonDataResponse<Object>> updatePt(@Path("pt_id") int ptId, @Body TemplateForm form);


    /*搜索草药*/
    @GET("/api/doctor/prescription/V2/herb/search")
    Observable<JsonDataResponse<SearchHerbs>> searchHerbV2(@Query("keyword") String name, @Query("manufacture_id") int methodId, @Query("pharmacy_id") int pharmacyId);

    /**
     * v3 counterpart of searchHerbV2, with identical parameters and payload type. manufacture_id
     * is filled from the methodId argument, and both ids are primitives, so 0 is sent as 0 rather
     * than omitted.
     */
    @GET("/api/doctor/prescription/v3/herb/search")
    Observable<JsonDataResponse<SearchHerbs>> searchHerbV3(@Query("keyword") String name, @Query("manufacture_id") int methodId, @Query("pharmacy_id") int pharmacyId);

    /**
     * 历史处方记录
     */
    @GET("/api/doctor/prescription/V2/histories")
    @Headers("app_action_id:get_patient_history_list")
    Observable<JsonDataResponse<SearchPrespHistories>> getHistory(@Query("search_key") String name, @Query("patient_id") String patientId, @Query("patient_phone") String phone,
                                                                  @Query("page") int page, @Query("per_page") int per_page);

    /**
     * 物流记录跟踪
     */
    @GET("/api/doctor/prescription/{prescription}/deliverycredit")
    Observable<JsonDataResponse<GetLogisticsAndScore>> getLogistics(@Path("prescription") int id, @Query("page") int page);

    /**
     * 处方一览
     */
    @GET("/api/doctor/prescription/V2/indexnew?state=search")
    Observable<JsonDataResponse<GetPrescriptionList>> getPrescriptionList(@Query("s") String s, @Query("name") String name, @Query("page") int page);

    /**
     * 草稿一览
     */
    @GET("/api/doctor/prescription/V2/indexnew?s=Draft")
    Observable<JsonDataResponse<GetPrescriptionList>> getDraftList(@Query("name") String s, @Query("page") int page);

    /**
     * Overload on the same Draft path without a name filter. It parses the reply as
     * GetPrescriptions2 rather than GetPrescriptionList, so the two getDraftList methods declare
     * different types for one endpoint. For example, getDraftList(3) requests
     * ...indexnew?s=Draft&page=3.
     */
    @GET("/api/doctor/prescription/V2/indexnew?s=Draft")
    Observable<JsonDataResponse<GetPrescriptions2>> getDraftList(@Query("page") int page);


    /**
     * 处方删除
     */
    @GET("/api/doctor/prescription/{prescriptionId}/delete")
    Observable<JsonDataResponse<Object>> delPrescriptionOrder(@Path("prescriptionId") int body);


    /**
     * 处方重新开
     */
    @GET("/api/doctor/prescription/v3/{prescriptionId}/onlineedit")
    @Headers("app_action_id:prescribe_again")
    Observable<JsonDataResponse<GetOnlinePrescription>> editPrescriptionOrder(@Path("prescriptionId") int body);

    /**
     * Requests the same URL as editPrescriptionOrder and declares the same GetOnlinePrescription
     * type. Only the app_action_id header differs (load_history instead of prescribe_again), and
     * that header is the only thing in the request that separates the two uses.
     */
    @GET("/api/doctor/prescription/v3/{prescriptionId}/onlineedit")
    @Headers("app_action_id:load_history")
    Observable<JsonDataResponse<GetOnlinePrescription>> editPrescriptionOrderLoad(@Path("prescriptionId") int body);


    /**
     * 处方取消支付
     */
    @GET("/api/doctor/prescription/{presId}/cancel")
    Observable<JsonDataResponse<GetPrescriptions2>> cancelPrescriptionOrder(@Path("presId") int id);


    @GET("/api/doctor/prescription/{prescription_id}/ignore")
    Observable<JsonDataResponse<Object>> cancelSubmitOrder(@Path("prescription_id") String id);

    /**
     * 处方单详情
     */
    @GET("/api/doctor/prescription/V2/{prescription}/prescriptiondetail")
    @Headers("app_action_id:prescription_detail")
    Observable<JsonDataResponse<WatchPrescriptionDetail>> watchPrescriptionOrderDetail(@Path("prescription") int id);


    /**
     * 加载处方编辑详情
     */
    @GET("/api/doctor/prescription/V2/{pId}/load")
    Observable<JsonDataResponse<EditPrescriptionDetail>> editPrescriptionOrderDetail(@Path("pId") int body);


    /** 检查处方支付状态 */
    @GET("/api/doctor/prescription/V2/checkPaymentPending")
    Observable<JsonDataResponse<Map<String,String>>> checkOrderState(@Query("id")int preId);


    /**
     * 预览处方单的检测
     */
    @POST("/api/doctor/prescription/review")
    Observable<JsonDataResponse<Object>> prescriptionPreViewCheck(@Body OnlinePreviewCheckForm body);


    /**
     * 症状库“使用”
     */
    @POST("/api/doctor/symptoms/increment")
    Observable<JsonDataResponse<Object>> saveDiagnosesUsed(@Query("symptom_id") int symptom_id);

    /** 最近使用症状获取 */
    @GET("/api/doctor/getDoctorDiagnoses")
    @Headers("app_action_id:get_diagnoses_tips")
    Observable<JsonDataResponse<List<DiagnosesTag>>> getDiagnosesTag();

    /** 按关键字搜索症状 */
    @GET("/api/doctor/symptoms")
    Observable<JsonDataResponse<List<Diagnosis>>> getDiagnosesTag(@Query("keyword") String keyword);

    /**
     * Tagged get_doctors_usage_tips, the same header value as getDoctorUsageTagV2, so the header
     * does not tell the two calls apart; only the path does.
     */
    @GET("/api/doctor/prescription/getUsages")
    @Headers("app_action_id:get_doctors_usage_tips")
    Observable<JsonDataResponse<GetUsageTag>> getDoctorUsageTag();

    /**
     * Uses the v2 path with the same GetUsageTag payload type, so callers can switch versions
     * without changing how they read the response.
     */
    @GET("/api/doctor/prescription/getUsages/v2")
    @Headers("app_action_id:get_doctors_usage_tips")
    Observable<JsonDataResponse<GetUsageTag>> getDoctorUsageTagV2();

    /**
     * Payload type is Effect, and the request is tagged get_effect_tips. Unlike the usage-tag
     * calls, it lives under /api/doctor/effectDetails rather than the prescription paths.
     */
    @GET("/api/doctor/effectDetails")
    @Headers("app_action_id:get_effect_tips")
    Observable<JsonDataResponse<Effect>> getFunctionTag();

//=========================================================问诊室==========================================================

    /**
     * 获取问诊码
     */
    @GET("/api/doctor/inquiry/inqcode")
    Observable<JsonDataResponse<CreateInquiryBean>> createInquiryCode();

    /** 获取草药完整信息 */
    @POST("/api/doctor/prescription/phar_herbs_info")
    Observable<JsonDataResponse<HerbFullInfoResponse>> getTHFullInfo(@Body GetTHFullInfoBody body);

    /**
     * get all herbs
     */
    @GET("/api/doctor/prescription/herbs_info")
    Observable<JsonDataResponse<THSearchBean>> getAllHerbs(@Query("last_utime") long time);

    /**
     * Overload with no last_utime. The getAllHerbs(long) overload always sends its primitive time,
     * so even 0 produces last_utime=0; only this overload leaves the parameter out.
     */
    @GET("/api/doctor/prescription/herbs_info")
    Observable<JsonDataResponse<THSearchBean>> getAllHerbs();

    /**
     * get all template
     */
    @GET("/api/doctor/prescription/pres_templates_info")
    Observable<JsonDataResponse<THSearchBean>> getAllTemplate(@Query("doctor_id") String id, @Query("last_utime") long time);

    /**
     * Same as getAllTemplate(String, long) but without last_utime. doctor_id is dropped from the
     * query when null, which leaves a bare request.
     */
    @GET("/api/doctor/prescription/pres_templates_info")
    Observable<JsonDataResponse<THSearchBean>> getAllTemplate(@Query("doctor_id") String id);

    /**
     * upload wx-openid after login in
     */
    @FormUrlEncoded
    @POST("/api/doctor/save/openid")
    Observable<JsonDataResponse<SaveOpenIdResult>> saveOpenId(@Field("token") String openId, @Field("code") String code);

    /** 获取处方二维码 */
    @GET("/api/doctor/prescription/getPrescriptionQRCode")
    Observable<JsonDataResponse<PrescriptionShareInfo>> getPrescriptionQrCod(@Query("prescription_id") int preId);

    /** 获取保密处方分享页 */
    @GET("/api/doctor/prescription/V2/{p_id}/secret_pr_page")
    Observable<JsonDataResponse<SecretShareInfo>> getSecretePrescriptionQrCod(@Path("p_id") int preId);

    /** 改变secrete状态 */
    @POST("/api/doctor/prescription/V2/{pid}/change_secret_pr_state")
    Observable<JsonDataResponse<Void>> changeShareState(@Path("pid") int preId, @Query("is_secret_pr") String state);

    /** 改变公共状态 */
    @POST("/api/doctor/prescription/V2/{pid}/change_is_publish_home")
    Observable<JsonDataResponse<Void>> changeSharePublishState(@Path("pid") int preId, @Query("is_publish_home") String state);

    /**
     * 删除分享的处方
     */
    @GET("/api/doctor/prescription/V2/{prescription_id}/deleteShare")
    Observable<JsonDataResponse<GetPrescriptions2.PrescriptionOrderBean>> deleteSharePrescription(@Path("prescription_id") int preId);

    /**
     * 语音转文字
     *
     * @param audioID 音频资源id
     */
    @POST("/api/message/{id}/change/voice")
    Observable<JsonDataResponse<AudioRecognitionResponse>> audioRecognition(@Path("id") int audioID);

    /**
     * The consult id is percent-encoded into the path and must not be null. The payload type
     * GetInquiryDetail is separate from the GetInquiryList used by the inquiry-template calls.
     */
    @GET("/api/doctor/patient/consult/{consult}/detail")
    Observable<JsonDataResponse<GetInquiryDetail>> getInquiryDetail(@Path("consult") String consultId);

    @GET("/api/doctor/prescription/V2/indexnew")
    Observable<JsonDataResponse<GetPrescriptions2>> getPrescriptionList(@Header("app_action_id") String action, @Query("s") String flag, @Query("page") int page, @Query("flag") String tf, @Query
            ("manufacture_id") String id, @Query("pr_state") String pr_state);

    /**
     * Both ids are primitive ints, so manufacture_id and pharmacy_id are always sent, including 0.
     */
    @GET("/api/doctor/prescription/manufacture/specification")
    Observable<JsonDataResponse<SpecificationsResponse>> getSpecifications(@Query("manufacture_id") int id, @Query("pharmacy_id") int pharmacyId);

    /*
    * 获取煎法
    * */
    @GET("/api/doctor/prescription/getmanufacture")
    @Headers("app_action_id:get_ManufactureMethod")
    Observable<JsonDataResponse<Getmanufacture>> getSliceMethods();

    /**
     * 获取辅料相关
     *
     * @param mid
     * @param pid
     * @return
     */
    @GET("/api/doctor/prescription/subsidiarymaterials")
    @Headers("app_action_id:get_subsidiarymaterials")
    Observable<JsonDataResponse<List<MaterialsGroup>>> getSubsidiaryMaterialsTag(@Query("manufacture_id") int mid, @Query("pharmacy_id") int pid);

    /*
     * 获取特殊煎法
     * */
    @GET("/api/doctor/prescription/special/manufacture")
    Observable<JsonDataResponse<List<String>>> getSpecialFunctionList(@Query("herb_id") int herbId);

    /** 获取中成药类目信息 */
    @GET("/api/doctor/prescription/v2/type/cpms")
    @Headers("app_action_id:get_cpms_list")
    Observable<JsonDataResponse<List<CpmGroup>>> getCpms();

    /**
     * Second getCpms overload, told apart by its String path value plus an int page. type is
     * percent-encoded into the path and must not be null, and the payload is a List<CpmBean>.
     */
    @GET("/api/doctor/prescription/v2/type/{type}/cpms")
    @Headers("app_action_id:get_cpms_class")
    Observable<JsonDataResponse<List<CpmBean>>> getCpms(@Path("type") String type, @Query("page") int page);

    /**
     * Third getCpms overload. The search text goes in productName, and the payload is a single
     * GetCpms object rather than a list like the other overloads. A null name drops productName
     * and leaves a bare /api/doctor/prescription/cpms request.
     */
    @GET("/api/doctor/prescription/cpms")
    @Headers("app_action_id:get_cpms_search")
    Observable<JsonDataResponse<GetCpms>> getCpms(@Query("productName") String name);

    /**
     * 获取格式化的处方文本
     */
    @GET("/api/medical/prescription/{id}/format")
    Observable<JsonDataResponse<PrescriptionStrResponse>> getPrescriptionStr(@Path("id") int id);

    /**
     * 获取个人信息
     */
    @GET("/api/doctor/qrcode")
    Observable<JsonDataResponse<GetDoctorInfo>> getQrcodeInfo();

    /**
     * Takes no arguments and returns QuickReplyClassifyList. The message_template_new calls that
     * follow take a classes value alongside their content.
     */
    @GET("/api/doctor/message_template_new/classes")
    Observable<JsonDataResponse<QuickReplyClassifyList>> getQuickReplyClassify();

    /**
     * Filters by classes in the query; a null classes value sends the bare list path. The payload
     * type is shared with searchQuickReply.
     */
    @GET("/api/doctor/message_template_new/list")
    Observable<JsonDataResponse<QuickReplyList>> getQuickReply(@Query("classes") String classes);

    /**
     * Creates a quick reply from two form fields. The payload is an untyped Object, so no id is
     * read back, unlike addPhrase, which returns IdBean.
     */
    @FormUrlEncoded
    @POST("/api/doctor/message_template_new/create")
    Observable<JsonDataResponse<Object>> addQuickReply(@Field("classes") String classes, @Field("content") String content);

    /**
     * Deletes by a numeric id sent in the form body, whereas deletePhrase puts its id in the path
     * and uses GET.
     */
    @FormUrlEncoded
    @POST("/api/doctor/message_template_new/delete")
    Observable<JsonDataResponse<Object>> deleteQuickReply(@Field("id") int id);

    /**
     * classes, content and id all travel as form fields. Any null String is dropped from the body,
     * while the primitive id is always sent.
     */
    @FormUrlEncoded
    @POST("/api/doctor/message_template_new/update")
    Observable<JsonDataResponse<Object>> updateQuickReply(@Field("classes") String classes, @Field("content") String content, @Field("id") int id);

    /**
     * Keyword search that returns the same QuickReplyList type as getQuickReply; a null keyword
     * omits the parameter.
     */
    @GET("/api/doctor/message_template_new/search")
    Observable<JsonDataResponse<QuickReplyList>> searchQuickReply(@Query("keyword") String keyword);

    /**
     * Posts only the reply id; the request carries no amount or count value.
     */
    @FormUrlEncoded
    @POST("/api/doctor/message_template_new/timesincr")
    Observable<JsonDataResponse<Object>> useQuickReply(@Field("id") int id);

    /**
     * service message
     */
    @GET("/api/doctor/message/cm/newest")
    Observable<JsonDataResponse<GetServiceNewest>> getServiceNewest();

    /** 地址识别 */
    @FormUrlEncoded
    @POST("/api/doctor/match/address")
    Observable<JsonDataResponse<AddressRecognitionBean>> getAddressRecognition(@Field("text") String text);

    /**
     * Takes no arguments and returns AliAuthParam from the withdrawal Alipay path.
     */
    @GET("/api/doctor/withdrawal/app/alipay/auth/param")
    Observable<JsonDataResponse<AliAuthParam>> getAliAuthParams();

    /**
     * Reads the binding state as WechatBindResult, the same payload type that getWechatBindInfo
     * declares.
     */
    @GET("/api/doctor/is/bind/wechat")
    Observable<JsonDataResponse<WechatBindResult>> isBindWechat();


    /**
     * Sends code as a query parameter on a GET; a null code removes it and leaves the bare path.
     */
    @GET("/api/doctor/withdrawal/auth/alipay")
    Observable<JsonDataResponse<Object>> bindAliAccount(@Query("code") String code);

    /**
     * Takes no arguments and returns WechatBindResult, like isBindWechat, but from the bind qrcode
     * path.
     */
    @GET("/api/doctor/bind/wechat/qrcode")
    Observable<JsonDataResponse<WechatBindResult>> getWechatBindInfo();

    /**
     * Passes token in the query and returns WechatQrcodeBean; a null token omits the parameter.
     */
    @GET("/api/doctor/get/wechat/qrcode")
    Observable<JsonDataResponse<WechatQrcodeBean>> getWechatQrcode(@Query("token") String token);

    /**
     * Same SMS send path as the other verification-code calls, with type=WechatBinding fixed in
     * the URL. wechat_code is added next to phone in the form body.
     */
    @FormUrlEncoded
    @POST("/api/doctor/sms/send?type=WechatBinding")
    Observable<JsonDataResponse<Object>> getBindPhoneCheckCode(@Field("phone") String phone, @Field("wechat_code") String code);


    /**
     * Reuses the register v2 path with type=WechatBinding in the query string and returns Login,
     * like login and registerDoctor. The form body carries phone, sms_code and wechat_code.
     */
    @FormUrlEncoded
    @POST("/api/doctor/register/v2?type=WechatBinding")
    Observable<JsonDataResponse<Login>> bindPhoneAndLogin(@Field("phone") String phone, @Field("sms_code") String smsCode, @Field("wechat_code") String  wechatCode);
    /**
     * 聚合处方单相关
     */
    @Headers("app_action_id:caclulate_price")
    @POST("/api/doctor/prescription/v3/calculate/price")
    Observable<JsonDataResponse<CaculatePriceResult>> calculatPrice(@Body OnlineCaluatePriceForm body);

    /**
     * Lives under /api/herb rather than /api/doctor, and returns a plain list of UsagesInfo with
     * no parameters.
     */
    @GET("/api/herb/manufacture/usages/v2")
    Observable<JsonDataResponse<List<UsagesInfo>>> getUsagesInfo();

    /**
     * Both ids are path segments and there is no body, so Retrofit posts an empty body. pid is an
     * int, and patientId is a percent-encoded String that must not be null.
     */
    @POST("/api/doctor/prescription/V2/{prescription_id}/sendToPatient/{patient_id}")
    Observable<JsonDataResponse<Object>> sharePrescriptionTo(@Path("prescription_id") int pid, @Path("patient_id") String patientId);


    /**
     * Returns a single FollowUpList, the element type of the list that getFollowUpList returns,
     * with the int id placed in the path.
     */
    @GET("/api/doctor/follow_up/{follow_up_id}/show")
    Observable<JsonDataResponse<FollowUpList>> getFollowUpDetail(@Path("follow_up_id") int id);

    /**
     * patient_id is passed as a String query value and omitted when null.
     */
    @GET("/api/doctor/prescription/histories/have")
    Observable<JsonDataResponse<IsHasHistoryPrescriptionBean>> isHasHistoryPrescription(@Query("patient_id") String pId);

    /**
     * A GET with no parameters whose response payload is untyped.
     */
    @GET("/api/partner/daily_active/save")
    Observable<JsonDataResponse<Object>> requestPartnerLife();

    /**
     * A GET with no parameters, parsed as HaveNewProfit.
     */
    @GET("/api/partner/is_have_profit")
    Observable<JsonDataResponse<HaveNewProfit>> getHaveNewProfit();

    /**
     * Reads PartnerBoundsDetail; the companion requestGetPartnerBounds posts to the sibling
     * receive path.
     */
    @GET("/api/partner/bonus/check")
    Observable<JsonDataResponse<PartnerBoundsDetail>> getPartnerBoundsDetail();

    /**
     * A POST without a body; Retrofit sends an empty request body.
     */
    @POST("/api/partner/bonus/receive")
    Observable<JsonDataResponse<Object>> requestGetPartnerBounds();

    /**
     * type=first_login is fixed in the URL, and the POST carries an empty body.
     */
    @POST("/api/partner/sign/make?type=first_login")
    Observable<JsonDataResponse<Object>> setFirstPartnerLogin();

    //=====================================================活动与公告=====================================================

    @GET("/api/activity/index")
    Observable<JsonDataResponse<List<Activity>>> activity(@Query("doctor_id") String doctorId);

    /**
     * Same doctor_id query as activity, but a different path and the ActivitySummary element type.
     */
    @GET("/api/activity/placard")
    Observable<JsonDataResponse<List<ActivitySummary>>> activitySummaryDialog(@Query("doctor_id") String doctorId);

    /**
     * prescription_id is a primitive int and always sent; type is dropped when null.
     */
    @GET("/api/activity/reward/tips")
    Observable<JsonDataResponse<PrescriptionResultTip>> getPrescriptionResultTip(@Query("type") String type, @Query("prescription_id") int prescriptionId);

    /**
     * Takes no parameters and returns a list of NoticeActivity.
     */
    @GET("/api/doctor/announcement/placard")
    Observable<JsonDataResponse<List<NoticeActivity>>> getNoticeActivity();

    /**
     * Paged list of NoticeBean; page is always sent.
     */
    @GET("/api/doctor/announcement")
    Observable<JsonDataResponse<List<NoticeBean>>> getNoticeList(@Query("page") int page);

    /**
     * Sends no position parameter. By contrast, getAdvertisements fixes position=Mine in its URL
     * and getHomeBanner(String) takes position as an argument.
     */
    @GET("/api/doctor/famous/advertisements")
    Observable<JsonDataResponse<HomeBanner>> getHomeBanner();

    /**
     * Overload that adds position. getHomeBanner("Mine") sends the same URL as getAdvertisements
     * but parses HomeBanner instead of Advertisements, and getHomeBanner(null) matches the
     * no-argument overload.
     */
    @GET("/api/doctor/famous/advertisements")
    Observable<JsonDataResponse<HomeBanner>> getHomeBanner(@Query("position") String position);

    /**
     * The report id is a primitive int query value, so it is always sent.
     */
    @GET("/api/doctor/weekly/detail")
    Observable<JsonDataResponse<WeeklyReportResponse>> getWeeklyReport(@Query("id") int id);

    /**
     * A POST with no parameters; Retrofit sends an empty body.
     */
    @POST("/api/doctor/sign_in")
    Observable<JsonDataResponse<Object>> sign();

    /**
     * Reads the Config model from /api/famous/config with no parameters.
     */
    @GET("/api/famous/config")
    Observable<JsonDataResponse<Config>> refreshConfig();

    /**
     * The path has no leading slash, so it resolves against the base URL's path.
     * CurrentVersionInfo is serialized as the body, and the payload type LatestVersionResponse
     * comes from the lib module.
     */
    @POST("api/checkVersion")
    Observable<JsonDataResponse<LatestVersionResponse>> checkApkUpdateInfo(@Body CurrentVersionInfo info);

    /**
     * Same requiretoken path as login, but sends only a code field. Unlike codeLogin, no type is
     * added to the query.
     */
    @FormUrlEncoded
    @POST("/api/doctor/requiretoken")
    Observable<JsonDataResponse<Login>> wxLogin(@Field("code") String code);

    //=====================================================新手任务与埋点=====================================================

    @GET("/api/doctor/novice/tasks")
    Observable<JsonDataResponse<GuideTask>> getGuideTask(@Query("type") String type);

    /**
     * Three String form fields; any that is null is dropped from the body.
     */
    @FormUrlEncoded
    @POST("/api/doctor/action")
    Observable<JsonDataResponse<Object>> markGuideTask(@Field("action_name") String actionName, @Field("status") String status, @Field("task_value") String taskValue);

    /**
     * Shares the BuriedUploadBean body type with uploadBuriedPageEven; only the click path
     * differs.
     */
    @POST("/api/collect/click/point/batch")
    Observable<JsonDataResponse<Object>> uploadBuriedClickEven(@Body BuriedUploadBean body);

    /**
     * Same body type as uploadBuriedClickEven, posted to the access batch path instead.
     */
    @POST("/api/collect/access/point/batch")
    Observable<JsonDataResponse<Object>> uploadBuriedPageEven(@Body BuriedUploadBean body);

    //=====================================================文章与海报=====================================================

    @FormUrlEncoded
    @POST("/api/doctor/article/add/views/num")
    Observable<JsonDataResponse<Object>> appendNoticeRead(@Field("article_id") String articleId);

    /**
     * category_id goes into the path, and page and page_size are always sent. The reply is wrapped
     * in PagerResponse.
     */
    @GET("/api/doctor/teaching/article/{category_id}/list")
    Observable<JsonDataResponse<PagerResponse<DoctorArticle>>> articleCategory(@Path("category_id") int categoryId, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Takes a single article id, yet the declared payload is a List<DoctorArticle>.
     */
    @GET("/api/doctor/teaching/article/{article}/detail")
    Observable<JsonDataResponse<List<DoctorArticle>>> articleDetail(@Path("article") int articleId);

    /**
     * Takes no parameters and returns GetArticelDatail.
     */
    @GET("/api/doctor/teaching/article/index")
    Observable<JsonDataResponse<GetArticelDatail>> articleIndex();

    /**
     * search and type are query Strings, each omitted when null; the result is a
     * List<DoctorArticle>.
     */
    @GET("/api/doctor/teaching/article/search")
    Observable<JsonDataResponse<List<DoctorArticle>>> articleSearch(@Query("search") String search, @Query("type") String type);

    /**
     * Takes type in the query and returns TagData, the same type posterSearchHint declares.
     */
    @GET("/api/doctor/teaching/article/search/keyword")
    Observable<JsonDataResponse<TagData>> articleSearchHint(@Query("type") String type);

    /**
     * Deletes through a GET keyed only by type.
     */
    @GET("/api/doctor/teaching/article/delete/keyword")
    Observable<JsonDataResponse<Object>> deleteArticleSearchHint(@Query("type") String type);

    /**
     * The content id is a primitive int query value.
     */
    @GET("/api/doctor/teaching/article/content")
    Observable<JsonDataResponse<GetArticleContent>> getArticleContent(@Query("id") int id);

    /**
     * article_id is an int and always sent; doctor_id is dropped when null.
     */
    @GET("/api/doctor/teaching/article/get/share")
    Observable<JsonDataResponse<ArticleShareDetail>> getArticleShareWechatUrl(@Query("article_id") int articleId, @Query("doctor_id") String doctorId);

    /**
     * Logs through a GET with type, id and doctor_id query values.
     */
    @GET("/api/doctor/teaching/article/forwarding")
    Observable<JsonDataResponse<Object>> setArticleShareLog(@Query("type") String type, @Query("id") int id, @Query("doctor_id") String doctorId);

    /**
     * Paged with page and page_size, both primitive ints.
     */
    @GET("/api/doctor/teaching/article/my/list")
    Observable<JsonDataResponse<MyArticle>> myArticleIndex(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Posts a CreateDynamicsBean and parses the reply as ArticleListBean, the same type that
     * getArticleList declares.
     */
    @POST("/api/doctor/article/store")
    Observable<JsonDataResponse<ArticleListBean>> createArticle(@Body CreateDynamicsBean body);

    /**
     * Deletes through a GET with the id in the path.
     */
    @GET("/api/doctor/article/{id}/destroy")
    Observable<JsonDataResponse<Object>> deleteArticle(@Path("id") int id);

    /**
     * Takes a String id in the path, so a null id is rejected before sending.
     */
    @GET("/api/doctor/article/{id}/show")
    Observable<JsonDataResponse<ArticleDetailResponse>> getArticleDetail(@Path("id") String id);

    /**
     * Returns ArticleListBean pages selected by page.
     */
    @GET("/api/doctor/article/index")
    Observable<JsonDataResponse<ArticleListBean>> getArticleList(@Query("page") int page);

    /**
     * A GET on the create path that returns GetDynamicsLimitInfo.
     */
    @GET("/api/doctor/article/create")
    Observable<JsonDataResponse<GetDynamicsLimitInfo>> getDynamicLimit();

    /**
     * Posts a DoctorPosterArticle and returns DoctorPosterArticleResult.
     */
    @POST("/api/doctor/teaching/article/create")
    Observable<JsonDataResponse<DoctorPosterArticleResult>> newPosterArticle(@Body DoctorPosterArticle article);

    /**
     * Same body and result types as newPosterArticle, with the target id in the path.
     */
    @POST("/api/doctor/teaching/article/{id}/update")
    Observable<JsonDataResponse<DoctorPosterArticleResult>> editPosterArticle(@Path("id") String id, @Body DoctorPosterArticle article);

    /**
     * A POST with only a path id; Retrofit sends an empty body.
     */
    @POST("/api/doctor/teaching/article/{id}/delete")
    Observable<JsonDataResponse<Object>> deletePosterArticle(@Path("id") String id);

    /**
     * The path has no leading slash and has the same shape as articleDetail's route. articleDetail
     * takes an int and parses List<DoctorArticle>, while this method takes a String and parses
     * DoctorPosterArticleDetail.
     */
    @GET("api/doctor/teaching/article/{id}/detail")
    Observable<JsonDataResponse<DoctorPosterArticleDetail>> getPosterArticleDetail(@Path("id") String id);

    /**
     * Takes no parameters and returns LoadDoctorPoster.
     */
    @GET("/api/doctor/teaching/image/list")
    Observable<JsonDataResponse<LoadDoctorPoster>> getPosterList();

    /**
     * The payload is an ArrayList of the nested ImagesBean type, selected by type_id.
     */
    @GET("/api/doctor/teaching/image/list_by_type")
    Observable<JsonDataResponse<ArrayList<LoadDoctorPoster.TypeListBean.ImagesBean>>> getPosterListByPage(@Query("type_id") int typeId);

    /**
     * Returns the same nested ImagesBean element type as getPosterListByPage, declared as a List.
     */
    @GET("/api/doctor/teaching/image/search")
    Observable<JsonDataResponse<List<LoadDoctorPoster.TypeListBean.ImagesBean>>> getPosterSearch(@Query("key_word") String keyWord);

    /**
     * The payload is a plain String selected by image_id.
     */
    @GET("/api/doctor/teaching/image/image_doctor_qrcode")
    Observable<JsonDataResponse<String>> getPosterShareDoctorQrCode(@Query("image_id") int imageId);

    /**
     * Returns TagData, like articleSearchHint, with no parameters.
     */
    @GET("/api/doctor/teaching/image/search_info")
    Observable<JsonDataResponse<TagData>> posterSearchHint();

    /**
     * Clears poster search history through a GET with no parameters.
     */
    @GET("/api/doctor/teaching/image/del_search_history")
    Observable<JsonDataResponse<Object>> delPosterSearchHistory();

    /**
     * Same path and action field as posterShareLog, but image_id is a String here and an int
     * there; both encode as the same text, for example 7 and "7".
     */
    @FormUrlEncoded
    @POST("/api/doctor/teaching/image/action_log")
    Observable<JsonDataResponse<Object>> posterClickLog(@Field("action") String action, @Field("image_id") String imageId);

    /**
     * The int image_id is always sent, while a null action is dropped from the form.
     */
    @FormUrlEncoded
    @POST("/api/doctor/teaching/image/action_log")
    Observable<JsonDataResponse<Object>> posterShareLog(@Field("action") String action, @Field("image_id") int imageId);

    /**
     * Article detail selected by an int id, returned as Headlines.
     */
    @GET("/api/doctor/college/article/detail")
    Observable<JsonDataResponse<Headlines>> getHeadlinesDetail(@Query("id") int id);

    /**
     * Takes no parameters and returns HeadlinesInfo.
     */
    @GET("/api/doctor/college/head_info")
    Observable<JsonDataResponse<HeadlinesInfo>> getHeadlinesInfo();

    /**
     * page, size and is_recommend are all primitive ints and always sent; the reply is wrapped in
     * PagerList.
     */
    @GET("/api/doctor/college/article/list")
    Observable<JsonDataResponse<PagerList<Headlines>>> getHeadlinesList(@Query("page") int page, @Query("size") int size, @Query("is_recommend") int isRecommend);

    /**
     * object_id is an int and always sent; null action_name or object_name are dropped from the
     * form.
     */
    @FormUrlEncoded
    @POST("/api/doctor/college/action_log")
    Observable<JsonDataResponse<Object>> headlinesEvent(@Field("action_name") String actionName, @Field("object_name") String objectName, @Field("object_id") int objectId);

    /**
     * Posts only article_id and returns the updated Headlines.
     */
    @FormUrlEncoded
    @POST("/api/doctor/college/article/like-toggle")
    Observable<JsonDataResponse<Headlines>> headlinesLove(@Field("article_id") int articleId);

    /**
     * Returns Headlines, like headlinesLove, and also sends action_name.
     */
    @FormUrlEncoded
    @POST("/api/doctor/college/article/share")
    Observable<JsonDataResponse<Headlines>> headlinesShare(@Field("article_id") int articleId, @Field("action_name") String actionName);

    //=====================================================患者与分组=====================================================

    @FormUrlEncoded
    @POST("/api/doctor/group/store/patient")
    Observable<JsonDataResponse<Object>> addPatient2Group(@Field("groupId") int groupId, @Field("patientIds") String patientIds);

    /**
     * Returns IdBean, so the created group's id comes back in the reply.
     */
    @FormUrlEncoded
    @POST("/api/doctor/group/add")
    Observable<JsonDataResponse<IdBean>> addPatientGroup(@Field("name") String name);

    /**
     * Creates a group with patientIds in one form field and returns IdBean.
     */
    @FormUrlEncoded
    @POST("/api/doctor/group/add/with/patients")
    Observable<JsonDataResponse<IdBean>> addPatientToGroup(@Field("name") String name, @Field("patientIds") String patientIds);

    /**
     * Removes a group by its int groupId.
     */
    @FormUrlEncoded
    @POST("/api/doctor/group/destroy/group")
    Observable<JsonDataResponse<Object>> destroyGroup(@Field("groupId") int groupId);

    /**
     * Renames the group given by groupId.
     */
    @FormUrlEncoded
    @POST("/api/doctor/group/edit")
    Observable<JsonDataResponse<Object>> updatePatientGroupName(@Field("groupId") int groupId, @Field("name") String name);

    /**
     * Paged GetMyPatients selected by page.
     */
    @GET("/api/doctor/group/patients")
    Observable<JsonDataResponse<GetMyPatients>> getMyPatients(@Query("page") int page);

    /**
     * Takes no parameters and returns GetGroupDetail.
     */
    @GET("/api/doctor/group/patient/index")
    Observable<JsonDataResponse<GetGroupDetail>> getPatientGroup();

    /**
     * groupId is a primitive int query value.
     */
    @GET("/api/doctor/group/details")
    Observable<JsonDataResponse<GetPatientGroupDetails>> getPatientGroupDetails(@Query("groupId") int groupId);

    /**
     * keyword and is_return_group are dropped when null, while the paging ints are always sent.
     */
    @GET("/api/doctor/patient/studio/list")
    Observable<JsonDataResponse<GetPatientList>> getPatientAndGroupList(@Query("page") int page, @Query("per_page") int perPage, @Query("keyword") String keyword, @Query("is_return_group") String isReturnGroup);

    /**
     * per_page=10 and is_partner_new=Y are fixed in the URL, and page is appended after them.
     */
    @GET("/api/doctor/patient/list/v2?per_page=10&is_partner_new=Y")
    Observable<JsonDataResponse<GetPatientList>> getReceiverNewPatientList(@Query("page") int page);

    /**
     * Same as getReceiverNewPatientList but without is_partner_new.
     */
    @GET("/api/doctor/patient/list/v2?per_page=10")
    Observable<JsonDataResponse<GetPatientList>> getReceiverPatientList(@Query("page") int page);

    /**
     * The patient id is a percent-encoded path segment.
     */
    @GET("/api/doctor/patient/{patientId}/info")
    Observable<JsonDataResponse<GetPatientInfo>> getPatientInfo(@Path("patientId") String patientId);

    /**
     * The phone number goes into the path and is percent-encoded, so characters such as '+' are
     * sent encoded.
     */
    @GET("/api/doctor/patient/phone/{phone}/detail")
    Observable<JsonDataResponse<PatientInfoBean>> getPatientInfoByPhone(@Path("phone") String phone);

    /**
     * The patient id is in the path, and the reply is GetPatientInquiryList.
     */
    @GET("/api/doctor/patient/{patient_id}/medical/list")
    Observable<JsonDataResponse<GetPatientInquiryList>> getPatientInquiryList(@Path("patient_id") String patientId);

    /**
     * A GET that returns CallToPatient for the patient given in the path.
     */
    @GET("/api/doctor/patient/{patient_id}/call")
    Observable<JsonDataResponse<CallToPatient>> callToPatient(@Path("patient_id") String patientId);

    /**
     * The patient id is in the path and the address model is in the body; the reply type is shared
     * with updatePatientAddressInfo.
     */
    @POST("/api/doctor/patient/{id}/address/store")
    Observable<JsonDataResponse<AddPatientAddressInfoBean>> addPatientAddressInfo(@Path("id") String patientId, @Body AddPatientAddressInfoModel model);

    /**
     * Uses the address id, not the patient id, in the path.
     */
    @POST("/api/doctor/patient/address/{id}/update")
    Observable<JsonDataResponse<AddPatientAddressInfoBean>> updatePatientAddressInfo(@Path("id") int addressId, @Body AddPatientAddressInfoModel model);

    /**
     * patient_id and phone are both optional Strings, each omitted when null.
     */
    @GET("/api/doctor/patient/default/address")
    Observable<JsonDataResponse<AddressItemBean>> patientsDefaultAddressByPhone(@Query("patient_id") String patientId, @Query("phone") String phone);

    /**
     * type is a String and id is an int that is always sent.
     */
    @GET("/api/doctor/patient/refund/apply")
    Observable<JsonDataResponse<GetRefundApplyInfo>> getRefundApplyInfo(@Query("type") String type, @Query("id") int id);

    //=====================================================消息会话=====================================================

    @GET("/api/doctor/message/consultations/v4")
    Observable<JsonDataResponse<FilterMessageSession>> getRecentMessage(@Query("tag") String tag, @Query("position") String position);

    /**
     * The path has no leading slash, so it resolves against the base URL's path; the delete is a
     * GET.
     */
    @GET("api/doctor/notification/delete/{id}")
    Observable<JsonDataResponse<GetRecentMessage>> deleteRecentMessage(@Path("id") int id);

    /**
     * Relative path like deleteRecentMessage; patient_id is dropped when null.
     */
    @GET("api/doctor/message/consultation/info")
    Observable<JsonDataResponse<ConsultationInfoResponse>> getConsultationInfo(@Query("patient_id") String patientId);

    /**
     * Returns DelOnlineChat, the same type that noticeDoctorPrescribe declares.
     */
    @FormUrlEncoded
    @POST("/api/doctor/online_chat/del")
    Observable<JsonDataResponse<DelOnlineChat>> deleteOnlineChat(@Field("patient_id") String patientId);

    /**
     * message_id is an int form field and always sent.
     */
    @FormUrlEncoded
    @POST("/api/doctor/message/destroy")
    Observable<JsonDataResponse<GetDeleteMessage>> deletePatientMessage(@Field("message_id") int messageId);

    /**
     * A GET with no parameters.
     */
    @GET("/api/doctor/message/click_read")
    Observable<JsonDataResponse<Object>> markMessage();

    /**
     * Three String form fields; null values are dropped.
     */
    @FormUrlEncoded
    @POST("/api/doctor/notification/option/change")
    Observable<JsonDataResponse<Object>> updateMessageSessionNotify(@Field("type") String type, @Field("change_type") String changeType, @Field("value") String value);

    /**
     * Posts patient_id and parses the reply as DelOnlineChat.
     */
    @FormUrlEncoded
    @POST("/api/doctor/helper/prescribing/remind")
    Observable<JsonDataResponse<DelOnlineChat>> noticeDoctorPrescribe(@Field("patient_id") String patientId);

    /**
     * The payload is a Map<String, String> rather than a model class.
     */
    @GET("/api/doctor/get/has/online")
    Observable<JsonDataResponse<Map<String, String>>> hasLeftOnlineNumber();

    //=====================================================问诊与随访=====================================================

    @GET("/api/doctor/inquiry/tpldetail/v3")
    Observable<JsonDataResponse<GetInquiryList>> followUpDetail(@Query("follow_up_id") String followUpId);

    /**
     * The id is a primitive int query value.
     */
    @GET("/api/doctor/getSimpleConsultation")
    Observable<JsonDataResponse<SimpleConsultation>> getSimpleConsultation(@Query("id") int id);

    /**
     * prescription_id goes into the path and ChangeInquiryRequestBean into the body.
     */
    @POST("/api/doctor/prescription/{prescription_id}/simple_consultation/update")
    Observable<JsonDataResponse<Object>> changeInquiry(@Path("prescription_id") String prescriptionId, @Body ChangeInquiryRequestBean body);

    /**
     * guidance_id is an int and always sent.
     */
    @GET("/api/doctor/guidance/detail")
    Observable<JsonDataResponse<GetGuidanceDetailBean>> getGuidanceDetail(@Query("guidance_id") int guidanceId);

    /**
     * type=GuidanceDiagnose is fixed in the query, with the patient id in the path.
     */
    @GET("/api/doctor/patient/{id}/info/bytype?type=GuidanceDiagnose")
    Observable<JsonDataResponse<GuidancePatientInfo>> getGuidancePatientInfo(@Path("id") String patientId);

    /**
     * The payload type is AliSummarySubBody, the same class that subAliSummary posts as its body.
     */
    @GET("/api/doctor/alihealthy/schedule/online/{id}/summary")
    Observable<JsonDataResponse<AliSummarySubBody>> getAliSummary(@Path("id") String id);

    /**
     * The schedule id goes into the path.
     */
    @GET("/api/doctor/alihealthy/schedule/{id}/patient")
    Observable<JsonDataResponse<AliSummaryPatientInfo>> getAliSummaryPatientInfo(@Path("id") String id);

    /**
     * Posts an AliSummarySubBody to the complete path.
     */
    @POST("/api/doctor/alihealthy/schedule/online/complete")
    Observable<JsonDataResponse<Object>> subAliSummary(@Body AliSummarySubBody body);

    //=====================================================处方与药材=====================================================

    @GET("/api/doctor/prescription/conditions")
    Observable<JsonDataResponse<AllManufactureBean>> getAllManufacture();

    /**
     * Posts ChangeHerbListData and returns ChangeHerbListResponse.
     */
    @POST("/api/doctor/prescription/replace_herbs")
    Observable<JsonDataResponse<ChangeHerbListResponse>> getChangeHerbList(@Body ChangeHerbListData body);

    /**
     * Retrofit trims the space after the colon in the header value. herbIds is one String, dose is
     * an int, and markupFactor is a double turned into text with String.valueOf, so 1.5 becomes
     * "1.5" and 2.0 becomes "2.0".
     */
    @GET("/api/doctor/prescription/v3/getpharmacy")
    @Headers("app_action_id: get_Pharmacies")
    Observable<JsonDataResponse<GetPharmacyInfo>> getHerbsPharmacy(@Query("manufacture_id") int manufactureId, @Query("herbIds") String herbIds, @Query("dose") int dose,
                                                                   @Query("markup_factosr") double markupFactor, @Query("province_id") int provinceId);

    /**
     * The medicine id is an int query value.
     */
    @GET("/api/doctor/prescription/medicine/info")
    Observable<JsonDataResponse<MedicineDetailInfo>> getMedicineInfo(@Query("id") int id);

    /**
     * The pharmacy id goes into the path.
     */
    @GET("/api/doctor/prescription/V2/pharmacy/{pharmacy_id}/detail")
    Observable<JsonDataResponse<GetPharmacyDetail>> getPharmacyDetail(@Path("pharmacy_id") int pharmacyId);

    /**
     * The id is an int and always sent.
     */
    @GET("/api/doctor/prescription/V2/wechatpr/share")
    Observable<JsonDataResponse<PrescriptionWechatShareInfo>> getPrescriptionWechatShareInfo(@Query("id") int id);

    //=====================================================医生信息与设置=====================================================

    @GET("/api/doctor/hospitals")
    Observable<JsonDataResponse<List<CertHospitalBean>>> getCertHospitalList(@Query("keyword") String keyword, @Query("page") int page, @Query("province_id") int provinceId,
                                                                             @Query("city_id") int cityId, @Query("zone_id") int zoneId);

    /**
     * Takes no parameters and returns a list of CertTitleBean.
     */
    @GET("/api/doctor/professional_titles")
    Observable<JsonDataResponse<List<CertTitleBean>>> getCertTitleList();

    /**
     * Takes no parameters and returns a list of CertDepartmentBean.
     */
    @GET("/api/doctor/departments")
    Observable<JsonDataResponse<List<CertDepartmentBean>>> getDoctorDepartmentList();

    /**
     * Takes no parameters and returns DoctorCertResponseBean.
     */
    @GET("/api/doctor/verify/info")
    Observable<JsonDataResponse<DoctorCertResponseBean>> getSaveCertData();

    /**
     * Posts a DoctorCertBeanCommitBody with an untyped reply.
     */
    @POST("/api/doctor/verify/info/save")
    Observable<JsonDataResponse<Object>> saveCertData(@Body DoctorCertBeanCommitBody body);

    /**
     * Posts a CommitDoctorCertBody, a different body type from saveCertData.
     */
    @POST("/api/doctor/verify/audit/submit")
    Observable<JsonDataResponse<Object>> commitDoctorCert(@Body CommitDoctorCertBody body);

    /**
     * type=all is fixed in the URL.
     */
    @GET("/api/doctor/skills?type=all")
    Observable<JsonDataResponse<DoctorSkill>> getDoctorSkillList();

    /**
     * The body is a Map<String, List<Integer>>, the same shape that getScheduleShareInfo posts.
     */
    @POST("/api/doctor/skills/save")
    Observable<JsonDataResponse<SaveDoctorSkill>> saveDoctorSkill(@Body Map<String, List<Integer>> body);

    /**
     * The payload maps String keys to GetAutoCloseTime.
     */
    @GET("/api/doctor/getServiceDurationSettings")
    Observable<JsonDataResponse<Map<String, GetAutoCloseTime>>> getAutoCloseTimeList();

    /**
     * Takes no parameters and returns AutoReplyBean.
     */
    @GET("/api/doctor/setting/auto_reply/info")
    Observable<JsonDataResponse<AutoReplyBean>> getAutoReplyState();

    /**
     * Sends state as a form field.
     */
    @FormUrlEncoded
    @POST("/api/doctor/setting/auto_reply/state")
    Observable<JsonDataResponse<Object>> setAutoReplyState(@Field("state") String state);

    /**
     * A null image is dropped from the form, while type and content are sent when non-null.
     */
    @FormUrlEncoded
    @POST("/api/doctor/setting/auto_reply/update")
    Observable<JsonDataResponse<Object>> setAutoRpContent(@Field("type") String type, @Field("content") String content, @Field("image") String image);

    /**
     * Takes no parameters and returns FreeClinicResponse.
     */
    @GET("/api/doctor/setting/gratuitous/info")
    Observable<JsonDataResponse<FreeClinicResponse>> getFreeClinicSetting();

    /**
     * Posts FreeClinicCommitData with an untyped reply.
     */
    @POST("/api/doctor/setting/gratuitous/save")
    Observable<JsonDataResponse<Object>> saveFreeClinicSetting(@Body FreeClinicCommitData body);

    /**
     * A POST with no parameters; Retrofit sends an empty body.
     */
    @POST("/api/doctor/setting/gratuitous/close")
    Observable<JsonDataResponse<Object>> closeFreeClinic();

    /**
     * Takes no parameters and returns SystemSettingResponse.
     */
    @GET("/api/doctor/system/setting")
    Observable<JsonDataResponse<SystemSettingResponse>> getSystemSetting();

    /**
     * The payload is a String, like setSetButton, but the path is different.
     */
    @FormUrlEncoded
    @POST("/api/doctor/system/setting/update")
    Observable<JsonDataResponse<String>> setSetting(@Field("field") String field, @Field("value") String value);

    //=====================================================钱包=====================================================

    @GET("/api/doctor/wallet/my_stock")
    Observable<JsonDataResponse<MyStockBean>> getMyStock();

    /**
     * Takes no parameters and returns MyStockDetailListBean.
     */
    @GET("/api/doctor/wallet/stock_list")
    Observable<JsonDataResponse<MyStockDetailListBean>> getMyStockDetailList();

    /**
     * Takes no parameters and returns WithdrawalCheckBean.
     */
    @GET("/api/doctor/wallet/withdrawal_check")
    Observable<JsonDataResponse<WithdrawalCheckBean>> getWithdrawalCheck();

    //=====================================================收货地址=====================================================

    @GET("/api/address/all ")
    Observable<JsonDataResponse<AddressAll>> getAddress();

    /**
     * Takes no parameters and returns GetAddress.
     */
    @GET("/api/doctor/address/list")
    Observable<JsonDataResponse<GetAddress>> getDoctorReceivingList();

    /**
     * Posts a CommitAddress with no id; the reply type is shared by all address calls.
     */
    @POST("/api/doctor/address/create")
    Observable<JsonDataResponse<AddressUpdateBean>> addDoctorReceivingAddress(@Body CommitAddress address);

    /**
     * Same body as addDoctorReceivingAddress, with the address id in the path.
     */
    @POST("/api/doctor/address/{id}/update")
    Observable<JsonDataResponse<AddressUpdateBean>> updateDoctorReceivingAddress(@Path("id") int id, @Body CommitAddress address);

    /**
     * Posts with only a path id; Retrofit sends an empty body.
     */
    @POST("/api/doctor/address/{id}/delete")
    Observable<JsonDataResponse<AddressUpdateBean>> deleteDoctorReceivingAddress(@Path("id") int id);

    /**
     * Posts with only the address id in the path.
     */
    @POST("/api/doctor/address/{id}/default/set")
    Observable<JsonDataResponse<AddressUpdateBean>> setDefaultAddress(@Path("id") int id);

    //=====================================================商城=====================================================

    @GET("api/shop/goods/{id}")
    Observable<JsonDataResponse<MarketGood>> getMarketGoodDetail(@Path("id") int id);

    /**
     * page_size=10 is fixed in the URL, and page is appended after it.
     */
    @GET("/api/shop/goods?page_size=10")
    Observable<JsonDataResponse<MarketGood>> getMarketShopGoods(@Query("page") int page);

    /**
     * A PUT on a relative path that sends RequestShopCartBean and returns ShopCartBean.
     */
    @PUT("api/shop/cart")
    Observable<JsonDataResponse<ShopCartBean>> getMarketShopCartData(@Body RequestShopCartBean body);

    /**
     * Posts RequestMarketOrderDetail and returns MarketOrderDetail.
     */
    @POST("/api/shop/order/confirm/detail")
    Observable<JsonDataResponse<MarketOrderDetail>> getMarketOrderDetail(@Body RequestMarketOrderDetail body);

    /**
     * Posts CommitMarketOrder with an untyped reply.
     */
    @POST("/api/shop/order/pay")
    Observable<JsonDataResponse<Object>> commitMarketOrder(@Body CommitMarketOrder body);

    /**
     * page_size=10 is fixed in the URL, and page follows it.
     */
    @GET("/api/shop/order/list?page_size=10")
    Observable<JsonDataResponse<RecordingListBean>> getRecordingList(@Query("page") int page);

    /**
     * The order id goes into the path, and the reply is RecordLogisticsBean.
     */
    @GET("/api/shop/order/{id}/express/info")
    Observable<JsonDataResponse<RecordLogisticsBean>> getRecordLogisticsData(@Path("id") int id);
}
