/*
 * Holds a text string with integer start and end values, exposed through getters.
 */
package app.banner;

public class AdItem {
    public String text;
    public int start;
    public int end;

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getText() {
        return text;
    }
}
