/*
 * Groups a titled menu section, with a right-hand title and a list of Data entries. Each entry
 * pairs two int values passed in through the Data constructor.
 */
package com.milavia.valvilix.beans;

import java.util.List;

public class MineMenuBean {

    /**
     * right_title : 我的优惠
     * title : 优惠系列
     */

    private String right_title;
    private String title;
    /**
     * Null until setList is called, because nothing here creates an empty list.
     */
    private List<Data> list;


    public List<Data> getList() {
        return list;
    }

    public String getRight_title() {
        return right_title;
    }

    public String getTitle() {
        return title;
    }

    public void setList(List<Data> list) {
        this.list = list;
    }

    public void setRight_title(String right_title) {
        this.right_title = right_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Data has no no-arg constructor, so each entry is made with new Data(image, desicription).
     * Both values are ints, and the setters allow them to change later.
     */
    public static class Data {
        private int image;
        private int desicription;

        public Data(int image, int desicription) {
            this.image = image;
            this.desicription = desicription;
        }

        public int getDesicription() {
            return desicription;
        }

        public int getImage() {
            return image;
        }

        public void setDesicription(int desicription) {
            this.desicription = desicription;
        }

        public void setImage(int image) {
            this.image = image;
        }
    }
}
