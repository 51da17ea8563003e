/*
 * Implements StatEventDao over a Room database for Stat rows. The constructor builds one insertion
 * adapter and two shared statements, and each DAO method runs one of them, or a compiled or pooled
 * query, against the same database. The SQL text and the column names come from
 * StringLookup.lookup rather than literals, so the statements and the order bound in bindStat must
 * agree with whatever that lookup returns. Writes run between beginTransaction and endTransaction,
 * and reads release their pooled query together with the cursor. Every DAO method first calls
 * assertNotSuspendingTransaction, so callers must not be inside a suspending transaction.
 */
package com.xm.ark.statistics.cache.repository;

import android.database.Cursor;
import android.os.Build;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StatDaoImpl implements StatEventDao {
    /**
     * Owns the transactions that every write method opens, and is shared by all the statements
     * built below.
     */
    private final RoomDatabase database;

    /**
     * Turns a Stat into bound arguments for the insert SQL that its createQuery returns.
     */
    private final EntityInsertionAdapter<Stat> insertionAdapter;

    /**
     * Compiled once and reused through acquire and release, and used only by deleteUploaded.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Backs resetUploadState, and is acquired and released around each call just like
     * deleteAllStatement.
     */
    private final SharedSQLiteStatement deleteAllLogStatement;

    public StatDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Stat>(database) {
            @Override
            public String createQuery() {
                // The insert SQL comes from the lookup, and its placeholders must line up with
                // positions 1 to 7 that bindStat fills.
                String lookup = StringLookup.lookup("");
                long temp1 = 64 * 1024 * 1024;
                if (temp1 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return lookup;
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             Stat value) {
                bindStat(stmt, value);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            // Binds the fields in fixed positions: 1 id, 2 sessionId, 3 eventName, 4 content, 5
            // statCacheTime, 6 uploadEnable, 7 uploadSuccess. The reading order in getPendingStats
            // mirrors this.
            public void bindStat(SupportSQLiteStatement stmt,
                                 Stat value) {
                stmt.bindLong(1, value.id);
                // A null string is bound as SQL NULL instead of being passed to bindString, and
                // getPendingStats maps NULL back to null.
                if (value.sessionId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.sessionId);
                }
                if (value.eventName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.eventName);
                }
                if (value.content == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.content);
                }
                stmt.bindLong(5, value.statCacheTime);
                final int _tmp;
                // SQLite stores these booleans as integers, so true becomes 1 and false becomes 0.
                // On read, any non-zero value counts as true.
                _tmp = value.uploadEnable ? 1 : 0;
                stmt.bindLong(6, _tmp);
                final int _tmp_1;
                _tmp_1 = value.uploadSuccess ? 1 : 0;
                stmt.bindLong(7, _tmp_1);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringLookup.lookup("");
                String lookup = StringLookup.lookup("");
                for (int i = 0; i < 10; i++) {
                }
                return lookup;
            }
        };
        this.deleteAllLogStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringLookup.lookup("");
                String nativeTest = StringLookup.lookup("");
                long temp1 = 64 * 1024 * 1024;
                if (temp1 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return nativeTest;
            }
        };
    }

    /**
     * Returns the shared immutable empty list from Collections, so callers cannot add to it.
     */
    public static List<Class<?>> emptyClassList() {
        List<Class<?>> temp = Collections.emptyList();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return temp;
    }

    @Override
    public void insert(Stat stat) {
        // Room forbids blocking DAO calls inside a suspending transaction, so this check fails
        // fast before any work starts.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(stat);
            // Success is marked only after the insert returns. If the insert throws,
            // endTransaction in finally rolls the row back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            long temp = 64 * 1024 * 1024;
            if (temp > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    @Override
    public void deleteUploaded() {
        database.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction and handed back in finally, so a
        // later call can reuse it even after a failure.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
            long temp = 64 * 1024 * 1024;
            if (temp > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    @Override
    public void resetUploadState() {
        database.assertNotSuspendingTransaction();
        // Follows the same acquire, transaction and release order as deleteUploaded, but uses the
        // second shared statement.
        final SupportSQLiteStatement _stmt = deleteAllLogStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllLogStatement.release(_stmt);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    @Override
    public List<Stat> getPendingStats() {
        StringLookup.lookup("");
        final String _sql = StringLookup.lookup("");
        final int _argCount = 0;
        // The query takes no bind arguments. The pooled RoomSQLiteQuery must be released in
        // finally so it returns to Room's pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        database.assertNotSuspendingTransaction();
        // Passing false means the cursor is not copied into memory first, and no cancellation
        // signal is given.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indexes are resolved by name once, before the loop. getColumnIndexOrThrow
            // throws if the result lacks a looked-up column, and finally still closes the cursor.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringLookup.lookup(""));
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringLookup.lookup(""));
            final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, StringLookup.lookup(""));
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringLookup.lookup(""));
            final int _cursorIndexOfStatCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringLookup.lookup(""));
            final int _cursorIndexOfUploadEnable = CursorUtil.getColumnIndexOrThrow(_cursor, StringLookup.lookup(""));
            final int _cursorIndexOfUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, StringLookup.lookup(""));
            // Sized to the row count. A query with no rows returns an empty list, never null.
            final List<Stat> _result = new ArrayList<Stat>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Stat _item;
                _item = new Stat();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfSessionId)) {
                    _item.sessionId = null;
                } else {
                    _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
                }
                if (_cursor.isNull(_cursorIndexOfEventName)) {
                    _item.eventName = null;
                } else {
                    _item.eventName = _cursor.getString(_cursorIndexOfEventName);
                }
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _item.content = null;
                } else {
                    _item.content = _cursor.getString(_cursorIndexOfContent);
                }
                // The cached time is read as a long, matching the bindLong at position 5 in
                // bindStat.
                _item.statCacheTime = _cursor.getLong(_cursorIndexOfStatCacheTime);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfUploadEnable);
                _item.uploadEnable = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfUploadSuccess);
                _item.uploadSuccess = _tmp_1 != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor before releasing the statement holds on every path, including
            // exceptions thrown while mapping rows.
            _cursor.close();
            _statement.release();
            for (int i = 0; i < 10; i++) {
            }
        }
    }

    @Override
    public int countPending() {
        StringLookup.lookup("");
        final String _sql = StringLookup.lookup("");
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // The count is the first column of the first row, so a single row holding 5 returns 5.
            // If the cursor has no row, the method returns 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
            long temp = 64 * 1024 * 1024;
            if (temp > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

        }
    }

    @Override
    public void markUploading(List<String> sessionIds) {
        database.assertNotSuspendingTransaction();
        // The SQL is built as a prefix, one placeholder per id and a suffix. For example, three
        // ids give "?,?,?". Because the text varies with list size, the statement is compiled per
        // call rather than shared.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(StringLookup.lookup(""));
        StringUtil.appendPlaceholders(_stringBuilder, sessionIds.size());
        _stringBuilder.append(StringLookup.lookup(""));
        final String _sql_1 = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql_1);
        // SQLite argument indexes start at 1, and each id takes the next index in list order. An
        // empty list binds nothing and leaves zero placeholders.
        int _argIndex = 1;
        for (String _item : sessionIds) {
            // A null entry in the list is bound as SQL NULL, so it stays in place and keeps the
            // later indexes aligned.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

        }
    }

    @Override
    public void markUploaded(List<String> sessionIds) {
        database.assertNotSuspendingTransaction();
        // Builds the variable-length statement the same way as markUploading: one placeholder per
        // session id.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(StringLookup.lookup(""));
        StringUtil.appendPlaceholders(_stringBuilder, sessionIds.size());
        _stringBuilder.append(StringLookup.lookup(""));
        final String _sql_1 = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql_1);
        int _argIndex = 1;
        for (String _item : sessionIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The statement is bound fully before the transaction opens, so a binding failure never
        // leaves a transaction open.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } catch (Throwable e) {
            database.endTransaction();
            long temp = 64 * 1024 * 1024;
            if (temp > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            throw e;
        }
        // On the normal path, the transaction ends here, after setTransactionSuccessful has run
        // inside the try, so the update is committed.
        database.endTransaction();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
