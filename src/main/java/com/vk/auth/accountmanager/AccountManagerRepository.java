package com.vk.auth.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.vk.dto.common.id.UserId;

import java.util.List;

/**
 * The signed-in accounts kept in the system AccountManager under this app's account type.
 */
public interface AccountManagerRepository {
    List<AccountManagerData> getAccounts();

    /** Adds the account, or null when it could not be added. */
    Account addAccount(AccountManagerData data);

    /** Updates the stored account, or null when there is none. */
    Account updateAccount(AccountManagerData data);

    boolean removeAccount(UserId userId);

    AccountManager getAccountManager();

    Context getContext();

    String getAccountType();

    /** The context under its short name. */
    default Context context() {
        return getContext();
    }

    /** The same list under its short name. */
    default List<AccountManagerData> accounts() {
        return getAccounts();
    }

    default boolean hasAccount(UserId userId) {
        for (AccountManagerData data : getAccounts()) {
            if (data.getUid().equals(userId)) return true;
        }
        return false;
    }

    /** Updates the account when it is stored already, else adds it. */
    default Account saveAccount(AccountManagerData data) {
        return hasAccount(data.getUid()) ? updateAccount(data) : addAccount(data);
    }
}
