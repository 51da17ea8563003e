/*
 * Serialises all work on the statistics cache onto one Handler. Public methods post messages, and
 * handleMessage runs them against the Room event table: store a stat (104), mark ids uploaded
 * (102), reset and purge (101), and count then upload (103). For an upload, pending rows are read
 * and flagged in one database transaction, with this object acting as the Callable, and the list
 * is passed to the uploader. A locked database makes the message repost after a delay. Before each
 * message, the tracker's refresh task is wrapped so its exceptions are swallowed.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.cache.repository.Stat;
import com.xm.ark.statistics.cache.repository.StatDatabaseProvider;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

final class StatsWorker implements Handler.Callback, Callable {

    private final Handler handler;
    private final StatUploader uploader;
    private final IntResultCallback callback;
    /**
     * Set only after the refresh task has been wrapped, so a failed or skipped hook is tried again
     * on the next message.
     */
    private volatile boolean hookInstalled = false;

    StatsWorker(final JsonResultListener listener, final IntResultCallback callback) {
        uploader = new StatUploader(listener);
        this.callback = callback;
        // This worker is the handler's callback, so every message posted below reaches
        // handleMessage.
        handler = StatJsonUtil.createHandler(StringLookup.lookup(""), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }

        // Installed lazily so the hook is attempted before the database work of the first message.
        hookInvalidationTracker();

        try {
            dispatchMessage(msg);
        } catch (SQLiteDatabaseLockedException lock) {
            // A copy is reposted because the original message is recycled once handling returns;
            // disk-full and disk I/O errors are only printed and the message is dropped.
            retryMessage(Message.obtain(msg), lock);
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void dispatchMessage(Message msg) {
        final Object payload = msg.obj;
        switch (msg.what) {
            case 101: {
                StatDatabaseProvider.getEventDao().resetUploadState();
                StatDatabaseProvider.getEventDao().deleteUploaded();
                StatJsonUtil.logError(StringLookup.lookup(""));
                break;
            }
            case 102: {
                // After a lock retry the payload may arrive wrapped, so each case unwraps a
                // MessageWrapper before casting.
                JSONObject obj = payload instanceof MessageWrapper ? (JSONObject) ((MessageWrapper) payload).payload : (JSONObject) payload;
                final List<String> stats = StatJsonUtil.parseStringList(obj);
                // A null or empty id list changes nothing.
                if (stats == null || stats.isEmpty()) {
                    break;
                }
                StatDatabaseProvider.getEventDao().markUploaded(stats);
                StatJsonUtil.logError(StringLookup.lookup("") + stats);
                break;
            }
            case 103: {
                StatJsonUtil.logError(StringLookup.lookup(""));
                final int threshold = payload instanceof MessageWrapper ? (int) ((MessageWrapper) payload).payload : (int) payload;
                int count = 0;
                try {
                    // If counting fails, count stays 0 and the case ends without calling back or
                    // uploading.
                    count = StatDatabaseProvider.getEventDao().countPending();
                } catch (Exception e) {
                    StringLookup.lookup("");
                }
                // Result code 2 is reported whenever rows are pending, whether or not they are
                // uploaded below.
                if (callback != null && count != 0) {
                    callback.onResult(2);
                }
                // With a threshold of 50 and 30 pending rows, the callback gets 2 but nothing is
                // uploaded; requestUpload passes 0, so any non-zero count uploads.
                if (count == 0 || count < threshold) {
                    break;
                }

                /**检查禁用状态，并打印日志**/
                if (ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
                    StatJsonUtil.logError(StringLookup.lookup(""));
                    break;
                }

                try {
                    // runInTransaction calls call(), so reading pending rows and flagging them as
                    // uploading happen together; a lock thrown here reaches the retry path in
                    // handleMessage.
                    List<Stat> ret = (List<Stat>) StatDatabaseProvider.getDatabase().runInTransaction(this);
                    uploader.upload(ret);
                    StatJsonUtil.logError(StringLookup.lookup("") + ret);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 104: {
                Stat stat = payload instanceof MessageWrapper ? (Stat) ((MessageWrapper) payload).payload : (Stat) payload;
                try {
                    // When the disk is full, the stat is dropped after the error is printed, and
                    // the log line still runs.
                    StatDatabaseProvider.getEventDao().insert(stat);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                StatJsonUtil.logError(StringLookup.lookup("") + stat);
                break;
            }
        }
    }

    /**
     * Carries the payload across lock retries; type counts the retries, starting at 1 on the
     * first.
     */
    private static class MessageWrapper {
        int type;
        Object payload;
    }

    private void retryMessage(Message msg, SQLiteDatabaseLockedException lock) {
        int interval = 3 * 1000;
        Object payload = msg.obj;
        if (payload instanceof MessageWrapper) {
            // The value before the increment decides. First lock: the payload is wrapped with 1
            // and reposted after 3 s. Second lock: reads 1, becomes 2, any open transaction is
            // ended, and it is reposted after 5 s. Third lock: reads 2 and the lock exception is
            // rethrown out of handleMessage.
            int retried = ((MessageWrapper) payload).type++;
            if (retried == 1) {
                interval = 5 * 1000;
                if (StatDatabaseProvider.getDatabase().inTransaction()) {
                    StatDatabaseProvider.getDatabase().endTransaction();
                }
            } else {
                throw lock;
            }
        } else {
            MessageWrapper wrapper = new MessageWrapper();
            wrapper.type = 1;
            wrapper.payload = payload;
            msg.obj = wrapper;
        }

        StringLookup.lookup("");
        StringLookup.lookup("");

        // The message returns to this same handler, so the retry passes through handleMessage and
        // the hook check again.
        handler.sendMessageDelayed(msg, interval);
    }

    private void hookInvalidationTracker() {
        if (hookInstalled) {
            return;
        }

        try {
            InvalidationTracker tracker = StatDatabaseProvider.getDatabase().getInvalidationTracker();
            Class clazz = tracker.getClass();
            // The field name comes from the lookup; if the field is absent, the exception is
            // caught and the hook stays uninstalled.
            Field fieldRefresh = clazz.getDeclaredField(StringLookup.lookup(""));
            fieldRefresh.setAccessible(true);

            final Runnable original = (Runnable) fieldRefresh.get(tracker);
            // A null task leaves hookInstalled false, so the next message tries again.
            if (original == null) {
                return;
            }

            // The wrapper still runs the original task but swallows any Exception it throws, so a
            // refresh failure does not escape onto the thread running it.
            Runnable newCallback = new Runnable() {
                @Override
                public void run() {
                    try {
                        original.run();
                    } catch (Exception e) {
                        StringLookup.lookup("");
                    }
                }
            };

            fieldRefresh.set(tracker, newCallback);

            hookInstalled = true;
        } catch (Exception e) {
            StringLookup.lookup("");
        }
    }

    /**
     * 缓存stat到数据库
     */
    void saveStat(String type, JSONObject payload) {
        // Only builds the row and posts message 104; the insert happens later when the handler
        // processes it.
        Stat stat = StatJsonUtil.createStat(type, payload);
        Message msg = handler.obtainMessage(104, stat);
        handler.sendMessage(msg);
    }

    /**
     * 将list形式的json插入数据库
     */
    void enqueueJson(JSONObject payload) {
        // The JSON is parsed on the caller's thread; case 102 later reads an id list from the
        // result.
        JSONObject allData = NetSeverUtils.parseParamJsonObject(payload);
        Message msg = handler.obtainMessage(102, allData);
        handler.sendMessage(msg);
    }

    /**
     * 上传数据库缓存中的数据
     */
    void requestUpload() {
        requestUploadAbove(0);
    }

    /**
     * 请求准备数据表
     */
    void requestSync() {
        Message msg = handler.obtainMessage(101);
        handler.sendMessage(msg);
    }

    /**
     * 缓存数量达到阈值时上传数据库缓存中的数据
     */
    void requestUploadAbove(int threshold) {
        Message msg = handler.obtainMessage(103, Integer.valueOf(threshold));
        handler.sendMessage(msg);
    }

    @Override
    public Object call() throws Exception {
        return loadPendingStats();
    }

    public List<Stat> loadPendingStats() throws Exception {
        // Rows already marked uploaded are purged first, inside the same transaction when reached
        // through call().
        StatDatabaseProvider.getEventDao().deleteUploaded();
        List<Stat> stats = null;
        try {
            stats = StatDatabaseProvider.getEventDao().getPendingStats();
        } catch (Exception e) {
            // A failed read yields an empty list, which is returned without flagging anything, so
            // the uploader receives an empty list.
            stats = new ArrayList<>();
            StringLookup.lookup("");
        }

        List<String> ids = new ArrayList<>();
        if (stats.isEmpty()) {
            return stats;
        }
        for (Stat stat : stats) {
            // Rows are flagged by sessionId, so any rows sharing a session id are flagged
            // together.
            ids.add(stat.sessionId);
        }
        StatDatabaseProvider.getEventDao().markUploading(ids);
        return stats;
    }
}
