/*
 * Routes every read and write the news screens make through DAO references taken once, in the
 * constructor, from the database object. There is one DAO per category table, two for trending,
 * plus the multi-image and bookmark tables. A screen reads a category either once as a List or
 * continuously as LiveData. The id lookup by image URL lets a caller choose insertX for a URL not
 * yet stored (0) or updateX for a known one. updateCategoryStatus is the only member that touches
 * two tables: it changes a source row's STATUS and then mirrors the change in the bookmark table.
 * Apart from the DAO references, the two MutableLiveData fields are the only state held here.
 */
package app.news.sync;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belnotor.android.room.RoomSingletonDatabase;

import app.model.LogoController;
import app.news.dao.BookmarkDao;
import app.news.dao.CategoryDao;
import app.news.dao.CinemaDao;
import app.news.dao.EmptyMarker;
import app.news.dao.EmptyMarker2;
import app.news.dao.MultiImageDaoMarker;
import app.news.dao.NewsRowSource;
import app.news.dao.SpiritualDao;
import app.news.dao.TrendingDao;
import app.news.model.BookmarkEntity;
import app.news.model.CinemaEntity;
import app.news.model.IndiaEntity;
import app.news.model.MultiImageEntity;
import app.news.model.SpiritualEntity;
import app.news.model.SportsEntity;
import app.news.model.TrendingEntity;
import app.news.model.WorldEntity;

import java.util.List;

/**
 * The screens' one way into the database: every member goes through a DAO that
 * RoomSingletonDatabase hands out. count*ByImage returns the id of the row holding that image URL
 * (0 when there is none) and get*Status its STATUS, so a feed keeps a row's bookmark state when it
 * writes the row again.
 */
public class CommonViewModel extends AndroidViewModel {

    /**
     * Lifecycle status ("onPauseCalled", "onDestroyCalled") the screens post to their players.
     */
    private final MutableLiveData<String> statusMutable = new MutableLiveData<>();
    /**
     * Handed out only as read-only LiveData. Like any LiveData that was never set, it holds null
     * and delivers nothing to observers until a value is posted.
     */
    private final MutableLiveData<Boolean> volumeLiveData = new MutableLiveData<>();

    /**
     * Every DAO field is final and assigned once in the constructor, so all members of one
     * ViewModel share the same DAO objects for its whole life.
     */
    private final EmptyMarker trendingDao;
    /**
     * Serves only the LiveData trending queries; trending writes and one-off lists go through
     * trendingDao.
     */
    private final EmptyMarker2 trendingLiveDao;
    private final TrendingDao worldDao;
    private final SpiritualDao sportsDao;
    private final CategoryDao indiaDao;
    private final CinemaDao cinemaDao;
    private final MultiImageDaoMarker spiritualDao;
    private final NewsRowSource multiImageDao;
    private final BookmarkDao bookmarkDao;

    public CommonViewModel(Application application) {
        super(application);
        // Passing the Application rather than an activity ties the database to a context that
        // outlives configuration changes, as the ViewModel itself does.
        RoomSingletonDatabase database = RoomSingletonDatabase.Companion.getInstance(application);
        trendingDao = database.getTrendingDao();
        trendingLiveDao = database.getTrendingLiveDao();
        worldDao = database.getWorldDao();
        sportsDao = database.getSportsDao();
        indiaDao = database.getIndiaDao();
        cinemaDao = database.getCinemaDao();
        spiritualDao = database.getSpiritualDao();
        multiImageDao = database.getMultiImageDao();
        bookmarkDao = database.getBookmarkDao();
    }

    /**
     * Same object as getStatus. This getter lets screens post lifecycle status, while getStatus
     * gives observers a view they cannot write to.
     */
    public MutableLiveData<String> getStatusMutable() {
        return statusMutable;
    }

    public LiveData<String> getStatus() {
        return statusMutable;
    }

    public LiveData<Boolean> getVolumeLiveData() {
        return volumeLiveData;
    }

    // TrendingTable

    public LiveData<List<TrendingEntity>> getLiveItems() {
        // The trending LiveData getters pass the DAO's LiveData straight through; nothing here
        // filters or caches it, so narrowing by cate or type happens in the DAO query.
        return trendingLiveDao.getAllTrending();
    }

    public LiveData<List<TrendingEntity>> getTrendingVideoLiveData() {
        return trendingLiveDao.getTrendingByViewType();
    }

    public LiveData<List<TrendingEntity>> getLiveCategoryItems(String cate) {
        return trendingLiveDao.getTrendingByCate(cate);
    }

    public LiveData<List<TrendingEntity>> getLiveItemsByType(String type) {
        return trendingLiveDao.getTrendingByType(type);
    }

    public List<TrendingEntity> getTrendingList() {
        // The List getters return only once the query has its rows, so the caller's thread waits
        // for the database.
        return trendingDao.getAllNews();
    }

    public List<TrendingEntity> getTrendingPrimaryList() {
        return trendingDao.getNewsByViewTypes1To6();
    }

    public List<TrendingEntity> getTrendingSecondaryList() {
        return trendingDao.getNewsByViewTypes7And8();
    }

    public List<LogoController> getTrendingLogos() {
        return trendingDao.getDistinctTypeLogos();
    }

    public int deleteById(int id) {
        // Only the trending table offers a single-row delete here; the other categories keep their
        // rows, and Spiritual has only a whole-table clear.
        return trendingDao.deleteById(id);
    }

    public int countTrendingByImage(String imgUrl) {
        // For example, a stored URL whose row has id 42 yields 42, and an unknown URL yields 0,
        // which is what points a caller to insertTrendingItem rather than updateTrendingItem.
        return trendingDao.getIdByImageUrl(imgUrl);
    }

    public String getTrendingStatus(String imgUrl) {
        return trendingDao.getStatusByImageUrl(imgUrl);
    }

    public long insertTrendingItem(TrendingEntity entity) {
        return trendingDao.insert(entity);
    }

    public int updateTrendingItem(TrendingEntity entity) {
        return trendingDao.update(entity);
    }

    // WorldTable

    public List<TrendingEntity> getWorldList() {
        return worldDao.getAllNews();
    }

    public LiveData<List<TrendingEntity>> getWorldLiveData() {
        return worldDao.observeAllNews();
    }

    public int countWorldByImage(String imgUrl) {
        return worldDao.getIdByImageUrl(imgUrl);
    }

    /**
     * Alias of countWorldByImage, so both names return the same id for a URL. The Sports and
     * multi-image pairs below follow the same pattern, as do the getXSavedState aliases of
     * getXStatus.
     */
    public int findWorldId(String imgUrl) {
        return countWorldByImage(imgUrl);
    }

    public String getWorldStatus(String imgUrl) {
        return worldDao.getStatusByImageUrl(imgUrl);
    }

    public String getWorldSavedState(String imgUrl) {
        return getWorldStatus(imgUrl);
    }

    /**
     * World rows are read back as TrendingEntity but written as WorldEntity. Sports, India, Cinema
     * and Spiritual split the same way, so a caller builds the category's own entity type to write
     * but gets TrendingEntity rows back.
     */
    public long insertWorld(WorldEntity entity) {
        return worldDao.insert(entity);
    }

    public int updateWorld(WorldEntity entity) {
        return worldDao.update(entity);
    }

    // sportsTable

    public List<TrendingEntity> getSportsList() {
        return sportsDao.getAllNews();
    }

    public LiveData<List<TrendingEntity>> getSportsLiveData() {
        return sportsDao.getNewsLiveData();
    }

    public int countSportsByImage(String imgUrl) {
        return sportsDao.getIdByImageUrl(imgUrl);
    }

    public int findSportsId(String imgUrl) {
        return countSportsByImage(imgUrl);
    }

    public String getSportsStatus(String imgUrl) {
        return sportsDao.getStatusByImageUrl(imgUrl);
    }

    public String getSportsSavedState(String imgUrl) {
        return getSportsStatus(imgUrl);
    }

    public long insertSports(SportsEntity entity) {
        return sportsDao.insert(entity);
    }

    public int updateSports(SportsEntity entity) {
        return sportsDao.update(entity);
    }

    // IndiaTable

    public List<TrendingEntity> getIndiaList() {
        return indiaDao.getAllNews();
    }

    public LiveData<List<TrendingEntity>> getIndiaLiveData() {
        return indiaDao.getAllNewsLive();
    }

    public int countIndiaByImage(String imgUrl) {
        return indiaDao.getIdByImageUrl(imgUrl);
    }

    public String getIndiaStatus(String imgUrl) {
        return indiaDao.getStatusByImageUrl(imgUrl);
    }

    public long insertIndia(IndiaEntity entity) {
        return indiaDao.insert(entity);
    }

    public int updateIndia(IndiaEntity entity) {
        return indiaDao.update(entity);
    }

    // cinemaTable

    public List<TrendingEntity> getCinemaList() {
        return cinemaDao.getAllNews();
    }

    public LiveData<List<TrendingEntity>> getCinemaLiveData() {
        return cinemaDao.getNewsLiveData();
    }

    public int countCinemaByImage(String imgUrl) {
        return cinemaDao.getIdByImageUrl(imgUrl);
    }

    public String getCinemaStatus(String imgUrl) {
        return cinemaDao.getStatusByImageUrl(imgUrl);
    }

    public long insertCinema(CinemaEntity entity) {
        return cinemaDao.insert(entity);
    }

    public int updateCinema(CinemaEntity entity) {
        return cinemaDao.update(entity);
    }

    // SpiritualTable

    public List<TrendingEntity> getSpiritualList() {
        return spiritualDao.getAllNews();
    }

    public LiveData<List<TrendingEntity>> getSpiritualLiveData() {
        return spiritualDao.getNewsLiveData();
    }

    public void deleteOldSpiritual() {
        // Clears the whole Spiritual table. Afterwards countSpiritualByImage returns 0 for every
        // URL and getSpiritualStatus has no row to read, so earlier bookmark STATUS values are
        // gone and cannot be carried over.
        spiritualDao.deleteAll();
    }

    public int countSpiritualByImage(String imgUrl) {
        return spiritualDao.getIdByImageUrl(imgUrl);
    }

    public String getSpiritualStatus(String imgUrl) {
        return spiritualDao.getStatusByImageUrl(imgUrl);
    }

    public long insertSpiritual(SpiritualEntity entity) {
        return spiritualDao.insert(entity);
    }

    public int updateSpiritual(SpiritualEntity entity) {
        return spiritualDao.update(entity);
    }

    // MultiImageTable: the images of one multi-image item share its title and group image.

    public int countMultiImage(String groupImg, String title) {
        // The lookup key is the pair of groupImg and title, not a single image URL as in the
        // category tables.
        return multiImageDao.findId(groupImg, title);
    }

    public int findMultiImageId(String groupImg, String title) {
        return countMultiImage(groupImg, title);
    }

    public List<MultiImageEntity> getMultiImagesByTitle(String title) {
        // Gathers every image stored under one title, which is how the images of one multi-image
        // item are collected.
        return multiImageDao.getByTitle(title);
    }

    public long insertMultiImage(MultiImageEntity entity) {
        return multiImageDao.insert(entity);
    }

    public int updateMultiImage(MultiImageEntity entity) {
        return multiImageDao.update(entity);
    }

    // BookmarkTable

    public List<BookmarkEntity> getBookmarkList() {
        return bookmarkDao.getBookmarks();
    }

    public LiveData<List<BookmarkEntity>> getBookmarkLiveData() {
        return bookmarkDao.getBookmarksLiveData();
    }

    /**
     * Sets STATUS of row id in the table of category ("1" bookmarked, "0" not) and adds the
     * bookmark, or removes the bookmarks whose CateId is id. Returns the number of source rows
     * updated.
     */
    public int updateCategoryStatus(Integer id, String status, String category, BookmarkEntity bookmark) {
        // Stays 0 when category matches none of the six labels, so the caller learns that no
        // source row changed, yet the bookmark step below still runs.
        int updated = 0;
        // A switch on a String compares with equals, so the labels are case-sensitive ("world"
        // matches nothing), and a null category throws NullPointerException before any table is
        // touched.
        switch (category) {
            case "Trending":
                updated = trendingDao.updateStatus(status, id);
                break;
            case "World":
                updated = worldDao.updateStatus(status, id);
                break;
            case "Sports":
                updated = sportsDao.updateStatus(status, id);
                break;
            case "India":
                updated = indiaDao.updateStatus(status, id);
                break;
            case "Cinema":
                updated = cinemaDao.updateStatus(status, id);
                break;
            case "Spiritual":
                updated = spiritualDao.updateStatus(status, id);
                break;
        }
        // Runs after the source update, whatever updated came to. For example, (12, "1", "World",
        // b) sets World row 12 to "1" and then inserts b, even if row 12 was absent and updated is
        // 0. Any status other than exactly "1", null included, takes the delete branch.
        if ("1".equals(status)) {
            bookmarkDao.insert(bookmark);
        } else {
            // The category is not passed to this delete, so the CateId match alone decides which
            // bookmarks go; bookmark is not read on this branch.
            bookmarkDao.deleteBookmarkByCateId(id);
        }
        return updated;
    }
}
