/*
 * Holds one jobs record as mutable public fields, together with paging fields (total pages, count,
 * next, previous) and a viewType. equals, hashCode and toString all cover the same eighteen
 * fields, so two instances with matching values, nulls included, compare equal and hash alike. The
 * masked constructor lets a caller null out chosen fields by bit. The plain constructor passes
 * mask 0 and keeps every argument.
 */
package app.model;

import java.util.Objects;

public final class JobsController{
    public Integer totalPages;
    public Integer count;

    public String next;
    public String previous;
    public Integer id;
    public String toDate;
    public String title;
    public String totalPost;
    public String lastDate;
    public String qualification;
    public String siteLogo;
    public String link;
    public String date;
    public String type;
    public String cate;
    public String site;
    public String status;
    public Integer viewType;

    /**
     * instanceof is enough here because the class is final, and Objects.equals treats two nulls as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any object that is not a JobsController, null included, returns false here before the
        // cast.
        if (!(o instanceof JobsController)) {
            return false;
        }
        JobsController other = (JobsController) o;
        return Objects.equals(totalPages, other.totalPages) && Objects.equals(count, other.count)
                && Objects.equals(next, other.next) && Objects.equals(previous, other.previous)
                && Objects.equals(id, other.id) && Objects.equals(toDate, other.toDate)
                && Objects.equals(title, other.title) && Objects.equals(totalPost, other.totalPost)
                && Objects.equals(lastDate, other.lastDate) && Objects.equals(qualification, other.qualification)
                && Objects.equals(siteLogo, other.siteLogo) && Objects.equals(link, other.link)
                && Objects.equals(date, other.date) && Objects.equals(type, other.type)
                && Objects.equals(cate, other.cate) && Objects.equals(site, other.site)
                && Objects.equals(status, other.status) && Objects.equals(viewType, other.viewType);
    }

    @Override
    public int hashCode() {
        // Starts from totalPages and folds in each later field as result*31 plus that field's
        // hash, using 0 for null, so an instance with all fields null hashes to 0. The field order
        // matches equals. Any field added to equals must also be added here so that equal objects
        // keep equal hashes.
        int result = totalPages != null ? totalPages.hashCode() : 0;
        result = result * 31 + (count != null ? count.hashCode() : 0);
        result = result * 31 + (next != null ? next.hashCode() : 0);
        result = result * 31 + (previous != null ? previous.hashCode() : 0);
        result = result * 31 + (id != null ? id.hashCode() : 0);
        result = result * 31 + (toDate != null ? toDate.hashCode() : 0);
        result = result * 31 + (title != null ? title.hashCode() : 0);
        result = result * 31 + (totalPost != null ? totalPost.hashCode() : 0);
        result = result * 31 + (lastDate != null ? lastDate.hashCode() : 0);
        result = result * 31 + (qualification != null ? qualification.hashCode() : 0);
        result = result * 31 + (siteLogo != null ? siteLogo.hashCode() : 0);
        result = result * 31 + (link != null ? link.hashCode() : 0);
        result = result * 31 + (date != null ? date.hashCode() : 0);
        result = result * 31 + (type != null ? type.hashCode() : 0);
        result = result * 31 + (cate != null ? cate.hashCode() : 0);
        result = result * 31 + (site != null ? site.hashCode() : 0);
        result = result * 31 + (status != null ? status.hashCode() : 0);
        result = result * 31 + (viewType != null ? viewType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Labels use underscore names (total_pages, to_date, site_logo and others) instead of the
        // field names, except for viewType.
        return "JobsController(total_pages=" + this.totalPages + ", count=" + this.count + ", next=" + this.next + ", previous=" + this.previous + ", id=" + this.id + ", to_date=" + this.toDate + ", title=" + this.title + ", total_post=" + this.totalPost + ", last_date=" + this.lastDate + ", qualification=" + this.qualification + ", site_logo=" + this.siteLogo + ", link=" + this.link + ", date=" + this.date + ", type=" + this.type + ", cate=" + this.cate + ", site=" + this.site + ", status=" + this.status + ", viewType=" + this.viewType + ")";
    }

    // Each set bit in mask replaces the matching argument with null; viewType is always taken as given.
    public JobsController(Integer totalPages, Integer count, String next, String previous, Integer id, String toDate, String title, String totalPost, String lastDate, String qualification, String siteLogo, String link, String date, String type, String cate, String site, String status, Integer viewType, int mask) {
        // Bit n (value 2^n) nulls the nth argument, from totalPages at bit 0 to status at bit 16.
        // For example, mask 64|1024 = 1088 nulls title and siteLogo and keeps the rest. Bits above
        // 16 have no effect.
        totalPages = (mask & 1) != 0 ? null : totalPages;
        count = (mask & 2) != 0 ? null : count;
        next = (mask & 4) != 0 ? null : next;
        previous = (mask & 8) != 0 ? null : previous;
        id = (mask & 16) != 0 ? null : id;
        toDate = (mask & 32) != 0 ? null : toDate;
        title = (mask & 64) != 0 ? null : title;
        totalPost = (mask & 128) != 0 ? null : totalPost;
        lastDate = (mask & 256) != 0 ? null : lastDate;
        qualification = (mask & 512) != 0 ? null : qualification;
        siteLogo = (mask & 1024) != 0 ? null : siteLogo;
        link = (mask & 2048) != 0 ? null : link;
        date = (mask & 4096) != 0 ? null : date;
        type = (mask & 8192) != 0 ? null : type;
        cate = (mask & 16384) != 0 ? null : cate;
        site = (mask & 32768) != 0 ? null : site;
        status = (mask & 65536) != 0 ? null : status;

        // Assignment comes after masking so the fields receive the possibly nulled values;
        // assigning first would ignore the mask.
        this.totalPages = totalPages;
        this.count = count;
        this.next = next;
        this.previous = previous;
        this.id = id;
        this.toDate = toDate;
        this.title = title;
        this.totalPost = totalPost;
        this.lastDate = lastDate;
        this.qualification = qualification;
        this.siteLogo = siteLogo;
        this.link = link;
        this.date = date;
        this.type = type;
        this.cate = cate;
        this.site = site;
        this.status = status;
        this.viewType = viewType;
    }

    /**
     * Keeps every argument as given, since mask 0 sets no bit.
     */
    public JobsController(Integer totalPages, Integer count, String next, String previous, Integer id, String toDate, String title, String totalPost, String lastDate, String qualification, String siteLogo, String link, String date, String type, String cate, String site, String status, Integer viewType) {
        this(totalPages, count, next, previous, id, toDate, title, totalPost, lastDate, qualification, siteLogo, link, date, type, cate, site, status, viewType, 0);
    }



}
