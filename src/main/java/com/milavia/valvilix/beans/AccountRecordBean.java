/*
 * Plain holder for one account record: order id, type, both amounts and processing time are all
 * kept as strings exactly as set, plus one boolean display flag.
 */
package com.milavia.valvilix.beans;

public class AccountRecordBean {

    private String orderId;
    private String orderType;
    private String actionMoney;
    private String bonusMoney;
    private String processingTime;
    /**
     * Getter isShowDetails and setter setShowDetails make a bean property named showDetails; the
     * field is false until set.
     */
    private boolean isShowDetails;

    public String getActionMoney() {
        return actionMoney;
    }

    public String getBonusMoney() {
        return bonusMoney;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getProcessingTime() {
        return processingTime;
    }

    public boolean isShowDetails() {
        return isShowDetails;
    }

    public void setActionMoney(String actionMoney) {
        this.actionMoney = actionMoney;
    }

    public void setBonusMoney(String bonusMoney) {
        this.bonusMoney = bonusMoney;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setProcessingTime(String processingTime) {
        this.processingTime = processingTime;
    }

    public void setShowDetails(boolean showDetails) {
        isShowDetails = showDetails;
    }
}
