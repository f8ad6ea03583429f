/*
 * Holds one record of nineteen public, mutable fields with value semantics: equals, hashCode and
 * toString each cover every field in declared order. Its field order and mask bit layout match
 * SportsEntity exactly, so the same mask values select the same defaults. A SportsEntity with
 * identical values is still never equal to a WorldEntity, because equals checks the exact type.
 * The no-argument constructor routes through the mask constructor with every bit set. Since fields
 * stay writable, changing one after the instance is placed in a hash-based collection changes its
 * hash.
 */
package app.news.model;

import kotlin.jvm.internal.Intrinsics;

public final class WorldEntity {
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
     * The only field whose default is Integer 0 instead of null, so a default-constructed instance
     * reports viewType=0.
     */
    public Integer viewType;
    public String ytbLink;
    public String deviceFcmToken;
    public String device;

    // Each set bit in mask replaces the matching argument with its default (null, or 0 for viewType).
    public WorldEntity(Integer id, String title, String link, String imgUrl, String fullNews, String date, String time, String toDate, String type, String site, String status, String datetime, String category, String cate, String logo, Integer viewType, String ytbLink, String deviceFcmToken, String device, int mask) {
        // Bit 0x1 maps to id, and each later argument takes the next power of two, ending at
        // 0x40000 for device. A set bit discards the passed value, and higher bits are never read.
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
        // This branch alone supplies a non-null default. For example, viewType 5 passed with bit
        // 0x8000 set is stored as 0.
        this.viewType = (mask & 0x8000) != 0 ? Integer.valueOf(0) : viewType;
        this.ytbLink = (mask & 0x10000) != 0 ? null : ytbLink;
        this.deviceFcmToken = (mask & 0x20000) != 0 ? null : deviceFcmToken;
        this.device = (mask & 0x40000) != 0 ? null : device;
    }

    @Override
    public String toString() {
        // Output begins with WorldEntity( and uses snake_case labels such as img_url and
        // device_fcm_token rather than the field names. Null fields print as null.
        StringBuilder sb = new StringBuilder();
        sb.append("WorldEntity(id=");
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
        sb.append(')');
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Identity returns true immediately. A null, any other type, or another record class with
        // the same values returns false.
        if (this == obj) return true;
        if (obj instanceof WorldEntity) {
            WorldEntity worldEntity = (WorldEntity) obj;
            // Intrinsics.areEqual is null-safe: two nulls are equal, null and non-null are not,
            // and otherwise the left value's equals decides. The chain stops at the first
            // mismatching field.
            return Intrinsics.areEqual(this.id, worldEntity.id) && Intrinsics.areEqual(this.title, worldEntity.title) && Intrinsics.areEqual(this.link, worldEntity.link) && Intrinsics.areEqual(this.imgUrl, worldEntity.imgUrl) && Intrinsics.areEqual(this.fullNews, worldEntity.fullNews) && Intrinsics.areEqual(this.date, worldEntity.date) && Intrinsics.areEqual(this.time, worldEntity.time) && Intrinsics.areEqual(this.toDate, worldEntity.toDate) && Intrinsics.areEqual(this.type, worldEntity.type) && Intrinsics.areEqual(this.site, worldEntity.site) && Intrinsics.areEqual(this.status, worldEntity.status) && Intrinsics.areEqual(this.datetime, worldEntity.datetime) && Intrinsics.areEqual(this.category, worldEntity.category) && Intrinsics.areEqual(this.cate, worldEntity.cate) && Intrinsics.areEqual(this.logo, worldEntity.logo) && Intrinsics.areEqual(this.viewType, worldEntity.viewType) && Intrinsics.areEqual(this.ytbLink, worldEntity.ytbLink) && Intrinsics.areEqual(this.deviceFcmToken, worldEntity.deviceFcmToken) && Intrinsics.areEqual(this.device, worldEntity.device);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the nineteen fields in declaration order as result*31 + fieldHash, with null
        // contributing 0 and int overflow wrapping. Reordering these lines changes the hash but
        // not equality. A default-constructed instance hashes to 0, since viewType's Integer 0
        // also hashes to 0.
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

    public WorldEntity() {
        // 524287 is 2^19 - 1, setting every bit from 0x1 through 0x40000. All nineteen arguments
        // here are ignored, giving null fields plus viewType 0.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524287);
    }
}
