/*
 * Gson target for a reply with an error string, a code, an is_like flag and two counters; the
 * accessors do no work beyond get and set.
 */
package com.elvetor.maggi.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjLike {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("is_like")
    @Expose
    private Boolean isLike;
    /**
     * The keys are cnt_lik and cnt_rat, not cnt_like and cnt_rating as in ObjChat; changing either
     * spelling would leave the count at 0.
     */
    @SerializedName("cnt_lik")
    @Expose
    private int cntLik;
    @SerializedName("cnt_rat")
    @Expose
    private int cntRat;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Boolean getIsLike() {
        return isLike;
    }

    public void setIsLike(Boolean isLike) {
        this.isLike = isLike;
    }

    public int getCntLik() {
        return cntLik;
    }

    public void setCntLik(int cntLik) {
        this.cntLik = cntLik;
    }

    public int getCntRat() {
        return cntRat;
    }

    public void setCntRat(int cntRat) {
        this.cntRat = cntRat;
    }


}
