/*
 * Gson-mapped model of an authentication response. Each field's @SerializedName gives its JSON
 * key, and @Expose includes the field when the Gson instance is built to require that annotation.
 * The is_* values are held as ints, so a key missing from the JSON leaves them at 0. The nested
 * device and google objects map onto DeviceObj and GoogleObj, and the accessors read or replace
 * fields without checks.
 */
package com.elvetor.maggi.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthObj {

    /**
     * Stays 0 when id_user is absent, which cannot be told apart from a real 0.
     */
    @SerializedName("id_user")
    @Expose
    private int idUser;
    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives: a map for an object,
     * a list for an array, a Double for a number, a String, a Boolean, or null.
     */
    @SerializedName("cup")
    @Expose
    private Object cup;
    @SerializedName("is_add_post")
    @Expose
    private int isAddPost;
    @SerializedName("is_moderator")
    @Expose
    private int isModerator;
    @SerializedName("is_admin")
    @Expose
    private int isAdmin;
    @SerializedName("my_name")
    @Expose
    private String myName;
    @SerializedName("img_dir")
    @Expose
    private String imgDir;
    @SerializedName("img_path")
    @Expose
    private String imgPath;
    @SerializedName("id_id")
    @Expose
    private int idId;
    @SerializedName("login")
    @Expose
    private String login;
    /**
     * Null when the response has no device key.
     */
    @SerializedName("device")
    @Expose
    private DeviceObj device;
    @SerializedName("is_auth")
    @Expose
    private int isAuth;
    /**
     * Null when the response has no google key.
     */
    @SerializedName("google")
    @Expose
    private GoogleObj google;

    public int getIdUser() {
        return idUser;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }

    /**
     * Callers have to check the runtime type before casting, because the value's shape depends on
     * the JSON.
     */
    public Object getCup() {
        return cup;
    }

    public void setCup(Object cup) {
        this.cup = cup;
    }

    public int getIsAddPost() {
        return isAddPost;
    }

    public void setIsAddPost(int isAddPost) {
        this.isAddPost = isAddPost;
    }

    public int getIsModerator() {
        return isModerator;
    }

    public void setIsModerator(int isModerator) {
        this.isModerator = isModerator;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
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

    public int getIdId() {
        return idId;
    }

    public void setIdId(int idId) {
        this.idId = idId;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public DeviceObj getDevice() {
        return device;
    }

    public void setDevice(DeviceObj device) {
        this.device = device;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public GoogleObj getGoogle() {
        return google;
    }

    public void setGoogle(GoogleObj google) {
        this.google = google;
    }
}
