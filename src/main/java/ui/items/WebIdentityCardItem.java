/*
 * List entry wrapping one WebIdentityCard, typed by the vk_identity_card_item layout id.
 */
package ui.items;

import com.vk.superapp.api.dto.identity.WebIdentityCard;

import games.my.cloud.tv.R;

public final class WebIdentityCardItem extends ListItem {
    public final WebIdentityCard card;

    public WebIdentityCardItem(WebIdentityCard card) {
        super(R.layout.vk_identity_card_item);
        this.card = card;
    }
}
