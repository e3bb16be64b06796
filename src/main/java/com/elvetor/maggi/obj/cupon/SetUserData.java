package com.elvetor.maggi.obj.cupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The device's screen, sent to get_user.php as the JSON field user_data.
 */
public class SetUserData {
	@SerializedName("width")
	@Expose
	private int width;
	@SerializedName("height")
	@Expose
	private int height;
	@SerializedName("density")
	@Expose
	private float density;

	public SetUserData(int width, int height, float density) {
		this.width = width;
		this.height = height;
		this.density = density;
	}
}
