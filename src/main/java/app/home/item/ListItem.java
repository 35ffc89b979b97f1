/*
 * Holds a list entry's type, link, tag, name, size, position, duration, rank and visibility in
 * public mutable fields, each with a getter and setter. A second group of setters takes values
 * without storing them. A nested class offers empty hooks for selection and dismissal.
 */
package app.home.item;

public class ListItem {
    public int type;
    public String link;
    public String tag;
    public String name;
    public int size;
    public int position;
    public int duration;
    public int rank;
    /**
     * Defaults to false, so isVisible() returns false until setVisible(true) is called.
     */
    public boolean visible;

    public void setPosition(final int $position) {
        this.position = $position;
    }

    public void setDuration(final int $duration) {
        this.duration = $duration;
    }

    public void setRank(final int $rank) {
        this.rank = $rank;
    }

    public int getType() {
        return this.type;
    }

    public String getLink() {
        return this.link;
    }

    public String getTag() {
        return this.tag;
    }

    public String getName() {
        return this.name;
    }

    public int getSize() {
        return this.size;
    }

    public int getPosition() {
        return this.position;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getRank() {
        return this.rank;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setType(final int $type) {
        this.type = $type;
    }

    public void setLink(final String $link) {
        this.link = $link;
    }

    public void setTag(final String $tag) {
        this.tag = $tag;
    }

    public void setVisible(final boolean $visible) {
        this.visible = $visible;
    }

    public void setName(final String $name) {
        this.name = $name;
    }

    public void setSize(final int $size) {
        this.size = $size;
    }

    /**
     * From here through setNote, the setters write no field, so their values can't be read back
     * from the object.
     */
    public void setSummary(final String $summary) {
    }

    public void setWidth(final int $width) {
    }

    public void setHeight(final int $height) {
    }

    public void setPinned(final boolean $pinned) {
    }

    public void setIconUrl(final String $iconUrl) {
    }

    public void setDescription(final String $description) {
    }

    public void setColor(final int $color) {
    }

    public void setWeight(final int $weight) {
    }

    public void setLevel(final int $level) {
    }

    public void setFooter(final String $footer) {
    }

    public void setHeader(final String $header) {
    }

    public void setSubheader(final String $subheader) {
    }

    public void setNote(final String $note) {
    }

    /**
     * The hooks have empty bodies and the class is concrete, so a subclass overrides only the ones
     * it needs; calls that are not overridden do nothing.
     */
    public static class ListItemCallbacks {
        public void onSelected(String id) {
        }

        public void onDismissed(String id) {
        }
    }

}
