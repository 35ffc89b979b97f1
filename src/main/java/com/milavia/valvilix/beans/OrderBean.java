package com.milavia.valvilix.beans;

import java.util.List;

/**
 * Page of open sports bets, parsed by Gson from "et": {data:[OrderData]}.
 */
public class OrderBean {
    private List<OrderData> data;

    public List<OrderData> getData() {
        return data;
    }
}
