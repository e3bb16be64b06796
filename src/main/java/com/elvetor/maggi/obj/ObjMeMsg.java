package com.elvetor.maggi.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The chat message a push names (get_notyf_me_chat.php): a reply to the user or a like of the user's
 * message, read like an unseen message, with the answer's code.
 */
public class ObjMeMsg extends ObjNotyfs {
    @SerializedName("code")
    @Expose
    private int code;

    public int getCode() {
        return code;
    }
}
