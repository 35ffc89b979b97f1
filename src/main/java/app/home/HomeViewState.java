/*
 * Mutable holder for one home-screen row or page: public fields carry banners, entries, anchors, a
 * room, an ad, paging values and text, exposed through a partial set of getters and setters.
 * Paging starts at page 1 with a limit of 5. equals and hashCode use the same set of fields, and
 * that set leaves out index, room, ad, message, anchors and isLoading. Two states that differ only
 * in those fields therefore compare equal and hash alike.
 */
package app.home;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.milavia.valvilix.beans.AdBean;
import com.milavia.valvilix.beans.AnchorHomeBean;
import com.milavia.valvilix.beans.RoomBean;

import app.home.entry.BannerItem;
import app.home.entry.HomeEntry;

import java.util.List;
import java.util.Objects;

public class HomeViewState {
    public List<BannerItem> banners;
    public String tabName;
    public String label;
    public String category;
    public String code;
    public AnimatedVectorDrawableCompat icon;
    public String summary;
    public int sortOrder;
    public int level;
    public List<HomeEntry> items;
    public int count;
    public String hint;
    public String keyword;
    public String url;
    public String caption;
    public int total;
    public String title;
    public String subtitle;
    public int mode;
    public boolean isLoading;
    public boolean enabled;
    public int offset;
    public int index;//当数据的下标
    public RoomBean room;//room
    public AdBean ad;
    /**
     * Page size used together with page; both take part in equals and hashCode.
     */
    public int pageLimit = 5;
    public int page = 1;//默认第1页
    public String message;
    public List<AnchorHomeBean> anchors;


    public void setTitle(String title) {
        this.title = title;
    }

    public void setBanners(List<BannerItem> banners) {
        this.banners = banners;
    }

    public void setMessage(String message) {
        this.message = message;
    }



    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    // The anchor row's image URL: HomeLiveAdapter reads it back through getTitle().
    public void setAvatarUrl(String avatarUrl) {
        // Shares the title field with setTitle, so whichever call runs last wins, and equals
        // compares the URL as the title.
        this.title = avatarUrl;
    }

    /**
     * Sets the flag that isLoading() returns; it is left out of equals, so toggling it alone keeps
     * two states equal.
     */
    public void setLoading2(boolean loading2) {
        this.isLoading = loading2;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTotal(int total) {
        this.total = total;
    }


    public void setIndex(int index) {
        this.index = index;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setAnchors(List<AnchorHomeBean> anchors) {
        this.anchors = anchors;
    }

    public void setPageLimit(int pageLimit) {
        this.pageLimit = pageLimit;
    }



    public AdBean getAd() {
        return ad;
    }

    public int getCount() {
        return count;
    }

    public String getCaption() {
        return caption;
    }

    public String getTitle() {
        return title;
    }

    public String getKeyword() {
        return keyword;
    }


    public void setAd(AdBean ad) {
        this.ad = ad;
    }


    public void setCount(int count) {
        this.count = count;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rather than a class check, so an instance of a subclass can compare equal to
        // this class.
        if (!(o instanceof HomeViewState)) return false;
        HomeViewState that = (HomeViewState) o;
        // Lists are compared with List.equals, so banners and items match only if their elements
        // match by their own equals; Objects.equals treats two nulls as equal, and the boxed
        // enabled gives the same result as ==.
        return level == that.level && sortOrder == that.sortOrder && count == that.count && total == that.total && offset == that.offset
                && mode == that.mode && pageLimit == that.pageLimit && page == that.page && Objects.equals(banners, that.banners) &&
                Objects.equals(tabName, that.tabName) && Objects.equals(label, that.label) && Objects.equals(category, that.category) &&
                Objects.equals(code, that.code) && Objects.equals(icon, that.icon) && Objects.equals(summary, that.summary) &&
                Objects.equals(items, that.items) && Objects.equals(hint, that.hint)
                && Objects.equals(keyword, that.keyword) && Objects.equals(url, that.url)
                && Objects.equals(caption, that.caption)
                && Objects.equals(title, that.title) && Objects.equals(subtitle, that.subtitle)
                && Objects.equals(enabled, that.enabled);
    }

    @Override
    public int hashCode() {

        // Hashes exactly the fields equals compares, so equal states hash alike; changing any of
        // these while the object is a hash key or set member leaves it filed under its old hash.
        return Objects.hash(banners, tabName, label, category, code, icon, summary, sortOrder, level, items, count, hint, keyword, url, caption, total, title, subtitle, mode, pageLimit, page, enabled, offset);
    }

    public List<BannerItem> getBanners() {
        return banners;
    }

    public String getMessage() {
        return message;
    }

    public int getSortOrder() {
        return sortOrder;
    }




    public String getSubtitle() {
        return subtitle;
    }


    public List<HomeEntry> getItems() {
        return items;
    }


    public int getOffset() {
        return offset;
    }


    public int getTotal() {
        return total;
    }




    public int getIndex() {
        return index;
    }


    public RoomBean getRoom() {
        return room;
    }


    public int getPage() {
        return page;
    }

    public List<AnchorHomeBean> getAnchors() {
        return anchors;
    }


    public String getHint() {
        return hint;
    }


    public int getPageLimit() {
        return pageLimit;
    }


    public String getTabName() {
        return tabName;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
