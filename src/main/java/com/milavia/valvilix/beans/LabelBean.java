package com.milavia.valvilix.beans;

/**
 * A tab label, parsed by Gson from labelList / typeList: {id, name}.
 */
public class LabelBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
