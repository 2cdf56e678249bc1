/*
 * List entry holding two texts, with its view type passed in as the third argument.
 */
package ui.items;

public final class TwoTextItem extends ListItem {
    public final String firstText;
    public final String secondText;

    public TwoTextItem(String first, String second, int i) {
        super(i);
        this.firstText = first;
        this.secondText = second;
    }
}
