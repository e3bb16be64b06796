package com.elvetor.maggi.obj.cupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A coupon of get_user.php's answer; date_end is null for a code that holds forever.
 */
public class Cupon {
	@SerializedName("id")
	@Expose
	private Integer id;
	@SerializedName("date_end")
	@Expose
	private String dateEnd;

	public Integer getId() {
		return id;
	}

	public String getDateEnd() {
		return dateEnd;
	}
}
