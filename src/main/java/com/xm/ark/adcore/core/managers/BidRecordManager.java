/*
 * Keeps at most one bid record per ad position type in memory and mirrors the map as a JSON string
 * in an MMKV store, so records survive restarts. The lazily created singleton loads the stored map
 * once, in its constructor. putRecord and markShowed change entries, and getRecordParams turns one
 * entry into request parameters. Every change schedules a full rewrite of the map on the global
 * worker thread, and records older than one day count as expired.
 */
package com.xm.ark.adcore.core.managers;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.utils.common.KeyValueStore;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.TimeUnit;

/**
 * 竞价 - 竞价数据储存
 */
public class BidRecordManager {

    private static final String logTag = StringLookup.decode("");

    private final static String extraText = StringLookup.decode("");
    private static final String recordsKey = StringLookup.decode("");
    /**
     * Keyed by adPosType; the concurrent map can be serialized on the worker thread while other
     * threads change it.
     */
    private final Map<Integer, BidRecordBean> bidRecords = new ConcurrentSkipListMap<>();

    private final MMKV storage = KeyValueStore.getStore(StringLookup.decode(""));

    /**
     * The holder class creates the instance, and loads it from storage, on the first call only.
     */
    public static BidRecordManager getInstance() {
        return InstanceHolder.instance;
    }

    private BidRecordManager() {
        loadRecords();
    }

    private static final class InstanceHolder {
        private static final BidRecordManager instance = new BidRecordManager();
    }


    /**
     * A missing or empty stored string leaves the map empty; parsed entries, expired ones
     * included, are merged as they are and dropped later by putRecord or getRecordParams.
     */
    private void loadRecords() {
        String recordsStr = storage.decodeString(recordsKey, "");
        if (!TextUtils.isEmpty(recordsStr)) {
            String logDesc = StringLookup.decode("") + recordsStr;

            Map<Integer, BidRecordBean> cache = JSON.parseObject(recordsStr, new TypeReference<Map<Integer, BidRecordBean>>() {

            });
            if (cache != null && !cache.isEmpty()) {
                bidRecords.putAll(cache);
            }
        }
    }

    /**
     * Writes the whole map each time, so whichever queued save runs last decides the stored state.
     */
    private void saveRecords() {
        String recordsStr = JSON.toJSONString(bidRecords);
        String logDesc = StringLookup.decode("") + recordsStr;
        storage.encode(recordsKey, recordsStr);
    }

    private void saveRecordsAsync() {
        ThreadUtils.runInGlobalWorkThread(this::saveRecords);
    }

    /**
     * A record is expired once more than 86,400,000 ms have passed since requestTime; e.g. one
     * made 25 hours ago is expired, one made exactly 24 hours ago is not.
     */
    private boolean isExpired(BidRecordBean record) {
        //默认保存24h
        return System.currentTimeMillis() - record.requestTime > TimeUnit.DAYS.toMillis(1);

    }

    /**
     * The record is flagged only when sessionId matches its sourceSessionId, so a show from
     * another bid leaves it unchanged; an absent record or a null sessionId is ignored.
     */
    public void markShowed(String adapterName, String sessionId, int adPosType) {
        String logDesc = StringLookup.decode("") + sessionId + StringLookup.decode("") + adPosType + StringLookup.decode("") + adapterName;
        BidRecordBean record = bidRecords.get(adPosType);
        if (record == null || sessionId == null || !sessionId.equals(record.sourceSessionId)) {
            return;
        }
        record.isShowed = true;
        saveRecordsAsync();
    }


    public void putRecord(boolean isUnion, String sessionId, String sourceSessionId, String adPosId, String adPositionId, int adPosType, double ecpm, String sourceType, boolean isShowed, long requestTime) {
        String logDesc = StringLookup.decode("") + sourceSessionId + StringLookup.decode("") + ecpm + StringLookup.decode("") + adPosType + StringLookup.decode("") + adPosId + StringLookup.decode("") + adPositionId + StringLookup.decode("") + sourceType + StringLookup.decode("") + isUnion + StringLookup.decode("") + sessionId + StringLookup.decode("") + isShowed + StringLookup.decode("") + requestTime;

        // A null sourceSessionId or adPositionId leaves the stored records unchanged.
        if (sourceSessionId == null || adPositionId == null) {
            return;
        }

        BidRecordBean bidRecord = bidRecords.get(adPosType);
        if (bidRecord != null) {
            String oldDesc = StringLookup.decode("") + JSON.toJSONString(bidRecord);
        }
        // For the same sessionId and an unexpired record, a stored ecpm of 5.0 is replaced by a
        // new 6.0 but kept against 5.0 or 4.0; a differing sessionId replaces it whatever the
        // price.
        if (bidRecord == null || isExpired(bidRecord) || !sessionId.equals(bidRecord.sessionId) || bidRecord.ecpm < ecpm) {
            //无记录、已过期、会话不同或出价更高时替换
            bidRecords.put(adPosType, new BidRecordBean(sessionId, sourceSessionId, adPosId, adPositionId, adPosType, ecpm, sourceType, isShowed, requestTime));
            saveRecordsAsync();
        }
    }

    /**
     * Returns null when there is no record or it has expired, in which case the entry is removed
     * and the removal saved; otherwise it builds a new map with a source-type flag, the adjusted
     * price, the union flag and the showed flag.
     */
    public ArrayMap<String, String> getRecordParams(int adPosType, boolean isUnion) {
        BidRecordBean bidRecord = bidRecords.get(adPosType);
        if (bidRecord == null) {
            return null;
        }
        if (isExpired(bidRecord)) {
            bidRecords.remove(adPosType);
            saveRecordsAsync();
            return null;
        }

        ArrayMap<String, String> result = new ArrayMap<>();
        //按来源类型写入标识
        if (StringLookup.decode("").equals(bidRecord.sourceType)) {
            result.put(StringLookup.decode(""), StringLookup.decode(""));
        } else if (StringLookup.decode("").equals(bidRecord.sourceType)) {
            result.put(StringLookup.decode(""), StringLookup.decode(""));
        } else if (StringLookup.decode("").equals(bidRecord.sourceType)) {
            result.put(StringLookup.decode(""), StringLookup.decode(""));
        } else if (StringLookup.decode("").equals(bidRecord.sourceType)) {
            result.put(StringLookup.decode(""), StringLookup.decode(""));
        } else {
            result.put(StringLookup.decode(""), StringLookup.decode(""));
        }

        // Price is (ecpm + configured ecpm plus) × 100, truncated toward zero, e.g. ecpm 1.234
        // with plus 0.5 gives 173.4, sent as "173".
        result.put(StringLookup.decode(""), String.valueOf((int) ((bidRecord.ecpm + AdConfigManager.getInstance().getEcpmPlus().doubleValue()) * 100.0)));
        result.put(StringLookup.decode(""), isUnion ? StringLookup.decode("") : StringLookup.decode(""));

        result.put(StringLookup.decode(""), bidRecord.isShowed ? StringLookup.decode("") : StringLookup.decode(""));

        return result;
    }


    @Keep
    private static class BidRecordBean {
        public String sessionId;
        public String sourceSessionId;
        public String adPosId;
        public String adPositionId;
        public int adPosType;
        public double ecpm;
        public String sourceType;
        public boolean isShowed;
        public long requestTime;

        public BidRecordBean() {
        }

        public BidRecordBean(String sessionId, String sourceSessionId, String adPosId, String adPositionId, int adPosType, double ecpm, String sourceType, boolean isShowed, long requestTime) {
            this.sessionId = sessionId;
            this.sourceSessionId = sourceSessionId;
            this.adPosId = adPosId;
            this.adPositionId = adPositionId;
            this.adPosType = adPosType;
            this.ecpm = ecpm;
            this.sourceType = sourceType;
            this.isShowed = isShowed;
            this.requestTime = requestTime;
        }
    }
}
