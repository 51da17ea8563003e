/*
 * Keeps one failure record per source type and position, keyed as type/position. reportResult
 * counts consecutive failures and stamps the latest one, and any 200 resets the count.
 * checkRequest refuses with 501 while at least three failures stand and the last one came within
 * the past minute. reportStart only stamps the start time.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告源请求的前置检查与结果记录：同一广告源代码位连续失败后暂停请求一段时间
 */
public class AdRequestReporter {

    /**
     * 检查不通过：连续失败次数过多，暂停请求
     */
    public static final int CODE_TOO_MANY_FAILURES = 501;

    static final int MAX_CONTINUOUS_FAILURES = 3;
    static final long PAUSE_MILLIS = 60 * 1000L;

    private static final Map<String, Record> RECORDS = new ConcurrentHashMap<>();

    private static final class Record {
        int continuousFailures;
        long lastFailureTime;
        long lastStartTime;
    }

    private static String key(String positionId, String sourceType) {
        return sourceType + "/" + positionId;
    }

    /**
     * Synchronized so that two threads cannot each create a record for the same key and lose one
     * of them.
     */
    private static synchronized Record record(String positionId, String sourceType) {
        String key = key(positionId, sourceType);
        Record record = RECORDS.get(key);
        if (record == null) {
            record = new Record();
            RECORDS.put(key, record);
        }
        return record;
    }

    /**
     * @return 0 可以请求，否则为不能请求的原因
     */
    public static int checkRequest(String positionId, String sourceType, String crowdId,
                                   boolean biddingOrMultilevel, boolean noEcpm) {
        Record record = RECORDS.get(key(positionId, sourceType));
        // A key never reported, or one with fewer than three failures, passes; crowdId and the two
        // flags do not affect the result.
        if (record == null || record.continuousFailures < MAX_CONTINUOUS_FAILURES) {
            return 0;
        }
        // Example: three failures, the last at 10000 ms; a check at 50000 returns 501, one at
        // 71000 returns 0. The count stays at three, so one more failure pauses the key again at
        // once.
        if (SystemClock.elapsedRealtime() - record.lastFailureTime < PAUSE_MILLIS) {
            return CODE_TOO_MANY_FAILURES;
        }
        return 0;
    }

    public static void reportStart(String sessionId, String positionId, String sourceType) {
        record(positionId, sourceType).lastStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * @param code 200 为填充成功
     */
    public static void reportResult(String sessionId, String positionId, String sourceType, int code, String message) {
        Record record = record(positionId, sourceType);
        if (code == 200) {
            record.continuousFailures = 0;
        } else {
            record.continuousFailures++;
            record.lastFailureTime = SystemClock.elapsedRealtime();
        }
    }
}
