package com.android.model.bean;

import androidx.annotation.Keep;

/**
 * A group the server puts the user in, as {@code RemoteApi.loadGroups} returns it.
 */
@Keep
public class GroupInfoBean {
}
