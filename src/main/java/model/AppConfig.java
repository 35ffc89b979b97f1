/*
 * Plain data holder whose fields are public and also exposed through getter and setter pairs, so
 * both routes read and write the same state. Nothing is validated or copied; limit starts at 150,
 * offset at 0, and every other field starts at its Java default until set.
 */
package model;

import com.milavia.valvilix.beans.AdBean;

import app.home.entry.BannerItem;

import java.util.List;

public class  AppConfig {

    /**
     * Stays null until set; readers need to check for null before iterating.
     */
    public List<BannerItem> banners;
    public List<SelectOption> categories;
    public double rating;
    public String bannerUrl;
    public String linkUrl;
    public int priority;
    public int pageSize;
    public int type;
    public String buttonText;
    public String[] tabNames;
    /**
     * Default used when nothing sets a limit.
     */
    public int limit = 150;
    public String title;
    public String summary;
    public String note;
    public String iconUrl;
    public String message;
    public String label;
    public int level;
    public int mode;
    public String tag;
    /**
     * Starts at 0 unless set.
     */
    public int offset=0;
    public AdBean ad;
    /**
     * Its body is empty, so calling it changes no field.
     */
    public void reserved(int i) {
    }

    public AdBean getAd() {
        return ad;
    }

    public void setAd(AdBean ad) {
        this.ad = ad;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMessage() {
        return message;
    }

    public String getLabel() {
        return label;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getLevel() {
        return level;
    }

    public List<BannerItem> getBanners() {
        return banners;
    }

    /**
     * Stores the caller's list reference, so later changes made through that list show up here.
     */
    public void setBanners(List<BannerItem> banners) {
        this.banners = banners;
    }

    public List<SelectOption> getCategories() {
        return categories;
    }

    public void setCategories(List<SelectOption> categories) {
        this.categories = categories;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    /**
     * Returns the stored array itself, so writing into it changes this object's tab names.
     */
    public String[] getTabNames() {
        return tabNames;
    }

    /**
     * Keeps the caller's array reference rather than a copy.
     */
    public void setTabNames(String[] tabNames) {
        this.tabNames = tabNames;
    }


    public int getLimit() {
        return limit;
    }

    /**
     * Replaces the default of 150; any int is accepted, including zero or a negative.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Any value is accepted; the start of 0 only applies until this is called.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
