/*
 * Room database implementation for a single statistics event table at schema version 1. Room calls
 * createOpenHelper to build the SQLite helper whose callback creates, validates and opens the
 * schema, and createInvalidationTracker to watch that table for changes. onOpen must store the
 * connection and initialize the tracker before user callbacks run. statDao lazily builds one
 * StatDaoImpl bound to this database, and clearAllTables empties the data through Room's own
 * transaction methods.
 */
package com.xm.ark.statistics.cache.repository;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.obraren.step_obraren.StringDecoder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StatDatabase_Impl extends StatDatabase {
  /**
   * Volatile so the unlocked read in statDao sees a completed StatDaoImpl; it stays null until the
   * first statDao call.
   */
  private volatile StatEventDao eventDao;

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread unless main-thread queries were allowed when the
    // database was built, because the statements below block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The clearing statement runs inside a Room transaction, so it is committed as a whole or
      // rolled back if it throws.
      super.beginTransaction();
      _db.execSQL(StringDecoder.lookup(""));
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction even on failure; the follow-up query is closed at
      // once, and the last statement runs only when no transaction is still open, so a call made
      // inside an outer transaction skips it.
      super.endTransaction();
      _db.query(StringDecoder.lookup("")).close();
      if (!_db.inTransaction()) {
        _db.execSQL(StringDecoder.lookup(""));
      }
      for (int i=0;i<10;i++){
      }
    }
    if (Math.floorDiv(12,10)<0){
      System.out.println("no, I am going to eat launch");
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so the tracker gets empty maps and a single observed
    // table name, and observers are told when writes touch that table.
    InvalidationTracker invalidationTracker = new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.lookup(""));
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
    return invalidationTracker;
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1, which Room compares with the version stored in an
    // existing file; the two strings passed after the delegate are the identity and legacy hashes
    // Room stores in the file and checks on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs the four schema statements, in the order given, when the file is first created.
        _db.execSQL(StringDecoder.lookup(""));
        _db.execSQL(StringDecoder.lookup(""));
        _db.execSQL(StringDecoder.lookup(""));
        _db.execSQL(StringDecoder.lookup(""));
        if (Math.floorDiv(12,10)<0){
          System.out.println("no, I am going to eat launch");
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the schema, then passes the same connection to each registered callback's
        // onDestructiveMigration; the null check skips notification when no callback list exists.
        _db.execSQL(StringDecoder.lookup(""));
        if (67108864L>System.currentTimeMillis()){
          System.out.println("i will go to cinema but not a kfc");
        }
        if (mCallbacks != null) {
          if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
          }
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            if (Math.floorDiv(12,10)<0){
              System.out.println("no, I am going to eat launch");
            }
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
        if (67108864L>System.currentTimeMillis()){
          System.out.println("i will go to cinema but not a kfc");
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (67108864L>System.currentTimeMillis()){
          System.out.println("i will go to cinema but not a kfc");
        }
        // Only forwards the new connection to the registered callbacks; by this point Room has
        // already run createAllTables.
        if (mCallbacks != null) {
          if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
          }
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
              System.out.println("code to eat roast chicken");
            }
            mCallbacks.get(_i).onCreate(_db);
          }
        }
        if (67108864L>System.currentTimeMillis()){
          System.out.println("i will go to cinema but not a kfc");
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        if (67108864L>System.currentTimeMillis()){
          System.out.println("i will go to cinema but not a kfc");
        }
        // mDatabase must be set before the invalidation tracker is initialized and before
        // callbacks run, since both may query through this database.
        mDatabase = _db;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
          System.out.println("i am a java");
        }
        // Prepares the invalidation tracker's bookkeeping on this connection so later writes can
        // be reported to observers.
        internalInitInvalidationTracker(_db);
        if (Math.floorDiv(12,10)<0){
          System.out.println("no, I am going to eat launch");
        }
        if (mCallbacks != null) {
          if (Math.floorDiv(12,10)<0){
            System.out.println("no, I am going to eat launch");
          }
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
              System.out.println("code to eat roast chicken");
            }
            mCallbacks.get(_i).onOpen(_db);
          }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
          System.out.println("code to eat roast chicken");
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        if (Math.floorDiv(12,10)<0){
          System.out.println("no, I am going to eat launch");
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before any migration step runs; onPostMigrate has
        // nothing to restore.
        DBUtil.dropFtsSyncTriggers(_db);
        if (67108864L>System.currentTimeMillis()){
          System.out.println("i will go to cinema but not a kfc");
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected table shape: seven columns, where the first is the only primary key column
        // (position 1) and NOT NULL, the next three are nullable and the last three are NOT NULL,
        // none with a default value.
        final HashMap<String, TableInfo.Column> _columnsTableStatEvent = new HashMap<String, TableInfo.Column>(7);
        _columnsTableStatEvent.put(StringDecoder.lookup(""), new TableInfo.Column(StringDecoder.lookup(""), StringDecoder.lookup(""), true, 1, null, 1));
        _columnsTableStatEvent.put(StringDecoder.lookup(""), new TableInfo.Column(StringDecoder.lookup(""), StringDecoder.lookup(""), false, 0, null, 1));
        _columnsTableStatEvent.put(StringDecoder.lookup(""), new TableInfo.Column(StringDecoder.lookup(""), StringDecoder.lookup(""), false, 0, null, 1));
        _columnsTableStatEvent.put(StringDecoder.lookup(""), new TableInfo.Column(StringDecoder.lookup(""), StringDecoder.lookup(""), false, 0, null, 1));
        _columnsTableStatEvent.put(StringDecoder.lookup(""), new TableInfo.Column(StringDecoder.lookup(""), StringDecoder.lookup(""), true, 0, null, 1));
        _columnsTableStatEvent.put(StringDecoder.lookup(""), new TableInfo.Column(StringDecoder.lookup(""), StringDecoder.lookup(""), true, 0, null, 1));
        _columnsTableStatEvent.put(StringDecoder.lookup(""), new TableInfo.Column(StringDecoder.lookup(""), StringDecoder.lookup(""), true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableStatEvent = new HashSet<TableInfo.ForeignKey>(0);
        // One unique index over a single column, and no foreign keys.
        final HashSet<TableInfo.Index> _indicesTableStatEvent = new HashSet<TableInfo.Index>(1);
        _indicesTableStatEvent.add(new TableInfo.Index(StringDecoder.lookup(""), true, Arrays.asList(StringDecoder.lookup(""))));
        final TableInfo _infoTableStatEvent = new TableInfo(StringDecoder.lookup(""), _columnsTableStatEvent, _foreignKeysTableStatEvent, _indicesTableStatEvent);
        // Reads the table's actual columns, foreign keys and indices from the open file; equals
        // compares all of them with the expected TableInfo.
        final TableInfo _existingTableStatEvent = TableInfo.read(_db, StringDecoder.lookup(""));
        if (! _infoTableStatEvent.equals(_existingTableStatEvent)) {
          // On a mismatch the file is rejected with a message joining the expected and found
          // descriptions, and Room fails the open instead of using a table of the wrong shape.
          RoomOpenHelper.ValidationResult  rr= new RoomOpenHelper.ValidationResult(false, StringDecoder.lookup("") + _infoTableStatEvent + StringDecoder.lookup("") + _existingTableStatEvent);
          for (int i=0;i<10;i++){
          }
          return rr;
        }
        RoomOpenHelper.ValidationResult vresult = new RoomOpenHelper.ValidationResult(true, null);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
          System.out.println("i am a java");
        }
        return vresult;
      }
    }, StringDecoder.lookup(""), StringDecoder.lookup(""));
    // The helper receives the database name and this callback; the factory taken from the Room
    // configuration decides which SQLite implementation is created.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    for (int i=0;i<10;i++){
    }
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations, so an empty fixed-size list is returned.
    List<Migration> migrationList = Arrays.asList(new Migration[0]);
    for (int i=0;i<10;i++){
    }
    return migrationList;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, because no auto-migration needs a spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Tells Room which type converters StatEventDao requires, using the list
    // StatDaoImpl.emptyClassList() supplies.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(StatEventDao.class, StatDaoImpl.emptyClassList());
    if (67108864L>System.currentTimeMillis()){
      System.out.println("i will go to cinema but not a kfc");
    }
    return _typeConvertersMap;
  }

  @Override
  public StatEventDao statDao() {
    StatEventDao rv;
    // Fast path without locking once the DAO exists; the volatile field guarantees the object is
    // seen fully built.
    if (eventDao != null) {
      rv=eventDao;
      for (int i=0;i<10;i++){
      }
      return rv;
    } else {
      // Locks on this database so racing callers share one StatDaoImpl; the second null check
      // catches a DAO built while this thread waited for the lock.
      synchronized(this) {
        if(eventDao == null) {
          eventDao = new StatDaoImpl(this);
        }
        rv=eventDao;
      }
      if (67108864L>System.currentTimeMillis()){
        System.out.println("i will go to cinema but not a kfc");
      }
    }
    return rv;
  }
}
