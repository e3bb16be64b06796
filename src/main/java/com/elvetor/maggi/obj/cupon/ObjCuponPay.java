/*
 * Carries a reply that Gson builds from JSON: the current and previous Cupon, a Pay object, user
 * and auth status, and ad settings. Ad timings and Yandex banner ids start with defaults. The
 * class has only the implicit no-argument constructor, so Gson runs those initializers first and
 * overwrites a value only when its key is present. The Yandex ids are read from adsYandex at
 * construction, so a reply can replace them while missing keys keep the built-in ids.
 */
package com.elvetor.maggi.obj.cupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elvetor.maggi.adsYandex;

public class ObjCuponPay {

	@SerializedName("code")
	@Expose
	private Integer code;

	@SerializedName("cupon")
	@Expose
	private Cupon cupon;

	@SerializedName("cupon_old")
	@Expose
	private Cupon cuponOld;

	/**
	 * Nullable Integer, unlike the primitive banner fields, so getAds returns null when the key is
	 * missing.
	 */
	@SerializedName("ads")
	@Expose
	private Integer ads;

	/**
	 * Primitive int, so an absent banner_chat key leaves 0 rather than null; with only a getter,
	 * just deserialization sets it.
	 */
	@SerializedName("banner_chat")
	@Expose
	private int bannerChat;

	@SerializedName("time_pause_for_full_ads")
	@Expose
	private int time_pause_for_full_ads;

	public int getTime_change_banner_ads() {
		return time_change_banner_ads;
	}

	public void setTime_change_banner_ads(int time_change_banner_ads) {
		this.time_change_banner_ads = time_change_banner_ads;
	}

	/**
	 * Keeps 60 when the reply lacks time_change_banner_ads, because the initializer runs before
	 * Gson fills fields.
	 */
	@SerializedName("time_change_banner_ads")
	@Expose
	private int time_change_banner_ads = 60;

	/**
	 * Keeps 120 when the key is absent, and has no setter, so only JSON can change it.
	 */
	@SerializedName("banner_chat_hsize")
	@Expose
	private int banner_chat_hsize = 120;

	public int getBanner_chat_hsize() {
		return banner_chat_hsize;
	}

	public int getBannerFulChat() {
		return bannerFulChat;
	}

	public int getBannerFullOsnov() {
		return bannerFullOsnov;
	}

	/**
	 * Like bannerChat, these two are primitive ints with getters only, so a missing key reads as
	 * 0.
	 */
	@SerializedName("banner_full_chat")
	@Expose
	private int bannerFulChat;

	@SerializedName("banner_full_osnov")
	@Expose
	private int bannerFullOsnov;

	@SerializedName("is_auth")
	@Expose
	private Integer isAuth;

	@SerializedName("id_user")
	@Expose
	private Integer idUser;

	@SerializedName("pay")
	@Expose
	private Pay pay;

	//YANDEX ID BANNER

	@SerializedName("id_banner_spiski_yandex")
	@Expose
	private String id_banner_spiski_yandex = adsYandex.getSpiskiBannerYandex();

	/**
	 * The JSON key id_spiski_full_yandex differs from the field name, and the getter and setter
	 * use the FullSpiskiYandex names, so renaming any one of the three needs care.
	 */
	@SerializedName("id_spiski_full_yandex")
	@Expose
	private String id_full_spiski_yandex = adsYandex.getFullSpiskiYandex();

	@SerializedName("id_full_chat_yandex")
	@Expose
	private String id_full_chat_yandex = adsYandex.getChatFullYandex();

	@SerializedName("id_chat_banner_yandex")
	@Expose
	private String id_chat_banner_yandex = adsYandex.getChatBannerYandex();

	public String getSpiskiBannerYandex() {
		return id_banner_spiski_yandex;
	}

	public void setSpiskiBannerYandex(String id_banner_spiski_yandex) {
		this.id_banner_spiski_yandex = id_banner_spiski_yandex;
	}

	public String getFullSpiskiYandex() {
		return id_full_spiski_yandex;
	}

	public void setFullSpiskiYandex(String id_full_spiski_yandex) {
		this.id_full_spiski_yandex = id_full_spiski_yandex;
	}

	public String getChatFullYandex() {
		return id_full_chat_yandex;
	}

	public void setChatFullYandex(String id_full_chat_yandex) {
		this.id_full_chat_yandex = id_full_chat_yandex;
	}

	public String getChatBannerYandex() {
		return id_chat_banner_yandex;
	}

	public void setChatBannerYandex(String id_chat_banner_yandex) {
		this.id_chat_banner_yandex = id_chat_banner_yandex;
	}

	public int getBannerChat() {return bannerChat;}



	public Integer getAds() {
		return ads;
	}

	public void setAds(Integer ads) {
		this.ads = ads;
	}

	public int getTime_pause_for_full_ads() {
		return time_pause_for_full_ads;
	}

	public void setTime_pause_for_full_ads(int time_pause_for_full_ads) {
		this.time_pause_for_full_ads = time_pause_for_full_ads;
	}

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public Cupon getCupon() {
		return cupon;
	}

	public void setCupon(Cupon cupon) {
		this.cupon = cupon;
	}

	public Cupon getCuponOld() {
		return cuponOld;
	}

	public void setCuponOld(Cupon cuponOld) {
		this.cuponOld = cuponOld;
	}

	public Integer getIsAuth() {
		return isAuth;
	}

	public void setIsAuth(Integer isAuth) {
		this.isAuth = isAuth;
	}

	public Integer getIdUser() {
		return idUser;
	}

	public void setIdUser(Integer idUser) {
		this.idUser = idUser;
	}
	
	public Pay getPay() {
		return pay;
	}
	public void setPay(Pay pay) {
		this.pay = pay;
	}

}
