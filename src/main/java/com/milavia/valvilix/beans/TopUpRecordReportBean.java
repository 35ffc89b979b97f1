package com.milavia.valvilix.beans;

import java.io.Serializable;

/**
 * One deposit record, parsed by Gson from "data"; passed to the details screen as an extra.
 * status: 0 in review, 1 success, 4 failed, other values the remaining state.
 */
public class TopUpRecordReportBean implements Serializable {
    private double amount;
    private String date;
    private String depositMethod;
    private int status;
    private String depositId;
    private String remark;

    public double getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getDepositMethod() {
        return depositMethod;
    }

    public int getStatus() {
        return status;
    }

    public String getDepositId() {
        return depositId;
    }

    public String getRemark() {
        return remark;
    }
}
