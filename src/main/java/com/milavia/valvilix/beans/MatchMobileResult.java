package com.milavia.valvilix.beans;

import java.io.Serializable;
import java.util.List;

/**
 * The matches of one sport, nested in SportBean as matchMobileResult: {data:[MatchBean]}.
 */
public class MatchMobileResult implements Serializable {
    private List<MatchBean> data;

    public List<MatchBean> getData() {
        return data;
    }
}
