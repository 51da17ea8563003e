/*
 * Holds one cached statistics event as a Room row, with its name, content, cache time and two
 * upload flags.
 */
package com.xm.ark.statistics.cache.repository;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/** A statistics event kept in the cache until it is uploaded. */
@Entity(tableName = "table_stat_event", indices = {@Index(value = {"session_id"}, unique = true)})
public class Stat {

    // With autoGenerate, a new object left at 0 has its id assigned by Room on insert.
    @PrimaryKey(autoGenerate = true)
    public int id;

    // The unique index on session_id means no two rows share a non-null session id. SQLite's
    // unique indexes still allow several nulls.
    @ColumnInfo(name = "session_id")
    public String sessionId;

    @ColumnInfo(name = "event_name")
    public String eventName;

    @ColumnInfo(name = "content")
    public String content;

    @ColumnInfo(name = "stat_cache_time")
    public long statCacheTime;

    // The column names differ from the field names (is_upload and uploaded), so SQL queries must
    // use the column names.
    @ColumnInfo(name = "is_upload")
    public boolean uploadEnable;

    @ColumnInfo(name = "uploaded")
    public boolean uploadSuccess;
}
