/*
 * Holds user and session fields that Gson maps to and from JSON, one field per snake_case key,
 * with no validation or logic of its own. Each field stays null until Gson or a setter fills it.
 * Flag-like values such as is_admin and is_auth are nullable Long numbers rather than booleans, so
 * callers must compare them and handle null.
 */
package com.elvetor.maggi.obj.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthHuawei {

    @SerializedName("id_user")
    @Expose
    private Integer idUser;

    @SerializedName("cup")
    @Expose
    private String cup;

    @SerializedName("is_add_post")
    @Expose
    private Long isAddPost;

    @SerializedName("is_moderator")
    @Expose
    private Long isModerator;

    @SerializedName("is_admin")
    @Expose
    private Long isAdmin;

    @SerializedName("my_name")
    @Expose
    private String myName;

    @SerializedName("img_path")
    @Expose
    private String imgPath;

    @SerializedName("img_dir")
    @Expose
    private String imgDir;

    @SerializedName("login")
    @Expose
    private String login;

    @SerializedName("id_id")
    @Expose
    private Long idId;

    /**
     * Nested object that Gson fills from the device key; it stays null if the key is absent.
     */
    @SerializedName("device")
    @Expose
    private Device device;

    @SerializedName("code")
    @Expose
    private Long code;

    @SerializedName("is_auth")
    @Expose
    private Long isAuth;


    /**
     * Returns null when the id_user key was missing, so unboxing the result into an int would
     * throw NullPointerException.
     */
    public Integer getIdUser() {
        return idUser;
    }

    /**
     * Takes a primitive int that is autoboxed, so this setter cannot put the id back to null.
     */
    public void setIdUser(int id_user) {
        this.idUser = id_user;
    }

    public String getCup() {
        return cup;
    }

    public void setCup(String cup) {
        this.cup = cup;
    }

    public Long getIsAddPost() {
        return isAddPost;
    }

    public void setIsAddPost(Long isAddPost) {
        this.isAddPost = isAddPost;
    }

    public Long getIsModerator() {
        return isModerator;
    }

    public void setIsModerator(Long isModerator) {
        this.isModerator = isModerator;
    }

    public Long getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(Long isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getMyName() {
        return myName;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public String getImgDir() {
        return imgDir;
    }

    public void setImgDir(String imgDir) {
        this.imgDir = imgDir;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public Long getIdId() {
        return idId;
    }

    public void setIdId(Long idId) {
        this.idId = idId;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public Long getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(Long isAuth) {
        this.isAuth = isAuth;
    }

    /**
     * Same nullable Long handling as the flag fields: a missing code key yields null, not 0.
     */
    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }
}
