/*
 * Gson target for an error string, a code and an is_point flag with its cnt_point and
 * cnt_point_all counters, matching the keys of ObjChat's first point group.
 */
package com.elvetor.maggi.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjPoint {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("is_point")
    @Expose
    private Boolean isPoint;
    @SerializedName("cnt_point")
    @Expose
    private int cntPoint;
    @SerializedName("cnt_point_all")
    @Expose
    private int cntPointAll;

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

    /**
     * These accessors are named getPoint and setPoint, not getIsPoint as in ObjChat. The returned
     * Boolean is null when is_point was absent.
     */
    public Boolean getPoint() {
        return isPoint;
    }

    public void setPoint(Boolean point) {
        isPoint = point;
    }

    public int getCntPoint() {
        return cntPoint;
    }

    public void setCntPoint(int cntPoint) {
        this.cntPoint = cntPoint;
    }

    public int getCntPointAll() {
        return cntPointAll;
    }

    public void setCntPointAll(int cntPointAll) {
        this.cntPointAll = cntPointAll;
    }

}
