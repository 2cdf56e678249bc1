/*
 * Declares the contract for a mini app screen. The outer interface lists screen operations:
 * lifecycle callbacks, app loading, alerts, confirmations, toasts, payment and identity sheets,
 * keyboard, toolbar and progress visibility. Host lists queries and lifecycle hooks for the other
 * side, including the current app, session, analytics, headers and commands controller.
 * Host.getView links back to a screen, and Defaults fills optional loadApp arguments from a bit
 * mask.
 */
package miniapp.view;

import android.app.Activity;

import miniapp.MiniAppBridge;
import app.miniapp.MiniAppStatSender;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import browser.callbacks.ActivityResultListener;
import com.vk.superapp.api.dto.app.WebApiApplication;
import com.vk.superapp.api.dto.group.WebGroupShortInfo;
import com.vk.superapp.api.dto.identity.WebIdentityCardData;
import com.vk.superapp.browser.internal.bridges.js.features.PaymentSheetCallback;
import com.vk.superapp.browser.internal.bridges.js.features.AppLaunchProgress;
import com.vk.superapp.browser.internal.bridges.js.features.JsBridgeFeature;
import com.vk.superapp.browser.internal.commands.controller.VkUiCommandsController;
import com.vk.superapp.browser.internal.utils.analytics.MiniAppEntryPoint;
import com.vk.superapp.browser.internal.utils.analytics.VkAppsAnalytics;

import kotlin.Unit;
import core.provider2.Function0;
import core.provider2.Function1;
import android.location.Location;
import navigation.AppLocation;
import org.json.JSONObject;
import superapp.browser.state.AuthEvent;
import ui.statusbar.StatusBarController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Contract for MiniApp screen class implementations */
public interface MiniAppBrowserView {

  void onBalanceChanged(long a, String string, long b);

  void onPermissionRequested(WebApiApplication app, String permission);

  void onLocationResult(Location location);

  void reload();

  void refresh();

  void onPause();

  void onResume();

  void onAppLoaded(WebApiApplication app, AppLaunchProgress.Stage c);

  void showIdentityCard(ArrayList list, WebIdentityCardData data, WebApiApplication app);

  void onShareResult(JsBridgeFeature callback);

  void onAppLaunched(WebApiApplication app, AppLaunchProgress.Stage status);

  void onDestroy();

  boolean isVisible();

  void showGroupInfo(WebGroupShortInfo app);

  void onStart();

  void setToolbarVisible(boolean visible, boolean visible2);

  void onStop();

  void close();

  void showPaymentSheet(List bonds, Long msg, WebApiApplication app, PaymentSheetCallback pay);

  void openUrl(String url);

  void onAppStarted(WebApiApplication app, int loadTime);

  /**
   * All six arguments are positional; Defaults.loadAppWithDefaults is a way to call this with some
   * of them replaced by fixed values.
   */
  void loadApp(
      long appId,
      boolean someBoolean,
      Function0<Unit> setPermissionsFunc,
      Function1<? super Throwable, Unit> setStateFunc,
      boolean stat,
      boolean bridgeInternal);

  void onAppStateChanged(WebApiApplication app, int value);

  void showAction(ActivityResultListener action);

  void showAlert(String title, String text, String buttonLabel);

  void setProgressVisible(boolean visible);

  void showConfirm(boolean b, Function0 function);

  String getTitle();

  CompositeDisposable getState();

  Function1<AuthEvent, Unit> getLocationHandler();

  void setPermissions(List<String> s12);

  Activity getActivity2();

  void setTitle(String title);

  void onBackPressed();

  void showError();

  void showToast(String msg);

  void showLoading();

  void hideLoading();

  void showKeyboard();

  void hideKeyboard();

  final class Defaults {

    /**
     * Each mask bit overrides one argument: 4 passes null for fun1, 8 passes null for fun2, 16
     * forces omit to true, and 32 sets the last argument to true, which is otherwise false. For
     * example, mask 20 (4 plus 16) sends a null fun1, keeps fun2, passes true for omit and false
     * last. Bits 1 and 2 have no effect here.
     */
    public static void loadAppWithDefaults(MiniAppBrowserView base, long id, boolean interactive, Function0 fun1, Function1 fun2, boolean omit, int mask) {
      base.loadApp(id, interactive, (mask & 4) != 0 ? null : fun1, (mask & 8) != 0 ? null : fun2, (mask & 16) != 0 ? true : omit, (mask & 32) != 0);
    }
  }

  /**
   * Declares getters for app, session, location, token and analytics data, setters for app,
   * referrer, debug flag, status bar controller and commands controller, and its own lifecycle
   * methods.
   */
  interface Host {
    void onCreate();

    MiniAppStatSender getAnalyticsSession();

    void onStart();

    MiniAppBridge getCallback();

    WebApiApplication getApp();

    String getSessionId();

    boolean isActive();

    StatusBarController getAppState();

    ArrayList getPermissions();

    WebApiApplication getCurrentApp();

    boolean isSecure();

    boolean isDebug();

    void setAppState(StatusBarController status);

    void onResume();

    boolean isInteractive();

    String buildPayload(JSONObject reason);

    Map<String, String> getHeaders();

    boolean isLoaded();

    boolean isRunning();

    boolean isBlocked();

    MiniAppEntryPoint getEntryPoint();

    Long getUserId();

    String getReferrer();

    long getAppId();

    AppLocation getLocation();

    /**
     * Returns the screen side of this contract, so holders of a Host can reach the screen methods
     * above.
     */
    MiniAppBrowserView getView();

    String getAccessToken();

    VkAppsAnalytics getAnalytics();

    boolean isFullscreen();

    void onPause();

    boolean isAttached();

    void setCommandsController(VkUiCommandsController vkUiCommandsController);

    void setApp(WebApiApplication app);

    void setDebug(boolean debug);

    VkUiCommandsController getCommandsController();

    void onStop();

    void onDestroy();

    void setReferrer(String referrer);

    boolean isVisible();

    void stop();

    void reload();

    void clearCache();

    void retry();
  }
}
