/*
 * Holds one withdrawal record and can be built from a JSON string through Gson. It also implements
 * Serializable, so the whole record can be stored or passed as a serialized object.
 */
package com.milavia.valvilix.beans;

import com.google.gson.Gson;

import java.io.Serializable;

public class WithdrawRecordBean implements Serializable {
    private String date;
    private double amount;
    private String remark;
    /**
     * Exposed through isShowDetails() and setShowDetails(), whose names drop the "is" from the
     * field; as a normal field it is filled from JSON and serialized like the others.
     */
    private boolean isShowDetails;
    private int status;
    private String withdrawMethod;
    private int withId;
    /**
     * Creates a new Gson on each call and matches JSON keys to fields by their exact Java names,
     * such as withId and isShowDetails. Keys missing from the JSON leave 0, false or null, a null
     * string returns null, and malformed JSON makes Gson throw JsonSyntaxException.
     */
    public static WithdrawRecordBean objectFromData(String str) {

        return new Gson().fromJson(str, WithdrawRecordBean.class);
    }

    public double getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public int getWithId() {
        return withId;
    }

    public String getWithdrawMethod() {
        return withdrawMethod;
    }

    public boolean isShowDetails() {
        return isShowDetails;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShowDetails(boolean showDetails) {
        isShowDetails = showDetails;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWithId(int withId) {
        this.withId = withId;
    }

    public void setWithdrawMethod(String withdrawMethod) {
        this.withdrawMethod = withdrawMethod;
    }
}
