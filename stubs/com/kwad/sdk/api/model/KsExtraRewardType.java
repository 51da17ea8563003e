// Stand-in for the KuaiShou ad SDK's com.kwad.sdk.api.model.KsExtraRewardType (an int type marker).
package com.kwad.sdk.api.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KsExtraRewardType {
    int EXTRA_REWARD_TYPE_LAUNCH_APP = 1;
    int EXTRA_REWARD_TYPE_DEEP_TASK = 2;
}
