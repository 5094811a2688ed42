/*
 * Declares the Retrofit endpoints for student login and profile, orders, articles and comments,
 * recharge, SMS, file upload and third-party login. Every method returns an RxJava Observable of
 * the raw response body as a String, so callers parse the JSON themselves. Most calls carry the
 * user id as a "uid" header. Form posts send fields URL-encoded, and JSON posts take an already
 * serialized string as the body. Paths resolve against the adapter's base URL, except the WeChat
 * token call, which gives an absolute URL.
 */
package com.pelritec.huixiangxue.api;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HomeApi {

    //登陆
    @FormUrlEncoded
    @POST("edu/student/login")
    Observable<String> login(@Field("account") String account, @Field("captcha") String captcha);

    /**
     * Has no uid header; the id only fills the path segment.
     */
    @GET("edu/student/{id}")
    Observable<String> userinfo(@Path("id") String id);

    @FormUrlEncoded
    @POST("edu/student/suggest")
    Observable<String> push_feedBack(@Header("uid") String uid, @Field("content") String content);

    @GET("edu/notify/{id}")
    Observable<String> messageDetail(@Header("uid") String uid, @Path("id") String id);

    /**
     * status, pageSize and page go out as query parameters. Being ints, they are always sent.
     */
    @GET("edu/order/stu")
    Observable<String> order_stu(@Header("uid") String uid, @Query("status") int status, @Query("pageSize") int pageSize, @Query("page") int page);

    @GET("edu/order/stu/{id}")
    Observable<String> order_detail(@Header("uid") String uid, @Path("id") String id);


    /**
     * The caller passes pre-serialized JSON as the body, and the static header declares it as
     * JSON.
     */
    @Headers("Content-Type: application/json")
    @POST("edu/order")
    Observable<String> order(@Header("uid") String uid, @Body String value);

    /**
     * Each part in the list carries its own name, filename and content; there are no separate text
     * fields.
     */
    @Multipart
    @POST("file/upload")
    Observable<String> upload_file(@Part List<MultipartBody.Part> partList);

    @GET("cms/article")
    Observable<String> article(@Header("uid") String uid, @Query("pageSize") int pageSize, @Query("page") int page);

    @GET("cms/article/{id}")
    Observable<String> article_detail(@Header("uid") String uid, @Path("id") String id);

    @FormUrlEncoded
    @POST("cms/approve")
    Observable<String> approve(@Header("uid") String uid, @Field("articleId") String articleId, @Field("type") String type);


    /**
     * This and the next method share a name. GET lists comments by article with paging, while the
     * POST overload with a content field adds one.
     */
    @GET("cms/comment")
    Observable<String> article_comment(@Header("uid") String uid, @Query("articleId") String articleId, @Query("pageSize") int pageSize, @Query("page") int page);


    @FormUrlEncoded
    @POST("cms/comment")
    Observable<String> article_comment(@Header("uid") String uid, @Field("articleId") String articleId, @Field("content") String content);

    @GET("edu/teacher/{id}")
    Observable<String> get_teacher_info(@Path("id") String id);

    @FormUrlEncoded
    @POST("edu/order/comment")
    Observable<String> order_comment(@Header("uid") String uid, @Field("orderId") String orderId, @Field("score") int score, @Field("detail") String detail);

    @FormUrlEncoded
    @POST("edu/order/commit")
    Observable<String> order_comfrim(@Header("uid") String uid, @Field("orderId") String orderId);

    /**
     * Posts a cancel reason for one order. The GET overload with only an int operator instead
     * fetches cancel tags.
     */
    @FormUrlEncoded
    @POST("edu/order/cancel/reason")
    Observable<String> order_cancel(@Header("uid") String uid, @Field("orderId") String orderId, @Field("reason") String reason);

    @FormUrlEncoded
    @POST("edu/order/cancel")
    Observable<String> order_cancelorder(@Header("uid") String uid, @Field("orderId") String orderId, @Field("operator") int operator);

    /**
     * Reports liveness for an order, with operator naming which side is sending.
     */
    @FormUrlEncoded
    @POST("edu/order/heartbeat")
    Observable<String> heartbeat(@Header("uid") String uid, @Field("orderId") String orderId, @Field("operator") int operator);

    /**
     * Asks for the open orders of the given operator, without paging.
     */
    @GET("edu/order")
    Observable<String> unDisposeOrder(@Header("uid") String uid, @Query("operator") int operator);

    @GET("edu/tag/comment")
    Observable<String> tag_comment(@Query("mediaType") String mediaType);

    @Headers("Content-Type: application/json")
    @POST("edu/appeal")
    Observable<String> order_appeal(@Body String value);

    @GET("edu/notify")
    Observable<String> messageList(@Header("uid") String uid, @Query("type") int type, @Query("pageSize") int pageSize, @Query("page") int page);

    /**
     * Overloads order_cancel by parameter list; it takes no uid header.
     */
    @GET("edu/tag/cancel")
    Observable<String> order_cancel(@Query("operator") int operator);

    @GET("edu/recharge/item")
    Observable<String> charge_config();

    @GET("config")
    Observable<String> gift_config();

    /**
     * The field is named "code" although the Java parameter is codeStr, and min is sent as a long.
     */
    @FormUrlEncoded
    @POST("edu/recharge")
    Observable<String> pay(@Header("uid") String uid, @Field("min") long min, @Field("payType") int payType, @Field("code") String codeStr);

    /**
     * Unlike the other paged calls, paging goes as POST form fields rather than query parameters.
     */
    @FormUrlEncoded
    @POST("edu/recharge/his")
    Observable<String> recharge_his(@Header("uid") String uid, @Field("pageSize") int pageSize, @Field("page") int page);

    /**
     * No uid header is sent; both int codes travel as form fields next to the phone number.
     */
    @FormUrlEncoded
    @POST("sms")
    Observable<String> sms(@Field("msgType") int msgType, @Field("bizType") int bizType, @Field("phone") String phone);

    /**
     * Sends the profile as a JSON string body to the student's path, with no uid header.
     */
    @Headers("Content-Type: application/json")
    @PUT("edu/student/{id}")
    Observable<String> editUser(@Path("id") String id, @Body String json);

    @FormUrlEncoded
    @POST("edu/thirdparty/qq")
    Observable<String> login_by_qq(@Field("token") String token, @Field("openid") String openid);

    @FormUrlEncoded
    @POST("edu/thirdparty/wx")
    Observable<String> login_by_weixin(@Field("token") String token, @Field("openid") String openid, @Field("unionid") String unionId);

    @FormUrlEncoded
    @POST("edu/student/bindwx")
    Observable<String> bind_by_weixin(@Field("token") String token, @Field("openid") String openid, @Field("unionid") String unionId, @Field("uid") String uid);

    /**
     * A full URL in the annotation makes Retrofit ignore the base URL for this call. The parameter
     * named authorization_code supplies the grant_type value.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<String> wechat_get_token(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String authorization_code);

    /**
     * Unlike most order calls, it sends the teacher and order ids as form fields and no uid
     * header.
     */
    @FormUrlEncoded
    @POST("edu/order/accept")
    Observable<String> accept(@Field("teacherId") String teacherId,@Field("orderId") String orderId);

    /**
     * The media value fills the path, so a value X posts to file/X/upload. This differs from the
     * fixed file/upload endpoint above.
     */
    @Multipart
    @POST("file/{media}/upload")
    Observable<String> uploadFile(@Path("media") String media, @Part List<MultipartBody.Part> partList);


}
