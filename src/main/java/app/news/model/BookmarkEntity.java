/*
 * Holds one bookmarked item as nineteen public, mutable, nullable fields. An instance is built
 * either empty or from a full argument list whose int mask picks which arguments fall back to
 * defaults. Value semantics come from equals and hashCode, which both walk the same nineteen
 * fields in constructor order, so two instances with matching contents are interchangeable as map
 * keys or set elements. toString prints every field in that same order. Getters and setters add no
 * checks, so any field may hold null.
 */
package app.news.model;

import kotlin.jvm.internal.Intrinsics;

public final class BookmarkEntity {
    public String datetime;
    public Integer catId;
    public String category;
    public Integer id;
    public String date;

    /**
     * Getters exist only for datetime, fullNews, toDate, viewType, logo, ytbLink, status and time;
     * the other fields are read directly through their public declarations.
     */
    public final String getDatetime() {
        return this.datetime;
    }
    public String fullNews;
    public final String getFullNews() {
        return this.fullNews;
    }
    public String time;
    /**
     * Setters store the value as given, null included, with no trimming or validation. There are
     * none for deviceFcmToken or device, which change only through the constructor or the public
     * fields.
     */
    public final void setImgUrl(String str) {
        this.imgUrl = str;
    }
    public String toDate;
    public final String getToDate() {
        return this.toDate;
    }
    public String link;
    /**
     * viewType is the only field whose mask default is not null: bit 32768 sets it to 0 rather
     * than null.
     */
    public Integer viewType;

    public final Integer getViewType() {
        return this.viewType;
    }
    public String logo;
    public final String getLogo() {
        return this.logo;
    }
    public String ytbLink;


    public final String getYtbLink() {
        return this.ytbLink;
    }
    public String status;

    public final void setSite(String str) {
        this.site = str;
    }

    public final String getStatus() {
        return this.status;
    }


    public final String getTime() {
        return this.time;
    }


    public String site;

    public final void setToDate(String str) {
        this.toDate = str;
    }


    public final void setStatus(String str) {
        this.status = str;
    }


    public String type;

    public final void setType(String str) {
        this.type = str;
    }


    public final void setTime(String str) {
        this.time = str;
    }


    public final void setViewType(Integer num) {
        this.viewType = num;
    }

    public final void setLink(String str) {
        this.link = str;
    }

    public final void setYtbLink(String str) {
        this.ytbLink = str;
    }

    public final void setLogo(String str) {
        this.logo = str;
    }

    public final void setDatetime(String str) {
        this.datetime = str;
    }

    public final void setDate(String str) {
        this.date = str;
    }

    public final void setFullNews(String str) {
        this.fullNews = str;
    }

    public final void setId(Integer num) {
        this.id = num;
    }

    public final void setCatId(Integer num) {
        this.catId = num;
    }

    public final void setCategory(String str) {
        this.category = str;
    }

    public String imgUrl;
    public String deviceFcmToken;

    /**
     * 524287 is 2^19 - 1, so all nineteen mask bits are set and every null argument is discarded;
     * the result has every field null except viewType, which becomes 0.
     */
    public BookmarkEntity() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524287);
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value
    public BookmarkEntity(Integer id, String title, String link, String imgUrl, String fullNews, String date, String time, String toDate, String type, String site, String status, String datetime, String category, Integer catId, String logo, Integer viewType, String ytbLink, String deviceFcmToken, String device, int defaultsMask) {
        // Bits follow parameter order: 1 is id, 2 title, 4 link, and so on up to 262144 for
        // device. For example, a mask of 6 discards title and link and keeps the other seventeen
        // arguments, while a mask of 0 keeps them all.
        this.id = (defaultsMask & 1) != 0 ? null : id;
        this.title = (defaultsMask & 2) != 0 ? null : title;
        this.link = (defaultsMask & 4) != 0 ? null : link;
        this.imgUrl = (defaultsMask & 8) != 0 ? null : imgUrl;
        this.fullNews = (defaultsMask & 16) != 0 ? null : fullNews;
        this.date = (defaultsMask & 32) != 0 ? null : date;
        this.time = (defaultsMask & 64) != 0 ? null : time;
        this.toDate = (defaultsMask & 128) != 0 ? null : toDate;
        this.type = (defaultsMask & 256) != 0 ? null : type;
        this.site = (defaultsMask & 512) != 0 ? null : site;
        this.status = (defaultsMask & 1024) != 0 ? null : status;
        this.datetime = (defaultsMask & 2048) != 0 ? null : datetime;
        this.category = (defaultsMask & 4096) != 0 ? null : category;
        this.catId = (defaultsMask & 8192) != 0 ? null : catId;
        this.logo = (defaultsMask & 16384) != 0 ? null : logo;
        // An explicit null viewType is kept when bit 32768 is clear, so callers cannot count on a
        // non-null value.
        this.viewType = (defaultsMask & 32768) != 0 ? Integer.valueOf(0) : viewType;
        this.ytbLink = (defaultsMask & 65536) != 0 ? null : ytbLink;
        this.deviceFcmToken = (defaultsMask & 131072) != 0 ? null : deviceFcmToken;
        this.device = (defaultsMask & 262144) != 0 ? null : device;
    }

    public String title;

    public final void setTitle(String str) {
        this.title = str;
    }


    public String device;

    /**
     * Compares all nineteen fields null-safely via Kotlin's Intrinsics.areEqual, where two nulls
     * count as equal, and stops at the first differing field.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Also rejects null, since instanceof is false for null.
        if (!(obj instanceof BookmarkEntity)) {
            return false;
        }
        BookmarkEntity bookmarkEntity = (BookmarkEntity) obj;
        return Intrinsics.areEqual(this.id, bookmarkEntity.id) && Intrinsics.areEqual(this.title, bookmarkEntity.title) && Intrinsics.areEqual(this.link, bookmarkEntity.link) && Intrinsics.areEqual(this.imgUrl, bookmarkEntity.imgUrl) && Intrinsics.areEqual(this.fullNews, bookmarkEntity.fullNews) && Intrinsics.areEqual(this.date, bookmarkEntity.date) && Intrinsics.areEqual(this.time, bookmarkEntity.time) && Intrinsics.areEqual(this.toDate, bookmarkEntity.toDate) && Intrinsics.areEqual(this.type, bookmarkEntity.type) && Intrinsics.areEqual(this.site, bookmarkEntity.site) && Intrinsics.areEqual(this.status, bookmarkEntity.status) && Intrinsics.areEqual(this.datetime, bookmarkEntity.datetime) && Intrinsics.areEqual(this.category, bookmarkEntity.category) && Intrinsics.areEqual(this.catId, bookmarkEntity.catId) && Intrinsics.areEqual(this.logo, bookmarkEntity.logo) && Intrinsics.areEqual(this.viewType, bookmarkEntity.viewType) && Intrinsics.areEqual(this.ytbLink, bookmarkEntity.ytbLink) && Intrinsics.areEqual(this.deviceFcmToken, bookmarkEntity.deviceFcmToken) && Intrinsics.areEqual(this.device, bookmarkEntity.device);
    }

    /**
     * A 31-multiplier fold over the same nineteen fields as equals, in the same order, so equal
     * entities get equal hashes; a null field contributes 0 and int overflow simply wraps. Because
     * every field is public and mutable, changing one after the entity is stored in a HashMap or
     * HashSet changes its hash and strands it in the old bucket.
     */
    @Override
    public int hashCode() {
        Integer id = this.id;
        int deviceHash = 0;
        // Each step adds one field's hash to the running total and then multiplies by 31, so with
        // id = 1 the first step yields 31.
        int idHash = (id != null ? id.hashCode() : 0) * 31;
        String title = this.title;
        int titleHash = (idHash + (title != null ? title.hashCode() : 0)) * 31;
        String link = this.link;
        int linkHash = (titleHash + (link != null ? link.hashCode() : 0)) * 31;
        String imgUrl = this.imgUrl;
        int imgUrlHash = (linkHash + (imgUrl != null ? imgUrl.hashCode() : 0)) * 31;
        String fullNews = this.fullNews;
        int fullNewsHash = (imgUrlHash + (fullNews != null ? fullNews.hashCode() : 0)) * 31;
        String date = this.date;
        int dateHash = (fullNewsHash + (date != null ? date.hashCode() : 0)) * 31;
        String time = this.time;
        int timeHash = (dateHash + (time != null ? time.hashCode() : 0)) * 31;
        String toDate = this.toDate;
        int toDateHash = (timeHash + (toDate != null ? toDate.hashCode() : 0)) * 31;
        String type = this.type;
        int typeHash = (toDateHash + (type != null ? type.hashCode() : 0)) * 31;
        String site = this.site;
        int siteHash = (typeHash + (site != null ? site.hashCode() : 0)) * 31;
        String status = this.status;
        int statusHash = (siteHash + (status != null ? status.hashCode() : 0)) * 31;
        String datetime = this.datetime;
        int datetimeHash = (statusHash + (datetime != null ? datetime.hashCode() : 0)) * 31;
        String category = this.category;
        int categoryHash = (datetimeHash + (category != null ? category.hashCode() : 0)) * 31;
        Integer catId = this.catId;
        int catIdHash = (categoryHash + (catId != null ? catId.hashCode() : 0)) * 31;
        String logo = this.logo;
        int logoHash = (catIdHash + (logo != null ? logo.hashCode() : 0)) * 31;
        Integer viewType = this.viewType;
        int viewTypeHash = (logoHash + (viewType != null ? viewType.hashCode() : 0)) * 31;
        String ytbLink = this.ytbLink;
        int ytbLinkHash = (viewTypeHash + (ytbLink != null ? ytbLink.hashCode() : 0)) * 31;
        String deviceFcmToken = this.deviceFcmToken;
        int deviceFcmTokenHash = (ytbLinkHash + (deviceFcmToken != null ? deviceFcmToken.hashCode() : 0)) * 31;
        String device = this.device;
        if (device != null) {
            deviceHash = device.hashCode();
        }
        // device is added without a trailing multiply. Example: a default entity with only device
        // set to "a" hashes to 97, because every earlier term is 0 (Integer 0 also hashes to 0).
        return deviceFcmTokenHash + deviceHash;
    }

    /**
     * Lists fields in constructor order. Several labels use snake_case (img_url, full_news,
     * to_date, ytb_link, device_fcm_token) instead of the field names, and StringBuilder prints
     * null fields as the text null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BookmarkEntity(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", link=");
        sb.append(this.link);
        sb.append(", img_url=");
        sb.append(this.imgUrl);
        sb.append(", full_news=");
        sb.append(this.fullNews);
        sb.append(", date=");
        sb.append(this.date);
        sb.append(", time=");
        sb.append(this.time);
        sb.append(", to_date=");
        sb.append(this.toDate);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", site=");
        sb.append(this.site);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", datetime=");
        sb.append(this.datetime);
        sb.append(", category=");
        sb.append(this.category);
        sb.append(", catId=");
        sb.append(this.catId);
        sb.append(", logo=");
        sb.append(this.logo);
        sb.append(", viewType=");
        sb.append(this.viewType);
        sb.append(", ytb_link=");
        sb.append(this.ytbLink);
        sb.append(", device_fcm_token=");
        sb.append(this.deviceFcmToken);
        sb.append(", device=");
        sb.append(this.device);
        sb.append(")");
        return sb.toString();
    }
}
