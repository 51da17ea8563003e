/*
 * Keeps three strings in a named SharePrefenceUtils file, each mirrored in a static field. init
 * must run first: the getters read prefs whenever their cached value is empty, and the setters do
 * nothing while prefs is null. setAll also passes the primary value to ApiRequestHelper. clearAll
 * empties all three, clears that value and posts a LoginStateEvent.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.stepaward.business.event.LoginStateEvent;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.ApiRequestHelper;

import org.greenrobot.eventbus.EventBus;

public class UserSessionStore {

    public static final String PREFS_NAME = StringLookup.decode("");
    public static final String KEY_PRIMARY = StringLookup.decode("");
    public static final String KEY_SECONDARY = StringLookup.decode("");
    public static final String KEY_TERTIARY = StringLookup.decode("");

    private static SharePrefenceUtils prefs;
    private static UserInfo userInfo;
    /**
     * An empty value means not loaded, so a value that is stored as empty is read again from prefs
     * on every get.
     */
    private static String primaryValue = "";
    private static String secondaryValue = "";
    private static String tertiaryValue = "";

    public static void init(Context context) {
        prefs = new SharePrefenceUtils(context, PREFS_NAME);
        // Each getter loads its field here because the cache starts empty. Calling a getter before
        // init would dereference a null prefs.
        primaryValue = getPrimary();
        secondaryValue = getSecondary();
        tertiaryValue = getTertiary();
    }

    public static String getPrimary() {
        if (TextUtils.isEmpty(primaryValue)) {
            primaryValue = prefs.getString(KEY_PRIMARY);
        }
        return primaryValue;
    }

    public static String getSecondary() {
        if (TextUtils.isEmpty(secondaryValue)) {
            secondaryValue = prefs.getString(KEY_SECONDARY);
        }
        return secondaryValue;
    }

    public static String getTertiary() {
        if (TextUtils.isEmpty(tertiaryValue)) {
            tertiaryValue = prefs.getString(KEY_TERTIARY);
        }
        return tertiaryValue;
    }


    /**
     * Writes prefs before the cache. Before init, nothing is stored, not even in memory.
     */
    public static void setPrimary(String value) {
        if (prefs != null) {
            prefs.putString(KEY_PRIMARY, value);
            primaryValue = value;
        }
    }

    public static void setSecondary(String value) {
        if (prefs != null) {
            prefs.putString(KEY_SECONDARY, value);
            secondaryValue = value;
        }
    }

    public static void setTertiary(String value) {
        if (prefs != null) {
            prefs.putString(KEY_TERTIARY, value);
            tertiaryValue = value;
        }
    }
    /**
     * The parameter order is primary, tertiary, secondary, which differs from the field order, so
     * callers must match it.
     */
    public static void setAll(String primary, String tertiary, String secondary) {
        setPrimary(primary);
        setTertiary(tertiary);
        setSecondary(secondary);
        ApiRequestHelper.setCachedValue(primary);
    }

    public static void clearAll() {
        setSecondary("");
        setTertiary("");
        setPrimary("");
        ApiRequestHelper.setCachedValue("");
        // Posted after all three values and the cached API value are emptied, so listeners see the
        // cleared state.
        EventBus.getDefault().post(new LoginStateEvent(4));
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }
}
