/*
 * Runs CommonViewModel and NewsViewModel against the app's Room database under Robolectric. Each
 * test first drops the cached RoomSingletonDatabase instance and closes the database afterwards.
 * The six news tables share one set of checks through Feed, which binds a category name, an entity
 * constructor and the view model's method references for that table. LiveData results are read
 * with await, which runs the main looper until a value meets a condition. The last test writes an
 * old-schema database file by hand to check the upgrade path.
 */
package app.news.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.belnotor.android.room.RoomSingletonDatabase;

import app.feed.callback.news.viewmodel.NewsViewModel;
import app.model.LogoController;
import app.news.model.BookmarkEntity;
import app.news.model.CinemaEntity;
import app.news.model.IndiaEntity;
import app.news.model.MultiImageEntity;
import app.news.model.SpiritualEntity;
import app.news.model.SportsEntity;
import app.news.model.TrendingEntity;
import app.news.model.WorldEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

/**
 * The data layer as the screens use it: CommonViewModel and NewsViewModel over the app's Room
 * database (JustInDB), obtained the way ViewModelProviders makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonViewModelTest {

    private Application app;
    private CommonViewModel vm;

    @Before
    public void setUp() {
        // The singleton is cleared so the view model created next cannot reach a database left
        // over from an earlier test.
        RoomSingletonDatabase.Companion.setINSTANCE(null);
        app = RuntimeEnvironment.getApplication();
        vm = new ViewModelProvider.AndroidViewModelFactory(app).create(CommonViewModel.class);
    }

    @After
    public void tearDown() {
        // Closes whatever database the singleton holds now and then clears it, so nothing stays
        // open into the next test.
        RoomSingletonDatabase.Companion.getInstance(app).close();
        RoomSingletonDatabase.Companion.setINSTANCE(null);
    }

    /** One news table as CommonViewModel exposes it. */
    private static final class Feed<E> {
        /**
         * category is written into every row and is also the message of each assertion. The
         * remaining fields are the view model calls for this one table.
         */
        final String category;
        final Supplier<E> make;
        final ToLongFunction<E> insert;
        final ToIntFunction<E> update;
        /**
         * Every table's plain and live lists are typed as TrendingEntity rows, whichever entity
         * class inserts into that table.
         */
        final Supplier<List<TrendingEntity>> list;
        final Supplier<LiveData<List<TrendingEntity>>> live;
        final ToIntFunction<String> idByImage;
        final Function<String, String> statusByImage;

        Feed(String category, Supplier<E> make, ToLongFunction<E> insert, ToIntFunction<E> update,
             Supplier<List<TrendingEntity>> list, Supplier<LiveData<List<TrendingEntity>>> live,
             ToIntFunction<String> idByImage, Function<String, String> statusByImage) {
            this.category = category;
            this.make = make;
            this.insert = insert;
            this.update = update;
            this.list = list;
            this.live = live;
            this.idByImage = idByImage;
            this.statusByImage = statusByImage;
        }

        /**
         * Fields are set by name because the six entity classes are unrelated here but share field
         * names. A null id leaves the key to the database, and add returns the result of the
         * insert.
         */
        E row(Integer id, String title, String img, String dateTime) {
            E e = make.get();
            set(e, "id", id);
            set(e, "title", title);
            set(e, "imgUrl", img);
            set(e, "datetime", dateTime);
            set(e, "category", category);
            return e;
        }

        /**
         * Returns the insert call's result, which the tests then use as the new row's id.
         */
        long add(String title, String img, String dateTime) {
            return insert.applyAsLong(row(null, title, img, dateTime));
        }
    }

    /**
     * Built anew on each call from the current vm, so it only works after setUp has created vm.
     */
    private List<Feed<?>> feeds() {
        return Arrays.asList(
                new Feed<>("Trending", TrendingEntity::new, vm::insertTrendingItem, vm::updateTrendingItem,
                        vm::getTrendingList, vm::getLiveItems, vm::countTrendingByImage, vm::getTrendingStatus),
                new Feed<>("World", WorldEntity::new, vm::insertWorld, vm::updateWorld,
                        vm::getWorldList, vm::getWorldLiveData, vm::countWorldByImage, vm::getWorldStatus),
                new Feed<>("Sports", SportsEntity::new, vm::insertSports, vm::updateSports,
                        vm::getSportsList, vm::getSportsLiveData, vm::countSportsByImage, vm::getSportsStatus),
                new Feed<>("India", IndiaEntity::new, vm::insertIndia, vm::updateIndia,
                        vm::getIndiaList, vm::getIndiaLiveData, vm::countIndiaByImage, vm::getIndiaStatus),
                new Feed<>("Cinema", CinemaEntity::new, vm::insertCinema, vm::updateCinema,
                        vm::getCinemaList, vm::getCinemaLiveData, vm::countCinemaByImage, vm::getCinemaStatus),
                new Feed<>("Spiritual", SpiritualEntity::new, vm::insertSpiritual, vm::updateSpiritual,
                        vm::getSpiritualList, vm::getSpiritualLiveData, vm::countSpiritualByImage, vm::getSpiritualStatus));
    }

    @Test
    public void feedRowsComeBackNewestFirstAndAreRewrittenUnderTheIdOfTheirImage() {
        for (Feed<?> feed : feeds()) {
            checkFeed(feed);
        }
    }

    /**
     * The older row is inserted first, so the newer row comes first both by insertion order and by
     * date.
     */
    private <E> void checkFeed(Feed<E> feed) {
        String name = feed.category;
        long olderId = feed.add("Older", "img-older", "2024-05-01 08:00:00");
        feed.add("Newer", "img-newer", "2024-05-02 07:00:00");

        assertEquals(name, Arrays.asList("Newer", "Older"), titles(feed.list.get()));
        // Waits until the LiveData holds both rows, since an earlier value may still show fewer.
        assertEquals(name, Arrays.asList("Newer", "Older"), titles(await(feed.live.get(), l -> l.size() == 2)));

        // A feed callback looks the item up by image URL and rewrites the row under that id.
        assertEquals(name, (int) olderId, feed.idByImage.applyAsInt("img-older"));
        assertEquals(name, 0, feed.idByImage.applyAsInt("img-unknown"));
        // The edited row keeps the older row's id and image, so update hits exactly that row and
        // reports 1 changed row.
        E edited = feed.row((int) olderId, "Older, edited", "img-older", "2024-05-01 08:00:00");
        set(edited, "status", "1");
        assertEquals(name, 1, feed.update.applyAsInt(edited));
        assertEquals(name, "1", feed.statusByImage.apply("img-older"));
        // The edited row keeps its old date, so it stays in second place.
        assertEquals(name, Arrays.asList("Newer", "Older, edited"), titles(feed.list.get()));
    }

    @Test
    public void bookmarkToggleWritesBookmarkTableAndStatusOfTheSourceRowAndUndoesBoth() {
        for (Feed<?> feed : feeds()) {
            checkBookmark(feed);
        }
    }

    /**
     * Inserts one row and bookmarks it through updateCategoryStatus, with the category name
     * choosing the table. It then removes the bookmark again, passing the bookmark as it was
     * saved.
     */
    private <E> void checkBookmark(Feed<E> feed) {
        String name = feed.category;
        String img = "img-" + name;
        int id = (int) feed.add(name + " story", img, "2024-05-01 08:00:00");
        BookmarkEntity bookmark = new BookmarkEntity();
        bookmark.title = name + " story";
        bookmark.imgUrl = img;
        bookmark.category = name;
        bookmark.catId = id;

        // Status "1" sets the source row's STATUS and adds the bookmark row, and the call returns
        // 1.
        assertEquals(name, 1, vm.updateCategoryStatus(id, "1", name, bookmark));
        assertEquals(name, "1", feed.statusByImage.apply(img));
        List<BookmarkEntity> saved = vm.getBookmarkList();
        assertEquals(name, 1, saved.size());
        // catId holds the source row's id, which links the bookmark back to its feed row.
        assertEquals(name, Integer.valueOf(id), saved.get(0).catId);
        assertEquals(name, name + " story", await(vm.getBookmarkLiveData(), l -> l.size() == 1).get(0).title);

        // Removal is given the bookmark read back from the table, with its stored id. It resets
        // STATUS to "0" and leaves the bookmark table empty.
        assertEquals(name, 1, vm.updateCategoryStatus(id, "0", name, saved.get(0)));
        assertEquals(name, "0", feed.statusByImage.apply(img));
        assertTrue(name, vm.getBookmarkList().isEmpty());
    }

    @Test
    public void trendingListsSplitByViewTypeTypeAndCategoryAndOldRowsAreDeletedById() {
        // The three rows differ in viewType (1, 2 and 7), in type and in cate, so each query below
        // can be told apart.
        int news = (int) vm.insertTrendingItem(trending("News", 1, "Daily", "Sports", "2024-05-03 10:00:00"));
        vm.insertTrendingItem(trending("Ad slot", 2, "Daily", "Sports", "2024-05-03 11:00:00"));
        vm.insertTrendingItem(trending("Video", 7, "Weekly", "Cinema", "2024-05-03 09:00:00"));

        // The primary list holds only the viewType 1 row and the secondary list only the viewType
        // 7 row. The viewType 2 row appears in neither.
        assertEquals(Arrays.asList("News"), titles(vm.getTrendingPrimaryList()));
        assertEquals(Arrays.asList("Video"), titles(vm.getTrendingSecondaryList()));
        assertEquals(Arrays.asList("Video"), titles(await(vm.getTrendingVideoLiveData(), l -> !l.isEmpty())));
        // By cate, both Sports rows come back, with the later "Ad slot" first.
        assertEquals(Arrays.asList("Ad slot", "News"), titles(await(vm.getLiveCategoryItems("Sports"), l -> l.size() == 2)));
        assertEquals(Arrays.asList("Video"), titles(await(vm.getLiveItemsByType("Weekly"), l -> !l.isEmpty())));
        // The logos are one per type, Daily and Weekly, even though there are three rows.
        List<LogoController> logos = vm.getTrendingLogos();
        assertEquals(2, logos.size());
        assertTrue(logos.contains(new LogoController("logo-Daily", "Daily")));

        // deleteById takes the id that insertTrendingItem returned and reports one deleted row.
        assertEquals(1, vm.deleteById(news));
        assertEquals(Arrays.asList("Ad slot", "Video"), titles(vm.getTrendingList()));
    }

    @Test
    public void imagesOfAMultiImageItemAreFoundByGroupAndTitleAndListedOldestFirst() {
        // The img-2 row is inserted first but has the later date-time. Because img-1 is still
        // listed first, the list is ordered by date, not by insertion.
        long second = vm.insertMultiImage(multiImage("Gallery", "group-1", "img-2", "2024-05-01 09:00:00"));
        vm.insertMultiImage(multiImage("Gallery", "group-1", "img-1", "2024-05-01 08:00:00"));
        vm.insertMultiImage(multiImage("Other", "group-2", "img-3", "2024-05-01 07:00:00"));

        assertEquals(Arrays.asList("img-1", "img-2"), imageUrls(vm.getMultiImagesByTitle("Gallery")));
        // countMultiImage matches group and title together. group-2 exists, but under another
        // title, so it gives 0.
        int found = vm.countMultiImage("group-1", "Gallery");
        assertTrue(found > 0);
        assertEquals(0, vm.countMultiImage("group-2", "Gallery"));

        // Same title, group and date, but a new image and the second row's id, so update replaces
        // only that row's image.
        MultiImageEntity edited = multiImage("Gallery", "group-1", "img-2b", "2024-05-01 09:00:00");
        edited.id = (int) second;
        assertEquals(1, vm.updateMultiImage(edited));
        assertEquals(Arrays.asList("img-1", "img-2b"), imageUrls(vm.getMultiImagesByTitle("Gallery")));
    }

    @Test
    public void startUpCleanupEmptiesTheCategoryCachesAndKeepsTrendingItsImagesAndBookmarks() {
        for (Feed<?> feed : feeds()) {
            // Each feed gets one row whose title is its own category name.
            feed.add(feed.category, "img-" + feed.category, "2024-05-01 08:00:00");
        }
        vm.insertMultiImage(multiImage("Gallery", "group-1", "img-1", "2024-05-01 08:00:00"));
        vm.insertMultiImage(multiImage("Trending", "group-2", "img-2", "2024-05-01 08:00:00"));
        BookmarkEntity bookmark = new BookmarkEntity();
        bookmark.title = "kept";
        // Id 1 is taken to be the Trending row added first in the loop above. What matters below
        // is the bookmark row itself.
        vm.updateCategoryStatus(1, "1", "Trending", bookmark);

        NewsViewModel news = new ViewModelProvider.AndroidViewModelFactory(app).create(NewsViewModel.class);
        // The cleanup calls are split between NewsViewModel and CommonViewModel, which owns
        // deleteOldSpiritual. Both use the same singleton database.
        news.deleteOldWorld();
        news.deleteOldSports();
        news.deleteOldCinemas();
        news.deleteOldIndia();
        news.deleteOldMultiImages();
        vm.deleteOldSpiritual();

        for (Feed<?> feed : feeds()) {
            // After cleanup only Trending keeps its row, and every other feed list is empty.
            int expected = feed.category.equals("Trending") ? 1 : 0;
            assertEquals(feed.category, expected, feed.list.get().size());
        }
        // group images go with their trending card only
        assertTrue(vm.getMultiImagesByTitle("Gallery").isEmpty());
        assertEquals(1, vm.getMultiImagesByTitle("Trending").size());
        // The bookmark survives the cleanup.
        assertEquals(1, vm.getBookmarkList().size());
    }

    @Test
    public void installsAtSchemaVersion2UpgradeToVersion7AndKeepTheirRows() {
        // Version 2 as the migrations imply: the version 7 tables without the columns added later
        // (CATE, LOGO, ViewType, YoutubeLinks), and neither SpiritualTable nor MultiImageTable.
        String columns = "`Title` TEXT, `link` TEXT, `ImageUrl` TEXT, `FullNews` TEXT, `Date` TEXT, `Time` TEXT, "
                + "`ToDate` TEXT, `Type` TEXT, `Site` TEXT, `%s` TEXT, `Date_Time` TEXT, `category` TEXT";
        // The file goes where the app's database path points, and it has to exist before the first
        // query below opens the database.
        app.getDatabasePath("JustInDB").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("JustInDB"), null);
        for (String table : Arrays.asList("TrendingTable", "WorldTable", "IndiaTable", "cinemaTable", "sportsTable", "BookmarkTable")) {
            // TrendingTable and BookmarkTable get an inline AUTOINCREMENT key. The others declare
            // a plain INTEGER key as a table constraint, which are the two forms Room writes for
            // generated and non-generated keys.
            boolean autoId = table.equals("TrendingTable") || table.equals("BookmarkTable");
            old.execSQL("CREATE TABLE `" + table + "` (`id` INTEGER" + (autoId ? " PRIMARY KEY AUTOINCREMENT, " : ", ")
                    + String.format(columns, table.equals("BookmarkTable") ? "Status" : "STATUS")
                    + (table.equals("BookmarkTable") ? ", `CateId` INTEGER" : "") + (autoId ? ")" : ", PRIMARY KEY(`id`))"));
            // Each table also gets the unique index on ImageUrl and link.
            old.execSQL("CREATE UNIQUE INDEX `index_" + table + "_ImageUrl_link` ON `" + table + "` (`ImageUrl`, `link`)");
        }
        // This one World row, with STATUS "1" at id 5, is what the upgrade must carry over.
        old.execSQL("INSERT INTO WorldTable (id, Title, ImageUrl, STATUS, Date_Time) VALUES (5, 'Kept', 'img-kept', '1', '2024-05-01 08:00:00')");
        // Marking the file as version 2 makes Room apply its migrations from 2 up to 7 when it
        // next opens the file.
        old.setVersion(2);
        old.close();

        List<TrendingEntity> world = vm.getWorldList();
        assertEquals(Arrays.asList("Kept"), titles(world));
        assertEquals("1", world.get(0).status);
        // SpiritualTable did not exist at version 2, so an empty list rather than an error shows
        // that the upgrade created it.
        assertEquals(0, vm.getSpiritualList().size());
    }

    /**
     * imgUrl and logo are derived from title and type. Distinct titles therefore give distinct
     * images, and rows of one type share a logo.
     */
    private static TrendingEntity trending(String title, int viewType, String type, String cate, String dateTime) {
        TrendingEntity e = new TrendingEntity();
        e.title = title;
        e.imgUrl = "img-" + title;
        e.viewType = viewType;
        e.type = type;
        e.logo = "logo-" + type;
        e.cate = cate;
        e.datetime = dateTime;
        return e;
    }

    private static MultiImageEntity multiImage(String title, String group, String img, String dateTime) {
        MultiImageEntity e = new MultiImageEntity();
        e.title = title;
        e.groupImg = group;
        e.imgUrl = img;
        e.datetime = dateTime;
        return e;
    }

    /**
     * Sets a public field, including an inherited one, by reflection. A missing or inaccessible
     * field fails the test as an AssertionError.
     */
    private static void set(Object entity, String field, Object value) {
        try {
            entity.getClass().getField(field).set(entity, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> titles(List<TrendingEntity> rows) {
        List<String> titles = new ArrayList<>();
        for (TrendingEntity row : rows) {
            titles.add(row.title);
        }
        return titles;
    }

    private static List<String> imageUrls(List<MultiImageEntity> rows) {
        List<String> urls = new ArrayList<>();
        for (MultiImageEntity row : rows) {
            urls.add(row.imgUrl);
        }
        return urls;
    }

    /** Observes until a value satisfies the condition: Room computes LiveData off the main thread. */
    private static <T> T await(LiveData<T> live, Predicate<T> condition) {
        AtomicReference<T> seen = new AtomicReference<>();
        Observer<T> observer = seen::set;
        // observeForever needs no LifecycleOwner, and the finally block removes the observer on
        // every way out.
        live.observeForever(observer);
        try {
            long deadline = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < deadline) {
                // Idling the main looper delivers any value Room has posted since the last pass.
                shadowOf(Looper.getMainLooper()).idle();
                T value = seen.get();
                if (value != null && condition.test(value)) {
                    return value;
                }
                // The short sleep gives Room's background query time to finish. The loop gives up
                // after five seconds.
                Thread.sleep(10);
            }
            throw new AssertionError("LiveData never satisfied the condition; last value " + seen.get());
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            live.removeObserver(observer);
        }
    }
}
