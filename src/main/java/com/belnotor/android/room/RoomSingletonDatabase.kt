/*
 * Provides one shared Room database file, JustInDB, built on the first getInstance call, with the
 * SQL migrations that carry an existing schema from version 1 up to 7. Room runs the registered
 * migrations in sequence, so each step relies on tables and columns made by earlier ones. Queries
 * on the built database may run on the main thread.
 */
package com.belnotor.android.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.news.dao.BookmarkDao
import app.news.dao.CategoryDao
import app.news.dao.CinemaDao
import app.news.dao.EmptyMarker
import app.news.dao.EmptyMarker2
import app.news.dao.MultiImageDaoMarker
import app.news.dao.NewsRowSource
import app.news.dao.SpiritualDao
import app.news.dao.TrendingDao

/**
 * Callers reach each DAO through these abstract accessors, on the object that Room.databaseBuilder
 * returns in getInstance.
 */
abstract class RoomSingletonDatabase : RoomDatabase() {

    abstract fun getTrendingDao(): EmptyMarker

    abstract fun getWorldDao(): TrendingDao

    abstract fun getCinemaDao(): CinemaDao
    abstract fun getTrendingLiveDao(): EmptyMarker2

    abstract fun getBookmarkDao(): BookmarkDao

    abstract fun getIndiaDao(): CategoryDao

    abstract fun getSportsDao(): SpiritualDao

    abstract fun getSpiritualDao(): MultiImageDaoMarker

    abstract fun getMultiImageDao(): NewsRowSource


    companion object {

        /**
         * Holds the database once it is built; getInstance fills it on the first call and returns
         * the same object afterwards.
         */
        var INSTANCE: RoomSingletonDatabase? = null

        /**
         * ALTER TABLE ADD COLUMN gives no default, so every existing row holds NULL in the new
         * column; this holds for each added column below.
         */
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE BookmarkTable ADD COLUMN CateId INTEGER");
            }
        }
        /**
         * Adds CATE to five existing tables and creates SpiritualTable with CATE already present.
         * The unique index rejects a second row with the same ImageUrl and link pair under default
         * conflict handling.
         */
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE TrendingTable ADD COLUMN CATE TEXT");
                db.execSQL("ALTER TABLE WorldTable ADD COLUMN CATE TEXT");
                db.execSQL("ALTER TABLE sportsTable ADD COLUMN CATE TEXT");
                db.execSQL("ALTER TABLE IndiaTable ADD COLUMN CATE TEXT");
                db.execSQL("ALTER TABLE cinemaTable ADD COLUMN CATE TEXT");
                db.execSQL("CREATE TABLE IF NOT EXISTS SpiritualTable(id INTEGER, Title  TEXT, link  TEXT,ImageUrl TEXT,FullNews TEXT,Date TEXT,Time TEXT,ToDate TEXT,Type TEXT,Site TEXT,STATUS TEXT,Date_Time TEXT,category TEXT,CATE TEXT, PRIMARY KEY('id'))");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SpiritualTable_ImageUrl_link` ON `SpiritualTable` (`ImageUrl`, `link`)");
            }
        }
        /**
         * Runs no SQL, but it still has to be registered so that Room finds an unbroken path from
         * version 3 to 4.
         */
        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {

            }
        }
        /**
         * SpiritualTable exists only from MIGRATION_2_3 onward, so this step must run after it. A
         * version 2 database gets the table and then its LOGO column in one upgrade.
         */
        val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE TrendingTable ADD COLUMN LOGO TEXT");
                db.execSQL("ALTER TABLE WorldTable ADD COLUMN LOGO TEXT");
                db.execSQL("ALTER TABLE sportsTable ADD COLUMN LOGO TEXT");
                db.execSQL("ALTER TABLE IndiaTable ADD COLUMN LOGO TEXT");
                db.execSQL("ALTER TABLE cinemaTable ADD COLUMN LOGO TEXT");
                db.execSQL("ALTER TABLE BookmarkTable ADD COLUMN LOGO TEXT");
                db.execSQL("ALTER TABLE SpiritualTable ADD COLUMN LOGO TEXT");
            }
        }

        /**
         * MultiImageTable is created with CATE, LOGO and ViewType already in place. Its first
         * ALTER comes in MIGRATION_6_7.
         */
        val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE TrendingTable ADD COLUMN ViewType INTEGER");
                db.execSQL("ALTER TABLE WorldTable ADD COLUMN ViewType INTEGER");
                db.execSQL("ALTER TABLE sportsTable ADD COLUMN ViewType INTEGER");
                db.execSQL("ALTER TABLE IndiaTable ADD COLUMN ViewType INTEGER");
                db.execSQL("ALTER TABLE cinemaTable ADD COLUMN ViewType INTEGER");
                db.execSQL("ALTER TABLE BookmarkTable ADD COLUMN ViewType INTEGER");
                db.execSQL("ALTER TABLE SpiritualTable ADD COLUMN ViewType INTEGER");
                db.execSQL("CREATE TABLE IF NOT EXISTS MultiImageTable(id INTEGER, Title  TEXT, link  TEXT,ImageUrl TEXT,FullNews TEXT,Date TEXT,Time TEXT,ToDate TEXT,Type TEXT,Site TEXT,STATUS TEXT,Date_Time TEXT,category TEXT,CATE TEXT,LOGO TEXT,ViewType INTEGER,MultiImage TEXT, PRIMARY KEY('id'))");
            }
        }
        val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE TrendingTable ADD COLUMN YoutubeLinks TEXT");
                db.execSQL("ALTER TABLE WorldTable ADD COLUMN YoutubeLinks TEXT");
                db.execSQL("ALTER TABLE sportsTable ADD COLUMN YoutubeLinks TEXT");
                db.execSQL("ALTER TABLE IndiaTable ADD COLUMN YoutubeLinks TEXT");
                db.execSQL("ALTER TABLE cinemaTable ADD COLUMN YoutubeLinks TEXT");
                db.execSQL("ALTER TABLE BookmarkTable ADD COLUMN YoutubeLinks TEXT");
                db.execSQL("ALTER TABLE SpiritualTable ADD COLUMN YoutubeLinks TEXT");
                db.execSQL("ALTER TABLE MultiImageTable ADD COLUMN YoutubeLinks TEXT");

            }
        }


        /**
         * The first call builds the database with all six migrations; later calls return the
         * cached INSTANCE and ignore the context. For example, a version 4 database runs 4_5, 5_6
         * and 6_7 in order when opened.
         */
        fun getInstance(context: Context): RoomSingletonDatabase {
            if (INSTANCE == null) {
                INSTANCE =
                Room.databaseBuilder(context, RoomSingletonDatabase::class.java, "JustInDB").allowMainThreadQueries()
                    .addMigrations(MIGRATION_1_2,MIGRATION_2_3,MIGRATION_3_4,MIGRATION_4_5,MIGRATION_5_6,MIGRATION_6_7)
                    .build()
            }
            return INSTANCE!!
        }

    }

}
