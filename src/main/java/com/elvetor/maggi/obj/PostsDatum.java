/*
 * Maps one JSON object onto fields through Gson, pinning each key with @SerializedName, while the
 * getters and setters just read and write fields. Most values are primitive ints, so an absent key
 * reads as 0, while the String fields and the single Boolean read as null.
 */
package com.elvetor.maggi.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostsDatum {

    @SerializedName("dt")
    @Expose
    private String dt;
    /**
     * Values such as del, isPro, enabled and is_secret_chat are ints, so a missing key and an
     * explicit 0 look the same to callers.
     */
    @SerializedName("del")
    @Expose
    private int del;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Field and accessors keep the JSON's underscore style, getId_user and setId_user, unlike the
     * camel-case accessors around them.
     */
    @SerializedName("id_user")
    @Expose
    private int id_user;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("img_path")
    @Expose
    private String imgPath;
    @SerializedName("is_pro")
    @Expose
    private int isPro;
    @SerializedName("enabled")
    @Expose
    private int enabled;
    @SerializedName("col_new_msg")
    @Expose
    private int colNewMsg;
    @SerializedName("is_secret_chat")
    @Expose
    private int is_secret_chat;
    /**
     * The only boxed field: absent means null, so unboxing it in a condition throws, while
     * Boolean.TRUE.equals treats null as false.
     */
    @SerializedName("is_edit_user_moderator")
    @Expose
    private Boolean is_edit_user_moderator;

    /**
     * Accessors appear in a different order from the fields; Gson maps by the annotated key, so
     * the order has no effect.
     */
    public int getId_user() {
        return id_user;
    }

    public int getIs_secret_chat() {
        return is_secret_chat;
    }

    public void setIs_secret_chat(int is_secret_chat) {
        this.is_secret_chat = is_secret_chat;
    }

    public Boolean getIs_edit_user_moderator() {
        return is_edit_user_moderator;
    }

    public void setIs_edit_user_moderator(Boolean is_edit_user_moderator) {
        this.is_edit_user_moderator = is_edit_user_moderator;
    }

    public void setId_user(int id_user) {
        this.id_user = id_user;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsPro() {
        return isPro;
    }

    public void setIsPro(int isPro) {
        this.isPro = isPro;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public int getColNewMsg() {
        return colNewMsg;
    }

    public void setColNewMsg(int colNewMsg) {
        this.colNewMsg = colNewMsg;
    }

}
