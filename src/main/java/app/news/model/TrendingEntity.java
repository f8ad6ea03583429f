/*
 * Holds one record of twenty public, mutable fields with value semantics: equals, hashCode and
 * toString each cover every field in declared order. It matches SportsEntity and WorldEntity
 * except for an extra groupImg field. groupImg shifts the bit-mask positions of the two fields
 * after it, so mask values built for those classes do not carry over. The no-argument constructor
 * defaults all twenty fields through the mask constructor. Because fields stay writable,
 * reassigning one after the instance is stored in a hash-based collection changes its hash.
 */
package app.news.model;

import kotlin.jvm.internal.Intrinsics;

public final class TrendingEntity {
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
     * Its default is Integer 0, not null, which makes it the only field a default-constructed
     * instance sets to a non-null value.
     */
    public Integer viewType;
    public String ytbLink;
    /**
     * It comes between ytbLink and deviceFcmToken in every member. Its mask bit 0x20000 pushes
     * deviceFcmToken to 0x40000 and device to 0x80000, one bit higher than in SportsEntity and
     * WorldEntity.
     */
    public String groupImg;
    public String deviceFcmToken;
    public String device;

    // Each set bit in mask replaces the matching argument with its default (null, or 0 for viewType).
    public TrendingEntity(Integer id, String title, String link, String imgUrl, String fullNews, String date, String time, String toDate, String type, String site, String status, String datetime, String category, String cate, String logo, Integer viewType, String ytbLink, String groupImg, String deviceFcmToken, String device, int mask) {
        // Each argument takes the next power of two in declaration order, from 0x1 for id to
        // 0x80000 for device. A set bit drops the passed value, and bits above 0x80000 are never
        // tested.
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
        // Only this branch defaults to a non-null value. For example, passing viewType 3 with bit
        // 0x8000 set still stores 0.
        this.viewType = (mask & 0x8000) != 0 ? Integer.valueOf(0) : viewType;
        this.ytbLink = (mask & 0x10000) != 0 ? null : ytbLink;
        this.groupImg = (mask & 0x20000) != 0 ? null : groupImg;
        this.deviceFcmToken = (mask & 0x40000) != 0 ? null : deviceFcmToken;
        this.device = (mask & 0x80000) != 0 ? null : device;
    }

    @Override
    public String toString() {
        // Builds the same text shape as the other record classes, adding group_img. Labels use
        // snake_case (img_url, ytb_link, device_fcm_token) rather than the field names, and
        // StringBuilder prints null fields as null.
        StringBuilder sb = new StringBuilder();
        sb.append("TrendingEntity(id=");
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
        sb.append(", group_img=");
        sb.append(this.groupImg);
        sb.append(", device_fcm_token=");
        sb.append(this.deviceFcmToken);
        sb.append(", device=");
        sb.append(this.device);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Identity short-circuits to true. Any non-TrendingEntity, including null, and any
        // SportsEntity or WorldEntity with identical values, returns false.
        if (this == obj) return true;
        if (obj instanceof TrendingEntity) {
            TrendingEntity trendingEntity = (TrendingEntity) obj;
            // Intrinsics.areEqual treats two nulls as equal and otherwise defers to the left
            // value's equals. The && chain stops at the first of the twenty fields that differs.
            return Intrinsics.areEqual(this.id, trendingEntity.id) && Intrinsics.areEqual(this.title, trendingEntity.title) && Intrinsics.areEqual(this.link, trendingEntity.link) && Intrinsics.areEqual(this.imgUrl, trendingEntity.imgUrl) && Intrinsics.areEqual(this.fullNews, trendingEntity.fullNews) && Intrinsics.areEqual(this.date, trendingEntity.date) && Intrinsics.areEqual(this.time, trendingEntity.time) && Intrinsics.areEqual(this.toDate, trendingEntity.toDate) && Intrinsics.areEqual(this.type, trendingEntity.type) && Intrinsics.areEqual(this.site, trendingEntity.site) && Intrinsics.areEqual(this.status, trendingEntity.status) && Intrinsics.areEqual(this.datetime, trendingEntity.datetime) && Intrinsics.areEqual(this.category, trendingEntity.category) && Intrinsics.areEqual(this.cate, trendingEntity.cate) && Intrinsics.areEqual(this.logo, trendingEntity.logo) && Intrinsics.areEqual(this.viewType, trendingEntity.viewType) && Intrinsics.areEqual(this.ytbLink, trendingEntity.ytbLink) && Intrinsics.areEqual(this.groupImg, trendingEntity.groupImg) && Intrinsics.areEqual(this.deviceFcmToken, trendingEntity.deviceFcmToken) && Intrinsics.areEqual(this.device, trendingEntity.device);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines fields in declaration order as result*31 + fieldHash, with null adding 0 and
        // overflow wrapping. For a default-constructed instance, every term is 0 (nulls, plus
        // viewType's Integer 0), so the hash is 0.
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
        result = result * 31 + (this.groupImg != null ? this.groupImg.hashCode() : 0);
        result = result * 31 + (this.deviceFcmToken != null ? this.deviceFcmToken.hashCode() : 0);
        return result * 31 + (this.device != null ? this.device.hashCode() : 0);
    }

    public TrendingEntity() {
        // 1048575 is 2^20 - 1, setting all twenty bits from 0x1 through 0x80000. Every argument
        // here is therefore discarded, leaving every field null except viewType, which becomes 0.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 1048575);
    }
}
