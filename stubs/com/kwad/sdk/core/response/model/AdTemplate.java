// Stand-in for the KuaiShou ad SDK's com.kwad.sdk.core.response.model.AdTemplate: the ads of a response.
package com.kwad.sdk.core.response.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdTemplate implements Serializable {
    public List<AdInfo> adInfoList = new ArrayList<>();
}
