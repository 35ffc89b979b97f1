/*
 * Holds one page of a paged listing: the page position and size, an overall total count, a summary
 * object and the rows of the page as DataEntity items. No method computes or checks any value, so
 * pageIndex, pageSize and totalCount stay 0 and total and data stay null until they are set.
 */
package com.milavia.valvilix.beans;

import java.util.List;

public class MinePlayerBean {

    private int pageIndex;
    private int pageSize;
    /**
     * Summary figures for the whole result. Its own totalCount is separate from the outer
     * totalCount, and nothing keeps the two equal.
     */
    private TotalEntity total;
    private int totalCount;
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public TotalEntity getTotal() {
        return total;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getData.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(TotalEntity total) {
        this.total = total;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * A static nested type, so rows can be created without an enclosing MinePlayerBean.
     */
    public static class DataEntity {

        private int directSales;
        private int index;
        private String invitationCode;
        private int teamSize;
        private String vipUserName;

        public int getDirectSales() {
            return directSales;
        }

        public int getIndex() {
            return index;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public int getTeamSize() {
            return teamSize;
        }

        public String getVipUserName() {
            return vipUserName;
        }

        public void setDirectSales(int directSales) {
            this.directSales = directSales;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }

        public void setTeamSize(int teamSize) {
            this.teamSize = teamSize;
        }

        public void setVipUserName(String vipUserName) {
            this.vipUserName = vipUserName;
        }
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing MinePlayerBean
     * instance, written as outer.new TotalEntity().
     */
    public class TotalEntity {

        private int totalCount;
        private int totalDirectSales;

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalDirectSales() {
            return totalDirectSales;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setTotalDirectSales(int totalDirectSales) {
            this.totalDirectSales = totalDirectSales;
        }
    }
}
