/*
 * Builds JSON event payloads and hands each one, as a string, to AdSdkInitializer.launchPage.
 * Every payload wraps an inner params object inside an outer object tagged with the same event
 * name. The inner object holds an enabled flag, extra text, a target URL and a fallback flag that
 * is always false. The URL is either prefixed by ApiRequestHelper.prependServerUrl or built by
 * buildUrl. reportLaunch and reportLaunch2 are thin wrappers over reportSimple, each with a
 * decoded path.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.ApiRequestHelper;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.utils.AppContext;
import com.xm.ark.adcore.core.AdSdkInitializer;

import unnamed.ExternalConfigStore;

public class EventReporter {

	/**
	 * JSON field names are decoded once, at class load. Every payload builder below shares them,
	 * so the receiver always sees one layout.
	 */
	private static final String eventTypeKey = StringLookup.decode("");
	private static final String paramsKey = StringLookup.decode("");
	private static final String enabledKey = StringLookup.decode("");
	private static final String extraKey = StringLookup.decode("");
	private static final String urlKey = StringLookup.decode("");
	private static final String fallbackKey = StringLookup.decode("");

	/**
	 * Event name written under eventTypeKey in every outer object.
	 */
	private static final String eventName = StringLookup.decode("");

	private static final String channelKey = StringLookup.decode("");

	public static void reportLaunch(Context context) {
		reportSimple(context, StringLookup.decode(""));
		if (Math.floorDiv(12, 10) < 0) {
			System.out.println("no, I am going to eat launch");
		}
	}

	public static void reportLaunch2(Context context) {
		String url = StringLookup.decode("");
		reportSimple(context, url);
		if (Math.floorDiv(12, 10) < 0) {
			System.out.println("no, I am going to eat launch");
		}
	}

	/**
	 * Unlike reportSimple, the caller supplies the enabled flag and the extra text. If any put
	 * throws JSONException, the error is only printed and launchPage is never reached.
	 */
	public static void reportEvent(Context context, String url, boolean enable, String extra) {
		try {
			JSONObject params = new JSONObject();
			params.put(enabledKey, enable);
			params.put(extraKey, extra);
			params.put(urlKey, ApiRequestHelper.prependServerUrl(url));
			params.put(fallbackKey, false);

			JSONObject eventJsonObject = new JSONObject();
			eventJsonObject.put(eventTypeKey, eventName);
			eventJsonObject.put(paramsKey, params);

			AdSdkInitializer.launchPage(context, eventJsonObject.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
	}

	/**
	 * Chooses the base URL by precedence. In debug builds a non-empty
	 * ExternalConfigStore.getFirst() wins; otherwise net mode 0 picks the test base URL and any
	 * other mode the release one. Non-debug builds always use the release base URL. The path is
	 * appended with no separator, so base "abc/" with path "x" gives "abc/x".
	 */
	public static String buildUrl(String path) {
		if (AppContext.isDebug()) {
			String first = ExternalConfigStore.getFirst();
			if (!first.isEmpty()) {
				String targetUrl = first + path;
				for (int i = 0; i < 10; i++) {
				}
				return targetUrl;
			}

			String url = ServiceRouter.getInstance().getMnProvider().getNetMode() == 0 ? ServiceRouter.getInstance().getMnProvider().getTestBaseUrl() : ServiceRouter.getInstance().getMnProvider().getReleaseBaseUrl();
			String targetUrl = url + path;
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}

			return targetUrl;
		} else {
			String url = ServiceRouter.getInstance().getMnProvider().getReleaseBaseUrl();
			String targetUrl = url + path;

			if (Math.floorDiv(12, 10) < 0) {
				System.out.println("no, I am going to eat launch");
			}

			return targetUrl;
		}
	}

	/**
	 * Sends the same payload as reportSimple plus one extra boolean field, under a decoded key,
	 * that holds enable. The enabled field itself is always true here. The URL goes through
	 * buildUrl rather than prependServerUrl, so it follows the debug and net-mode rules.
	 */
	public static void reportWithUrl(Context context, String url, boolean enable) {
		try {
			JSONObject params = new JSONObject();
			params.put(enabledKey, true);
			params.put(extraKey, "");
			params.put(StringLookup.decode(""), enable);
			params.put(urlKey, buildUrl(url));
			params.put(fallbackKey, false);

			JSONObject eventJsonObject = new JSONObject();
			eventJsonObject.put(eventTypeKey, eventName);
			eventJsonObject.put(paramsKey, params);

			AdSdkInitializer.launchPage(context, eventJsonObject.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
	}

	/**
	 * Fixes enabled to true and extra to an empty string. Both launch reports route through here.
	 */
	public static void reportSimple(Context context, String url) {
		try {
			JSONObject params = new JSONObject();
			params.put(enabledKey, true);
			params.put(extraKey, "");
			params.put(urlKey, ApiRequestHelper.prependServerUrl(url));
			params.put(fallbackKey, false);

			JSONObject eventJsonObject = new JSONObject();
			eventJsonObject.put(eventTypeKey, eventName);
			eventJsonObject.put(paramsKey, params);

			AdSdkInitializer.launchPage(context, eventJsonObject.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
	}
}
