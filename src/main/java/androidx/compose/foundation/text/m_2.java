package androidx.compose.foundation.text;

/**
 * String checks of the bundled SDK (games.my.mrgs) kept under this short name by its callers.
 */
public final class m_2 {
    public m_2() {
    }

    /**
     * The SDK's theme source (ServiceLocator.themeSource()): the style of the SDK's screens for
     * the given theme, dark for ThemeState.DARK, else light.
     */
    public int f(Object theme) {
        return theme == app.bridge2.ThemeState.DARK
                ? games.my.cloud.tv.R.style.VkSuperappkit_Dark
                : games.my.cloud.tv.R.style.VkSuperappkit_Light;
    }

    /** {@link #f}, under the names the browser's screens call it by. */
    public int getThemeResId(Object theme) {
        return f(theme);
    }

    public int getThemeRes(Object theme) {
        return f(theme);
    }

    public int activityTheme(Object theme) {
        return f(theme);
    }

    /** Reads a boolean written as one byte (1 = true). */
    public static boolean l(android.os.Parcel parcel) {
        return parcel.readByte() != 0;
    }

    /** True when s is null or empty. */
    public static boolean h(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** True when s holds at least one character. */
    public static boolean i(CharSequence s) {
        return !h(s);
    }

    /**
     * Runs an API call of the mini-app SDK off the main thread and hands its answer to the main
     * thread. The call sends and parses itself (ApiMethodRequest passes itself as {@code parser});
     * the callback, method name and flag its callers pass are not needed for that.
     */
    @SuppressWarnings("unchecked")
    public static <T> io.reactivex.rxjava3.internal.operators.observable.ObservableObserveOn<T> q(
            com.vk.api.sdk.VKApiManager manager, call.ApiCall<T> call, com.vk.api.sdk.e_2<T> parser,
            com.vk.superapp.api.internal.RequestCallback callback, String method, boolean mainThread) {
        io.reactivex.rxjava3.core.Observable<T> source = io.reactivex.rxjava3.core.Observable.fromCallable(() -> call.execute(manager))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
        return (io.reactivex.rxjava3.internal.operators.observable.ObservableObserveOn<T>)
                source.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }

    /** q for a call that sends and parses itself; mask is the callers' Kotlin defaults mask (callback, method, flag). */
    public static <T> io.reactivex.rxjava3.internal.operators.observable.ObservableObserveOn<T> r(
            call.ApiCall<T> call, com.vk.api.sdk.VKApiManager manager,
            com.vk.superapp.api.internal.RequestCallback callback, int mask) {
        return q(manager, call, call, callback, call.getMethod(), false);
    }
}
