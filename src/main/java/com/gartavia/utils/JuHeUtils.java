/*
 * Looks up JuHe_Package_Id in the juhe_config.xml asset.
 */
package com.gartavia.utils;

import android.app.Activity;

public class JuHeUtils {
	/**
	 * JuHe_Package_Id of assets/juhe_config.xml.
	 */
	public static String getPackageId(Activity activity) {
		// Yields "" if the asset or element is absent or unreadable.
		return JuHeXmlTools.readXmlMsg(activity, "juhe_config.xml", "JuHe_Package_Id");
	}
}
