/*
 * Declares the Retrofit endpoints for the chat side: sign-in, post lists and their message
 * threads, notifications, likes, favourites, points, moderation, profile edits, and uploading and
 * downloading images and PDFs. Most methods take android_id_install and token first, and the
 * multipart ones take them wrapped as RequestBody, so callers need both before making those
 * requests. Each method returns a Call that sends nothing until execute or enqueue runs.
 */
package com.elvetor.maggi.api_chat;

import com.elvetor.maggi.obj.AuthObj;
import com.elvetor.maggi.obj.ObjChat;
import com.elvetor.maggi.obj.ObjChat0;
import com.elvetor.maggi.obj.ObjChatImage;
import com.elvetor.maggi.obj.ObjFav;
import com.elvetor.maggi.obj.ObjInfoChat;
import com.elvetor.maggi.obj.ObjLike;
import com.elvetor.maggi.obj.ObjMeMsg;
import com.elvetor.maggi.obj.ObjNotyfs;
import com.elvetor.maggi.obj.ObjPoint;
import com.elvetor.maggi.obj.ObjPosts;
import com.elvetor.maggi.obj.ObjUpdate;
import com.elvetor.maggi.obj.ObjUserPoint;
import com.elvetor.maggi.obj.auth.AuthHuawei;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ChatApi {


    /**
     * Retrofit URL-encodes query values and leaves a null android_id_install or token out of the
     * URL instead of sending an empty value.
     */
    @GET("/api/chat_v1/auth.php")
    Call<AuthObj> getAuth(@Query("android_id_install") String android_id_install,
                                   @Query("token") String token,
                                   @Query("id_app") int id_app);

    /**
     * Sends device details with the list request: package name, both push identifiers, language,
     * timezone, model, Android version and the int vers_app. Retrofit omits a null field from the
     * body entirely, so a push identifier that is not known yet simply is not sent.
     */
    @FormUrlEncoded
    @POST("/api/chat_v1/get_list_posts.php")
    Call<ObjPosts> getPostsList(@Field("android_id_install") String android_id_install,
                                @Field("token") String token,
                                @Field("package_name") String package_name,
                                @Field("push_id") String push_id,
                                @Field("huawei_push_id") String huawei_push_id,
                                @Field("lang") String lang,
                                @Field("timezone") String timezone,
                                @Field("manufacturer") String manufacturer,
                                @Field("phone_model") String phone_model,
                                @Field("vers_android") String vers_android,
                                @Field("vers_app") int vers_app);

    /**
     * Keyed by id_post, the same int key used by getChatList, setAlarmChat, get_post_by_id,
     * delPost and the send and upload calls.
     */
    @GET("/api/chat_v1/get_info_chat.php")
    Call<ObjInfoChat> getChatInfo(@Query("android_id_install") String android_id_install,
                                   @Query("token") String token,
                                   @Query("id_post") int id_post);




    /**
     * The converter must build a List of ObjChat here rather than one object. The interface sets
     * no defaults, so every value, including tip, first_id, the fav fields and lang, comes from
     * the caller.
     */
    @FormUrlEncoded
    @POST("/api/chat_v1/get_list_chat.php")
    Call<List<ObjChat>> getChatList(@Field("android_id_install") String android_id_install,
                                @Field("token") String token,
                                @Field("id_post") int id_post,
                                @Field("tip") String tip,
                                @Field("first_id") int first_id,
                                @Field("fav") int fav,
                                @Field("fav_id_user") int fav_id_user,
                                    @Field("fav_search") String fav_search,
                                    @Field("lang") String lang);


    @GET("/api/chat_v1/set_status.php")
    Call<ObjChat0> setAlarmChat(@Query("android_id_install") String android_id_install,
                                       @Query("token") String token,
                                      @Query("id_post") int id_post,
                                @Query("status") int status);


    /**
     * get_notyf_me_chat and get_post_by_id both decode into ObjMeMsg, so a change to that class
     * affects both calls.
     */
    @GET("/api/chat_v1/get_notyf_me_chat.php")
    Call<ObjMeMsg> get_notyf_me_chat(@Query("android_id_install") String android_id_install,
                                       @Query("token") String token,
                                       @Query("id_chat") int id_chat);

    @GET("/api/chat_v1/get_post_by_id.php")
    Call<ObjMeMsg> get_post_by_id(@Query("android_id_install") String android_id_install,
                                     @Query("token") String token,
                                     @Query("id_post") int id_post);



    /**
     * Takes only the two identifiers and decodes into a List of ObjNotyfs.
     */
    @GET("/api/chat_v1/get_notyf_chat.php")
    Call<List<ObjNotyfs>> get_notyfs_chat(@Query("android_id_install") String android_id_install,
                                 @Query("token") String token);

    /**
     * banUser and blockUser share parameters and result type and differ only in path, so calling
     * one in place of the other still compiles.
     */
    @GET("/api/chat_v1/ban_chat.php")
    Call<ObjChat0> banUser(@Query("android_id_install") String android_id_install,
                                     @Query("token") String token,
                                     @Query("id_user") int id_user,
                                     @Query("tip") int tip);

    @GET("/api/chat_v1/block_user.php")
    Call<ObjChat0> blockUser(@Query("android_id_install") String android_id_install,
                                     @Query("token") String token,
                                     @Query("id_user") int id_user,
                           @Query("tip") int tip);

    /**
     * is_qr_code is an int, so a caller holding a boolean converts it to a number first, unlike
     * addPost, whose is_pro is sent as true or false.
     */
    @GET("/api/chat_v1/auth_site_session.php")
    Call<ObjChat0> authSiteBySession(@Query("android_id_install") String android_id_install,
                               @Query("token") String token,
                               @Query("session_id") String session_id,
                               @Query("is_qr_code") int is_qr_code);

    @GET("/api/chat_v1/add_post_private.php")
    Call<ObjChat0> addPrivateChat(@Query("android_id_install") String android_id_install,
                                     @Query("token") String token,
                                     @Query("id_user2") int id_user2);

    /**
     * delPost takes a post id, while delItemChat takes a message id under id_chat; both are plain
     * ints, so mixing them up still compiles.
     */
    @GET("/api/chat_v1/del_post.php")
    Call<ObjChat0> delPost(@Query("android_id_install") String android_id_install,
                                  @Query("token") String token,
                                  @Query("id_post") int id_post);




    @GET("/api/chat_v1/del_chat.php")
    Call<ObjChat0> delItemChat(@Query("android_id_install") String android_id_install,
                               @Query("token") String token,
                               @Query("id_chat") int id_chat);



    /**
     * The reply fields go with every message: the two ints cannot be null, so the caller must
     * supply values even without a parent, while a null msg_parent is omitted from the body.
     */
    @FormUrlEncoded
    @POST("/api/chat_v1/add_chat.php")
    Call<ObjChat0> sendMessageChat(@Field("android_id_install") String android_id_install,
                                   @Field("token") String token,
                                   @Field("id_post") int id_post,
                                   @Field("msg") String msg,
                                   @Field("id_parent") int id_parent,
                                   @Field("id_user_parent") int id_user_parent,
                                   @Field("msg_parent") String msg_parent);

    /**
     * Same fields as sendMessageChat plus img and img_min as strings; no file is attached here,
     * unlike the multipart calls below.
     */
    @FormUrlEncoded
    @POST("/api/chat_v1/add_chat_images.php")
    Call<ObjChat0> sendMessageImagesChat(@Field("android_id_install") String android_id_install,
                                         @Field("token") String token,
                                         @Field("id_post") int id_post,
                                         @Field("msg") String msg,
                                         @Field("id_parent") int id_parent,
                                         @Field("id_user_parent") int id_user_parent,
                                         @Field("msg_parent") String msg_parent,
                                         @Field("img") String img,
                                         @Field("img_min") String img_min);


    /**
     * is_pro is a boolean, so the form body carries the text true or false rather than 1 or 0.
     */
    @FormUrlEncoded
    @POST("/api/chat_v1/add_post.php")
    Call<ObjChat0> addPost(@Field("android_id_install") String android_id_install,
                                   @Field("token") String token,
                                   @Field("title") String title,
                                   @Field("msg") String msg,
                                   @Field("is_pro") boolean is_pro,
                                   @Field("lang") String lang);


    /**
     * The post id goes under the key id, not id_post, and there is no lang field, unlike addPost.
     */
    @FormUrlEncoded
    @POST("/api/chat_v1/edit_post.php")
    Call<ObjChat0> editPost(@Field("android_id_install") String android_id_install,
                           @Field("token") String token,
                           @Field("id") int id,
                           @Field("title") String title,
                           @Field("msg") String msg,
                           @Field("is_pro") boolean is_pro);


    /**
     * Sends only id_chat and the new msg; the reply fields given at send time are not part of this
     * request.
     */
    @FormUrlEncoded
    @POST("/api/chat_v1/edit_chat.php")
    Call<ObjChat0> editMessageChat(@Field("android_id_install") String android_id_install,
                                   @Field("token") String token,
                                   @Field("id_chat") int id_chat,
                                   @Field("msg") String msg);


    /**
     * The four list calls from here down all decode into ObjUserPoint and differ in path and key:
     * this one uses id_post, the next two id_chat, and getListUserShowChat both.
     */
    @GET("/api/chat_v1/get_list_user_points.php")
    Call<ObjUserPoint> getListUserPoints(@Query("android_id_install") String android_id_install,
                               @Query("token") String token,
                               @Query("id_post") int id_post);

    @GET("/api/chat_v1/get_list_user_likes.php")
    Call<ObjUserPoint> getListUserLikes(@Query("android_id_install") String android_id_install,
                                         @Query("token") String token,
                                         @Query("id_chat") int id_chat);

    @GET("/api/chat_v1/get_list_user_fav.php")
    Call<ObjUserPoint> getListUserFav(@Query("android_id_install") String android_id_install,
                                        @Query("token") String token,
                                        @Query("id_chat") int id_chat);


    @GET("/api/chat_v1/get_list_user_show_chat.php")
    Call<ObjUserPoint> getListUserShowChat(@Query("android_id_install") String android_id_install,
                                        @Query("token") String token,
                                           @Query("id_chat") int id_chat,
                                        @Query("id_post") int id_post);




    /**
     * Sends no account identifiers; it shares its name with the call in Api but has a different
     * path and an extra int paid_version, so the two are not interchangeable.
     */
    @GET("/update/sit30/version.php")
    Call<ObjUpdate> getUpdateData(@Query("lang") String lang, @Query("type") String type, @Query("paid_version") int paid_version);


    /**
     * Here token comes before android_id_install, and vers_app is a String, whereas getPostsList
     * takes it as an int, so an int version needs String.valueOf first.
     */
    @FormUrlEncoded
    @POST("/api/ca_v1/auth_huawei.php")
    Call<AuthHuawei> authHuawei(@Field("token") String token,
                                @Field("uid") String uid,
                              @Field("android_id_install") String android_id_install,
                              @Field("vers_app") String vers_app,
                              @Field("phone_model") String phone_model,
                              @Field("manufacturer") String manufacturer,
                              @Field("timezone") String timezone,
                              @Field("vers_android") String vers_android,
                              @Field("gcm_token") String gcm_token,
                              @Field("app_package") String app_package,
                                @Field("is_huawei") int is_huawei);


    /**
     * setInformation, setInformationAdmin and setLike take identical parameters and decode into
     * ObjLike; only the path differs.
     */
    @GET("/api/chat_v1/set_information.php")
    Call<ObjLike> setInformation(@Query("android_id_install") String android_id_install,
                           @Query("token") String token,
                           @Query("id_chat") int id_chat,
                            @Query("id_user_owner") int id_user_owner,
                           @Query("tip") int tip);


    /**
     * Because the signature matches setInformation, a call site picks the endpoint by choosing the
     * method, not by any parameter.
     */
    @GET("/api/chat_v1/set_information_admin.php")
    Call<ObjLike> setInformationAdmin(@Query("android_id_install") String android_id_install,
                                 @Query("token") String token,
                                 @Query("id_chat") int id_chat,
                                 @Query("id_user_owner") int id_user_owner,
                                 @Query("tip") int tip);


    @GET("/api/chat_v1/set_like.php")
    Call<ObjLike> setLike(@Query("android_id_install") String android_id_install,
                              @Query("token") String token,
                             @Query("id_chat") int id_chat,
                          @Query("id_user_owner") int id_user_owner,
                              @Query("tip") int tip);

    /**
     * Has no id_user_owner, unlike setLike, and decodes into ObjFav.
     */
    @GET("/api/chat_v1/set_fav.php")
    Call<ObjFav> setFav(@Query("android_id_install") String android_id_install,
                        @Query("token") String token,
                        @Query("id_chat") int id_chat,
                        @Query("tip") int tip);

    @GET("/api/chat_v1/set_notif_device.php")
    Call<ObjChat0> setNotifDevice(@Query("android_id_install") String android_id_install,
                           @Query("token") String token,
                           @Query("notif") int notif);

    /**
     * setPoint, setPointMaggi and setPointSport take the same six parameters and return ObjPoint;
     * only the path differs.
     */
    @GET("/api/chat_v1/set_point.php")
    Call<ObjPoint> setPoint(@Query("android_id_install") String android_id_install,
                             @Query("token") String token,
                            @Query("id_post") int id_post,
                             @Query("id_chat") int id_chat,
                            @Query("id_user_owner") int id_user_owner,
                             @Query("tip") int tip);


    @GET("/api/chat_v1/set_point_maggi.php")
    Call<ObjPoint> setPointMaggi(@Query("android_id_install") String android_id_install,
                            @Query("token") String token,
                            @Query("id_post") int id_post,
                            @Query("id_chat") int id_chat,
                            @Query("id_user_owner") int id_user_owner,
                            @Query("tip") int tip);


    @GET("/api/chat_v1/set_point_sport.php")
    Call<ObjPoint> setPointSport(@Query("android_id_install") String android_id_install,
                             @Query("token") String token,
                             @Query("id_post") int id_post,
                             @Query("id_chat") int id_chat,
                             @Query("id_user_owner") int id_user_owner,
                             @Query("tip") int tip);


    @GET
    @Streaming
    Call<ResponseBody> downloadPDF(@Url String fileUrl);


    /**
     * Every named part is a RequestBody, so even ids such as id_post are wrapped by the caller;
     * the unnamed file part must be a MultipartBody.Part that carries its own form name and
     * filename.
     */
    @Multipart
    @POST("/api/chat_v1/upload_photo.php")
    Call<ObjChatImage> uploadImage(  @Part("android_id_install") RequestBody android_id_install,
                                     @Part("token") RequestBody token,
                                     @Part("name") RequestBody name,
                                     @Part("tip") RequestBody tip,
                                     @Part("id_post") RequestBody id_post,
                                     @Part MultipartBody.Part file);


    /**
     * is_show_ves and is_show_rost go as true or false, and a null name, city or bottom_text is
     * left out of the form body.
     */
    @FormUrlEncoded
    @POST("/api/chat_v1/new_name.php")
    Call<ObjChat0> setUser(@Field("android_id_install") String android_id_install,
                           @Field("token") String token,
                           @Field("name") String name,
                           @Field("city") String city,
                           @Field("is_show_ves") boolean is_show_ves,
                           @Field("is_show_rost") boolean is_show_rost,
                           @Field("bottom_text") String bottom_text);




    /**
     * Sends a message and its file in one multipart request with the same reply parts as
     * sendMessageChat; setPDF takes the same parts in the same order and differs only in path.
     */
    @Multipart
    @POST("/api/chat_v1/setphoto.php")
    Call<ObjChat0> setImage(@Part("android_id_install") RequestBody android_id_install,
                            @Part("token") RequestBody token,
                            @Part("id_post") RequestBody id_post,
                            @Part("name") RequestBody name,
                            @Part("tip") RequestBody tip,
                            @Part("msg") RequestBody msg,
                            @Part("id_parent") RequestBody id_parent,
                            @Part("id_user_parent") RequestBody id_user_parent,
                            @Part("msg_parent") RequestBody msg_parent,
                            @Part MultipartBody.Part file);

    /**
     * The interface sets no content type for the file; it comes from the RequestBody inside the
     * caller's MultipartBody.Part.
     */
    @Multipart
    @POST("/api/chat_v1/set_pdf.php")
    Call<ObjChat0> setPDF(@Part("android_id_install") RequestBody android_id_install,
                            @Part("token") RequestBody token,
                            @Part("id_post") RequestBody id_post,
                            @Part("name") RequestBody name,
                            @Part("tip") RequestBody tip,
                            @Part("msg") RequestBody msg,
                            @Part("id_parent") RequestBody id_parent,
                            @Part("id_user_parent") RequestBody id_user_parent,
                            @Part("msg_parent") RequestBody msg_parent,
                            @Part MultipartBody.Part file);








}
