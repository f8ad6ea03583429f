/*
 * Holds one news record as nineteen nullable public fields. They are filled by the mask
 * constructor, by the no-argument constructor followed by setters, or by writing the fields
 * directly. The mask constructor picks a default for each field. equals and hashCode both walk all
 * nineteen fields in declaration order, so they stay consistent with each other. toString prints
 * the fields under snake_case labels. Two families of setters write the same fields under
 * different names, so either naming can fill one object.
 */
package app.news.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every field is public and nullable. Only viewType gets a non-null default, which is 0, from the
 * mask constructor.
 */
public final class IndiaEntity {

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
    public Integer viewType;
    public String ytbLink;
    /**
     * deviceFcmToken and device are set only through the constructor or by direct field access,
     * because no setter in this class targets them.
     */
    public String deviceFcmToken;
    public String device;

    public IndiaEntity() {
        // 524287 is 2^19 - 1, so bits 0 through 18 are all set and every one of the nineteen
        // arguments is replaced by its default. All fields end up null except viewType, which
        // becomes 0. The null arguments passed here are therefore never read.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524287);
    }

    // Each set bit of mask replaces the matching argument with its default value
    public IndiaEntity(Integer id, String title, String link, String img_url, String full_news, String date, String time, String to_date, String type, String site, String status, String datetime, String category, String cate, String logo, Integer viewType, String ytb_link, String device_fcm_token, String device, int mask) {
        // Bit n of mask belongs to the n-th parameter, counting from 0. id is bit 0 (1), title is
        // bit 1 (2), and so on up to device at bit 18 (262144). For example, mask 3 discards id
        // and title and keeps everything else as passed, and mask 0 keeps every argument
        // unchanged.
        Integer idValue = (mask & 1) != 0 ? null : id;
        String titleValue = (mask & 2) != 0 ? null : title;
        String linkValue = (mask & 4) != 0 ? null : link;
        String imgUrlValue = (mask & 8) != 0 ? null : img_url;
        String fullNewsValue = (mask & 16) != 0 ? null : full_news;
        String dateValue = (mask & 32) != 0 ? null : date;
        String timeValue = (mask & 64) != 0 ? null : time;
        String toDateValue = (mask & 128) != 0 ? null : to_date;
        String typeValue = (mask & 256) != 0 ? null : type;
        String siteValue = (mask & 512) != 0 ? null : site;
        String statusValue = (mask & 1024) != 0 ? null : status;
        String datetimeValue = (mask & 2048) != 0 ? null : datetime;
        String categoryValue = (mask & 4096) != 0 ? null : category;
        String cateValue = (mask & 8192) != 0 ? null : cate;
        String logoValue = (mask & 16384) != 0 ? null : logo;
        // viewType is the one field whose default is 0 rather than null. With mask 32768 and
        // viewType 5 the field becomes 0. With mask 0, a null viewType stays null.
        Integer viewTypeValue = (mask & 32768) != 0 ? 0 : viewType;
        String ytbLinkValue = (65536 & mask) != 0 ? null : ytb_link;
        String deviceFcmTokenValue = (131072 & mask) != 0 ? null : device_fcm_token;
        String deviceValue = (262144 & mask) != 0 ? null : device;
        this.id = idValue;
        this.title = titleValue;
        this.link = linkValue;
        this.imgUrl = imgUrlValue;
        this.fullNews = fullNewsValue;
        this.date = dateValue;
        this.time = timeValue;
        this.toDate = toDateValue;
        this.type = typeValue;
        this.site = siteValue;
        this.status = statusValue;
        this.datetime = datetimeValue;
        this.category = categoryValue;
        this.cate = cateValue;
        this.logo = logoValue;
        this.viewType = viewTypeValue;
        this.ytbLink = ytbLinkValue;
        this.deviceFcmToken = deviceFcmTokenValue;
        this.device = deviceValue;
    }

    @Override
    public boolean equals(Object obj) {
        // A same-reference match returns before any of the nineteen field comparisons.
        if (this == obj) {
            return true;
        }
        // instanceof rejects null and other types. Because the class is final, only another
        // IndiaEntity gets past this check.
        if (obj instanceof IndiaEntity) {
            IndiaEntity indiaEntity = (IndiaEntity) obj;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the
            // first value. Every field must match, deviceFcmToken and device included, so two
            // records with the same id but a different title are not equal.
            if (Intrinsics.areEqual(this.id, indiaEntity.id) && Intrinsics.areEqual(this.title, indiaEntity.title) && Intrinsics.areEqual(this.link, indiaEntity.link) && Intrinsics.areEqual(this.imgUrl, indiaEntity.imgUrl) && Intrinsics.areEqual(this.fullNews, indiaEntity.fullNews) && Intrinsics.areEqual(this.date, indiaEntity.date) && Intrinsics.areEqual(this.time, indiaEntity.time) && Intrinsics.areEqual(this.toDate, indiaEntity.toDate) && Intrinsics.areEqual(this.type, indiaEntity.type) && Intrinsics.areEqual(this.site, indiaEntity.site) && Intrinsics.areEqual(this.status, indiaEntity.status) && Intrinsics.areEqual(this.datetime, indiaEntity.datetime) && Intrinsics.areEqual(this.category, indiaEntity.category) && Intrinsics.areEqual(this.cate, indiaEntity.cate) && Intrinsics.areEqual(this.logo, indiaEntity.logo) && Intrinsics.areEqual(this.viewType, indiaEntity.viewType) && Intrinsics.areEqual(this.ytbLink, indiaEntity.ytbLink) && Intrinsics.areEqual(this.deviceFcmToken, indiaEntity.deviceFcmToken) && Intrinsics.areEqual(this.device, indiaEntity.device)) {return true;}
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        Integer id = this.id;
        // Builds h = h*31 + fieldHash over all nineteen fields in the order equals compares them,
        // with null counting as 0 and int overflow wrapping silently. A fresh no-argument instance
        // hashes to 0: every field is null and viewType's Integer 0 also hashes to 0. All fields
        // are mutable and all feed the hash, so changing one while the object is in a HashSet or
        // is a HashMap key leaves the entry unfindable.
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
        // The last field is added without a trailing multiply. As a result id is weighted by 31^18
        // and device by 1.
        return deviceFcmTokenHash + (device != null ? device.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The labels use snake_case names (img_url, full_news, to_date, ytb_link,
        // device_fcm_token) that differ from the field names. StringBuilder prints a null field as
        // the text null.
        sb.append("IndiaEntity(id=");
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
     * The setters store the argument as given, with no validation. Passing null clears the field.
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
     * setImgURL and setImgUrl both write imgUrl, and setTo_date and setToDate both write toDate.
     * When both names are called, the last call wins.
     */
    public final void setImgURL(String str) { this.imgUrl = str; }
    public final void setTo_date(String str) { this.toDate = str; }
    /**
     * setVod_link writes ytbLink and setView_type writes viewType. They share those fields with
     * setYtbLink and setViewType.
     */
    public final void setVod_link(String str) { this.ytbLink = str; }
    public final void setView_type(Integer num) { this.viewType = num; }
    /**
     * setTitles writes status, not title. A value passed under this name shows up as status in
     * equals, hashCode and toString, and title is left as it was.
     */
    public final void setTitles(String str) { this.status = str; }
}
