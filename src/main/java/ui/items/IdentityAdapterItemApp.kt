package ui.items

import com.vk.superapp.api.dto.app.WebApiApplication

/** The head row of the card request (view type 3): the asking app. */
class IdentityAdapterItemApp(@JvmField val app: WebApiApplication) : ListItem(3)
