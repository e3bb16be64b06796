/*
 * Gson target for a reply that wraps a list of PostsDatum entries under data together with
 * page-level values. These are a code, two display flags, permission and role ints, the my_name
 * and my_city strings, a point count and a bottom text. The accessors return and store the fields
 * as they are.
 */
package com.elvetor.maggi.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObjPosts {

    /**
     * The key is cnt_points, plural, unlike cnt_point in ObjChat and ObjPoint.
     */
    @SerializedName("cnt_points")
    @Expose
    private int cntPoints;
    @SerializedName("bottom_text")
    @Expose
    private String bottomText;

    public int getCntPoints() {
        return cntPoints;
    }

    public void setCntPoints(int cntPoints) {
        this.cntPoints = cntPoints;
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    /**
     * Primitive booleans, so a missing is_show_ves or is_show_rost reads false.
     */
    @SerializedName("is_show_ves")
    @Expose
    private boolean isShowVes;

    public boolean isIsShowVes() {
        return isShowVes;
    }

    public void setIsShowVes(boolean isShowVes) {
        this.isShowVes = isShowVes;
    }

    @SerializedName("is_show_rost")
    @Expose
    private boolean isShowRost;

    public boolean isIsShowRost() {
        return isShowRost;
    }

    public void setIsShowRost(boolean isShowRost) {
        this.isShowRost = isShowRost;
    }

    @SerializedName("code")
    @Expose
    private int code;
    /**
     * is_add_post and the role keys below are int flags that read 0 when absent.
     */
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
    @SerializedName("my_city")
    @Expose
    private String myCity;
    /**
     * Starts null and stays null if data is missing or JSON null. Gson reads a JSON array into a
     * list of PostsDatum using the field's generic type, so callers must check for null before
     * iterating.
     */
    @SerializedName("data")
    @Expose
    private List<PostsDatum> data = null;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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

    public String getMyCity() {
        return myCity;
    }

    public void setMyCity(String myCity) {
        this.myCity = myCity;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<PostsDatum> getData() {
        return data;
    }

    public void setData(List<PostsDatum> data) {
        this.data = data;
    }

}
