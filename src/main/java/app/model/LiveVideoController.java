/*
 * Value holder for a live video entry (site, logo, url, player and viewType), with equals,
 * hashCode and toString over all five fields. Any field may be null.
 */
package app.model;

import java.util.Objects;

public final class LiveVideoController{
    public String site;
    public String logo;
    public String url;
    public String player;
    public Integer viewType;

    public LiveVideoController(String site, String logo, String url, String player, Integer viewType) {
        this.site = site;
        this.logo = logo;
        this.url = url;
        this.player = player;
        this.viewType = viewType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LiveVideoController)) {
            return false;
        }
        LiveVideoController other = (LiveVideoController) o;
        // Fields are compared with Objects.equals, so a null matches only a null. Because the
        // class is final, the instanceof check stays symmetric.
        return Objects.equals(site, other.site) && Objects.equals(logo, other.logo)
                && Objects.equals(url, other.url) && Objects.equals(player, other.player)
                && Objects.equals(viewType, other.viewType);
    }

    @Override
    public int hashCode() {
        // Combines hashes as result*31 plus the next field's hash, using 0 for null. It covers the
        // same five fields as equals, so equal entries hash alike.
        int result = site != null ? site.hashCode() : 0;
        result = result * 31 + (logo != null ? logo.hashCode() : 0);
        result = result * 31 + (url != null ? url.hashCode() : 0);
        result = result * 31 + (player != null ? player.hashCode() : 0);
        result = result * 31 + (viewType != null ? viewType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LiveVideoController(site=" + this.site + ", logo=" + this.logo + ", url=" + this.url + ", player=" + this.player + ", viewType=" + this.viewType + ")";
    }
}
