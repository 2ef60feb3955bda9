package com.kw13.app;

import com.kw13.app.model.bean.InterrogationResultData;
import com.kw13.app.model.request.PrivateDoctor;
import com.kw13.app.model.request.VideoFamousDoctorRequest;
import com.kw13.app.model.response.CheckResponse;
import com.kw13.app.model.response.InterrogateCountToday;
import com.kw13.app.model.response.InterrogationVideoResponse;
import com.kw13.app.model.response.JavaDataResponse;
import com.kw13.app.model.response.PagerList;
import com.kw13.app.model.response.Treatment;
import com.kw13.app.model.response.TreatmentDetail;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 医生端API接口(api_url_java)
 */
public interface DoctorJavaApi {

    /**
     * 诊疗记录详情
     */
    @GET("treatment/{id}")
    Observable<JavaDataResponse<TreatmentDetail>> getTreatmentDetail(@Path("id") int id);

    /**
     * 诊疗记录列表
     */
    @GET("treatment/list")
    Observable<JavaDataResponse<PagerList<Treatment>>> getTreatmentList(@Query("doctorId") int doctorId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 申请开通私人医生服务
     */
    @POST("privateDoctor/apply")
    Observable<JavaDataResponse<Object>> applyPrivateDoctor(@Body PrivateDoctor doctor);

    /**
     * 医生已开通私人医生服务数量
     */
    @GET("privateDoctor/count")
    Observable<JavaDataResponse<Integer>> getPrivateDoctorCount();

    /**
     * 私人医生开通、关闭状态
     */
    @GET("privateDoctor/status")
    Observable<JavaDataResponse<Integer>> getPrivateDoctorStatus(@Query("doctorId") String doctorId);

    /**
     * 是否已展示私人医生引导项
     */
    @GET("privateDoctor/dialog")
    Observable<JavaDataResponse<Boolean>> isPrivateDoctorDialogShow(@Query("doctorId") String doctorId, @Query("status") String status);

    /**
     * 患者是否在线(视频问诊前)
     */
    @GET("video/checkOnline")
    Observable<CheckResponse<Object>> checkPatientOnline(@Query("patientId") int patientId, @Query("doctorId") int doctorId, @Query("doctorName") String doctorName);

    /**
     * 今日视频问诊数
     */
    @GET("video/countToday")
    Observable<JavaDataResponse<InterrogateCountToday>> getInterrogateCountToday(@Query("doctorId") String doctorId);

    /**
     * 开始/结束接诊
     */
    @POST("video/interrogate")
    Observable<JavaDataResponse<Object>> startInterrogate(@Query("doctorId") int doctorId, @Query("state") int state);

    /**
     * 发起视频通话
     */
    @POST("video/init")
    Observable<JavaDataResponse<InterrogationVideoResponse>> initVideoCall(@Body VideoFamousDoctorRequest request);

    /**
     * 挂断视频通话
     */
    @POST("video/hangup")
    Observable<JavaDataResponse<Object>> hangupVideo(@Query("videoId") int videoId, @Query("reason") String reason);

    /**
     * 结束视频问诊
     */
    @POST("video/finish")
    Observable<JavaDataResponse<Object>> finishInterrogation(@Query("videoId") String videoId, @Query("patientId") String patientId, @Query("doctorId") String doctorId);

    /**
     * 结束视频问诊, 同时提交诊断信息
     */
    @POST("video/finish")
    Observable<JavaDataResponse<Object>> finishInterrogation(@Query("videoId") String videoId, @Query("patientId") String patientId, @Query("doctorId") String doctorId, @Body InterrogationResultData.SupportData supportData);
}
