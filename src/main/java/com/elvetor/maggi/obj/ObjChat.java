package com.elvetor.maggi.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjChat {

    private boolean isSelected=false;

    /**
     * Named getIsSelected rather than isSelected; only code that calls it by name depends on that,
     * since Gson reads and writes the field directly.
     */
    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Kept as a plain String. Gson fills it from a JSON string and turns a number or boolean into
     * its text, but it fails the whole parse if the key holds a nested object or array. Any
     * structure inside the text is left for the caller to decode.
     */
    @SerializedName("img_chat_json")
    @Expose
    private String imgChatJson;

    @SerializedName("img_chat_min_json")
    @Expose
    private String imgChatMinJson;

    public String getImgChatJson() {
        return imgChatJson;
    }

    public void setImgChatJson(String imgChatJson) {
        this.imgChatJson = imgChatJson;
    }

    public String getImgChatMinJson() {
        return imgChatMinJson;
    }

    public void setImgChatMinJson(String imgChatMinJson) {
        this.imgChatMinJson = imgChatMinJson;
    }

    /**
     * These flags are stored as int, so an absent or null key leaves 0, and a JSON true or false
     * under these keys makes Gson throw; the JSON must carry numbers here.
     */
    @SerializedName("is_favorites_admin")
    @Expose
    private int isFavoritesAdmin;

    @SerializedName("is_info_favorites")
    @Expose
    private int isInfoFavorites;


    public int getIsFavoritesAdmin() {
        return isFavoritesAdmin;
    }

    public void setIsFavoritesAdmin(int isFavoritesAdmin) {
        this.isFavoritesAdmin = isFavoritesAdmin;
    }


    public int getIsInfoFavorites() {
        return isInfoFavorites;
    }

    public void setIsInfoFavorites(int isInfoFavorites) {
        this.isInfoFavorites = isInfoFavorites;
    }


    @SerializedName("ext_file")
    @Expose
    private String ext_file;

    public String getExt_file() {
        return ext_file;
    }

    public void setExt_file(String ext_file) {
        this.ext_file = ext_file;
    }

    /**
     * A boxed Boolean, so it stays null when is_private_chat is missing or null, unlike the
     * primitive flags. Its accessors drop the is prefix, which does not matter to Gson because it
     * binds the field, not the methods.
     */
    @SerializedName("is_private_chat")
    @Expose
    private Boolean isPrivateChat;

    /**
     * May return null; unboxing it directly, as in an if condition, throws NullPointerException
     * when the key was absent.
     */
    public Boolean getPrivateChat() {
        return isPrivateChat;
    }

    public void setPrivateChat(Boolean privateChat) {
        isPrivateChat = privateChat;
    }


    /**
     * Integer rather than int, so a missing id_device reads back as null and can be told apart
     * from a real 0.
     */
    @SerializedName("id_device")
    @Expose
    private Integer idDevice;

    @SerializedName("device_info")
    @Expose
    private String deviceInfo;

    @SerializedName("os_info")
    @Expose
    private String osInfo;

    @SerializedName("app_info")
    @Expose
    private String appInfo;

    @SerializedName("version_app")
    @Expose
    private String versionApp;


    public Integer getIdDevice() {
        return idDevice;
    }

    public void setIdDevice(Integer idDevice) {
        this.idDevice = idDevice;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getOsInfo() {
        return osInfo;
    }

    public void setOsInfo(String osInfo) {
        this.osInfo = osInfo;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public String getVersionApp() {
        return versionApp;
    }

    public void setVersionApp(String versionApp) {
        this.versionApp = versionApp;
    }

    /**
     * The is_point flag is a Boolean while its two counters are int. When the keys are missing,
     * the flag is null but the counts read 0, and nothing here ties the counters to the flag or to
     * each other.
     */
    @SerializedName("is_point")
    @Expose
    private Boolean isPoint;
    @SerializedName("cnt_point")
    @Expose
    private int cntPoint;
    @SerializedName("cnt_point_all")
    @Expose
    private int cntPointAll;

    public Boolean getIsPoint() {
        return isPoint;
    }

    public void setIsPoint(Boolean isPoint) {
        this.isPoint = isPoint;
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

    /**
     * Same shape as the is_point group, under the *_maggi keys, and repeated again for the *_sport
     * keys further down. The three groups are decoded independently, and each setter changes only
     * its own field.
     */
    @SerializedName("is_point_maggi")
    @Expose
    private Boolean isPointMaggi;
    @SerializedName("cnt_point_maggi")
    @Expose
    private int cntPointMaggi;
    @SerializedName("cnt_point_maggi_all")
    @Expose
    private int cntPointMaggiAll;

    public Boolean getIsPointMaggi() {
        return isPointMaggi;
    }

    public void setIsPointMaggi(Boolean isPointMaggi) {
        this.isPointMaggi = isPointMaggi;
    }

    public int getCntPointMaggi() {
        return cntPointMaggi;
    }

    public void setCntPointMaggi(int cntPointMaggi) {
        this.cntPointMaggi = cntPointMaggi;
    }

    public int getCntPointMaggiAll() {
        return cntPointMaggiAll;
    }

    public void setCntPointMaggiAll(int cntPointMaggiAll) {
        this.cntPointMaggiAll = cntPointMaggiAll;
    }


    /**
     * An absent cnt_reply reads as 0, the same as a real zero.
     */
    @SerializedName("cnt_reply")
    @Expose
    private int cntReply;

    public int getCntReply() {
        return cntReply;
    }

    public void setCntReply(int cntReply) {
        this.cntReply = cntReply;
    }

    /**
     * Stored as int, so a fractional JSON number such as 1.5 makes Gson's int reader throw, while
     * a whole number written as 2.0 is accepted as 2.
     */
    @SerializedName("rost")
    @Expose
    private int rost;

    public int getRost() {
        return rost;
    }

    public void setRost(int rost) {
        this.rost = rost;
    }

    /**
     * A primitive boolean, so a missing key reads false. Gson accepts true/false or the strings
     * "true"/"false" here, but a numeric 0 or 1 fails the parse.
     */
    @SerializedName("is_show_ves")
    @Expose
    private boolean isShowVes;

    /**
     * Gson binds the field itself, so this isIs accessor name has no effect on decoding; only
     * callers depend on it.
     */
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


    /**
     * Stored as int, like the is_pay_maggi and is_pay keys below, so a 0 here cannot be told apart
     * from a missing key.
     */
    @SerializedName("is_pay_sch")
    @Expose
    private int isPaySch;

    public int getIsPaySch() {
        return isPaySch;
    }

    public void setIsPaySch(int isPaySch) {
        this.isPaySch = isPaySch;
    }

    @SerializedName("is_pay_maggi")
    @Expose
    private int isPayMaggi;

    public int getIsPayMaggi() {
        return isPayMaggi;
    }

    public void setIsPayMaggi(int isPayMaggi) {
        this.isPayMaggi = isPayMaggi;
    }

    /**
     * Both parent ids are int and default to 0 when absent, so code testing whether they were sent
     * can only compare with 0; null is never seen.
     */
    @SerializedName("id_parent")
    @Expose
    private int idParent;

    @SerializedName("id_user_parent")
    @Expose
    private int idUserParent;

    public int getIdUserParent() {
        return idUserParent;
    }

    public void setIdUserParent(int idUserParent) {
        this.idUserParent = idUserParent;
    }

    public int getIdParent() {
        return idParent;
    }

    public void setIdParent(int idParent) {
        this.idParent = idParent;
    }

    /**
     * A String, so it is null when msg_parent is absent; name_parent below behaves the same way.
     */
    @SerializedName("msg_parent")
    @Expose
    private String msgParent;


    public String getMsgParent() {
        return msgParent;
    }

    public void setMsgParent(String msgParent) {
        this.msgParent = msgParent;
    }


    @SerializedName("name_parent")
    @Expose
    private String nameParent;

    public String getNameParent() {
        return nameParent;
    }

    public void setNameParent(String nameParent) {
        this.nameParent = nameParent;
    }

    /**
     * This Boolean is left null when is_edit is missing; treat null separately from false before
     * unboxing.
     */
    @SerializedName("is_edit")
    @Expose
    private Boolean isEdit;

    public Boolean getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(Boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * The favourite flag and cnt_favorite are set independently. setIsFavorite does not adjust the
     * count, so any local toggle must update both.
     */
    @SerializedName("is_favorite")
    @Expose
    private Boolean isFavorite;

    @SerializedName("cnt_favorite")
    @Expose
    private int cntFavorite;

    public Boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public int getCntFavorite() {
        return cntFavorite;
    }

    public void setCntFavorite(int cntFavorite) {
        this.cntFavorite = cntFavorite;
    }

    /**
     * cnt_rating is separate from cnt_like below; ObjLike carries its own counters under different
     * keys.
     */
    @SerializedName("cnt_rating")
    @Expose
    private int cntRating;

    public int getCntRating() {
        return cntRating;
    }

    public void setCntRating(int cntRating) {
        this.cntRating = cntRating;
    }

    /**
     * id and id_user are both int, but idId is a String, so a numeric id_id value such as 42
     * arrives as the text "42".
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("id_id")
    @Expose
    private String idId;
    /**
     * Role flags stored as int; absent keys give 0.
     */
    @SerializedName("is_moderator")
    @Expose
    private int isModerator;
    @SerializedName("is_admin")
    @Expose
    private int isAdmin;
    @SerializedName("day")
    @Expose
    private int day;
    @SerializedName("is_pay")
    @Expose
    private int isPay;
    /**
     * ves, super_ves and this_ves are all Strings. A JSON number under them is kept as its literal
     * text, so 12 becomes "12", and no numeric parsing happens here.
     */
    @SerializedName("ves")
    @Expose
    private String ves;
    @SerializedName("super_ves")
    @Expose
    private String superVes;
    @SerializedName("age")
    @Expose
    private int age;
    @SerializedName("this_ves")
    @Expose
    private String thisVes;
    @SerializedName("img_path")
    @Expose
    private String imgPath;
    @SerializedName("image_hash")
    @Expose
    private String imageHash;
    @SerializedName("tip")
    @Expose
    private int tip;
    /**
     * img_chat and img_chat_min are separate keys from img_chat_json and img_chat_min_json above.
     * Each field is filled only from its own key, with no fallback from one to another.
     */
    @SerializedName("img_chat")
    @Expose
    private String imgChat;
    @SerializedName("img_chat_min")
    @Expose
    private String imgChatMin;
    @SerializedName("img")
    @Expose
    private String img;
    /**
     * Kept as the raw string from the JSON; no date parsing or time-zone handling happens in this
     * class.
     */
    @SerializedName("dt")
    @Expose
    private String dt;
    /**
     * A Boolean that is null when is_owner is missing, while is_ban below is an int that reads 0.
     */
    @SerializedName("is_owner")
    @Expose
    private Boolean isOwner;
    @SerializedName("is_ban")
    @Expose
    private int isBan;
    /**
     * thisMonth and lastMonth are independent ints; nothing here derives one from the other or
     * from dt.
     */
    @SerializedName("this_month")
    @Expose
    private int thisMonth;
    @SerializedName("last_month")
    @Expose
    private int lastMonth;
    @SerializedName("id_user")
    @Expose
    private int idUser;

    /**
     * Same split as the favourite pair: a Boolean flag that may be null and an int count that
     * defaults to 0, each with its own setter and no link between them.
     */
    @SerializedName("is_like")
    @Expose
    private Boolean isLike;

    @SerializedName("cnt_like")
    @Expose
    private int cntLike;

    public Boolean getIsLike() {
        return isLike;
    }

    public void setIsLike(Boolean isLike) {
        this.isLike = isLike;
    }

    public int getCntLike() {
        return cntLike;
    }

    public void setCntLike(int cntLike) {
        this.cntLike = cntLike;
    }


    /**
     * The third point group, mirroring is_point and is_point_maggi under the *_sport keys.
     */
    @SerializedName("is_point_sport")
    @Expose
    private Boolean isPointSport;
    @SerializedName("cnt_point_sport")
    @Expose
    private int cntPointSport;
    @SerializedName("cnt_point_sport_all")
    @Expose
    private int cntPointSportAll;

    public Boolean getIsPointSport() {
        return isPointSport;
    }

    public void setIsPointSport(Boolean isPointSport) {
        this.isPointSport = isPointSport;
    }

    public int getCntPointSport() {
        return cntPointSport;
    }

    public void setCntPointSport(int cntPointSport) {
        this.cntPointSport = cntPointSport;
    }

    public int getCntPointSportAll() {
        return cntPointSportAll;
    }

    public void setCntPointSportAll(int cntPointSportAll) {
        this.cntPointSportAll = cntPointSportAll;
    }


    /**
     * The accessors from here down map one-to-one onto the fields declared above, with no
     * validation; the setters accept null for every String field.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIdId() {
        return idId;
    }

    public void setIdId(String idId) {
        this.idId = idId;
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

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getVes() {
        return ves;
    }

    public void setVes(String ves) {
        this.ves = ves;
    }

    public String getSuperVes() {
        return superVes;
    }

    public void setSuperVes(String superVes) {
        this.superVes = superVes;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getThisVes() {
        return thisVes;
    }

    public void setThisVes(String thisVes) {
        this.thisVes = thisVes;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImageHash() {
        return imageHash;
    }

    public void setImageHash(String imageHash) {
        this.imageHash = imageHash;
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public String getImgChat() {
        return imgChat;
    }

    public void setImgChat(String imgChat) {
        this.imgChat = imgChat;
    }

    public String getImgChatMin() {
        return imgChatMin;
    }

    public void setImgChatMin(String imgChatMin) {
        this.imgChatMin = imgChatMin;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public Boolean getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(Boolean isOwner) {
        this.isOwner = isOwner;
    }

    public int getIsBan() {
        return isBan;
    }

    public void setIsBan(int isBan) {
        this.isBan = isBan;
    }

    public int getThisMonth() {
        return thisMonth;
    }

    public void setThisMonth(int thisMonth) {
        this.thisMonth = thisMonth;
    }

    public int getLastMonth() {
        return lastMonth;
    }

    public void setLastMonth(int lastMonth) {
        this.lastMonth = lastMonth;
    }

    public int getIdUser() {
        return idUser;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }


}
