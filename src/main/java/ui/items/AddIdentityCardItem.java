/*
 * List entry carrying a title, typed by the vk_add_identity_card_item layout id.
 */
package ui.items;

import games.my.cloud.tv.R;

public final class AddIdentityCardItem extends ListItem {
    public final String title;

    public AddIdentityCardItem(String title) {
        super(R.layout.vk_add_identity_card_item);
        this.title = title;
    }
}
