/*
 * Gson target for a reply that carries a numeric code, an is_fav flag, a cnt_fav count and an
 * error string; the accessors only read and write the fields.
 */
package com.elvetor.maggi.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjFav {

    @SerializedName("code")
    @Expose
    private int code;
    /**
     * Boxed, so it is null when is_fav is missing, while code and cnt_fav fall back to 0.
     */
    @SerializedName("is_fav")
    @Expose
    private Boolean isFav;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Boolean getIsFav() {
        return isFav;
    }

    public void setIsFav(Boolean isFav) {
        this.isFav = isFav;
    }

    @SerializedName("cnt_fav")
    @Expose
    private int cntFav;

    public int getCntFav() {
        return cntFav;
    }

    public void setCntFav(int cntFav) {
        this.cntFav = cntFav;
    }

    @SerializedName("error")
    @Expose
    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

}
