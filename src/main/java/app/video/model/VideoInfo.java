/*
 * Plain mutable data holder for one video's metadata, links and sections. It has a getter and
 * setter for each field, with no validation. Fields start at Java's defaults: zero for numbers and
 * null for references.
 */
package app.video.model;

import model.NamedCount;

import java.util.List;

public class VideoInfo {
    private int id;
    private int count;
    private String link;
    private String author;
    private String title;
    private String category;
    private String description;
    private String coverUrl;
    /**
     * Stored as a double, so fractional values survive; its unit is not fixed here.
     */
    private double duration;
    /**
     * A list of groups, where each group is itself a list of NamedCount entries; it stays null
     * until setSections is called.
     */
    private List<List<NamedCount>> sections;

    public List<List<NamedCount>> getSections() {
        return sections;
    }

    public double getDuration() {
        return duration;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }

    public String getAuthor() {
        return author;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public int getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getSections.
     */
    public void setSections(List<List<NamedCount>> sections) {
        this.sections = sections;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(int id) {
        this.id = id;
    }
}
