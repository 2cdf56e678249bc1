/*
 * Sessions provider and holder that never has any sessions. getSessions logs each call and returns
 * Kotlin's shared empty list.
 */
package sessions;

import com.vk.log.L;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

import sessions.api.SessionsHolder;
import sessions.api.SessionsProvider;

import session.AuthState;

public final class EmptySessionsRepository implements SessionsProvider, SessionsHolder {

    @Override
    public List<AuthState> getSessions() {
        L.g("EmptySessionsRepository.getSessions");
        // EmptyList is read-only, so add or remove calls on the returned list throw
        // UnsupportedOperationException.
        return (List) EmptyList.INSTANCE;
    }

    /**
     * Delegates to SessionsProvider.DefaultImpls, where Kotlin keeps interface default bodies,
     * passing this.
     */
    @Override
    public ArrayList getSessionList() {
        return SessionsProvider.DefaultImpls.getSessionList(this);
    }

}
