/*
 * Groups rebate settings under a VIP level. Each SettingsEntity carries a promote type, level
 * number and name, a brokerage rate and a bet-threshold range; the outer class only holds the
 * level and the list. Neither class parses, sorts or checks these values.
 */
package com.milavia.valvilix.beans;

import java.util.List;

public class RebateRatioBean {
    private int vipLevel;
    /**
     * Null until it is set; nothing here sorts the entries or checks that they do not overlap.
     */
    private List<SettingsEntity> settings;

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public List<SettingsEntity> getSettings() {
        return settings;
    }

    public void setSettings(List<SettingsEntity> settings) {
        this.settings = settings;
    }

    /**
     * Describes one rebate tier; validBetSillStart and validBetSillEnd bound it as whole numbers,
     * and brokerage is a double.
     */
    public static class SettingsEntity {
        private String promoteType;
        private String levelName;
        private double brokerage;
        private int level;
        /**
         * Nothing here keeps the start at or below validBetSillEnd.
         */
        private int validBetSillStart;
        private int validBetSillEnd;

        public String getPromoteType() {
            return promoteType;
        }

        public void setPromoteType(String promoteType) {
            this.promoteType = promoteType;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public double getBrokerage() {
            return brokerage;
        }

        public void setBrokerage(double brokerage) {
            this.brokerage = brokerage;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getValidBetSillStart() {
            return validBetSillStart;
        }

        public void setValidBetSillStart(int validBetSillStart) {
            this.validBetSillStart = validBetSillStart;
        }

        public int getValidBetSillEnd() {
            return validBetSillEnd;
        }

        public void setValidBetSillEnd(int validBetSillEnd) {
            this.validBetSillEnd = validBetSillEnd;
        }
    }
}
