/*
 * Provides the concrete Room database over one SQLite file holding eight news tables.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates the tables and their unique
 * indices, drops them on destructive migration, removes FTS sync triggers before migrating, and,
 * on open, checks every table's live schema against the expected columns and indices.
 * clearAllTables empties all eight tables in one transaction, then checkpoints and vacuums the
 * file. createInvalidationTracker registers the same eight table names so observers hear about
 * writes. Each DAO getter builds its implementation on first call with double-checked locking and
 * then returns that one instance to every caller.
 */
package com.belnotor.android.room;

import app.news.dao.BookmarkDao;
import app.news.dao.BookmarkDaoImpl;
import app.news.dao.CategoryDao;
import app.news.dao.CinemaDao;
import app.news.dao.CinemaDaoImpl;
import app.news.dao.EmptyMarker;
import app.news.dao.EmptyMarker2;
import app.news.dao.IndiaNewsDao;
import app.news.dao.MultiImageDaoImpl;
import app.news.dao.MultiImageDaoMarker;
import app.news.dao.NewsDao_Impl;
import app.news.dao.NewsRowSource;
import app.news.dao.SpiritualDao;
import app.news.dao.SpiritualDaoImpl;
import app.news.dao.SportsDaoImpl;
import app.news.dao.TrendingDao;
import app.news.dao.TrendingDao_Impl;
import app.news.dao.TrendingDaoImpl;

import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Relies on the Room base class, reached through RoomSingletonDatabase, which owns mCallbacks,
 * mDatabase and the transaction helpers used below. It calls createOpenHelper and
 * createInvalidationTracker once while the database is being built, before any DAO getter can
 * touch the file.
 */
public final class RoomSingletonDatabase_Impl extends RoomSingletonDatabase {
  /**
   * Cache for getWorldDao. Like every field below, it is volatile so the unlocked first read in
   * its getter sees either null or a fully constructed instance, never a partly built one.
   */
  public volatile TrendingDao _trendingDao;

  /**
   * Cache for getTrendingLiveDao; it stays null until that getter's first call.
   */
  public volatile EmptyMarker2 _emptyMarker2;

  /**
   * Cache for getIndiaDao.
   */
  public volatile CategoryDao _categoryDao;

  /**
   * Cache for getMultiImageDao.
   */
  public volatile NewsRowSource _newsRowSource;

  /**
   * Cache for getTrendingDao.
   */
  public volatile EmptyMarker _emptyMarker;

  /**
   * Cache for getSportsDao.
   */
  public volatile SpiritualDao _spiritualDao;

  /**
   * Cache for getBookmarkDao.
   */
  public volatile BookmarkDao _bookmarkDao;

  /**
   * Cache for getCinemaDao, which reads and writes it under this name.
   */
  public volatile CinemaDao _bookmarkSource;

  /**
   * Cache for getSpiritualDao.
   */
  public volatile MultiImageDaoMarker _multiImageDaoMarker;

  /**
   * Builds the helper that opens, creates, migrates and validates the file. The same delegate
   * decides what happens on the first open, on a version change and on each later open.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 7 passed to Delegate is the schema version that RoomOpenHelper compares with the version
    // stored in the file to choose between create, migrate or plain open. The two strings after
    // the delegate are the identity hash and the legacy hash. The first must equal the value
    // written into room_master_table by createAllTables, or RoomOpenHelper refuses the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      // Runs only for a file with no schema yet, or right after dropAllTables during a destructive
      // migration. The IF NOT EXISTS clauses keep a repeated run from failing on objects that
      // already exist.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only TrendingTable, BookmarkTable and MultiImageTable declare AUTOINCREMENT. In SQLite
        // that keeps ids from being reused after a delete. The other tables use a plain INTEGER
        // PRIMARY KEY, which still fills a null id with a new rowid but may reuse the id of a
        // deleted last row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrendingTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `Title` TEXT, `link` TEXT, `ImageUrl` TEXT, `FullNews` TEXT, `Date` TEXT, `Time` TEXT, `ToDate` TEXT, `Type` TEXT, `Site` TEXT, `STATUS` TEXT, `Date_Time` TEXT, `category` TEXT, `CATE` TEXT, `LOGO` TEXT, `ViewType` INTEGER, `YoutubeLinks` TEXT)");
        // The unique index rejects a second row with the same ImageUrl and link. For example,
        // inserting ("a.jpg", "x") twice raises a constraint error unless the DAO insert chooses a
        // conflict strategy. SQLite treats NULLs in a unique index as distinct, so rows with a
        // null ImageUrl or link never collide.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TrendingTable_ImageUrl_link` ON `TrendingTable` (`ImageUrl`, `link`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WorldTable` (`id` INTEGER, `Title` TEXT, `link` TEXT, `ImageUrl` TEXT, `FullNews` TEXT, `Date` TEXT, `Time` TEXT, `ToDate` TEXT, `Type` TEXT, `Site` TEXT, `STATUS` TEXT, `Date_Time` TEXT, `category` TEXT, `CATE` TEXT, `LOGO` TEXT, `ViewType` INTEGER, `YoutubeLinks` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_WorldTable_ImageUrl_link` ON `WorldTable` (`ImageUrl`, `link`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `IndiaTable` (`id` INTEGER, `Title` TEXT, `link` TEXT, `ImageUrl` TEXT, `FullNews` TEXT, `Date` TEXT, `Time` TEXT, `ToDate` TEXT, `Type` TEXT, `Site` TEXT, `STATUS` TEXT, `Date_Time` TEXT, `category` TEXT, `CATE` TEXT, `LOGO` TEXT, `ViewType` INTEGER, `YoutubeLinks` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_IndiaTable_ImageUrl_link` ON `IndiaTable` (`ImageUrl`, `link`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cinemaTable` (`id` INTEGER, `Title` TEXT, `link` TEXT, `ImageUrl` TEXT, `FullNews` TEXT, `Date` TEXT, `Time` TEXT, `ToDate` TEXT, `Type` TEXT, `Site` TEXT, `STATUS` TEXT, `Date_Time` TEXT, `category` TEXT, `CATE` TEXT, `LOGO` TEXT, `ViewType` INTEGER, `YoutubeLinks` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cinemaTable_ImageUrl_link` ON `cinemaTable` (`ImageUrl`, `link`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sportsTable` (`id` INTEGER, `Title` TEXT, `link` TEXT, `ImageUrl` TEXT, `FullNews` TEXT, `Date` TEXT, `Time` TEXT, `ToDate` TEXT, `Type` TEXT, `Site` TEXT, `STATUS` TEXT, `Date_Time` TEXT, `category` TEXT, `CATE` TEXT, `LOGO` TEXT, `ViewType` INTEGER, `YoutubeLinks` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sportsTable_ImageUrl_link` ON `sportsTable` (`ImageUrl`, `link`)");
        // BookmarkTable differs from the other news tables: it has a Status column where they have
        // STATUS, and an INTEGER CateId where they have a TEXT CATE. The validation of this table
        // below must keep the same spellings and types.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BookmarkTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `Title` TEXT, `link` TEXT, `ImageUrl` TEXT, `FullNews` TEXT, `Date` TEXT, `Time` TEXT, `ToDate` TEXT, `Type` TEXT, `Site` TEXT, `Status` TEXT, `Date_Time` TEXT, `category` TEXT, `CateId` INTEGER, `LOGO` TEXT, `ViewType` INTEGER, `YoutubeLinks` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BookmarkTable_ImageUrl_link` ON `BookmarkTable` (`ImageUrl`, `link`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SpiritualTable` (`id` INTEGER, `Title` TEXT, `link` TEXT, `ImageUrl` TEXT, `FullNews` TEXT, `Date` TEXT, `Time` TEXT, `ToDate` TEXT, `Type` TEXT, `Site` TEXT, `STATUS` TEXT, `Date_Time` TEXT, `category` TEXT, `CATE` TEXT, `LOGO` TEXT, `ViewType` INTEGER, `YoutubeLinks` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SpiritualTable_ImageUrl_link` ON `SpiritualTable` (`ImageUrl`, `link`)");
        // MultiImageTable has one extra MultiImage column and no unique index, so identical
        // ImageUrl and link pairs may be stored more than once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MultiImageTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `Title` TEXT, `link` TEXT, `ImageUrl` TEXT, `FullNews` TEXT, `Date` TEXT, `Time` TEXT, `ToDate` TEXT, `Type` TEXT, `Site` TEXT, `STATUS` TEXT, `Date_Time` TEXT, `category` TEXT, `CATE` TEXT, `LOGO` TEXT, `ViewType` INTEGER, `YoutubeLinks` TEXT, `MultiImage` TEXT)");
        // Room keeps the schema identity in this table; the single row with id 42 holds it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the row with id 42 instead of failing when createAllTables
        // runs again after a destructive migration. This value must stay equal to the identity
        // hash passed to RoomOpenHelper at the end of the delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '605734256eb9f434e9730e2392f8ae7b')");
      }

      // Called on a destructive migration, after which RoomOpenHelper runs createAllTables. Every
      // row in all eight tables is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares a foreign key, so the drop order does not matter. room_master_table is
        // not dropped here; createAllTables overwrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `TrendingTable`");
        _db.execSQL("DROP TABLE IF EXISTS `WorldTable`");
        _db.execSQL("DROP TABLE IF EXISTS `IndiaTable`");
        _db.execSQL("DROP TABLE IF EXISTS `cinemaTable`");
        _db.execSQL("DROP TABLE IF EXISTS `sportsTable`");
        _db.execSQL("DROP TABLE IF EXISTS `BookmarkTable`");
        _db.execSQL("DROP TABLE IF EXISTS `SpiritualTable`");
        _db.execSQL("DROP TABLE IF EXISTS `MultiImageTable`");
        // Callbacks hear about the destructive migration only after all eight drops have run, so a
        // callback sees the emptied schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand new file. The tables are already made, so this only
      // forwards the event to the registered callbacks in order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every successful open, after any creation, migration and validation.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is stored before the tracker is set up and before the callbacks run, so code
        // reached from them can already use the open database.
        mDatabase = _db;
        // Sets up change tracking on this connection for the tables named in
        // createInvalidationTracker. The callbacks run afterwards, so their writes are already
        // tracked.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations. It reads every trigger name from sqlite_master, then drops the
      // matching ones.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // The names are copied into a list and the cursor is closed in the finally block before
        // any DROP runs. The schema is therefore not changed while the query over sqlite_master is
        // still open.
        final List<String> _dropSql = new ArrayList<String>();
        final Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            _dropSql.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        // Only the FTS content sync triggers are dropped before migrating
        for (String _drop : _dropSql) {
          // None of the eight tables created above is an FTS table, so a match can only be a
          // trigger already present in the file. Other triggers are left in place.
          if (_drop.startsWith("room_fts_content_sync_")) {
            _db.execSQL("DROP TRIGGER IF EXISTS " + _drop);
          }
        }
      }

      // Has no steps after migration; nothing has to be rebuilt here.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the tables one at a time in the order they are created. It returns a failed result
      // at the first table whose live layout differs from the expected one, and success only when
      // all eight match. A failed result makes RoomOpenHelper reject the open, with the expected
      // and found text in the message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, the declared type, notNull, the primary-key position and the
        // default value. Here every column is nullable with no default, and only id has a
        // primary-key position of 1.
        final HashMap<String, TableInfo.Column> _columnsTrendingTable = new HashMap<String, TableInfo.Column>(17);
        // The expected id is nullable with primary-key position 1. This matches the CREATE
        // statement, which declares id INTEGER PRIMARY KEY without NOT NULL.
        _columnsTrendingTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendingTable.put("Title", new TableInfo.Column("Title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendingTable.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendingTable.put("ImageUrl", new TableInfo.Column("ImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendingTable.put("FullNews", new TableInfo.Column("FullNews", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendingTable.put("Date", new TableInfo.Column("Date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendingTable.put("Time", new TableInfo.Column("Time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendingTable.put("ToDate", new TableInfo.Column("ToDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendingTable.put("Type", new TableInfo.Column("Type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendingTable.put("Site", new TableInfo.Column("Site", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendingTable.put("STATUS", new TableInfo.Column("STATUS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendingTable.put("Date_Time", new TableInfo.Column("Date_Time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendingTable.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendingTable.put("CATE", new TableInfo.Column("CATE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendingTable.put("LOGO", new TableInfo.Column("LOGO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendingTable.put("ViewType", new TableInfo.Column("ViewType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendingTable.put("YoutubeLinks", new TableInfo.Column("YoutubeLinks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty set means the live table must also have no foreign keys for the comparison to
        // pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrendingTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrendingTable = new HashSet<TableInfo.Index>(1);
        // The expected index is unique and lists ImageUrl before link. If an index on the file has
        // the other column order or is not unique, the comparison fails.
        _indicesTrendingTable.add(new TableInfo.Index("index_TrendingTable_ImageUrl_link", true, Arrays.asList("ImageUrl","link")));
        final TableInfo _infoTrendingTable = new TableInfo("TrendingTable", _columnsTrendingTable, _foreignKeysTrendingTable, _indicesTrendingTable);
        // Reads the actual columns, foreign keys and indices of the table from the open file,
        // which are then compared as a whole with the expected info.
        final TableInfo _existingTrendingTable = TableInfo.read(_db, "TrendingTable");
        // Any difference fails the check. For example, a file whose TrendingTable lacks
        // YoutubeLinks gives 16 columns against the expected 17, so this table is reported and no
        // later table is checked.
        if (! _infoTrendingTable.equals(_existingTrendingTable)) {
          return new RoomOpenHelper.ValidationResult(false, "TrendingTable(com.belnotor.android.entity.TrendingEntity).\n"
                  + " Expected:\n" + _infoTrendingTable + "\n"
                  + " Found:\n" + _existingTrendingTable);
        }
        // WorldTable is expected to have the same 17 columns, primary key and unique index layout
        // as TrendingTable. The only difference is in the CREATE statement: its id is not
        // AUTOINCREMENT, which this comparison does not look at.
        final HashMap<String, TableInfo.Column> _columnsWorldTable = new HashMap<String, TableInfo.Column>(17);
        _columnsWorldTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorldTable.put("Title", new TableInfo.Column("Title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorldTable.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorldTable.put("ImageUrl", new TableInfo.Column("ImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorldTable.put("FullNews", new TableInfo.Column("FullNews", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorldTable.put("Date", new TableInfo.Column("Date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorldTable.put("Time", new TableInfo.Column("Time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorldTable.put("ToDate", new TableInfo.Column("ToDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorldTable.put("Type", new TableInfo.Column("Type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorldTable.put("Site", new TableInfo.Column("Site", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorldTable.put("STATUS", new TableInfo.Column("STATUS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorldTable.put("Date_Time", new TableInfo.Column("Date_Time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorldTable.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorldTable.put("CATE", new TableInfo.Column("CATE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorldTable.put("LOGO", new TableInfo.Column("LOGO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorldTable.put("ViewType", new TableInfo.Column("ViewType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorldTable.put("YoutubeLinks", new TableInfo.Column("YoutubeLinks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorldTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorldTable = new HashSet<TableInfo.Index>(1);
        _indicesWorldTable.add(new TableInfo.Index("index_WorldTable_ImageUrl_link", true, Arrays.asList("ImageUrl","link")));
        final TableInfo _infoWorldTable = new TableInfo("WorldTable", _columnsWorldTable, _foreignKeysWorldTable, _indicesWorldTable);
        // A missing WorldTable reads back with no columns, so it also fails here instead of
        // failing later inside a DAO query.
        final TableInfo _existingWorldTable = TableInfo.read(_db, "WorldTable");
        if (! _infoWorldTable.equals(_existingWorldTable)) {
          return new RoomOpenHelper.ValidationResult(false, "WorldTable(com.belnotor.android.entity.WorldEntity).\n"
                  + " Expected:\n" + _infoWorldTable + "\n"
                  + " Found:\n" + _existingWorldTable);
        }
        // IndiaTable is checked against the same 17 columns and the same unique ImageUrl and link
        // index.
        final HashMap<String, TableInfo.Column> _columnsIndiaTable = new HashMap<String, TableInfo.Column>(17);
        _columnsIndiaTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndiaTable.put("Title", new TableInfo.Column("Title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndiaTable.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndiaTable.put("ImageUrl", new TableInfo.Column("ImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndiaTable.put("FullNews", new TableInfo.Column("FullNews", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndiaTable.put("Date", new TableInfo.Column("Date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndiaTable.put("Time", new TableInfo.Column("Time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndiaTable.put("ToDate", new TableInfo.Column("ToDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndiaTable.put("Type", new TableInfo.Column("Type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndiaTable.put("Site", new TableInfo.Column("Site", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndiaTable.put("STATUS", new TableInfo.Column("STATUS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndiaTable.put("Date_Time", new TableInfo.Column("Date_Time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndiaTable.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndiaTable.put("CATE", new TableInfo.Column("CATE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndiaTable.put("LOGO", new TableInfo.Column("LOGO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndiaTable.put("ViewType", new TableInfo.Column("ViewType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndiaTable.put("YoutubeLinks", new TableInfo.Column("YoutubeLinks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIndiaTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIndiaTable = new HashSet<TableInfo.Index>(1);
        _indicesIndiaTable.add(new TableInfo.Index("index_IndiaTable_ImageUrl_link", true, Arrays.asList("ImageUrl","link")));
        final TableInfo _infoIndiaTable = new TableInfo("IndiaTable", _columnsIndiaTable, _foreignKeysIndiaTable, _indicesIndiaTable);
        final TableInfo _existingIndiaTable = TableInfo.read(_db, "IndiaTable");
        if (! _infoIndiaTable.equals(_existingIndiaTable)) {
          return new RoomOpenHelper.ValidationResult(false, "IndiaTable(com.belnotor.android.entity.IndiaEntity).\n"
                  + " Expected:\n" + _infoIndiaTable + "\n"
                  + " Found:\n" + _existingIndiaTable);
        }
        // cinemaTable keeps its lower-case name in the map, in TableInfo and in the read. Table
        // names in SQL are case-insensitive, but the TableInfo name has to match the one used in
        // createAllTables.
        final HashMap<String, TableInfo.Column> _columnscinemaTable = new HashMap<String, TableInfo.Column>(17);
        _columnscinemaTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnscinemaTable.put("Title", new TableInfo.Column("Title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnscinemaTable.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnscinemaTable.put("ImageUrl", new TableInfo.Column("ImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnscinemaTable.put("FullNews", new TableInfo.Column("FullNews", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnscinemaTable.put("Date", new TableInfo.Column("Date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnscinemaTable.put("Time", new TableInfo.Column("Time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnscinemaTable.put("ToDate", new TableInfo.Column("ToDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnscinemaTable.put("Type", new TableInfo.Column("Type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnscinemaTable.put("Site", new TableInfo.Column("Site", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnscinemaTable.put("STATUS", new TableInfo.Column("STATUS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnscinemaTable.put("Date_Time", new TableInfo.Column("Date_Time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnscinemaTable.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnscinemaTable.put("CATE", new TableInfo.Column("CATE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnscinemaTable.put("LOGO", new TableInfo.Column("LOGO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnscinemaTable.put("ViewType", new TableInfo.Column("ViewType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnscinemaTable.put("YoutubeLinks", new TableInfo.Column("YoutubeLinks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeyscinemaTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicescinemaTable = new HashSet<TableInfo.Index>(1);
        _indicescinemaTable.add(new TableInfo.Index("index_cinemaTable_ImageUrl_link", true, Arrays.asList("ImageUrl","link")));
        final TableInfo _infocinemaTable = new TableInfo("cinemaTable", _columnscinemaTable, _foreignKeyscinemaTable, _indicescinemaTable);
        final TableInfo _existingcinemaTable = TableInfo.read(_db, "cinemaTable");
        if (! _infocinemaTable.equals(_existingcinemaTable)) {
          return new RoomOpenHelper.ValidationResult(false, "cinemaTable(com.belnotor.android.entity.CinemaEntity).\n"
                  + " Expected:\n" + _infocinemaTable + "\n"
                  + " Found:\n" + _existingcinemaTable);
        }
        // sportsTable follows the same lower-case naming and the same 17-column layout as
        // cinemaTable.
        final HashMap<String, TableInfo.Column> _columnssportsTable = new HashMap<String, TableInfo.Column>(17);
        _columnssportsTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnssportsTable.put("Title", new TableInfo.Column("Title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnssportsTable.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnssportsTable.put("ImageUrl", new TableInfo.Column("ImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnssportsTable.put("FullNews", new TableInfo.Column("FullNews", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnssportsTable.put("Date", new TableInfo.Column("Date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnssportsTable.put("Time", new TableInfo.Column("Time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnssportsTable.put("ToDate", new TableInfo.Column("ToDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnssportsTable.put("Type", new TableInfo.Column("Type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnssportsTable.put("Site", new TableInfo.Column("Site", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnssportsTable.put("STATUS", new TableInfo.Column("STATUS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnssportsTable.put("Date_Time", new TableInfo.Column("Date_Time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnssportsTable.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnssportsTable.put("CATE", new TableInfo.Column("CATE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnssportsTable.put("LOGO", new TableInfo.Column("LOGO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnssportsTable.put("ViewType", new TableInfo.Column("ViewType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnssportsTable.put("YoutubeLinks", new TableInfo.Column("YoutubeLinks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeyssportsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicessportsTable = new HashSet<TableInfo.Index>(1);
        _indicessportsTable.add(new TableInfo.Index("index_sportsTable_ImageUrl_link", true, Arrays.asList("ImageUrl","link")));
        final TableInfo _infosportsTable = new TableInfo("sportsTable", _columnssportsTable, _foreignKeyssportsTable, _indicessportsTable);
        final TableInfo _existingsportsTable = TableInfo.read(_db, "sportsTable");
        if (! _infosportsTable.equals(_existingsportsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "sportsTable(com.belnotor.android.entity.SportsEntity).\n"
                  + " Expected:\n" + _infosportsTable + "\n"
                  + " Found:\n" + _existingsportsTable);
        }
        // BookmarkTable still expects 17 columns, but two of them differ from the other tables, as
        // noted below.
        final HashMap<String, TableInfo.Column> _columnsBookmarkTable = new HashMap<String, TableInfo.Column>(17);
        _columnsBookmarkTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkTable.put("Title", new TableInfo.Column("Title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkTable.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkTable.put("ImageUrl", new TableInfo.Column("ImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkTable.put("FullNews", new TableInfo.Column("FullNews", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkTable.put("Date", new TableInfo.Column("Date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkTable.put("Time", new TableInfo.Column("Time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkTable.put("ToDate", new TableInfo.Column("ToDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkTable.put("Type", new TableInfo.Column("Type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkTable.put("Site", new TableInfo.Column("Site", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected name here is Status, matching the BookmarkTable CREATE statement, where the
        // other tables use STATUS.
        _columnsBookmarkTable.put("Status", new TableInfo.Column("Status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkTable.put("Date_Time", new TableInfo.Column("Date_Time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkTable.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // BookmarkTable expects an INTEGER CateId in place of the TEXT CATE column of the other
        // tables. A file holding CATE here fails validation.
        _columnsBookmarkTable.put("CateId", new TableInfo.Column("CateId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkTable.put("LOGO", new TableInfo.Column("LOGO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkTable.put("ViewType", new TableInfo.Column("ViewType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkTable.put("YoutubeLinks", new TableInfo.Column("YoutubeLinks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmarkTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmarkTable = new HashSet<TableInfo.Index>(1);
        _indicesBookmarkTable.add(new TableInfo.Index("index_BookmarkTable_ImageUrl_link", true, Arrays.asList("ImageUrl","link")));
        final TableInfo _infoBookmarkTable = new TableInfo("BookmarkTable", _columnsBookmarkTable, _foreignKeysBookmarkTable, _indicesBookmarkTable);
        final TableInfo _existingBookmarkTable = TableInfo.read(_db, "BookmarkTable");
        if (! _infoBookmarkTable.equals(_existingBookmarkTable)) {
          return new RoomOpenHelper.ValidationResult(false, "BookmarkTable(com.belnotor.android.entity.BookmarkEntity).\n"
                  + " Expected:\n" + _infoBookmarkTable + "\n"
                  + " Found:\n" + _existingBookmarkTable);
        }
        // SpiritualTable is checked against the same 17 columns and the same unique index as the
        // other news tables.
        final HashMap<String, TableInfo.Column> _columnsSpiritualTable = new HashMap<String, TableInfo.Column>(17);
        _columnsSpiritualTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpiritualTable.put("Title", new TableInfo.Column("Title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpiritualTable.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpiritualTable.put("ImageUrl", new TableInfo.Column("ImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpiritualTable.put("FullNews", new TableInfo.Column("FullNews", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpiritualTable.put("Date", new TableInfo.Column("Date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpiritualTable.put("Time", new TableInfo.Column("Time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpiritualTable.put("ToDate", new TableInfo.Column("ToDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpiritualTable.put("Type", new TableInfo.Column("Type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpiritualTable.put("Site", new TableInfo.Column("Site", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpiritualTable.put("STATUS", new TableInfo.Column("STATUS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpiritualTable.put("Date_Time", new TableInfo.Column("Date_Time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpiritualTable.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpiritualTable.put("CATE", new TableInfo.Column("CATE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpiritualTable.put("LOGO", new TableInfo.Column("LOGO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpiritualTable.put("ViewType", new TableInfo.Column("ViewType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpiritualTable.put("YoutubeLinks", new TableInfo.Column("YoutubeLinks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpiritualTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpiritualTable = new HashSet<TableInfo.Index>(1);
        _indicesSpiritualTable.add(new TableInfo.Index("index_SpiritualTable_ImageUrl_link", true, Arrays.asList("ImageUrl","link")));
        final TableInfo _infoSpiritualTable = new TableInfo("SpiritualTable", _columnsSpiritualTable, _foreignKeysSpiritualTable, _indicesSpiritualTable);
        final TableInfo _existingSpiritualTable = TableInfo.read(_db, "SpiritualTable");
        if (! _infoSpiritualTable.equals(_existingSpiritualTable)) {
          return new RoomOpenHelper.ValidationResult(false, "SpiritualTable(com.belnotor.android.entity.SpiritualEntity).\n"
                  + " Expected:\n" + _infoSpiritualTable + "\n"
                  + " Found:\n" + _existingSpiritualTable);
        }
        // The map size is 18 because MultiImageTable adds the MultiImage column to the 17 shared
        // ones.
        final HashMap<String, TableInfo.Column> _columnsMultiImageTable = new HashMap<String, TableInfo.Column>(18);
        _columnsMultiImageTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiImageTable.put("Title", new TableInfo.Column("Title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiImageTable.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiImageTable.put("ImageUrl", new TableInfo.Column("ImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiImageTable.put("FullNews", new TableInfo.Column("FullNews", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiImageTable.put("Date", new TableInfo.Column("Date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiImageTable.put("Time", new TableInfo.Column("Time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiImageTable.put("ToDate", new TableInfo.Column("ToDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiImageTable.put("Type", new TableInfo.Column("Type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiImageTable.put("Site", new TableInfo.Column("Site", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiImageTable.put("STATUS", new TableInfo.Column("STATUS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiImageTable.put("Date_Time", new TableInfo.Column("Date_Time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiImageTable.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiImageTable.put("CATE", new TableInfo.Column("CATE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiImageTable.put("LOGO", new TableInfo.Column("LOGO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiImageTable.put("ViewType", new TableInfo.Column("ViewType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiImageTable.put("YoutubeLinks", new TableInfo.Column("YoutubeLinks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiImageTable.put("MultiImage", new TableInfo.Column("MultiImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMultiImageTable = new HashSet<TableInfo.ForeignKey>(0);
        // The expected index set is empty, so any index found on MultiImageTable in the file,
        // unique or not, fails validation.
        final HashSet<TableInfo.Index> _indicesMultiImageTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMultiImageTable = new TableInfo("MultiImageTable", _columnsMultiImageTable, _foreignKeysMultiImageTable, _indicesMultiImageTable);
        final TableInfo _existingMultiImageTable = TableInfo.read(_db, "MultiImageTable");
        if (! _infoMultiImageTable.equals(_existingMultiImageTable)) {
          return new RoomOpenHelper.ValidationResult(false, "MultiImageTable(com.belnotor.android.entity.MultiImageEntity).\n"
                  + " Expected:\n" + _infoMultiImageTable + "\n"
                  + " Found:\n" + _existingMultiImageTable);
        }
        // Reached only after all eight comparisons match. The null message is never shown.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "605734256eb9f434e9730e2392f8ae7b", "4d485843be091da1b210ca5311323422");
    // Builds the open-helper configuration from the app context and database name. Per
    // SupportSQLiteOpenHelper, a null name gives an in-memory database that is lost when closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration, so the SQLite implementation used is chosen
    // when the database is built, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Deletes every row from the eight tables but keeps the tables, their indices and the stored
   * schema identity.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eight DELETEs commit together or not at all. If one throws, the finally block ends the
      // transaction without success and the earlier deletes roll back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TrendingTable`");
      _db.execSQL("DELETE FROM `WorldTable`");
      _db.execSQL("DELETE FROM `IndiaTable`");
      _db.execSQL("DELETE FROM `cinemaTable`");
      _db.execSQL("DELETE FROM `sportsTable`");
      _db.execSQL("DELETE FROM `BookmarkTable`");
      _db.execSQL("DELETE FROM `SpiritualTable`");
      _db.execSQL("DELETE FROM `MultiImageTable`");
      // Marks the work as done, so endTransaction commits instead of rolling back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction on both success and failure, so the connection is never left holding
      // an open transaction.
      super.endTransaction();
      // The FULL checkpoint writes the write-ahead log back into the main file. The returned
      // cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had already opened an outer
      // transaction, endTransaction above only closes the nested level, inTransaction stays true
      // and VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Both maps are empty because the schema has no FTS shadow tables and no views. Only the eight
   * listed tables are watched, so writes to a table missing from this list would not notify
   * observers.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TrendingTable","WorldTable","IndiaTable","cinemaTable","sportsTable","BookmarkTable","SpiritualTable","MultiImageTable");
  }

  /**
   * Double-checked locking: the unlocked read serves the common case, and the second null check
   * inside the lock stops two threads from each building an instance. The result is one
   * BookmarkDaoImpl per database instance.
   */
  @Override
  public BookmarkDao getBookmarkDao() {
    if (_bookmarkDao != null) {
      return _bookmarkDao;
    } else {
      synchronized(this) {
        if(_bookmarkDao == null) {
          _bookmarkDao = new BookmarkDaoImpl(this);
        }
        return _bookmarkDao;
      }
    }
  }

  /**
   * Builds one CinemaDaoImpl on first call and keeps it in _bookmarkSource, using the same
   * double-checked locking as getBookmarkDao.
   */
  @Override
  public CinemaDao getCinemaDao() {
    if (_bookmarkSource != null) {
      return _bookmarkSource;
    } else {
      synchronized(this) {
        if(_bookmarkSource == null) {
          _bookmarkSource = new CinemaDaoImpl(this);
        }
        return _bookmarkSource;
      }
    }
  }

  /**
   * Returns the shared CategoryDao, built once as an IndiaNewsDao over this database.
   */
  @Override
  public CategoryDao getIndiaDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new IndiaNewsDao(this);
        }
        return _categoryDao;
      }
    }
  }

  /**
   * Returns the shared NewsRowSource, built once as a MultiImageDaoImpl and kept in
   * _newsRowSource.
   */
  @Override
  public NewsRowSource getMultiImageDao() {
    if (_newsRowSource != null) {
      return _newsRowSource;
    } else {
      synchronized(this) {
        if(_newsRowSource == null) {
          _newsRowSource = new MultiImageDaoImpl(this);
        }
        return _newsRowSource;
      }
    }
  }

  /**
   * Returns the MultiImageDaoMarker held in _multiImageDaoMarker, built on first call as a
   * SpiritualDaoImpl over this database.
   */
  @Override
  public MultiImageDaoMarker getSpiritualDao() {
    if (_multiImageDaoMarker != null) {
      return _multiImageDaoMarker;
    } else {
      synchronized(this) {
        if(_multiImageDaoMarker == null) {
          _multiImageDaoMarker = new SpiritualDaoImpl(this);
        }
        return _multiImageDaoMarker;
      }
    }
  }

  /**
   * Returns the SpiritualDao held in _spiritualDao, built on first call as a SportsDaoImpl.
   */
  @Override
  public SpiritualDao getSportsDao() {
    if (_spiritualDao != null) {
      return _spiritualDao;
    } else {
      synchronized(this) {
        if(_spiritualDao == null) {
          _spiritualDao = new SportsDaoImpl(this);
        }
        return _spiritualDao;
      }
    }
  }

  /**
   * Returns the shared EmptyMarker, built once as a TrendingDaoImpl. All getters lock on this
   * database object, so first calls to different getters wait on one another but never deadlock.
   */
  @Override
  public EmptyMarker getTrendingDao() {
    if (_emptyMarker != null) {
      return _emptyMarker;
    } else {
      synchronized(this) {
        if(_emptyMarker == null) {
          _emptyMarker = new TrendingDaoImpl(this);
        }
        return _emptyMarker;
      }
    }
  }

  /**
   * Returns the shared EmptyMarker2, built once as a TrendingDao_Impl and kept in _emptyMarker2.
   */
  @Override
  public EmptyMarker2 getTrendingLiveDao() {
    if (_emptyMarker2 != null) {
      return _emptyMarker2;
    } else {
      synchronized(this) {
        if(_emptyMarker2 == null) {
          _emptyMarker2 = new TrendingDao_Impl(this);
        }
        return _emptyMarker2;
      }
    }
  }

  /**
   * Returns the shared TrendingDao, built once as a NewsDao_Impl and kept in _trendingDao. Like
   * every getter here, it never returns null once the constructor succeeds. If the constructor
   * throws, the field stays null and the next call tries again.
   */
  @Override
  public TrendingDao getWorldDao() {
    if (_trendingDao != null) {
      return _trendingDao;
    } else {
      synchronized(this) {
        if(_trendingDao == null) {
          _trendingDao = new NewsDao_Impl(this);
        }
        return _trendingDao;
      }
    }
  }
}
