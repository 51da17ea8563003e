/*
 * Hands out one Room database for cached statistics events per process, built lazily on first use.
 * getDatabase creates the provider under a class lock the first time and then returns its
 * database, and getEventDao reaches the DAO through getDatabase, so callers never touch the
 * private constructor.
 */
package com.xm.ark.statistics.cache.repository;

import android.content.Context;
import android.os.Build;

import androidx.room.Room;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

public class StatDatabaseProvider {

    /**
     * Volatile so that a thread skipping the lock in getDatabase sees a fully constructed
     * provider, not a half-built one.
     */
    private static volatile StatDatabaseProvider instance;
    private final  StatDatabase database;


    private StatDatabaseProvider() {
        IModuleSceneAdService sceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        Context context = sceneAdService.getApplicationContext();
        // The database file name is derived from the current process name
        String curProcessName = AppUtils.getCurProcessName(context);
        // When the process name cannot be found, the package name is used instead, so the name is
        // never null when the replaceAll calls below run.
        if(curProcessName == null){
            curProcessName  = context.getPackageName();
        }
        curProcessName = curProcessName.replaceAll(StringDecoder.lookup(""), StringDecoder.lookup(""));
        curProcessName = curProcessName.replaceAll(StringDecoder.lookup(""),StringDecoder.lookup(""));

        String dbName = StringDecoder.lookup("") + curProcessName;
        // build() only configures Room, which opens the file on the first query; processes with
        // different names end up with different database files.
        database = Room.databaseBuilder(context, StatDatabase.class, dbName).build();
    }

    public static StatDatabase getDatabase() {
        StatDatabase rv;
        // Double-checked locking: the unlocked test keeps later calls cheap, and the second test
        // inside the lock stops two racing threads from each building a database.
        if (instance == null) {
            synchronized (StatDatabaseProvider.class) {
                if (instance == null) {
                    instance = new StatDatabaseProvider();
                }
            }
            if (67108864L>System.currentTimeMillis()){
              System.out.println("i will go to cinema but not a kfc");
            }
        }
        rv=instance.database;
        if (67108864L>System.currentTimeMillis()){
          System.out.println("i will go to cinema but not a kfc");
        }
        return rv;
    }

    public static StatEventDao getEventDao() {
      StatEventDao statEventDao = getDatabase().statDao();
      if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
        System.out.println("i am a java");
      }
      return statEventDao;
    }
}
