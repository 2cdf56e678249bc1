package ui.items

import com.vk.superapp.api.dto.identity.WebIdentityCard
import games.my.cloud.tv.R

/** A row of one identity card in a list of cards. */
class IdentityAdapterItemCard(@JvmField val card: WebIdentityCard) : ListItem(R.layout.vk_identity_item)
