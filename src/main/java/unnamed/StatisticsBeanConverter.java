/*
 * Serializes an ad statistics bean with fastjson and parses the result again as an org.json
 * object. Returns null for a null bean or for output that cannot be parsed.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告统计数据转成上报用的 json
 */
public class StatisticsBeanConverter {

    public static JSONObject convert(StatisticsAdBean bean) {
        if (bean == null) {
            return null;
        }
        try {
            return new JSONObject(JSON.toJSONString(bean));
        } catch (JSONException e) {
            // A parse failure is swallowed, so callers see only null.
            return null;
        }
    }
}
