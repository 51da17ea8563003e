/*
 * Builds one upload JSON object from cached Stat records, creates new Stat records, parses string
 * lists out of JSON and creates Handlers on their own background threads. createStat stamps each
 * record with a fresh session id and a cache time. buildStatJson later uses that cache time to
 * work out each record's age at the moment the batch is built. JSON keys come from
 * StringLookup.decode.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.statistics.cache.repository.Stat;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json 处理
 *
 */
public final class StatJsonUtil {


    /**
     * 构建请求统计数据
     */
    @Nullable
    public static JSONObject buildStatJson(List<Stat> statList , long commitData) {
        // 顶层json
        JSONObject topJson = new JSONObject();
        // data数组
        JSONArray dataArray = new JSONArray();

        try {
            // Taken once, so every entry in a batch shares the same build time and batch session
            // id, while each entry keeps its own stat.sessionId.
            long currentTime = TimeCompat.currentTimeMillis();
            String sessionId = SceneUtil.newSessionId();
            JSONObject parentJson;
            // A null statList throws NullPointerException, which the JSONException handler does
            // not catch.
            for(Stat stat : statList){
                parentJson = new JSONObject();
                parentJson.put(StringLookup.decode(""), stat.eventName);

                parentJson.put(StringLookup.decode(""), stat.sessionId);

                JSONObject contentJson;
                if (TextUtils.isEmpty(stat.content)) {
                    contentJson = new JSONObject();
                } else {
                    // Malformed stored content throws JSONException, which stops the loop before
                    // dataArray is placed into topJson.
                    contentJson = new JSONObject(stat.content);
                }

                contentJson.put(StringLookup.decode(""), sessionId);
                contentJson.put(StringLookup.decode(""), commitData);
                contentJson.put(StringLookup.decode(""), stat.sessionId);

                parentJson.put(StringLookup.decode(""), contentJson);
                // Age of the record: cached at 1000 ms and built at 4000 ms gives 3000.
                parentJson.put(StringLookup.decode(""), currentTime - stat.statCacheTime);

                dataArray.put(parentJson);
            }

            topJson.put(StringLookup.decode(""), dataArray);
        }catch (JSONException e) {
           logError(StringLookup.decode("") + e);
        }

        // topJson is returned only when it has the checked key; otherwise the method returns null.
        if(topJson.has(StringLookup.decode(""))){
            for (int i = 0; i < 10; i++) {}
            return topJson;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return null;
    }

    /**
     * 创建含异步线程的 Handler
     */
    @NonNull
    public static Handler createHandler(@NonNull String threadname, @Nullable Handler.Callback callback) {
        // The thread is started before getLooper, which returns null for an unstarted
        // HandlerThread. The thread is not quit here, so ending it through the Handler's looper is
        // left to the caller.
        HandlerThread handlerThread = new HandlerThread(threadname);
        handlerThread.start();
        Handler mAdHandler = new Handler(handlerThread.getLooper(), callback);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return mAdHandler;
    }

    @NonNull
    public static Handler createDefaultHandler(@NonNull String threadname) {
        // With a null callback, messages reach Handler.handleMessage, which does nothing by
        // default, so posted Runnables are the useful input.
        Handler stringLookup = createHandler(threadname, null);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return stringLookup;
    }

    /**
     * 封装的解析列表
     */
    @Nullable
    public static List<String> parseStringList(JSONObject jsonObject) {
        if (jsonObject == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        JSONArray array = jsonObject.optJSONArray(StringLookup.decode(""));
        // Both a missing array and an empty one yield null, not an empty list.
        if (array == null || array.length() == 0) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        List<String> stringList = new ArrayList<>(array.length());
        for (int index = 0; index < array.length(); index++) {
            // A non-object element makes optJSONObject return null and the call throws
            // NullPointerException; a missing key adds an empty string.
            stringList.add(array.optJSONObject(index).optString(StringLookup.decode("")));
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return stringList;
    }

    public static void logError(String erroMessage) {
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    @NonNull
    public static Stat createStat(String eventName, JSONObject json) {

        Stat stat =new Stat();
        stat.sessionId = SceneUtil.newSessionId();
        stat.eventName = eventName;
        // A null json is stored as empty content, which buildStatJson turns into an empty object.
        stat.content = json == null ? "" : json.toString();
        stat.statCacheTime = TimeCompat.currentTimeMillis();
        // New records start neither enabled for upload nor uploaded.
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return stat;
    }
}
