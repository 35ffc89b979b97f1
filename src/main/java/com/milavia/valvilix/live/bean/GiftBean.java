/*
 * Holds a gift catalogue as nested beans. The outer object wraps a list of GiftListBean entries,
 * and each entry carries one gift's code, name, picture and integer price through plain getters
 * and setters with no logic.
 */
package com.milavia.valvilix.live.bean;

import java.util.List;

public class GiftBean {


    /**
     * Null until setGiftList runs. The setter keeps the caller's list reference without copying,
     * so later edits to that list are seen through getGiftList.
     */
    private List<GiftListBean> giftList;

    public List<GiftListBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftListBean> giftList) {
        this.giftList = giftList;
    }

    /**
     * Declared static, so entries can be created without an enclosing GiftBean instance.
     */
    public static class GiftListBean {

        private String giftCode;
        private String giftName;
        private String giftPic;
        /**
         * The price is a whole int, and no currency or scaling is applied in this code.
         */
        private int giftPrice;

        public String getGiftCode() {
            return giftCode;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getGiftPic() {
            return giftPic;
        }

        public int getGiftPrice() {
            return giftPrice;
        }

        public void setGiftCode(String giftCode) {
            this.giftCode = giftCode;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setGiftPic(String giftPic) {
            this.giftPic = giftPic;
        }

        public void setGiftPrice(int giftPrice) {
            this.giftPrice = giftPrice;
        }
    }
}
