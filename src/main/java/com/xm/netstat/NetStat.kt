/*
 * Immutable download and upload byte totals for one queried range.
 */
package com.xm.netstat

/**
 * 一段时间内的流量：下行、上行字节数
 */
class NetStat(private val download: Long, private val upload: Long) {

    fun downloadBytes(): Long = download

    fun uploadBytes(): Long = upload
}
