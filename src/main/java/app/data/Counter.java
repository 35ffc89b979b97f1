/*
 * Holds one public integer count, read directly or through getCount.
 */
package app.data;

public class Counter {
    public int count;

    public int getCount() {
        return count;
    }

}
