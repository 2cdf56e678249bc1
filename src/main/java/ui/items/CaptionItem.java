/*
 * List entry holding caption text, with view type 4 fixed by the constructor.
 */
package ui.items;

public final class CaptionItem extends ListItem {
    public final String text;

    public CaptionItem(String text) {
        super(4);
        this.text = text;
    }
}
