/*
 * Plain holder that pairs a string-valued map and an integer-valued map with a selected flag; it
 * has no logic, and the flag is false until setSelect is called.
 */
package com.milavia.valvilix.games.bean;

import java.util.Map;

public class MapSelect {
    private Map<String, String> mapStr;
    private Map<String, Integer> map;
    private boolean select;

    public Map<String, Integer> getMap() {
        return map;
    }

    public Map<String, String> getMapStr() {
        return mapStr;
    }

    public boolean isSelect() {
        return select;
    }

    public void setMap(Map<String, Integer> map) {
        this.map = map;
    }

    public void setMapStr(Map<String, String> mapStr) {
        this.mapStr = mapStr;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
