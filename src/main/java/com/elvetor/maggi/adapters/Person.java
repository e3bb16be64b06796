/*
 * Plain data holder for a chat user and message; mIs_ban defaults to 0, mTip to 1, several strings
 * to empty, and is_owner starts null.
 */
package com.elvetor.maggi.adapters;

public class Person {
    public String name;
    public int mId;
    public int mIs_admin;
    public int mIs_moderator;
    public int mIs_ban=0;
    public String avatar_img_path="";
    public String avatar_image_hash="";
    public String mid_user="";

    public Boolean is_owner;
    public int mTip = 1;
    public String img_chat_min="";
    public String img_chat="";

    public String msg;
    public String dt;
    public String user;

}
