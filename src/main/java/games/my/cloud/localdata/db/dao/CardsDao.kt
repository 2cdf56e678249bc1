package games.my.cloud.localdata.db.dao

import app.cache.CardCached

interface CardsDao {

    suspend fun deleteAllCards()

    suspend fun deleteCard(id: String)

    suspend fun deactivateAllCards()

    suspend fun insertActiveCard(id: String)

    suspend fun removeCardById(id: String)

    suspend fun insertCards(cards: List<CardCached>)

    suspend fun getAllCards(): List<CardCached>

    // Replaces all stored cards with the given list
    suspend fun updateCards(list: List<CardCached>) {
        // Deletes before inserting, so a failed insert leaves no cards stored.
        deleteAllCards()
        insertCards(list)
    }

    // Makes the card with the given id the only active one
    suspend fun replaceActiveCardTo(id: String) {
        // Order matters: deactivating after the insert would also clear the new card.
        deactivateAllCards()
        insertActiveCard(id)
    }

    suspend fun replaceAllCards(cards: ArrayList<CardCached>)
}
