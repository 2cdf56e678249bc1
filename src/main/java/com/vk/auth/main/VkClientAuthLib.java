package com.vk.auth.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vk.api.sdk.VK;
import com.vk.api.sdk.VKApiConfig;

import com.vk.auth.external.VkExternalServiceAuthMethod;
import com.vk.auth.oauth.VkOAuthService;
import com.vk.superapp.bridges.LogoutReason;

import profile.ProfileResponse;
import session.PermissionConfig;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The entry point of the sign-in library: the program's start hands it the config once, and the
 * screens read the context, the model and the settings from here.
 */
public final class VkClientAuthLib {
    /** Set by initialize; reading the library before it fails. */
    public static VkClientAuthLibConfig config;
    public static Context context;
    public static VkClientAuthModel authModel;
    /** The host of the sign-in web pages (ban and passport pages). */
    public static String staticHost = "id." + com.vk.api.sdk.k_2.a;
    /** The config, for callers that only need to know whether the library was started. */
    public static final Lazy<VkClientAuthLibConfig> lazyProvider = LazyKt.lazy(() -> requireConfig());
    public static final Lazy<VkClientAuthLibConfig> a_5 = lazyProvider;

    private VkClientAuthLib() {
    }

    public static void initialize(VkClientAuthLibConfig libConfig) {
        config = libConfig;
        context = libConfig.getContext();
        authModel = libConfig.getAuthModel();
        userStorage = libConfig.getAuthHelper();
        AuthLib.setAppContext(context);
        com.vk.auth.internal.AuthLibBridge.INSTANCE.setConfig(new com.vk.auth.internal.VkConnectCommonConfig(context,
                VkClientAuthActivity.class, AuthLib.getStatSender(), libConfig.getOAuthManager(), authModel,
                AuthLib.userEntries(context), new CredentialsManagerProvider(libConfig),
                (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0));
        AppSignUpRouter.install(context);
        com.vk.core.utils.newtork.NetworkManager.INSTANCE.init(context);
    }

    /** Where the signed-in user's short profile is kept (set by initialize). */
    public static ProfileInfoStorage userStorage;

    /** Told each time the user's short profile is loaded. */
    public interface ProfileObserver {
        void onProfileLoaded(ProfileResponse profile);
    }

    /** Keeps each loaded profile in the user storage, so it is there on the next start. */
    public static ProfileObserver getProfileObserver() {
        return profile -> userStorage.save(profile);
    }

    /** The kept short profile of the signed-in user, or null. */
    public static ProfileResponse j() {
        return userStorage == null ? null : userStorage.load();
    }

    /**
     * The saved session: the app it was issued to, when it expires (ms, 0: no limit), the user,
     * the token and its secret; null when no one is signed in.
     */
    public static PermissionConfig c() {
        com.vk.api.sdk.c_2 session = VK.c.get();
        if (session == null || session.c == null || session.c.isEmpty()) return null;
        VKApiConfig apiConfig = VK.a_5;
        long expiresAt = session.b > 0 ? session.e + session.b * 1000L : 0L;
        return new PermissionConfig(apiConfig == null ? 0 : apiConfig.b, expiresAt, session.a_5, session.c, session.d);
    }

    /** What the host says about the user in its manifest meta-data (string values by key). */
    public static final class ConnectInfo {
        public final Map<String, String> params;

        ConnectInfo(Map<String, String> params) {
            this.params = params;
        }
    }

    public static ConnectInfo getConnectInfo() {
        Map<String, String> params = new HashMap<>();
        try {
            Context ctx = getContext();
            Bundle meta = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null) {
                for (String key : meta.keySet()) {
                    Object value = meta.get(key);
                    if (value instanceof String) params.put(key, (String) value);
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new ConnectInfo(params);
    }

    /** The API settings the client already has, else new ones for this app. */
    public static VKApiConfig getDefaultApiConfig(Context ctx) {
        VKApiConfig current = VK.a_5;
        return current != null ? current : new VKApiConfig(ctx, 0);
    }

    public static boolean isInitialized() {
        return config != null;
    }

    private static VkClientAuthLibConfig requireConfig() {
        if (config == null) {
            throw new IllegalStateException("VkClientAuthLib is not initialized. Call VkClientAuthLib.initialize first");
        }
        return config;
    }

    public static Context getContext() {
        return requireConfig().getContext();
    }

    public static VkClientAuthModel getAuthModel() {
        return requireConfig().getAuthModel();
    }

    public static VkClientLegalInfo getLegalInfo() {
        return requireConfig().getLegalInfo();
    }

    /** The legal info, under the short name some callers use. */
    public static VkClientLegalInfo i() {
        return getLegalInfo();
    }

    /** The client that asks the trusted apps on the device for their accounts. */
    public static com.vk.silentauth.client.SilentAuthInfoProvider getSilentAuthClient() {
        return requireConfig().getSilentAuthClient();
    }

    public static VkExternalServiceAuthMethod getExternalServiceAuthMethod() {
        return requireConfig().getExternalAuthMethod();
    }

    /** Starts the sign-in through an outside provider from the application context. */
    public static void handleOAuthService(VkOAuthService service, Bundle args) {
        requireConfig().getOAuthManager().authWith(service, getContext(), args);
    }

    /** Opens the sign-in screens on the given page (the passport page when url is set). */
    public static void openPassport(Context ctx, String url) {
        Intent intent = new Intent(ctx, VkClientAuthActivity.class);
        if (url != null) intent.putExtra("passportUrl", url);
        if (!(ctx instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * Opens the sign-in web page for an account that was signed out because the server refused it
     * (deactivated, or asked to sign in again), with the token it had, so the page can restore it.
     */
    public static void openPassportWithLogoutOrNeedAuthReason(Context ctx, String accessToken) {
        Intent intent = com.vk.superapp.browser.ui.VkBrowserActivity.create(ctx,
                com.vk.auth.vkui.VkAuthBrowserFragment.class,
                com.vk.auth.vkui.VkAuthBrowserFragment.BundleFactory.createAuthBundle(accessToken, null, false));
        if (!(ctx instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /** Calls action on every registered flow callback. */
    public static void withAuthCallback(Function1<? super AuthFlowCallbacks, Unit> action) {
        AuthLib.forEachCallback(action);
    }

    /** Signs the user out: removes the stored account and tells the callbacks. */
    public static void logout(LogoutReason reason) {
        try {
            new LogoutTask(reason, null).run();
        } catch (Throwable e) {
            throw new IllegalStateException("logout failed", e);
        }
    }

    /** logout under the short name some callers use. */
    public static void n(LogoutReason reason) {
        logout(reason == null ? LogoutReason.USER : reason);
    }
}
