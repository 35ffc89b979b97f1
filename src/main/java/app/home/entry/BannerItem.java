package app.home.entry;

/**
 * One banner picture and what a tap on it does (actionType with its hyperlink, remark as the
 * page title). The banner click listener reads the same fields as type, link and title.
 */
public class BannerItem {
    private int id;
    private String imageUrl;
    private String hyperlink;
    private int actionType;
    private String remark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getHyperlink() {
        return hyperlink;
    }

    public void setHyperlink(String hyperlink) {
        this.hyperlink = hyperlink;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getType() {
        return actionType;
    }

    public String getLink() {
        return hyperlink;
    }

    public String getTitle() {
        return remark;
    }
}
