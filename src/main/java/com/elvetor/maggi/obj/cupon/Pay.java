package com.elvetor.maggi.obj.cupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where a coupon was bought (get_user.php's pay): the site shown and the address to open.
 */
public class Pay {
	@SerializedName("url")
	@Expose
	private String url;
	@SerializedName("click_url")
	@Expose
	private String clickUrl;

	public String getUrl() {
		return url;
	}

	public String getClickUrl() {
		return clickUrl;
	}
}
