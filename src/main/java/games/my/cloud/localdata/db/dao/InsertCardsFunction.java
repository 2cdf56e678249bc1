/*
 * Adapts replaceAllCards to RoomDatabaseKt.withTransaction: the transaction calls invoke with a
 * continuation, and invoke passes the stored DAO and card list to
 * CardsDao.DefaultImpls.updateCards.
 */
package games.my.cloud.localdata.db.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class InsertCardsFunction implements Function1 {

    public final CardDaoImpl dao;
    public final List cards;

    public InsertCardsFunction(CardDaoImpl dao, ArrayList cards) {
        this.dao = dao;
        this.cards = cards;
    }

    @Override
    public final Object invoke(Object value) {
        Continuation $completion = (Continuation) value;
        return CardsDao.DefaultImpls.updateCards(dao, cards, $completion);
    }
}
