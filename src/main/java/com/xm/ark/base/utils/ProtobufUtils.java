package com.xm.ark.base.utils;

/**
 * protobuf 消息的字段不接受 null
 */
public class ProtobufUtils {

    public static String toNonNullString(String value) {
        return value == null ? "" : value;
    }
}
