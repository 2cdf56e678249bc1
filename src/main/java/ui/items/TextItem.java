/*
 * List entry holding one text, with a view type chosen by the caller.
 */
package ui.items;

public final class TextItem extends ListItem {
    public final String text;

    public TextItem(String str, int layout) {
        super(layout);
        this.text = str;
    }
}
