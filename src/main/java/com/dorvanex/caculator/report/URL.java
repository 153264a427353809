package com.dorvanex.caculator.report;

import com.dorvanex.caculator.MainAppliction;
import com.dorvanex.caculator.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Addresses of the app's server. All of them hang off one base address: the string resource
 * server_base (this machine by default), unless the system property server.base is set, which a
 * run or a test uses to point the app at another server.
 */
public class URL {
	/** System property that overrides the server_base resource. */
	public static final String PROPERTY_BASE = "server.base";

	/**
	 * The server's base address, always ending in "/".
	 */
	public static String base() {
		String base = System.getProperty(PROPERTY_BASE);
		if (base == null || base.length() == 0)
			base = MainAppliction.getInstance().getContext().getString(R.string.server_base);
		return base.endsWith("/") ? base : base + "/";
	}

	/** Latest app version and the interstitial switch. */
	public static String url() {
		return base() + "api/version";
	}

	/** An address on the server; s is a path relative to the base (the report endpoint). */
	public static String getUrl(String s) {
		return base() + s;
	}

	/** Tells the developer that a message of kind mess came in. */
	public static String urlSendMessage(String mess) {
		return base() + "api/message?mess=" + encode(mess);
	}

	/** Languages open for translation. */
	public static String urlGetCountrys() {
		return base() + "api/translate/languages";
	}

	/** Text chunk number doan to translate. */
	public static String urlContenTrans(String doan) {
		return base() + "api/translate/content?doan=" + encode(doan);
	}

	/** Help guides. */
	public static String urlDocument() {
		return base() + "api/guides";
	}

	/** Currency rates against the euro. */
	public static String urlCurrency() {
		return base() + "api/currency";
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
