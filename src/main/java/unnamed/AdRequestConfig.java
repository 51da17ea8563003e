/*
 * Holds the listener, worker params, scene request and position id for one ad request. Instances
 * are assembled through the nested Builder, whose build() copies all six of its fields into a new
 * instance. Only four values have getters and only three have Builder setters, so request, sceneId
 * and extra stay null when built this way.
 */
package unnamed;

import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

public class AdRequestConfig {

    private String sceneId;
    private SceneAdRequest request;
    private AdWorkerParams params;
    private IAdListener listener;
    private String posId;
    private String extra;


    public IAdListener getListener() {
        return listener;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public SceneAdRequest getRequest() {
        return request;
    }

    public String getPosId() {
        return posId;
    }

    /**
     * Each setter returns the same Builder so calls can chain. build() can be called more than
     * once, and each call gives a fresh config with the values set so far.
     */
    public static final class Builder {

        private AdWorkerParams params;
        private String sceneId;
        private String posId;
        private SceneAdRequest request;
        private IAdListener listener;
        private String extra;

        public Builder() {

        }

        public AdRequestConfig build() {
            AdRequestConfig adRequestConfig = new AdRequestConfig();
            adRequestConfig.posId = posId;
            adRequestConfig.params = params;
            adRequestConfig.request = request;
            adRequestConfig.listener = listener;
            adRequestConfig.sceneId = sceneId;
            adRequestConfig.extra = extra;
            return adRequestConfig;
        }

        public Builder setParams(AdWorkerParams params) {
            this.params = params;
            return this;
        }

        public Builder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder setListener(IAdListener listener) {
            this.listener = listener;
            return this;
        }

    }
}
