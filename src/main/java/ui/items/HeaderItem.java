/*
 * List header carrying a title, typed by the vk_holder_header layout id.
 */
package ui.items;

import games.my.cloud.tv.R;

public final class HeaderItem extends ListItem {
    public final String title;

    public HeaderItem(String title) {
        super(R.layout.vk_holder_header);
        this.title = title;
    }
}
