/*
 * Holds a version string alongside a list of GameBean results; setResult stores the given list
 * reference, so caller and bean share one list.
 */
package com.milavia.valvilix.beans;

import java.util.List;

public class ResultGameBean {

    private String version;
    private List<GameBean> result;

    public List<GameBean> getResult() {
        return result;
    }

    public String getVersion() {
        return version;
    }

    public void setResult(List<GameBean> result) {
        this.result = result;
    }

    public void setVersion(String version) {
        this.version = version;
    }


}
