/*
 * Describes one row of a level list: an int icon, title and money text, plus the row's own
 * levelIndex and the viewer's mineLevelIndex. Whether the row counts as selected is worked out
 * from those two indices rather than stored. An optional LevelBonus can be attached after
 * construction.
 */
package com.milavia.valvilix.beans;

public class VipLevelItem {
    private int icon;
    private String title;
    private String money;
    private int levelIndex;
    private int mineLevelIndex;

    private boolean select;
    private LevelBonus bonus;

    /**
     * The argument order puts mineLevelIndex before levelIndex, the reverse of the field
     * declarations, so callers must pass the viewer's index fourth.
     */
    public VipLevelItem(int icon, String title, String money, int mineLevelIndex, int levelIndex) {
        this.icon = icon;
        this.title = title;
        this.money = money;
        this.mineLevelIndex = mineLevelIndex;
        this.levelIndex = levelIndex;
    }

    public int getMineLevelIndex() {
        return mineLevelIndex;
    }

    /**
     * Compares the two indices on each call, so a change through either index setter changes the
     * result; for example, mineLevelIndex 3 with levelIndex 3 gives true, and with levelIndex 4
     * gives false.
     */
    public boolean isSelect() {
        return mineLevelIndex == levelIndex;
    }

    public LevelBonus getBonus() {
        return bonus;
    }

    public int getIcon() {
        return icon;
    }

    public int getLevelIndex() {
        return levelIndex;
    }

    public String getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }

    public void setBonus(LevelBonus bonus) {
        this.bonus = bonus;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
    }

    public void setMineLevelIndex(int mineLevelIndex) {
        this.mineLevelIndex = mineLevelIndex;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
