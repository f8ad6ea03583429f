/*
 * Holds one cinema item as nineteen public, mutable, nullable fields. They are filled through the
 * constructor, the setters, or the alias setters at the end, which write into the same fields
 * under other names. equals and hashCode walk all nineteen fields in constructor order, so
 * instances with matching contents behave as the same key, and toString prints them in that order.
 * There are no getters; readers use the fields directly.
 */
package app.news.model;

import kotlin.jvm.internal.Intrinsics;

public final class CinemaEntity {
    /**
     * Fields are declared in a different order from the constructor; equals, hashCode and toString
     * follow the constructor order, not this one.
     */
    public Integer viewType;
    public String date;
    public String fullNews;
    public String category;
    public Integer id;
    public String link;
    public String imgUrl;
    public String time;
    public String toDate;
    public String logo;
    public String ytbLink;
    public String title;
    public String site;
    public String status;
    public String datetime;
    public String device;
    public String type;
    /**
     * cate is a String separate from category. Both take part in equals and hashCode, so two
     * entities differing only in cate are unequal.
     */
    public String cate;
    public String deviceFcmToken;

    /**
     * 524287 = 2^19 - 1 sets every mask bit, so all the null arguments are replaced by defaults:
     * every field ends up null except viewType, which is 0.
     */
    public CinemaEntity() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524287);
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value
    public CinemaEntity(Integer id, String title, String link, String imgUrl, String fullNews, String date, String time, String toDate, String type, String site, String status, String datetime, String category, String cate, String logo, Integer viewType, String ytbLink, String deviceFcmToken, String device, int defaultsMask) {
        // Bit k (value 2^k) covers the k-th parameter, counting id as 0: cate is bit 13 (8192) and
        // device bit 18 (262144). Example: a mask of 32768 alone ignores the viewType argument and
        // stores 0, keeping all other arguments.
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
        this.cate = (defaultsMask & 8192) != 0 ? null : cate;
        this.logo = (defaultsMask & 16384) != 0 ? null : logo;
        // This is the only non-null default; with bit 32768 clear, a null viewType argument is
        // kept as null.
        this.viewType = (defaultsMask & 32768) != 0 ? Integer.valueOf(0) : viewType;
        this.ytbLink = (defaultsMask & 65536) != 0 ? null : ytbLink;
        this.deviceFcmToken = (defaultsMask & 131072) != 0 ? null : deviceFcmToken;
        this.device = (defaultsMask & 262144) != 0 ? null : device;
    }

    /**
     * Compares all nineteen fields null-safely with Intrinsics.areEqual (null equals null) and
     * stops at the first difference; instanceof also rejects null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CinemaEntity)) {
            return false;
        }
        CinemaEntity cinemaEntity = (CinemaEntity) obj;
        return Intrinsics.areEqual(this.id, cinemaEntity.id) && Intrinsics.areEqual(this.title, cinemaEntity.title) && Intrinsics.areEqual(this.link, cinemaEntity.link) && Intrinsics.areEqual(this.imgUrl, cinemaEntity.imgUrl) && Intrinsics.areEqual(this.fullNews, cinemaEntity.fullNews) && Intrinsics.areEqual(this.date, cinemaEntity.date) && Intrinsics.areEqual(this.time, cinemaEntity.time) && Intrinsics.areEqual(this.toDate, cinemaEntity.toDate) && Intrinsics.areEqual(this.type, cinemaEntity.type) && Intrinsics.areEqual(this.site, cinemaEntity.site) && Intrinsics.areEqual(this.status, cinemaEntity.status) && Intrinsics.areEqual(this.datetime, cinemaEntity.datetime) && Intrinsics.areEqual(this.category, cinemaEntity.category) && Intrinsics.areEqual(this.cate, cinemaEntity.cate) && Intrinsics.areEqual(this.logo, cinemaEntity.logo) && Intrinsics.areEqual(this.viewType, cinemaEntity.viewType) && Intrinsics.areEqual(this.ytbLink, cinemaEntity.ytbLink) && Intrinsics.areEqual(this.deviceFcmToken, cinemaEntity.deviceFcmToken) && Intrinsics.areEqual(this.device, cinemaEntity.device);
    }

    /**
     * A 31-multiplier fold over the same fields as equals, so equal entities hash equally; null
     * fields add 0 and overflow wraps. Mutating a public field of an entity held in a HashSet or
     * used as a HashMap key changes its hash, so lookups stop finding it.
     */
    @Override
    public int hashCode() {
        Integer id = this.id;
        int deviceHash = 0;
        // Running total: add a field's hash, then multiply by 31. Example: with id = 1 and title
        // null, after two steps the total is (1*31 + 0)*31 = 961.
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
        String cate = this.cate;
        int cateHash = (categoryHash + (cate != null ? cate.hashCode() : 0)) * 31;
        String logo = this.logo;
        int logoHash = (cateHash + (logo != null ? logo.hashCode() : 0)) * 31;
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
        // device is added last without multiplying. A default-constructed entity hashes to 0,
        // because every field is null or Integer 0, whose hash is 0.
        return deviceFcmTokenHash + deviceHash;
    }

    /**
     * Labels follow constructor order, some in snake_case (img_url, full_news, to_date, ytb_link,
     * device_fcm_token) rather than the field names; null fields print as null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CinemaEntity(id=");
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
        sb.append(", cate=");
        sb.append(this.cate);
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

    /**
     * Setters store the value as given, null included, with no validation. There are none for
     * deviceFcmToken or device, which change only through the constructor or the fields.
     */
    public final void setId(Integer num) {
        this.id = num;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setLink(String str) {
        this.link = str;
    }

    public final void setImgUrl(String str) {
        this.imgUrl = str;
    }

    public final void setFullNews(String str) {
        this.fullNews = str;
    }

    public final void setDate(String str) {
        this.date = str;
    }

    public final void setTime(String str) {
        this.time = str;
    }

    public final void setToDate(String str) {
        this.toDate = str;
    }

    public final void setType(String str) {
        this.type = str;
    }

    public final void setSite(String str) {
        this.site = str;
    }

    public final void setDatetime(String str) {
        this.datetime = str;
    }

    /**
     * Writes cate only; category has its own setter below.
     */
    public final void setCate(String str) {
        this.cate = str;
    }

    public final void setStatus(String str) {
        this.status = str;
    }

    public final void setCategory(String str) {
        this.category = str;
    }

    public final void setLogo(String str) {
        this.logo = str;
    }

    public final void setViewType(Integer num) {
        this.viewType = num;
    }

    public final void setYtbLink(String str) {
        this.ytbLink = str;
    }

    // Aliases under the names the second feed callbacks use.
    public final void setDetails(String str) { this.fullNews = str; }
    /**
     * setImgURL and setImgUrl differ only in letter case and both write imgUrl; whichever alias or
     * plain setter runs last wins.
     */
    public final void setImgURL(String str) { this.imgUrl = str; }
    /**
     * Writes toDate, the same field as setToDate.
     */
    public final void setTo_date(String str) { this.toDate = str; }
    /**
     * Writes ytbLink, so it overwrites whatever setYtbLink stored.
     */
    public final void setVod_link(String str) { this.ytbLink = str; }
    /**
     * Writes viewType, like setViewType; a null here replaces the 0 default.
     */
    public final void setView_type(Integer num) { this.viewType = num; }
    public final void setTitles(String str) { this.status = str; }
}
