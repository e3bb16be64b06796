/*
 * Gson target for a set of integer counters and flags plus an error string. Every numeric field is
 * a primitive int, so keys missing from the JSON read as 0 rather than null, and only error can be
 * null.
 */
package com.elvetor.maggi.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjInfoChat {

    /**
     * Two int flags, under is_favorites_admin and is_favorites. The second key differs from
     * ObjChat's is_info_favorites, so the two classes are not filled from the same key.
     */
    @SerializedName("is_favorites_admin")
    @Expose
    private int isFavoritesAdmin;

    @SerializedName("is_favorites")
    @Expose
    private int isFavorites;

    public int getIsFavoritesAdmin() {
        return isFavoritesAdmin;
    }

    public void setIsFavoritesAdmin(int isFavoritesAdmin) {
        this.isFavoritesAdmin = isFavoritesAdmin;
    }

    public int getIsFavorites() {
        return isFavorites;
    }

    public void setIsFavorites(int isFavorites) {
        this.isFavorites = isFavorites;
    }

    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("cnt_users")
    @Expose
    private int cntUsers;
    @SerializedName("notyf_users")
    @Expose
    private int notyfUsers;
    @SerializedName("notyf_enabled")
    @Expose
    private int notyfEnabled;
    @SerializedName("count_new")
    @Expose
    private int countNew;
    @SerializedName("error")
    @Expose
    private String error;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCntUsers() {
        return cntUsers;
    }

    public void setCntUsers(int cntUsers) {
        this.cntUsers = cntUsers;
    }

    public int getNotyfUsers() {
        return notyfUsers;
    }

    public void setNotyfUsers(int notyfUsers) {
        this.notyfUsers = notyfUsers;
    }

    public int getNotyfEnabled() {
        return notyfEnabled;
    }

    public void setNotyfEnabled(int notyfEnabled) {
        this.notyfEnabled = notyfEnabled;
    }

    public int getCountNew() {
        return countNew;
    }

    public void setCountNew(int countNew) {
        this.countNew = countNew;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

}
