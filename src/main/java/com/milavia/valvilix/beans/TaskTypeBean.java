/*
 * Plain holder for one task category: id, title, plate and game-type strings, audit, mission-type
 * and sort numbers, and an in-use flag. Unlike the Gson-built beans beside it, it has no parsing
 * method and no Parcelable or Serializable support, so it cannot be put into a Bundle as is.
 */
package com.milavia.valvilix.beans;

public class TaskTypeBean {

    private int audit;
    private String gameType;
    private int id;
    private boolean isUsing;
    private int missionType;
    private String plate;
    /**
     * Stored as given; the class itself never sorts by it.
     */
    private int sort;
    private String title;

    public int getAudit() {
        return audit;
    }

    public String getGameType() {
        return gameType;
    }

    public int getId() {
        return id;
    }

    public int getMissionType() {
        return missionType;
    }

    public String getPlate() {
        return plate;
    }

    public int getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIsUsing() {
        return isUsing;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsUsing(boolean isUsing) {
        this.isUsing = isUsing;
    }

    public void setMissionType(int missionType) {
        this.missionType = missionType;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
