// Stand-in for the KuaiShou ad SDK's com.kwad.sdk.core.response.model.AdInfo: the facts of one ad.
package com.kwad.sdk.core.response.model;

import java.io.Serializable;

public class AdInfo implements Serializable {
    public long posId;
    public String title;

    public AdInfo() {
    }

    public AdInfo(long posId, String title) {
        this.posId = posId;
        this.title = title;
    }
}
