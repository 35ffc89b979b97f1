/*
 * Holds a menu entry's label, readable directly or through getLabel.
 */
package app.model.menu;

/**
 * 菜单项
 */
public class MenuItem {
    public String label;

    /**
     * 获取菜单项名称
     */
    public String getLabel() {
        return label;
    }
}
