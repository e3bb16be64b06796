/*
 * Declares the Retrofit endpoints the app calls on its main server: an update check, sending
 * profile and purchase data, account deletion, coupon lookup and redemption, pay-by-e-mail
 * reporting, and fetching and submitting translations. Each method only describes a request, and
 * the returned Call sends nothing until execute or enqueue runs; a Call runs once unless cloned.
 * Paths start with a slash, so they resolve against the base URL's host and drop any path it
 * carries.
 */
package com.elvetor.maggi.api;

import com.elvetor.maggi.obj.ObjChat0;
import com.elvetor.maggi.obj.ObjInfo;
import com.elvetor.maggi.obj.ObjTranslate;
import com.elvetor.maggi.obj.ObjUpdate;
import com.elvetor.maggi.obj.cupon.ObjCuponPay;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Has no state; an instance comes from Retrofit.create, which needs a converter able to build the
 * Obj response types.
 */
public interface Api {

    @GET("/update/maggi/version.php")
    Call<ObjUpdate> getUpdateData(@Query("lang") String lang, @Query("type") String type);

    /**
     * Numbers are turned into text with String.valueOf, so a ves of 70.5 is sent as "70.5" and
     * is_pay 1 as "1"; pay goes under the key JSON_PAY as one string the caller builds beforehand.
     */
    @FormUrlEncoded
    @POST("/api_maggi/setinfo.php")
    Call<ObjInfo> setInfo(@Field("android_id_install") String android_id_install,
                          @Field("token") String token,
                          @Field("day") int day,
                          @Field("sex") int sex,
                          @Field("age") int age,
                          @Field("rost") double rost,
                          @Field("ves") double ves,
                          @Field("super_ves") double super_ves,
                          @Field("this_ves") double this_ves,
                          @Field("is_pay") int is_pay,
                          @Field("timezone") String timezone,
                          @Field("vers_app") int vers_app,
                          @Field("vers_android") String vers_android,
                          @Field("phone_model") String phone_model,
                          @Field("manufacturer") String manufacturer,
                          @Field("JSON_PAY") String pay);

    /**
     * A GET, so both identifiers travel in the URL's query string rather than in a body.
     */
    @GET("/api_maggi/delete_user.php")
    Call<ObjChat0> deleteAccount(@Query("android_id_install") String android_id_install,
                                 @Query("token") String token);

    @FormUrlEncoded
    @POST("/api_maggi/get_user.php")
    Call<ObjCuponPay> getCuponPay(@Field("android_id_install") String android_id_install,
                                  @Field("token") String token,
                                  @Field("user_data") String user_data,
                                  @Field("lang") String lang);


    @FormUrlEncoded
    @POST("/api_maggi/setcupon.php")
    Call<ObjInfo> setCupon(@Field("android_id_install") String android_id_install,
                          @Field("token") String token,
                          @Field("cupon") String cupon);


    /**
     * The pay-by-e-mail screen (net.quanotor.pay.MainActivity) reports its store purchases for the
     * e-mail's account.
     */
    @FormUrlEncoded
    @POST("/api_maggi/set_pay_email.php")
    Call<ObjInfo> setPay(@Field("email") String email,
                         @Field("pays") String pays);

    @GET("/api/ca_v1/get_translate.php")
    Call<ObjTranslate> getTranslate(@Query("android_id_install") String android_id_install,
                                  @Query("token") String token);

    /**
     * text is URL-encoded into the query of a GET, so long text lengthens the URL itself.
     */
    @GET("/api/ca_v1/set_translate.php")
    Call<ObjChat0> setTranslate(@Query("android_id_install") String android_id_install,
                                  @Query("token") String token,
                                @Query("text") String text,
                                @Query("id") int id,
                                @Query("db") String db);



}
