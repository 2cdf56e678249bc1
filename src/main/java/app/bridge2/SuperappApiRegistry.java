/*
 * Builds one instance of each superapp API contract class at construction and keeps them in final
 * fields, so a registry's API objects can't be swapped later. accessToken and host are the only
 * mutable fields. The static setAccessToken does not touch the instance field; it writes the token
 * into state reached through SuperappApiCore, so calling it changes nothing in any registry
 * object.
 */
package app.bridge2;

import com.vk.superapp.api.contract.GeneratedSuperappApi;
import com.vk.superapp.api.contract.GeneratedSuperappApi.Account;
import com.vk.superapp.api.contract.GeneratedSuperappApi.Birthday;
import com.vk.superapp.api.contract.GeneratedSuperappApi.Database;
import com.vk.superapp.api.contract.GeneratedSuperappApi.Email;
import com.vk.superapp.api.contract.GeneratedSuperappApi.Friends;
import com.vk.superapp.api.contract.GeneratedSuperappApi.Group;
import com.vk.superapp.api.contract.GeneratedSuperappApi.Identity;
import com.vk.superapp.api.contract.GeneratedSuperappApi.Messages;
import com.vk.superapp.api.contract.GeneratedSuperappApi.Settings;
import com.vk.superapp.api.contract.GeneratedSuperappApi.SuperApp;
import com.vk.superapp.api.contract.GeneratedSuperappApi.Survey;
import com.vk.superapp.api.contract.GeneratedSuperappApi.Users;
import com.vk.superapp.api.contract.GeneratedSuperappApi.VkRestore;
import com.vk.superapp.api.contract.GeneratedSuperappApi.VkWorkout;
import com.vk.superapp.api.contract.p_2;
import com.vk.superapp.api.contract.q_2;
import com.vk.superapp.api.contract.u_2;
import com.vk.superapp.api.contract.v_2;
import com.vk.superapp.api.contract.w_2;
import com.vk.superapp.api.contract.UtilsRequests;
import com.vk.superapp.api.core.SuperappApiCore;

public final class SuperappApiRegistry {
    public final androidx.compose.foundation.text.n_2 authStore;
    public final GeneratedSuperappApi.Users usersApi;
    public final GeneratedSuperappApi.Friends friendsApi;
    public final GeneratedSuperappApi.Group groupApi;
    public final u_2 gamesApi;
    public final com.vk.superapp.api.contract.f_2 extraApi;
    public final v_2 statsApi;
    public final w_2 receiverApi;
    public final p_2 categoryApi;
    public final com.vk.superapp.api.contract.g_2 authApi;
    /**
     * Public and mutable, unlike the API fields, so anyone who holds the registry can replace it.
     */
    public String accessToken;
    /** The API host SuperappKit sets at the start. */
    public String host;
    public final GeneratedSuperappApi.VkRestore restoreApi;
    public final UtilsRequests utilsApi;
    public final GeneratedSuperappApi.Account accountApi;
    public final GeneratedSuperappApi.Settings settingsApi;
    public final GeneratedSuperappApi.Identity identityApi;
    public final GeneratedSuperappApi.Database databaseApi;
    public final GeneratedSuperappApi.Email emailApi;
    public final GeneratedSuperappApi.Messages messagesApi;
    public final GeneratedSuperappApi.Survey surveyApi;
    public final q_2 miscApi;
    public final com.vk.superapp.api.contract.n_2 bannerApi;
    public final androidx.compose.foundation.text.l_2 textSupport;
    public final com.vk.superapp.api.contract.e_2 contractApi;

    /**
     * All API objects are created here, in declaration order, and never replaced afterwards;
     * adding an API means adding both a field and a line here.
     */
    public SuperappApiRegistry() {
        // Starts as a non-null String, so a reader of this field never sees null unless someone
        // assigns null later.
        accessToken = new String();
        authStore = new androidx.compose.foundation.text.n_2();
        new GeneratedSuperappApi.SuperApp();
        usersApi = new GeneratedSuperappApi.Users();
        friendsApi = new GeneratedSuperappApi.Friends();
        groupApi = new GeneratedSuperappApi.Group();
        gamesApi = new u_2();
        extraApi = new com.vk.superapp.api.contract.f_2();
        statsApi = new v_2();
        receiverApi = new w_2();
        categoryApi = new p_2();
        authApi = new com.vk.superapp.api.contract.g_2();
        restoreApi = new GeneratedSuperappApi.VkRestore();
        utilsApi = new UtilsRequests();
        accountApi = new GeneratedSuperappApi.Account();
        settingsApi = new GeneratedSuperappApi.Settings();
        identityApi = new GeneratedSuperappApi.Identity();
        databaseApi = new GeneratedSuperappApi.Database();
        emailApi = new GeneratedSuperappApi.Email();
        new GeneratedSuperappApi.Birthday();
        messagesApi = new GeneratedSuperappApi.Messages();
        surveyApi = new GeneratedSuperappApi.Survey();
        miscApi = new q_2();
        bannerApi = new com.vk.superapp.api.contract.n_2();
        new GeneratedSuperappApi.VkWorkout();
        textSupport = new androidx.compose.foundation.text.l_2();
        contractApi = new com.vk.superapp.api.contract.e_2();
    }

    /**
     * Static, so it needs no registry instance and ignores the accessToken field above.
     */
    public static void setAccessToken(String token) {
        // getClass() dereferences SuperappApiCore.a_5, so if it is null the call throws
        // NullPointerException before the token is written.
        SuperappApiCore.a_5.getClass();
        SuperappApiCore.d().d().f = token;
    }
}
