package com.elvetor.maggi.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One image of a chat message's image list (ObjChat.img_chat_json / img_chat_min_json).
 */
public class ObjImages {
    @SerializedName("path")
    @Expose
    private String path;

    public String getPath() {
        return path;
    }
}
