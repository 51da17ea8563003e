/*
 * Declares the Room queries that move statistics events from pending to uploading to uploaded,
 * using the is_upload and uploaded flags.
 */
package com.xm.ark.statistics.cache.repository;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface StatEventDao {

    /**
     * REPLACE deletes any row that conflicts on the primary key or a unique index, then inserts
     * the new one.
     */
    @Insert(onConflict= OnConflictStrategy.REPLACE)
    public void insert(Stat stat);

    /**
     * There is no ORDER BY, so SQLite decides which 200 pending rows come back.
     */
    @Query("SELECT * FROM table_stat_event WHERE is_upload = 0 LIMIT 200")
    public List<Stat> getPendingStats();

    @Query("SELECT count(*) From  table_stat_event WHERE is_upload = 0")
    public int countPending();

    @Query("UPDATE table_stat_event SET is_upload = 1 WHERE session_id IN (:stats)")
    public void  markUploading(List<String> stats);

    /**
     * Rows marked as uploading but never confirmed go back to pending, so a failed upload is sent
     * again.
     */
    @Query("UPDATE table_stat_event SET is_upload = 0 WHERE is_upload = 1 AND uploaded = 0")
    public void resetUploadState();

    @Query("UPDATE table_stat_event SET uploaded = 1 WHERE session_id IN (:stats)")
    public void markUploaded(List<String> stats);

    @Query("DELETE FROM table_stat_event WHERE uploaded = 1")
    public void deleteUploaded();
}
