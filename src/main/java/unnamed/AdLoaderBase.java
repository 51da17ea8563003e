/*
 * Base for ad-source loaders that report eCPM. It fills the statistics bean with advertiser fields
 * that it reads by reflection from an object each subclass supplies, and it builds request
 * parameters from bid record data. It also turns eCPM strings into values and loaders into
 * statistics codes, and sends show failures to the listener. parseEcpm stores its result in a
 * field that getEcpmStatus reads later, so the status always reflects the last parse, or the
 * never-parsed default.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;

abstract class AdLoaderBase extends AdLoader {

    // 广告源的 eCPM 值，默认值为最小双精度浮点数
    private double ecpm = Double.MIN_VALUE;

    public AdLoaderBase(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener loaderListener, AdWorkerParams adWorkerParams, String positionType) {
        super(context, source, positionConfigItem, loaderListener, adWorkerParams, positionType);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void setAdvertisersEvent() {
        Object adInfo;
        String title;
        String desc;
        String appName;
        String packageName;
        String developer;

        try {
            adInfo = getAdvertiserInfo();
        } catch (Throwable e) {
            StringLookup.decode("");
            adInfo = null;
        }

        if (adInfo != null) {
            ReflectUtils reflectUtils = ReflectUtils.reflect(adInfo);
            Object tempTitle = reflectUtils.field(StringLookup.decode("")).get();
            Object tempDesc = reflectUtils.field(StringLookup.decode("")).get();
            Object tempAppName = reflectUtils.field(StringLookup.decode("")).get();
            Object tempPackageName = reflectUtils.field(StringLookup.decode("")).get();
            Object tempDeveloper = reflectUtils.field(StringLookup.decode("")).get();
            Object tempRequestId = reflectUtils.field(StringLookup.decode("")).get();

            title = tempTitle instanceof String ? (String) tempTitle : null;
            desc = tempDesc instanceof String ? (String) tempDesc : null;
            appName = tempAppName instanceof String ? (String) tempAppName : null;
            packageName = tempPackageName instanceof String ? (String) tempPackageName : null;
            developer = tempDeveloper instanceof String ? (String) tempDeveloper : null;


            String log = StringLookup.decode("")
                    + positionId
                    + StringLookup.decode("")
                    + title
                    + StringLookup.decode("")
                    + desc
                    + StringLookup.decode("")
                    + appName
                    + StringLookup.decode("")
                    + packageName
                    + StringLookup.decode("")
                    + developer
                    + StringLookup.decode("")
                    + tempRequestId;

        } else {
            // With no advertiser object all five locals are null, so the bean setters below
            // receive null for every field.
            title = null;
            desc = null;
            appName = null;
            packageName = null;
            developer = null;
        }

        mStatisticsAdBean.setAdAppName(appName);
        mStatisticsAdBean.setAdAppDeveloperName(developer);
        mStatisticsAdBean.setAdAppPackageName(packageName);
        mStatisticsAdBean.setAdDesc(desc);
        mStatisticsAdBean.setAdTitle(title);
    }

    /**
     * 是否竞价广告
     */
    final boolean isBidding() {
        // True only when property equals 5; buildRequestParameters and getEcpmStatus branch on it.
        return property == 5;
    }

    /**
     * Subclasses return their source SDK's advertiser object; anything it throws is caught by
     * setAdvertisersEvent.
     */
    protected abstract Object getAdvertiserInfo() throws Throwable;

    protected RequestParameters.Builder buildRequestParameters() {
        RequestParameters.Builder builder = new RequestParameters.Builder();
        // Looked up by position type and the bidding flag; when this is null, the builder is
        // returned with no custom extensions.
        ArrayMap<String, String> recordParams = BidRecordManager.getInstance().getRecordParams(positionType, isBidding());
        String log = StringLookup.decode("")
                + positionType + StringLookup.decode("")
                + isBidding() + StringLookup.decode("")
                + positionId + StringLookup.decode("")
                + (recordParams != null ? recordParams.toString() : "");

        if (recordParams != null) {
            // Four values are copied from the record map into custom extensions; a key missing
            // from the map yields a null value from ArrayMap.get.
            builder.addCustExt(StringLookup.decode(""), recordParams.get(StringLookup.decode("")))
                    .addCustExt(StringLookup.decode(""), recordParams.get(StringLookup.decode("")))
                    .addCustExt(StringLookup.decode(""), recordParams.get(StringLookup.decode("")))
                    .addCustExt(StringLookup.decode(""), recordParams.get(StringLookup.decode("")));
            // The whole map's toString text is stored as the request id.
            mStatisticsAdBean.setCsjRequestId(recordParams.toString());
        }
        return builder;
    }

    /**
     * Example: "250" parses to 250.0 and is divided to 2.5; null or "" gives -1, and unparsable
     * text such as "abc" gives -2. The result is also kept in the ecpm field.
     */
    final double parseEcpm(@Nullable String ecpmStr) {
        if (ecpmStr == null || ecpmStr.isEmpty()) {
            ecpm = -1d;
        } else {
            try {
                ecpm = Double.parseDouble(ecpmStr);
                ecpm = ecpm / 100;
            } catch (Exception e) {
                ecpm = -2d;
            }
        }
        return ecpm;
    }

    protected HashMap<String, Object> buildStatisticsParams(AdLoader loader) {
        HashMap<String, Object> params = new HashMap<>();
        if (loader != null) {
            double realEcpm = loader.getEcpm();
            // Reverses parseEcpm's division: 2.5 becomes 250. The cast truncates toward zero, so
            // 2.559 gives 255.
            int ecpm = (int) (realEcpm * 100);
            params.put(StringLookup.decode(""), ecpm);

            // Source types are matched against six strings in order and mapped to 1, 2, 3, 4, 5 or
            // 9; any other type gets 10. getSource must not return null.
            String sourceType = loader.getSource().getSourceType();
            if (StringLookup.decode("").equals(sourceType)) {
                params.put(StringLookup.decode(""), 1);
            } else if (StringLookup.decode("").equals(sourceType)) {
                params.put(StringLookup.decode(""), 2);
            } else if (StringLookup.decode("").equals(sourceType)) {
                params.put(StringLookup.decode(""), 3);
            } else if (StringLookup.decode("").equals(sourceType)) {
                params.put(StringLookup.decode(""), 4);
            } else if (StringLookup.decode("").equals(sourceType)) {
                params.put(StringLookup.decode(""), 5);
            } else if (StringLookup.decode("").equals(sourceType)) {
                params.put(StringLookup.decode(""), 9);
            } else {
                params.put(StringLookup.decode(""), 10);
            }
        }
        return params;
    }

    /**
     * 获取 eCPM 的状态
     *
     * @return 状态
     */
    final String getEcpmStatus() {
        String status;
        // There are three outcomes: -1 for empty input; Double.MIN_VALUE for never parsed, split
        // by isBidding; and every other value, including -2 and real prices, which share one
        // status.
        if (ecpm == -1d) {
            status = StringLookup.decode("");
        } else if (ecpm == Double.MIN_VALUE) {
            if (isBidding()) {
                status = StringLookup.decode("");
            } else {
                status = StringLookup.decode("");
            }
        } else {
            status = StringLookup.decode("");
        }
        return status;
    }
    /**
     * A listener implementing IAdListener2 receives the code and message in an ErrorInfo, a plain
     * IAdListener gets the no-argument callback, and a null listener gets nothing.
     */
    protected void notifyShowFailed(int errorCode, String errorMsg) {
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(errorCode,errorMsg));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

}
