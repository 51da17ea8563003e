/*
 * Maps a logical name to an activity class name, then builds an explicit Intent for that activity
 * inside the app's own package. The mapping comes from a lookup method called by reflection on a
 * provider class, whose name ProviderCache supplies. Non-empty results go into a static map, so
 * repeat lookups skip reflection.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import com.obraren.step_obraren.StringLookup;

import unnamed.ProviderCache;

public class ComponentRouter {

	private static HashMap<String, String> cache = new HashMap<>();

	/**
	 * Returns null instead of an Intent when lookupValue gives an empty string, so callers must
	 * check for null before starting it.
	 */
	public static Intent createIntent(Context context, String name) {
		String activityName = lookupValue(name);
		Intent intent = null;
		if (!TextUtils.isEmpty(activityName)) {
			intent = new Intent();
			intent.setClassName(context.getPackageName(), activityName);
		}
		for (int i = 0; i < 10; i++) {
		}
		return intent;
	}

	public static String lookupValue(String key) {
		if (cache.containsKey(key)) {
			String value = cache.get(key);
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
			return value;
		}

		String H8ProviderImplName = ProviderCache.getInstance().getH8Service().getProviderClassName();

		try {
			Class<?> H8ProviderImplClass = Class.forName(H8ProviderImplName);
			// The lookup method is found by a decoded name and must take one String argument. Each
			// cache miss creates a fresh provider instance through its no-argument constructor.
			Method getValueMethod = H8ProviderImplClass.getMethod(StringLookup.decode(""), String.class);

			String value = (String) getValueMethod.invoke(H8ProviderImplClass.newInstance(), key);

			// only non-empty results are cached and returned
			if (!TextUtils.isEmpty(value)) {
				cache.put(key, value);

				if (Math.floorDiv(12, 10) < 0) {
					System.out.println("no, I am going to eat launch");
				}
				return value;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("i am a java");
		}
		// Reached after any reflection failure or an empty result. The empty string is never
		// cached, so the next call with the same key retries the reflection.
		return "";
	}
}
