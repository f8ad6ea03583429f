/*
 * Holds one record of nineteen public, mutable fields and gives it value semantics: equals,
 * hashCode and toString each walk every field in the same declared order. Instances come from the
 * full constructor, where an int bit mask picks which arguments are replaced by defaults, or from
 * the no-argument constructor, which passes a mask that defaults every field. equals and hashCode
 * both treat each field null-safely, so any two instances that equals accepts always share a hash.
 * Because every field stays writable, reassigning one after the instance is stored in a hash-based
 * collection changes its hash, and the collection can no longer find it.
 */
package app.news.model;

import kotlin.jvm.internal.Intrinsics;

public final class SportsEntity {
    public Integer id;
    public String title;
    public String link;
    public String imgUrl;
    public String fullNews;
    public String date;
    public String time;
    public String toDate;
    public String type;
    public String site;
    public String status;
    public String datetime;
    public String category;
    public String cate;
    public String logo;
    /**
     * Unlike every other field, its default is Integer 0 rather than null, so a
     * default-constructed instance reports viewType=0.
     */
    public Integer viewType;
    public String ytbLink;
    public String deviceFcmToken;
    public String device;

    // Each set bit in mask replaces the matching argument with its default (null, or 0 for viewType).
    public SportsEntity(Integer id, String title, String link, String imgUrl, String fullNews, String date, String time, String toDate, String type, String site, String status, String datetime, String category, String cate, String logo, Integer viewType, String ytbLink, String deviceFcmToken, String device, int mask) {
        // Bit 0x1 maps to the first argument, and each later argument takes the next power of two,
        // up to 0x40000 for device. Bits above 0x40000 are never tested.
        this.id = (mask & 0x1) != 0 ? null : id;
        this.title = (mask & 0x2) != 0 ? null : title;
        this.link = (mask & 0x4) != 0 ? null : link;
        this.imgUrl = (mask & 0x8) != 0 ? null : imgUrl;
        this.fullNews = (mask & 0x10) != 0 ? null : fullNews;
        this.date = (mask & 0x20) != 0 ? null : date;
        this.time = (mask & 0x40) != 0 ? null : time;
        this.toDate = (mask & 0x80) != 0 ? null : toDate;
        this.type = (mask & 0x100) != 0 ? null : type;
        this.site = (mask & 0x200) != 0 ? null : site;
        this.status = (mask & 0x400) != 0 ? null : status;
        this.datetime = (mask & 0x800) != 0 ? null : datetime;
        this.category = (mask & 0x1000) != 0 ? null : category;
        this.cate = (mask & 0x2000) != 0 ? null : cate;
        this.logo = (mask & 0x4000) != 0 ? null : logo;
        // This is the only branch whose default is not null. For example, a caller passing
        // viewType 7 with bit 0x8000 set still gets 0.
        this.viewType = (mask & 0x8000) != 0 ? Integer.valueOf(0) : viewType;
        this.ytbLink = (mask & 0x10000) != 0 ? null : ytbLink;
        this.deviceFcmToken = (mask & 0x20000) != 0 ? null : deviceFcmToken;
        this.device = (mask & 0x40000) != 0 ? null : device;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity returns true at once. Otherwise obj must be a SportsEntity that matches on all
        // nineteen fields, and any other type, including null, falls through to false.
        if (this != obj) {
            if (obj instanceof SportsEntity) {
                SportsEntity sportsEntity = (SportsEntity) obj;
                // Intrinsics.areEqual is null-safe: two nulls are equal, null and non-null are
                // not, and otherwise the left value's equals decides. The && chain stops at the
                // first field that differs.
                if (Intrinsics.areEqual(this.id, sportsEntity.id) && Intrinsics.areEqual(this.title, sportsEntity.title) && Intrinsics.areEqual(this.link, sportsEntity.link) && Intrinsics.areEqual(this.imgUrl, sportsEntity.imgUrl) && Intrinsics.areEqual(this.fullNews, sportsEntity.fullNews) && Intrinsics.areEqual(this.date, sportsEntity.date) && Intrinsics.areEqual(this.time, sportsEntity.time) && Intrinsics.areEqual(this.toDate, sportsEntity.toDate) && Intrinsics.areEqual(this.type, sportsEntity.type) && Intrinsics.areEqual(this.site, sportsEntity.site) && Intrinsics.areEqual(this.status, sportsEntity.status) && Intrinsics.areEqual(this.datetime, sportsEntity.datetime) && Intrinsics.areEqual(this.category, sportsEntity.category) && Intrinsics.areEqual(this.cate, sportsEntity.cate) && Intrinsics.areEqual(this.logo, sportsEntity.logo) && Intrinsics.areEqual(this.viewType, sportsEntity.viewType) && Intrinsics.areEqual(this.ytbLink, sportsEntity.ytbLink) && Intrinsics.areEqual(this.deviceFcmToken, sportsEntity.deviceFcmToken) && Intrinsics.areEqual(this.device, sportsEntity.device)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order as result*31 + fieldHash, with null contributing
        // 0, and int overflow simply wraps. A default-constructed instance hashes to 0, because
        // every field is null except viewType, whose Integer 0 also hashes to 0.
        int result = this.id != null ? this.id.hashCode() : 0;
        result = result * 31 + (this.title != null ? this.title.hashCode() : 0);
        result = result * 31 + (this.link != null ? this.link.hashCode() : 0);
        result = result * 31 + (this.imgUrl != null ? this.imgUrl.hashCode() : 0);
        result = result * 31 + (this.fullNews != null ? this.fullNews.hashCode() : 0);
        result = result * 31 + (this.date != null ? this.date.hashCode() : 0);
        result = result * 31 + (this.time != null ? this.time.hashCode() : 0);
        result = result * 31 + (this.toDate != null ? this.toDate.hashCode() : 0);
        result = result * 31 + (this.type != null ? this.type.hashCode() : 0);
        result = result * 31 + (this.site != null ? this.site.hashCode() : 0);
        result = result * 31 + (this.status != null ? this.status.hashCode() : 0);
        result = result * 31 + (this.datetime != null ? this.datetime.hashCode() : 0);
        result = result * 31 + (this.category != null ? this.category.hashCode() : 0);
        result = result * 31 + (this.cate != null ? this.cate.hashCode() : 0);
        result = result * 31 + (this.logo != null ? this.logo.hashCode() : 0);
        result = result * 31 + (this.viewType != null ? this.viewType.hashCode() : 0);
        result = result * 31 + (this.ytbLink != null ? this.ytbLink.hashCode() : 0);
        result = result * 31 + (this.deviceFcmToken != null ? this.deviceFcmToken.hashCode() : 0);
        return result * 31 + (this.device != null ? this.device.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Labels such as img_url, full_news and device_fcm_token differ from the Java field names,
        // so anything that parses this text must match the labels. Null fields print as null.
        return "SportsEntity(id=" + this.id + ", title=" + this.title + ", link=" + this.link + ", img_url=" + this.imgUrl + ", full_news=" + this.fullNews + ", date=" + this.date + ", time=" + this.time + ", to_date=" + this.toDate + ", type=" + this.type + ", site=" + this.site + ", status=" + this.status + ", datetime=" + this.datetime + ", category=" + this.category + ", cate=" + this.cate + ", logo=" + this.logo + ", viewType=" + this.viewType + ", ytb_link=" + this.ytbLink + ", device_fcm_token=" + this.deviceFcmToken + ", device=" + this.device + ")";
    }

    public SportsEntity() {
        // 524287 is 2^19 - 1, which sets all nineteen bits from 0x1 through 0x40000. Every null
        // passed here is therefore ignored, and all fields become null except viewType, which
        // becomes 0.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524287);
    }
}
