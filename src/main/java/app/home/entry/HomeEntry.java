package app.home.entry;

/**
 * An entry of the home grid: its name and icon URL.
 */
public class HomeEntry {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
