/*
 * Base list entry holding an int view type, defaulting to 0.
 */
package ui.items;

public class ListItem {
    public final int viewType;

    public ListItem() {
        this(0);
    }

    public ListItem(int i) {
        this.viewType = i;
    }
}
