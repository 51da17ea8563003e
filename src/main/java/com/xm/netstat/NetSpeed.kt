/*
 * Immutable holder of per-second download and upload byte counts.
 */
package com.xm.netstat

/**
 * 实时网速：每秒下行、上行字节数
 */
class NetSpeed(private val download: Long, private val upload: Long) {

    fun downloadSpeed(): Long = download

    fun uploadSpeed(): Long = upload
}
