/*
 * Plain mutable pair of an int id and a String code, with getters and setters.
 */
package app.home.item;

public class ItemInfo {
   public int id;
   public String code;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
