/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, where each method returns an
 * RxJava Observable that emits the decoded reply. Most replies are typed as BaseResponse with the
 * payload as its type argument, the chat calls under api/ use ChatBaseResponse, and getMakeCost
 * and getSubstitute decode straight into their own beans. Arguments reach the server in four ways:
 * @Query values go into the URL, @Field and @FieldMap fill a form body, @Part values build a
 * multipart body, and @Body sends a prebuilt RequestBody as JSON. RxSubscriber checks the
 * BaseResponse status of each item, while RxSubscriberA passes every item on unchecked.
 */
package com.calderio.qbzy.https;

import com.calderio.qbzy.bean.AddressBean;
import com.calderio.qbzy.bean.AdverListBean;
import com.calderio.qbzy.bean.AgentExplainBean;
import com.calderio.qbzy.bean.ChatBean;
import com.calderio.qbzy.bean.ChatListBean;
import com.calderio.qbzy.bean.ChatPageData;
import com.calderio.qbzy.bean.ChineseMedicine;
import com.calderio.qbzy.bean.Disease;
import com.calderio.qbzy.bean.DoctorBean;
import com.calderio.qbzy.bean.DoctorServiceBean;
import com.calderio.qbzy.bean.DrugsBean;
import com.calderio.qbzy.bean.FamousDoctor;
import com.calderio.qbzy.bean.LoginInfo;
import com.calderio.qbzy.bean.MakeCost;
import com.calderio.qbzy.bean.NoticeBean;
import com.calderio.qbzy.bean.OralPasteDetail;
import com.calderio.qbzy.bean.OralPasteType;
import com.calderio.qbzy.bean.OrderBean;
import com.calderio.qbzy.bean.PackExplainBean;
import com.calderio.qbzy.bean.PageData;
import com.calderio.qbzy.bean.PatientArchiveBean;
import com.calderio.qbzy.bean.PatientBean;
import com.calderio.qbzy.bean.PatientList;
import com.calderio.qbzy.bean.PatientServiceBean;
import com.calderio.qbzy.bean.PrescribeBean;
import com.calderio.qbzy.bean.Prescription;
import com.calderio.qbzy.bean.QuestionListBean;
import com.calderio.qbzy.bean.QuestionnaireBean;
import com.calderio.qbzy.bean.ReplyBean;
import com.calderio.qbzy.bean.TodayPatientInfo;
import com.calderio.qbzy.bean.substitute;
import com.calderio.qbzy.https.chat.ChatBaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiServer {

    //登录
    @FormUrlEncoded
    @POST("app/user/login/v2")
    Observable<BaseResponse<LoginInfo>> login(@Query("tel") String phone, @Field("pwd") String password, @Field("userType") int userType);

    //获取验证码
    @POST("app/user/sms")
    Observable<BaseResponse> getPhoneCode(@Query("tel") String phone);

    //忘记密码-医生
    @FormUrlEncoded
    @POST("app/user/reset/pwd")
    Observable<BaseResponse<JSONObject>> forget(@Query("tel") String phone, @Field("newPwd") String pwd, @Query("captcha") String captcha);

    //注册-医生端
    @FormUrlEncoded
    @POST("app/user/doctor/regist/v2")
    Observable<BaseResponse<Map<String, String>>> register(@Query("tel") String phone, @Field("pwd") String password, @Query("captcha") String captcha);

    //获取医生信息
    @POST("app/user/info")
    Observable<BaseResponse<LoginInfo>> userInfo(@Query("userId") String id, @Query("loginNo") String loginNo, @Query("userType") int userType);

    //获取医生信息
    @POST("app/user/info")
    Observable<BaseResponse<LoginInfo>> getUserInfo(@Query("userId") String doctorId, @Query("userType") int userType);

    //认证
    @FormUrlEncoded
    @POST("app/user/doctor/auth/v3")
    Observable<BaseResponse<JSONArray>> doctorAuth(@FieldMap Map<String, String> params);

    //聊天记录列表
    @FormUrlEncoded
    @POST("api/chattinglist")
    Observable<ChatBaseResponse<ChatPageData<ChatListBean>>> getChatList(@FieldMap Map<String, String> params);

    //聊天记录查询
    @FormUrlEncoded
    @POST("api/chattingloglist")
    Observable<ChatBaseResponse<ChatPageData<ChatBean>>> getChat(@FieldMap Map<String, String> params);

    //聊天记录刷新
    @FormUrlEncoded
    @POST("api/chattingloglist_new")
    Observable<ChatBaseResponse<ChatPageData<ChatBean>>> refreshChat(@FieldMap Map<String, String> params);

    //发送消息
    @FormUrlEncoded
    @POST("api/chatting_save")
    Observable<ChatBaseResponse> sendChat(@FieldMap Map<String, String> params);

    //发送图片语音
    @Multipart
    @POST("api/chatting_file_save")
    Observable<ChatBaseResponse> sendMedia(@Part List<MultipartBody.Part> parts);


    /************************************************************************************/

    //获取患者列表
    @FormUrlEncoded
    @POST("app/user/patient/list")
    Observable<BaseResponse<PatientList>> getPatientList(@FieldMap Map<String, String> params);

    //获取版本更新信息
    @POST("app/version")
    Observable<BaseResponse<Map<String, String>>> getVersionUpdate(@Query("versionCode") String versionCode, @Query("versionType") String versionType);

    /*****************系统相关***********************/

    //获取免责声明
    @POST("external/util/getDisclaimer")
    Observable<BaseResponse<Map<String, String>>> getDisclaimer();

    //获取开方须知
    @POST("external/prescribe/getPrescriptionIntro")
    Observable<BaseResponse<Map<String, String>>> getPrescriptionIntro(@Query("prescriptionId") String prescriptionId);

    //获取运费和抽成比例
    @POST("external/util/getFreightAndCut")
    Observable<BaseResponse<Map<String, Double>>> getFreightAndCut();

    /*******************通知相关*********************/
    //阅读消息
    @POST("external/notice/readNotice")
    Observable<BaseResponse> readNotice(@Query("noticeId") String noticeId);

    //获取通知列表
    @FormUrlEncoded
    @POST("external/notice/getNoticeList")
    Observable<BaseResponse<PageData<NoticeBean>>> getNoticeList(@FieldMap Map<String, Object> params);

    /**********************医生相关******************************/
    //获取制作费用
    @GET("external/drugs/allCost")
    Observable<MakeCost> getMakeCost();

    //上传图片
    @Multipart
    @POST("index.php/PrivateApi/Goods/uploadPic")
    Observable<BaseResponse<String>> upLoadImg(
            @Part MultipartBody.Part[] file,
            @Part("APP_KEY") RequestBody key,
            @Part("APP_TOKEN") RequestBody token
    );

    //上传图片
    @Multipart
    @POST("external/util/image/upload")
    Observable<BaseResponse<String>> upLoadImg(@Part MultipartBody.Part file);

    //上传图片
    @Multipart
    @POST("external/util/images/upload")
    Observable<BaseResponse<List<String>>> upLoadImg(@Part MultipartBody.Part[] file);

    //获取用药禁忌列表
    @POST("external/prescribe/getDrugsAvoidList")
    Observable<BaseResponse<List<Map<String, String>>>> getDrugsAvoidList();

    //获取药材列表
    @FormUrlEncoded
    @POST("external/prescribe/getDrugsList")
    Observable<BaseResponse<List<DrugsBean>>> getDrugsList(@FieldMap Map<String, String> params);

    //获取处方列表
    @POST("external/prescribe/getPrescriptionList")
    Observable<BaseResponse<List<Prescription>>> getPrescriptionList();

    //删除医生个性化处方
    @POST("external/prescribe/deleteDoctorPrescription")
    Observable<BaseResponse> deleteDoctorPrescription(@Query("id") String id);

    //获取处方详情
    @POST("external/prescribe/getPrescriptionDetail")
    Observable<BaseResponse<Prescription>> getPrescriptionDetail(@Query("id") String id);

    //保存处方
    @Headers({"Content-Type:" + "application/json",
            "Accept:" + "application/json"})//使用json格式提交
    @POST("external/prescribe/savePrescription")
    Observable<BaseResponse> savePrescription(@Body RequestBody body);

    //获取包装须知
    @POST("external/prescribe/getPackingList")
    Observable<BaseResponse<List<PackExplainBean>>> getPackingList();

    //获取代煎须知
    @POST("external/drugsType/getDrugsTypeList")
    Observable<BaseResponse<List<AgentExplainBean>>> getAgentExplain();

    //获取成药列表
    @POST("external/prescribe/getIngredientList")
    Observable<BaseResponse<Map<String, List<DrugsBean>>>> getIngredientList();

    //保存开方
    @Headers({"Content-Type:" + "application/json",
            "Accept:" + "application/json"})//使用json格式提交
    @POST("external/prescribe/savePrescribe")
    Observable<BaseResponse<String>> savePrescribe(@Body RequestBody body);

    //取消处方订单
    @POST("external/prescribe/cancelPrescribeOrder")
    Observable<BaseResponse> cancelPrescribeOrder(@Query("id") String prescribeId);

    //删除处方订单
    @POST("external/prescribe/deletePrescribeOrder")
    Observable<BaseResponse> deletePrescribeOrder(@Query("id") String prescribeId);

    //患者病方列表
    @FormUrlEncoded
    @POST("external/patient/getPrescribeList")
    Observable<BaseResponse<PageData<PrescribeBean>>> getPatientPrescribeList(@FieldMap Map<String, String> params);

    //病方列表
    @FormUrlEncoded
    @POST("external/prescribe/getPrescribeList")
    Observable<BaseResponse<PageData<PrescribeBean>>> getPrescribeList(@FieldMap Map<String, String> params);

    //获取处方详情
    @POST("external/prescribe/getPrescribeDetail")
    Observable<BaseResponse<PrescribeBean>> getPrescribeDetail(@Query("id") String prescribeId);

    //今日患者信息
    @POST("external/patient/getTodayPatientInfo")
    Observable<BaseResponse<TodayPatientInfo>> getTodayPatientInfo(@Query("doctorId") String id);

    //今日处方列表
    @FormUrlEncoded
    @POST("external/patient/getTodayPrescribeList")
    Observable<BaseResponse<PageData<PrescribeBean>>> getTodayPrescribeList(@FieldMap Map<String, String> params);

    //今日新患者信息
    @POST("external/patient/getTodayNewPatientList")
    Observable<BaseResponse<List<PatientBean>>> getTodayNewPatientList(@Query("doctorId") String id);

    //今日回头客信息
    @POST("external/patient/getTodayReturnPatientList")
    Observable<BaseResponse<List<PatientBean>>> getTodayReturnPatientList(@Query("doctorId") String id);

    //获取患者健康档案
    @POST("external/patient/getHealthyInfo")
    Observable<BaseResponse<PatientArchiveBean>> getPatientArchive(@Query("id") String id);

    //获取中成药列表
    @POST("external/prescribe/getChineseMedicineList")
    Observable<BaseResponse<PageData<ChineseMedicine>>> getChineseMedicineList(
            @Query("diseaseId") String diseaseId,
            @Query("pageIndex") String pageIndex,
            @Query("pageSize") String pageSize
    );

    //获取中成药详情
    @POST("external/prescribe/getChineseMedicineDetail")
    Observable<BaseResponse<List<Disease>>> getChineseMedicineDetail(@Query("id") String id);

    //获取名老中医详情
    @POST("external/prescribe/getFamousDoctorDetail")
    Observable<BaseResponse<List<Disease>>> getFamousDoctorDetail(@Query("id") String id);

    //获取名老中医对应疾病
    @POST("external/prescribe/getFamousDoctorList")
    Observable<BaseResponse<PageData<FamousDoctor>>> getFamousDoctorList(
            @Query("diseaseId") String diseaseId,
            @Query("pageIndex") String pageIndex,
            @Query("pageSize") String pageSize
    );

    //获取医生服务状态
    @POST("external/doctorService/getServiceInfo")
    Observable<BaseResponse<DoctorServiceBean>> getDoctorServiceInfo(@Query ("doctorId") String doctorId);
    //获取患者服务
    @POST("external/patientService/getServiceInfo")
    Observable<BaseResponse<PatientServiceBean>> getPatientServiceInfo(@Query ("doctorId") String doctorId, @Query ("patientId") String patientId);

    //获取替换药品列表
    @POST("external/drugs/substitute")
    Observable<substitute> getSubstitute(@Query("drugsName") String drugsName);


    //获取处方列表
    @FormUrlEncoded
    @POST("external/prescribe/getDoctorPrescriptionList")
    Observable<BaseResponse<PageData<Prescription>>> getDoctorPrescriptionList(@FieldMap Map<String, Object> params);

    //处方问卷
    //删除问卷
    @FormUrlEncoded
    @POST("external/diagnoseQuestionnaire/deleteQuestionnaire")
    Observable<BaseResponse> deleteQuestionnaire(@FieldMap Map<String, Object> params);

    /**
     * Posts every entry of params as a form field to the set-default questionnaire endpoint.
     * Unless a registered converter supplies its own string conversion, Retrofit turns each Object
     * value into text with toString, so a number 3 is sent as "3". The reply is decoded with
     * TodayPatientInfo as its payload type. When the call is observed through RxSubscriber, a
     * reply whose status is not 1 and whose code is not "200" goes to onError(String) instead of
     * onSuccess.
     */
    @FormUrlEncoded
    @POST("external/diagnoseQuestionnaire/setDefaultQuestionnaire")
    Observable<BaseResponse<TodayPatientInfo>> setDefaultQuestionnaire(@FieldMap Map<String, Object> params);

    //获取问卷列表
    @FormUrlEncoded
    @POST("external/diagnoseQuestionnaire/getQuestionnaireList")
    Observable<BaseResponse<PageData<QuestionnaireBean>>> getQuestionnaireList(@FieldMap Map<String, Object> params);

    //获取问卷详情
    @POST("external/diagnoseQuestionnaire/getQuestionnaireDetail")
    Observable<BaseResponse<QuestionListBean>> getQuestionnaireDetail(@Query("id") String id);

    //添加问卷 使用json格式提交
    @Headers({"Content-Type:" + "application/json", "Accept:" + "application/json"})
    @POST("external/diagnoseQuestionnaire/addQuestionnaire")
    Observable<BaseResponse> addQuestionnaire(@Body RequestBody body);

    //口贴方
    //获取类型
    @POST("external/prescribe/getOralPasteType")
    Observable<BaseResponse<List<OralPasteType>>> getOralPasteType();

    //获取一级类型
    @POST("external/prescribe/getOralPasteTypeList1")
    Observable<BaseResponse<List<OralPasteType>>> getOralPasteTypeList1();

    //获取二级类型
    @POST("external/prescribe/getOralPasteTypeList2")
    Observable<BaseResponse<List<OralPasteType>>> getOralPasteTypeList2(@Query("id") String id);

    //获取口贴方列表
    @POST("external/prescribe/getOralPasteList")
    Observable<BaseResponse<List<OralPasteDetail>>> getOralPasteList(@Query("id1") String id1, @Query("id2") String id2);

    //查询口贴方
    @FormUrlEncoded
    @POST("external/prescribe/searchOralPasteList")
    Observable<BaseResponse<PageData<OralPasteDetail>>> searchOralPasteList(@FieldMap Map<String, Object> params);

    //口贴方详情
    @POST("external/prescribe/getOralPasteDetail")
    Observable<BaseResponse<OralPasteDetail>> getOralPasteDetail(@Query("id") String id);

    //快速回复列表
    @POST("external/doctorQuickReply/getQuickReply")
    Observable<BaseResponse<List<ReplyBean>>> getReplyList(@Query("doctorId") String id);

    //快速回复添加
    @FormUrlEncoded
    @POST("external/doctorQuickReply/saveOrUpdate")
    Observable<BaseResponse> addReply(@FieldMap Map<String, Object> params);

    //开方扣钱
    @FormUrlEncoded
    @POST("external/pay/buyService")
    Observable<BaseResponse<OrderBean>> buyService(@FieldMap Map<String, String> params);

    //医生删除快速回复
    @POST("external/doctorQuickReply/deleteReply")
    Observable<BaseResponse> deleteReply(@Query("replyId") String replyId);

    //发送服务
    @FormUrlEncoded
    @POST("external/doctorService/sendService")
    Observable<BaseResponse> sendService(@FieldMap Map<String, String> params);



    //支付状态回调
    @FormUrlEncoded
    @POST("external/pay/paySuccess")
    Observable<BaseResponse<String>> paySuccess(@FieldMap Map<String, Object> params);

    //支付状态通知
    @FormUrlEncoded
    @POST("external/pay/sendPayMessage")
    Observable<BaseResponse> sendPayMessage(@FieldMap Map<String, Object> params);
    //医生认证信息
    @POST("external/doctor/doctorIdentificationInfo")
    Observable<BaseResponse<Map<String, String>>> doctorIdentificationInfo(@Query("doctorId") String doctorId);

    @POST("external/doctor/doctorIdentification")
    Observable<BaseResponse<Map<String, Integer>>> doctorIdentification(@Query("doctorId") String doctorId);

    //获取医生资料
    @POST("external/doctor/getDoctorInfo")
    Observable<BaseResponse<DoctorBean>> getDoctorInfo(@Query("doctorId") String doctorId);

    //医生获取默认地址
    @POST("external/shopAddress/getDoctorDefaultAddress")
    Observable<BaseResponse<AddressBean>> getDoctorDefaultAddress(@Query("doctorId") String doctorId);

    //经典处方
    @POST("external/adver/getClassicalList")
    Observable<BaseResponse<List<AdverListBean>>> getClassicalList(@Query("adverPositionId") String adverPositionId);

    //获取疾病列表
    @FormUrlEncoded
    @POST("external/prescribe/getDiseaseList")
    Observable<BaseResponse<List<Disease>>> getDiseaseList(@FieldMap Map<String, String> params);

    /**
     * Requests the QR code data for the order whose id is sent in the orderId query parameter. The
     * payload is typed as Object, so its runtime type depends on how the registered converter
     * decodes an untyped value. Callers have to test that type before casting, since a JSON string
     * and a nested object decode to different Java types.
     */
    @POST("external/pay/getQRCode")
    Observable<BaseResponse<Object>> getQRCode(@Query("orderId") String id);
}
