/*
 * CHANNEL is read from BucketManager once, when this class first loads.
 */
package com.obraren.tool.utils;

import com.obraren.tool.bucket.BucketManager;

public class ToolConstants {

    public static final String CHANNEL = BucketManager.getInstance().getChannel();
}
