/*
 * Holds a name with a count, an id and a sort string as public fields; sort has a setter but no
 * getter, so it is read through the field.
 */
package model;

public class NamedCount {

    public String name;

    public int count;

    public int id;

    public String sort;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Its body is empty and ignores its argument.
     */
    public void reserved(String a) {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
