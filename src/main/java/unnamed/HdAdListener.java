/*
 * Callbacks for one ad load: success with its HdAdData, failure with a message, then click and
 * close events.
 */
package unnamed;

import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;

public interface HdAdListener {
    /**
    广告加载成功
     */
    void onAdLoaded(HdAdData ad);

    /**
    广告加载失败
     */
    void onFail(String msg);

    void onAdClick();

    void onClose();


}
