/*
 * Builds the app's view models on demand and exposes them as a map from each view model's fully
 * qualified class name to a provider. The constructor creates one SwitchingProvider per binding,
 * each carrying a numeric id. Calling get() on a provider runs the matching branch of a single
 * switch. That branch pulls dependencies from the AppComponent, builds the object and, for every
 * view model except RootViewModel, sets its navigation from the RetainedComponent. Eight ids build
 * shared helpers rather than view models; their providers are wrapped in DoubleCheck, so each
 * helper is built once per factory and reused by every view model that needs it. getProviders
 * exposes only the fifty view-model providers.
 */
package games.my.cloud;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;

import app.notifications.NotificationSettings;
import app.notifications.NotificationSettingsImpl;
import app.prefs.DevicesOnboardingPrefs;
import app.prefs.NotificationSettingsPrefs;
import app.prefs.NotificationSettingsStorage;
import app.prefs.OfferwallSettings;
import app.prefs.OfferwallSettingsPrefs;
import app.prefs.OnboardingPrefs;
import app.prefs.OnboardingStorage;
import app.prefs.ReviewPrefs;
import dagger.internal.Preconditions;
import games.my.cloud.base.common_screens.CommonSuccessViewModel;
import games.my.cloud.feature_auth.AuthViewModel;
import games.my.cloud.feature_auth.tv.AuthTVViewModel;
import games.my.cloud.feature_feedback.eval.EvaluateViewModel;
import games.my.cloud.feature_feedback.other.OtherViewModel;
import games.my.cloud.feature_feedback.reason.ReasonViewModel;
import games.my.cloud.feature_feedback.success.SuccessViewModel;
import games.my.cloud.feature_game_open.game_card.GameCardViewModel;
import games.my.cloud.feature_game_open.launchers.GameLaunchersViewModel;
import games.my.cloud.feature_game_open.only_mail.OnlyMailViewModel;
import games.my.cloud.feature_game_open.overlimits.OverlimitsTVViewModel;
import games.my.cloud.feature_game_open.overlimits.OverlimitsViewModel;
import games.my.cloud.feature_game_open.queue.GameQueueViewModel;
import games.my.cloud.feature_game_open.reward.RewardSharedViewModel;
import games.my.cloud.feature_library.LibraryViewModel;
import games.my.cloud.feature_library.category.LibraryCategoryViewModel;
import games.my.cloud.feature_library.inapp.DiscountViewModel;
import games.my.cloud.feature_library.quality.LibraryQualityViewModel;
import games.my.cloud.feature_library.update.LibraryUpdateViewModel;
import games.my.cloud.feature_offerwall.main.OfferwallViewModel;
import games.my.cloud.feature_onboarding.OnboardingViewModel;
import games.my.cloud.feature_onboarding.tv.OnboardingTVViewModel;
import games.my.cloud.feature_plan_cancel.main.PlanCancelMainViewModel;
import games.my.cloud.feature_plan_cancel.reason_final.PlanCancelFinalViewModel;
import games.my.cloud.feature_plan_cancel.reason_money.PlanCancelMoneyViewModel;
import games.my.cloud.feature_plan_cancel.reason_other.PlanCancelOtherViewModel;
import games.my.cloud.feature_register.RegisterViewModel;
import games.my.cloud.feature_search.FilterViewModel;
import games.my.cloud.feature_settings.help.HelpViewModel;
import games.my.cloud.feature_settings.logout.LogoutViewModel;
import games.my.cloud.feature_settings.main.SettingsMainViewModel;
import games.my.cloud.feature_settings.notifications.NotificationsSettingsViewModel;
import games.my.cloud.feature_settings.payment_picker.PaymentPickerViewModel;
import games.my.cloud.feature_settings.payments.SettingsPaymentsDetailsViewModel;
import games.my.cloud.feature_settings.payments.SettingsPaymentsViewModel;
import games.my.cloud.feature_settings.profile.ProfileViewModel;
import games.my.cloud.feature_settings.promocode.PromocodeViewModel;
import games.my.cloud.feature_settings.promocode.tv.PromocodeTVViewModel;
import games.my.cloud.feature_settings.sessions.SettingsSessionsViewModel;
import games.my.cloud.feature_splash.SplashViewModel;
import games.my.cloud.feature_tariff.back_to_hour.BackViewModel;
import games.my.cloud.feature_tariff.buy.TariffBuyViewModel;
import games.my.cloud.feature_tariff.buy_on_web.BuyOnWebViewModel;
import games.my.cloud.feature_tariff.current.TariffCurrentViewModel;
import games.my.cloud.feature_tariff.device_warning.DeviceWarningViewModel;
import games.my.cloud.feature_tariff.picker.TariffPickerViewModel;
import games.my.cloud.feature_tariff.tv.BuyTariffTVViewModel;
import games.my.cloud.feature_tariff.tv.TariffTVViewModel;
import games.my.cloud.feature_tariff.type_picker.TypeViewModel;
import games.my.cloud.featureroot.RootViewModel;
import games.my.cloud.remotedata.data_set.PromocodeRemoteDataSetImpl;
import games.my.cloud.repositories.game_sessions.GameSessionsRepositoryImpl;
import games.my.cloud.repositories.payments.PaymentsApi;
import games.my.cloud.repositories.payments.PaymentsRepositoryImpl;
import games.my.cloud.repositories.promocode.PromocodeRepositoryImpl;
import games.my.cloud.repositories.reward.CheckEventRepoImpl;
import games.my.cloud.repositories.tariff.TariffCancelRepositoryImpl;
import javax.inject.Provider;
import onboarding.OnboardingStore;
import onboarding.OnboardingStoreAdapter;
import onboarding.OnboardingStoreDelegate;
import review.ReviewController;
import dagger.internal.DoubleCheck;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import java.util.Map;

// Supplies the view models, keyed by their class names, together with the dependencies they need.
public final class ViewModelFactoryModule extends BaseStateHolder {
  /**
   * Source of the repositories, network client, resources, DAO and application context module that
   * the switch branches read. The constructor passes this same object to every SwitchingProvider
   * it creates.
   */
  public final AppComponent component;

  /**
   * Read only through its navigation provider. Every view-model branch except RootViewModel's
   * calls navigation.get() once per built view model and assigns the result.
   */
  public final RetainedComponent module;

  /**
   * Like the other view-model fields, this is a bare SwitchingProvider with no caching, so each
   * get() (id 0) builds a new AuthTVViewModel.
   */
  public SwitchingProvider authTVViewModelProvider;

  public SwitchingProvider authViewModelProvider;

  public SwitchingProvider backViewModelProvider;

  public SwitchingProvider buyOnWebViewModelProvider;

  public SwitchingProvider buyTariffTVViewModelProvider;

  public SwitchingProvider commonSuccessViewModelProvider;

  /**
   * Holds the OnboardingStorage built by id 8, which is a DevicesOnboardingPrefs over the
   * application context. It is cached per factory and read only by id 7.
   */
  public Provider<OnboardingStorage> contextProvider;

  /**
   * Holds the OnboardingStore built by id 7, an OnboardingStoreAdapter over the storage above.
   * Only DeviceWarningViewModel (id 6) reads it.
   */
  public Provider<OnboardingStore> deviceWarningFactoryProvider;

  public SwitchingProvider deviceWarningViewModelProvider;

  public SwitchingProvider discountViewModelProvider;

  public SwitchingProvider evaluateViewModelProvider;

  public SwitchingProvider filterViewModelProvider;

  public SwitchingProvider gameCardViewModelProvider;

  public SwitchingProvider gameLaunchersViewModelProvider;

  public SwitchingProvider gameQueueViewModelProvider;

  public SwitchingProvider helpViewModelProvider;

  public SwitchingProvider libraryCategoryViewModelProvider;

  public SwitchingProvider libraryQualityViewModelProvider;

  public SwitchingProvider libraryUpdateViewModelProvider;

  /**
   * Holds the NotificationSettingsStorage built by id 21 (NotificationSettingsPrefs). It is cached
   * per factory and read only by id 20.
   */
  public Provider<NotificationSettingsStorage> feedbackApiProvider;

  /**
   * Holds the OfferwallSettings built by id 22 (OfferwallSettingsPrefs). It is cached per factory
   * and read only by id 20.
   */
  public Provider<OfferwallSettings> feedbackServiceProvider;

  /**
   * Holds the NotificationSettings built by id 20. Library (19), NotificationsSettings (25),
   * Offerwall (26) and SettingsMain (47) view models all receive this one cached instance.
   */
  public Provider<NotificationSettings> offerwallRepositoryProvider;

  /**
   * Holds the PaymentsApi built by id 23 (PaymentsRepositoryImpl). Library (19), PaymentPicker
   * (35), SettingsPaymentsDetails (48), SettingsPayments (49) and TariffPicker (55) share it.
   */
  public Provider<PaymentsApi> paymentsRepositoryProvider;

  public SwitchingProvider libraryViewModelProvider;

  public SwitchingProvider logoutViewModelProvider;

  public SwitchingProvider notificationsSettingsViewModelProvider;

  public SwitchingProvider offerwallViewModelProvider;

  /**
   * Holds the OnboardingStorage built by id 29 (OnboardingPrefs). It is distinct from
   * contextProvider's storage and is read only by id 28.
   */
  public Provider<OnboardingStorage> contextFactoryProvider;

  /**
   * Holds the OnboardingStore built by id 28 (OnboardingStoreDelegate). OnboardingTV (27),
   * Onboarding (30) and Splash (51) share it; DeviceWarning uses the other store.
   */
  public Provider<OnboardingStore> onboardingRepositoryProvider;

  public SwitchingProvider onboardingTVViewModelProvider;

  public SwitchingProvider onboardingViewModelProvider;

  public SwitchingProvider onlyMailViewModelProvider;

  public SwitchingProvider otherViewModelProvider;

  public SwitchingProvider overlimitsTVViewModelProvider;

  public SwitchingProvider overlimitsViewModelProvider;

  public SwitchingProvider paymentPickerViewModelProvider;

  public SwitchingProvider planCancelFinalViewModelProvider;

  public SwitchingProvider planCancelMainViewModelProvider;

  public SwitchingProvider planCancelMoneyViewModelProvider;

  public SwitchingProvider planCancelOtherViewModelProvider;

  public SwitchingProvider profileViewModelProvider;

  public SwitchingProvider promocodeTVViewModelProvider;

  public SwitchingProvider promocodeViewModelProvider;

  public SwitchingProvider reasonViewModelProvider;

  public SwitchingProvider registerViewModelProvider;

  public SwitchingProvider rewardSharedViewModelProvider;

  public SwitchingProvider rootViewModelProvider;

  public SwitchingProvider settingsMainViewModelProvider;

  public SwitchingProvider settingsPaymentsDetailsViewModelProvider;

  public SwitchingProvider settingsPaymentsViewModelProvider;

  public SwitchingProvider settingsSessionsViewModelProvider;

  public SwitchingProvider splashViewModelProvider;

  public SwitchingProvider successViewModelProvider;

  public SwitchingProvider tariffBuyViewModelProvider;

  public SwitchingProvider tariffCurrentViewModelProvider;

  public SwitchingProvider tariffPickerViewModelProvider;

  public SwitchingProvider tariffTVViewModelProvider;

  public SwitchingProvider typeViewModelProvider;

  /**
   * Builds nothing but provider objects. All real construction waits until get(). Each field's id
   * picks its switch branch, so changing an id silently changes what that field produces.
   */
  public ViewModelFactoryModule(AppComponent component, RetainedComponent module) {
    this.component = component;

    this.module = module;


    // The fields are not assigned in id order; for example, id 8 is wired before id 7, and ids 21,
    // 22, 20 and 23 before id 19. Providers read each other's fields only inside get(). The only
    // requirement is that every field is set before the first get(), which holds because no get()
    // runs in this constructor.
    this.authTVViewModelProvider = new SwitchingProvider<>(component, this, 0);


    this.authViewModelProvider = new SwitchingProvider<>(component, this, 1);


    this.backViewModelProvider = new SwitchingProvider<>(component, this, 2);


    this.buyOnWebViewModelProvider = new SwitchingProvider<>(component, this, 3);


    this.buyTariffTVViewModelProvider = new SwitchingProvider<>(component, this, 4);


    this.commonSuccessViewModelProvider = new SwitchingProvider<>(component, this, 5);


    // DoubleCheck.provider makes the first get() build the value and every later get() return that
    // same instance, even under concurrent calls. The DevicesOnboardingPrefs is therefore created
    // at most once per ViewModelFactoryModule.
    this.contextProvider = DoubleCheck.provider(new SwitchingProvider<OnboardingStorage>(component, this, 8));


    // The first call through this cached provider runs branch 7. That branch calls
    // contextProvider.get(), which runs branch 8 once; later calls skip both branches.
    this.deviceWarningFactoryProvider = DoubleCheck.provider(new SwitchingProvider<OnboardingStore>(component, this, 7));


    // Not cached: every DeviceWarningViewModel is new, but all of them receive the single adapter
    // held by deviceWarningFactoryProvider.
    this.deviceWarningViewModelProvider = new SwitchingProvider<>(component, this, 6);


    this.discountViewModelProvider = new SwitchingProvider<>(component, this, 9);


    this.evaluateViewModelProvider = new SwitchingProvider<>(component, this, 10);


    this.filterViewModelProvider = new SwitchingProvider<>(component, this, 11);


    this.gameCardViewModelProvider = new SwitchingProvider<>(component, this, 12);


    this.gameLaunchersViewModelProvider = new SwitchingProvider<>(component, this, 13);


    this.gameQueueViewModelProvider = new SwitchingProvider<>(component, this, 14);


    this.helpViewModelProvider = new SwitchingProvider<>(component, this, 15);


    this.libraryCategoryViewModelProvider = new SwitchingProvider<>(component, this, 16);


    this.libraryQualityViewModelProvider = new SwitchingProvider<>(component, this, 17);


    this.libraryUpdateViewModelProvider = new SwitchingProvider<>(component, this, 18);


    // Ids 21 and 22 are the two inputs of id 20. Wrapping all three means one
    // NotificationSettingsImpl combines one storage and one offerwall-settings object for the
    // factory's lifetime.
    this.feedbackApiProvider = DoubleCheck.provider(new SwitchingProvider<NotificationSettingsStorage>(component, this, 21));


    this.feedbackServiceProvider = DoubleCheck.provider(new SwitchingProvider<OfferwallSettings>(component, this, 22));


    this.offerwallRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<NotificationSettings>(component, this, 20));


    // The payments repository is cached, so view models that update or read payments state through
    // PaymentsApi all talk to the same object.
    this.paymentsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PaymentsApi>(component, this, 23));


    // The first LibraryViewModel get() triggers, through its dependencies, one build each of ids
    // 20, 21, 22 and 23. A second LibraryViewModel reuses those four and builds only itself.
    this.libraryViewModelProvider = new SwitchingProvider<>(component, this, 19);


    this.logoutViewModelProvider = new SwitchingProvider<>(component, this, 24);


    this.notificationsSettingsViewModelProvider = new SwitchingProvider<>(component, this, 25);


    this.offerwallViewModelProvider = new SwitchingProvider<>(component, this, 26);


    // The second onboarding chain: id 29's OnboardingPrefs feeds id 28's OnboardingStoreDelegate.
    // Both are cached independently of the id 8 and id 7 pair.
    this.contextFactoryProvider = DoubleCheck.provider(new SwitchingProvider<OnboardingStorage>(component, this, 29));


    this.onboardingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<OnboardingStore>(component, this, 28));


    this.onboardingTVViewModelProvider = new SwitchingProvider<>(component, this, 27);


    this.onboardingViewModelProvider = new SwitchingProvider<>(component, this, 30);


    this.onlyMailViewModelProvider = new SwitchingProvider<>(component, this, 31);


    this.otherViewModelProvider = new SwitchingProvider<>(component, this, 32);


    this.overlimitsTVViewModelProvider = new SwitchingProvider<>(component, this, 33);


    this.overlimitsViewModelProvider = new SwitchingProvider<>(component, this, 34);


    this.paymentPickerViewModelProvider = new SwitchingProvider<>(component, this, 35);


    this.planCancelFinalViewModelProvider = new SwitchingProvider<>(component, this, 36);


    this.planCancelMainViewModelProvider = new SwitchingProvider<>(component, this, 37);


    this.planCancelMoneyViewModelProvider = new SwitchingProvider<>(component, this, 38);


    this.planCancelOtherViewModelProvider = new SwitchingProvider<>(component, this, 39);


    this.profileViewModelProvider = new SwitchingProvider<>(component, this, 40);


    this.promocodeTVViewModelProvider = new SwitchingProvider<>(component, this, 41);


    this.promocodeViewModelProvider = new SwitchingProvider<>(component, this, 42);


    this.reasonViewModelProvider = new SwitchingProvider<>(component, this, 43);


    this.registerViewModelProvider = new SwitchingProvider<>(component, this, 44);


    this.rewardSharedViewModelProvider = new SwitchingProvider<>(component, this, 45);


    this.rootViewModelProvider = new SwitchingProvider<>(component, this, 46);


    this.settingsMainViewModelProvider = new SwitchingProvider<>(component, this, 47);


    this.settingsPaymentsDetailsViewModelProvider = new SwitchingProvider<>(component, this, 48);


    this.settingsPaymentsViewModelProvider = new SwitchingProvider<>(component, this, 49);


    this.settingsSessionsViewModelProvider = new SwitchingProvider<>(component, this, 50);


    this.splashViewModelProvider = new SwitchingProvider<>(component, this, 51);


    this.successViewModelProvider = new SwitchingProvider<>(component, this, 52);


    this.tariffBuyViewModelProvider = new SwitchingProvider<>(component, this, 53);


    this.tariffCurrentViewModelProvider = new SwitchingProvider<>(component, this, 54);


    this.tariffPickerViewModelProvider = new SwitchingProvider<>(component, this, 55);


    this.tariffTVViewModelProvider = new SwitchingProvider<>(component, this, 56);


    // Id 57 is the highest the switch handles. A new view model needs a fresh id, a branch in
    // get(), a field assigned here and a map entry in getProviders, or lookups will miss it.
    this.typeViewModelProvider = new SwitchingProvider<>(component, this, 57);
  }

  /**
   * Builds a new PromocodeRemoteDataSetImpl over the network client and a new
   * PromocodeRepositoryImpl on every call. Ids 41 and 42 each call it, so the TV and phone
   * promocode view models never share a repository object.
   */
  public static PromocodeRepositoryImpl createPromocodeRepository(ViewModelFactoryModule factory) {
    AppComponent component = factory.component;
    return new PromocodeRepositoryImpl(new PromocodeRemoteDataSetImpl(component.networkClient.get()), component.authRepository.get());
  }

  /**
   * Builds a new TariffCancelRepositoryImpl on every call. Ids 36, 38 and 39 each call it, so each
   * plan-cancel screen gets its own. checkNotNullFromComponent throws NullPointerException if the
   * context module yields null.
   */
  public static TariffCancelRepositoryImpl createTariffCancelRepository(ViewModelFactoryModule factory) {
    AppComponent component = factory.component;
    return new TariffCancelRepositoryImpl(component.authRepository.get(), component.userRepository.get(), component.networkClient.get(), Preconditions.checkNotNullFromComponent(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)));
  }

  /**
   * Returns a newly built immutable map on each call. Its fifty entries are exactly the view-model
   * ids; ids 7, 8 and 20 to 23 and 28 and 29 have no key, so helper stores can't be fetched from
   * it.
   */
  @Override
  public final Map<String, Provider<ViewModel>> getProviders() {
    // Keys are class names written as strings, so moving or renaming a view model class without
    // editing its key makes the lookup return null. For example, the key
    // "games.my.cloud.feature_splash.SplashViewModel" yields splashViewModelProvider, whose get()
    // runs branch 51. buildOrThrow throws IllegalArgumentException if any key appears twice. The
    // expected size of 50 matches the entry count.
    return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(50).put("games.my.cloud.feature_auth.tv.AuthTVViewModel", authTVViewModelProvider).put("games.my.cloud.feature_auth.AuthViewModel", authViewModelProvider).put("games.my.cloud.feature_tariff.back_to_hour.BackViewModel", backViewModelProvider).put("games.my.cloud.feature_tariff.buy_on_web.BuyOnWebViewModel", buyOnWebViewModelProvider).put("games.my.cloud.feature_tariff.tv.BuyTariffTVViewModel", buyTariffTVViewModelProvider).put("games.my.cloud.base.common_screens.CommonSuccessViewModel", commonSuccessViewModelProvider).put("games.my.cloud.feature_tariff.device_warning.DeviceWarningViewModel", deviceWarningViewModelProvider).put("games.my.cloud.feature_library.inapp.DiscountViewModel", discountViewModelProvider).put("games.my.cloud.feature_feedback.eval.EvaluateViewModel", evaluateViewModelProvider).put("games.my.cloud.feature_search.FilterViewModel", filterViewModelProvider).put("games.my.cloud.feature_game_open.game_card.GameCardViewModel", gameCardViewModelProvider).put("games.my.cloud.feature_game_open.launchers.GameLaunchersViewModel", gameLaunchersViewModelProvider).put("games.my.cloud.feature_game_open.queue.GameQueueViewModel", gameQueueViewModelProvider).put("games.my.cloud.feature_settings.help.HelpViewModel", helpViewModelProvider).put("games.my.cloud.feature_library.category.LibraryCategoryViewModel", libraryCategoryViewModelProvider).put("games.my.cloud.feature_library.quality.LibraryQualityViewModel", libraryQualityViewModelProvider).put("games.my.cloud.feature_library.update.LibraryUpdateViewModel", libraryUpdateViewModelProvider).put("games.my.cloud.feature_library.LibraryViewModel", libraryViewModelProvider).put("games.my.cloud.feature_settings.logout.LogoutViewModel", logoutViewModelProvider).put("games.my.cloud.feature_settings.notifications.NotificationsSettingsViewModel", notificationsSettingsViewModelProvider).put("games.my.cloud.feature_offerwall.main.OfferwallViewModel", offerwallViewModelProvider).put("games.my.cloud.feature_onboarding.tv.OnboardingTVViewModel", onboardingTVViewModelProvider).put("games.my.cloud.feature_onboarding.OnboardingViewModel", onboardingViewModelProvider).put("games.my.cloud.feature_game_open.only_mail.OnlyMailViewModel", onlyMailViewModelProvider).put("games.my.cloud.feature_feedback.other.OtherViewModel", otherViewModelProvider).put("games.my.cloud.feature_game_open.overlimits.OverlimitsTVViewModel", overlimitsTVViewModelProvider).put("games.my.cloud.feature_game_open.overlimits.OverlimitsViewModel", overlimitsViewModelProvider).put("games.my.cloud.feature_settings.payment_picker.PaymentPickerViewModel", paymentPickerViewModelProvider).put("games.my.cloud.feature_plan_cancel.reason_final.PlanCancelFinalViewModel", planCancelFinalViewModelProvider).put("games.my.cloud.feature_plan_cancel.main.PlanCancelMainViewModel", planCancelMainViewModelProvider).put("games.my.cloud.feature_plan_cancel.reason_money.PlanCancelMoneyViewModel", planCancelMoneyViewModelProvider).put("games.my.cloud.feature_plan_cancel.reason_other.PlanCancelOtherViewModel", planCancelOtherViewModelProvider).put("games.my.cloud.feature_settings.profile.ProfileViewModel", profileViewModelProvider).put("games.my.cloud.feature_settings.promocode.tv.PromocodeTVViewModel", promocodeTVViewModelProvider).put("games.my.cloud.feature_settings.promocode.PromocodeViewModel", promocodeViewModelProvider).put("games.my.cloud.feature_feedback.reason.ReasonViewModel", reasonViewModelProvider).put("games.my.cloud.feature_register.RegisterViewModel", registerViewModelProvider).put("games.my.cloud.feature_game_open.reward.RewardSharedViewModel", rewardSharedViewModelProvider).put("games.my.cloud.featureroot.RootViewModel", rootViewModelProvider).put("games.my.cloud.feature_settings.main.SettingsMainViewModel", settingsMainViewModelProvider).put("games.my.cloud.feature_settings.payments.SettingsPaymentsDetailsViewModel", settingsPaymentsDetailsViewModelProvider).put("games.my.cloud.feature_settings.payments.SettingsPaymentsViewModel", settingsPaymentsViewModelProvider).put("games.my.cloud.feature_settings.sessions.SettingsSessionsViewModel", settingsSessionsViewModelProvider).put("games.my.cloud.feature_splash.SplashViewModel", splashViewModelProvider).put("games.my.cloud.feature_feedback.success.SuccessViewModel", successViewModelProvider).put("games.my.cloud.feature_tariff.buy.TariffBuyViewModel", tariffBuyViewModelProvider).put("games.my.cloud.feature_tariff.current.TariffCurrentViewModel", tariffCurrentViewModelProvider).put("games.my.cloud.feature_tariff.picker.TariffPickerViewModel", tariffPickerViewModelProvider).put("games.my.cloud.feature_tariff.tv.TariffTVViewModel", tariffTVViewModelProvider).put("games.my.cloud.feature_tariff.type_picker.TypeViewModel", typeViewModelProvider).buildOrThrow();
  }

  /**
   * A single Provider class that stands in for all 58 bindings, choosing what to build from its
   * id. T is never checked: each branch casts its result, so the field's declared type must match
   * what its id builds.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    /**
     * For every instance made by this factory, this is the same object as factory.component.
     * Branches use the two forms interchangeably.
     */
    public final AppComponent component;

    /**
     * Gives branches access to the cached helper providers, the static repository builders and the
     * retained module's navigation.
     */
    public final ViewModelFactoryModule factory;

    public final int id;

    public SwitchingProvider(AppComponent component, ViewModelFactoryModule factory, int id) {
      this.component = component;
      this.factory = factory;
      this.id = id;
    }

    /**
     * Runs one branch per call. Only the providers wrapped in DoubleCheck reuse results; every
     * other call builds a new object. Dependencies are requested in the order their constructor
     * parameters expect.
     */
    @Override
    public final T get() {
      switch (id) {
        case 0: // games.my.cloud.feature_auth.tv.AuthTVViewModel
         {
          // navigation is assigned only after the constructor returns. This code does not set it
          // while the constructor runs. The same two-step pattern repeats in each view-model
          // branch below.
          T t = (T) new AuthTVViewModel(component.authRepository.get(), component.userRepository.get());
          ((AuthTVViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 1: // games.my.cloud.feature_auth.AuthViewModel
         {
          T t = (T) new AuthViewModel(component.authRepository.get(), component.userRepository.get(), component.intentRepository.get());
          ((AuthViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 2: // games.my.cloud.feature_tariff.back_to_hour.BackViewModel
         {
          T t = (T) new BackViewModel();
          ((BackViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 3: // games.my.cloud.feature_tariff.buy_on_web.BuyOnWebViewModel
         {
          // The games repository comes from component.createGamesRepository() rather than a
          // provider field. That method is called once per view model built, here and in branches
          // 11 to 14, 16 and 19.
          T t = (T) new BuyOnWebViewModel(component.tariffRepository.get(), component.userRepository.get(), component.createGamesRepository());
          ((BuyOnWebViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 4: // games.my.cloud.feature_tariff.tv.BuyTariffTVViewModel
         {
          T t = (T) new BuyTariffTVViewModel(component.userRepository.get());
          ((BuyTariffTVViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 5: // games.my.cloud.base.common_screens.CommonSuccessViewModel
         {
          T t = (T) new CommonSuccessViewModel();
          ((CommonSuccessViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 6: // games.my.cloud.feature_tariff.device_warning.DeviceWarningViewModel
         {
          // Reads the cached OnboardingStore. The first call builds branch 7, which in turn builds
          // branch 8.
          T t = (T) new DeviceWarningViewModel(factory.deviceWarningFactoryProvider.get());
          ((DeviceWarningViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 7: // OnboardingStore
         {
          // Reached only through deviceWarningFactoryProvider's DoubleCheck wrapper, so this
          // adapter and its storage are built once.
          return (T) new OnboardingStoreAdapter(factory.contextProvider.get());
        }

        case 8: // app.prefs.OnboardingStorage
         {
          // Uses the application context from the app module. checkNotNullFromComponent throws
          // NullPointerException if that context is null instead of passing null into the prefs.
          return (T) new DevicesOnboardingPrefs(Preconditions.checkNotNullFromComponent(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)));
        }

        case 9: // games.my.cloud.feature_library.inapp.DiscountViewModel
         {
          T t = (T) new DiscountViewModel(component.userRepository.get());
          ((DiscountViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 10: // games.my.cloud.feature_feedback.eval.EvaluateViewModel
         {
          // Builds a new ReviewController over new ReviewPrefs for each EvaluateViewModel.
          // LibraryViewModel (19) builds its own pair the same way, so the two never share a
          // controller object.
          T t = (T) new EvaluateViewModel(AppComponent.createFeedbackRepository(component), new ReviewController(new ReviewPrefs(Preconditions.checkNotNullFromComponent(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)))));
          ((EvaluateViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 11: // games.my.cloud.feature_search.FilterViewModel
         {
          T t = (T) new FilterViewModel(component.authRepository.get(), component.createGamesRepository(), component.tariffRepository.get(), component.userRepository.get(), component.resources.get());
          ((FilterViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 12: // games.my.cloud.feature_game_open.game_card.GameCardViewModel
         {
          // Creates a new CheckEventRepoImpl over a new CheckEventRemoteDataSet for each
          // GameCardViewModel. RewardSharedViewModel (45) builds its own separate one.
          T t = (T) new GameCardViewModel(component.authRepository.get(), component.userRepository.get(), component.createGamesRepository(), AppComponent.createLaunchersRepository(component), component.intentRepository.get(), new CheckEventRepoImpl(new games.my.cloud.remotedata.data_set.CheckEventRemoteDataSet(component.networkClient.get()), component.authRepository.get()));
          ((GameCardViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 13: // games.my.cloud.feature_game_open.launchers.GameLaunchersViewModel
         {
          T t = (T) new GameLaunchersViewModel(component.createGamesRepository(), component.userRepository.get(), AppComponent.createLaunchersRepository(component));
          ((GameLaunchersViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 14: // games.my.cloud.feature_game_open.queue.GameQueueViewModel
         {
          T t = (T) new GameQueueViewModel(component.createGamesRepository(), component.userRepository.get());
          ((GameQueueViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 15: // games.my.cloud.feature_settings.help.HelpViewModel
         {
          T t = (T) new HelpViewModel();
          ((HelpViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 16: // games.my.cloud.feature_library.category.LibraryCategoryViewModel
         {
          T t = (T) new LibraryCategoryViewModel(component.createGamesRepository(), component.tariffRepository.get(), component.resources.get());
          ((LibraryCategoryViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 17: // games.my.cloud.feature_library.quality.LibraryQualityViewModel
         {
          T t = (T) new LibraryQualityViewModel(component.userRepository.get(), component.tariffRepository.get());
          ((LibraryQualityViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 18: // games.my.cloud.feature_library.update.LibraryUpdateViewModel
         {
          T t = (T) new LibraryUpdateViewModel();
          ((LibraryUpdateViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 19: // games.my.cloud.feature_library.LibraryViewModel
         {
          // Takes ten arguments, in the order its constructor expects. Two come from cached
          // helpers: offerwallRepositoryProvider (id 20) and paymentsRepositoryProvider (id 23).
          // The ReviewController is built fresh here.
          T t = (T) new LibraryViewModel(component.createGamesRepository(), component.userRepository.get(), component.authRepository.get(), component.tariffRepository.get(), component.broadcastRepository.get(), new ReviewController(new ReviewPrefs(Preconditions.checkNotNullFromComponent(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)))), component.intentRepository.get(), factory.offerwallRepositoryProvider.get(), component.resources.get(), factory.paymentsRepositoryProvider.get());
          ((LibraryViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 20: // app.notifications.NotificationSettings
         {
          // Combines the cached notification storage (id 21) and offerwall settings (id 22).
          // Because this result is itself cached, it is built once and both inputs are read once.
          return (T) new NotificationSettingsImpl(factory.feedbackApiProvider.get(), factory.feedbackServiceProvider.get());
        }

        case 21: // app.prefs.NotificationSettingsStorage
         {
          return (T) new NotificationSettingsPrefs(Preconditions.checkNotNullFromComponent(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)));
        }

        case 22: // app.prefs.OfferwallSettings
         {
          return (T) new OfferwallSettingsPrefs(Preconditions.checkNotNullFromComponent(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)));
        }

        case 23: // games.my.cloud.repositories.payments.PaymentsApi
         {
          // Built from the network client, auth repository and offerwall DAO. The cached wrapper
          // makes this one instance serve all five payments-using view models.
          return (T) new PaymentsRepositoryImpl(component.networkClient.get(), component.authRepository.get(), component.offerwallDao.get());
        }

        case 24: // games.my.cloud.feature_settings.logout.LogoutViewModel
         {
          T t = (T) new LogoutViewModel(component.userRepository.get(), component.intentRepository.get());
          ((LogoutViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 25: // games.my.cloud.feature_settings.notifications.NotificationsSettingsViewModel
         {
          // Shares the same NotificationSettings instance as the library, offerwall and
          // settings-main view models, so changes made through one are visible to the others
          // through that object.
          T t = (T) new NotificationsSettingsViewModel(factory.offerwallRepositoryProvider.get(), component.authRepository.get(), component.networkClient.get());
          ((NotificationsSettingsViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 26: // games.my.cloud.feature_offerwall.main.OfferwallViewModel
         {
          // Gets the cached NotificationSettings plus an offerwall task repository from
          // component.createOfferwallTaskRepository(), which SettingsMain (47) also calls for its
          // own.
          T t = (T) new OfferwallViewModel(factory.offerwallRepositoryProvider.get(), component.createOfferwallTaskRepository());
          ((OfferwallViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 27: // games.my.cloud.feature_onboarding.tv.OnboardingTVViewModel
         {
          T t = (T) new OnboardingTVViewModel(factory.onboardingRepositoryProvider.get());
          ((OnboardingTVViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 28: // onboarding.OnboardingStore
         {
          // An OnboardingStoreDelegate over OnboardingPrefs. This is a different store from branch
          // 7's adapter over DevicesOnboardingPrefs, so onboarding and device-warning screens keep
          // separate state.
          return (T) new OnboardingStoreDelegate(factory.contextFactoryProvider.get());
        }

        case 29: // app.prefs.OnboardingStorage
         {
          // Same context lookup and null check as branch 8, but builds OnboardingPrefs rather than
          // DevicesOnboardingPrefs.
          return (T) new OnboardingPrefs(Preconditions.checkNotNullFromComponent(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)));
        }

        case 30: // games.my.cloud.feature_onboarding.OnboardingViewModel
         {
          T t = (T) new OnboardingViewModel(component.resources.get(), factory.onboardingRepositoryProvider.get());
          ((OnboardingViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 31: // games.my.cloud.feature_game_open.only_mail.OnlyMailViewModel
         {
          T t = (T) new OnlyMailViewModel();
          ((OnlyMailViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 32: // games.my.cloud.feature_feedback.other.OtherViewModel
         {
          T t = (T) new OtherViewModel();
          ((OtherViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 33: // games.my.cloud.feature_game_open.overlimits.OverlimitsTVViewModel
         {
          T t = (T) new OverlimitsTVViewModel(component.userRepository.get(), component.resources.get());
          ((OverlimitsTVViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 34: // games.my.cloud.feature_game_open.overlimits.OverlimitsViewModel
         {
          T t = (T) new OverlimitsViewModel(component.userRepository.get(), component.resources.get());
          ((OverlimitsViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 35: // games.my.cloud.feature_settings.payment_picker.PaymentPickerViewModel
         {
          T t = (T) new PaymentPickerViewModel(factory.paymentsRepositoryProvider.get(), component.resources.get());
          ((PaymentPickerViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 36: // games.my.cloud.feature_plan_cancel.reason_final.PlanCancelFinalViewModel
         {
          // Each plan-cancel view model, here and in branches 38 and 39, gets its own
          // TariffCancelRepositoryImpl from the static builder.
          T t = (T) new PlanCancelFinalViewModel(ViewModelFactoryModule.createTariffCancelRepository(factory));
          ((PlanCancelFinalViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 37: // games.my.cloud.feature_plan_cancel.main.PlanCancelMainViewModel
         {
          T t = (T) new PlanCancelMainViewModel(component.resources.get());
          ((PlanCancelMainViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 38: // games.my.cloud.feature_plan_cancel.reason_money.PlanCancelMoneyViewModel
         {
          T t = (T) new PlanCancelMoneyViewModel(component.resources.get(), ViewModelFactoryModule.createTariffCancelRepository(factory));
          ((PlanCancelMoneyViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 39: // games.my.cloud.feature_plan_cancel.reason_other.PlanCancelOtherViewModel
         {
          T t = (T) new PlanCancelOtherViewModel(ViewModelFactoryModule.createTariffCancelRepository(factory));
          ((PlanCancelOtherViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 40: // games.my.cloud.feature_settings.profile.ProfileViewModel
         {
          T t = (T) new ProfileViewModel(component.userRepository.get());
          ((ProfileViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 41: // games.my.cloud.feature_settings.promocode.tv.PromocodeTVViewModel
         {
          // Builds its own promocode repository on each call, separate from the phone
          // PromocodeViewModel's.
          T t = (T) new PromocodeTVViewModel(ViewModelFactoryModule.createPromocodeRepository(factory), component.authRepository.get(), component.userRepository.get());
          ((PromocodeTVViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 42: // games.my.cloud.feature_settings.promocode.PromocodeViewModel
         {
          T t = (T) new PromocodeViewModel(ViewModelFactoryModule.createPromocodeRepository(factory), component.resources.get());
          ((PromocodeViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 43: // games.my.cloud.feature_feedback.reason.ReasonViewModel
         {
          T t = (T) new ReasonViewModel(AppComponent.createFeedbackRepository(component), component.resources.get());
          ((ReasonViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 44: // games.my.cloud.feature_register.RegisterViewModel
         {
          T t = (T) new RegisterViewModel(component.userRepository.get(), component.intentRepository.get());
          ((RegisterViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 45: // games.my.cloud.feature_game_open.reward.RewardSharedViewModel
         {
          T t = (T) new RewardSharedViewModel(new CheckEventRepoImpl(new games.my.cloud.remotedata.data_set.CheckEventRemoteDataSet(component.networkClient.get()), component.authRepository.get()), component.userRepository.get());
          ((RewardSharedViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 46: // games.my.cloud.featureroot.RootViewModel
         {
          // Built only from the notifications source. Unlike every other view-model branch, it
          // returns without assigning navigation.
          return (T) new RootViewModel(component.notificationsSource.get());
        }

        case 47: // games.my.cloud.feature_settings.main.SettingsMainViewModel
         {
          T t = (T) new SettingsMainViewModel(component.userRepository.get(), component.tariffRepository.get(), factory.offerwallRepositoryProvider.get(), component.resources.get(), component.createOfferwallTaskRepository());
          ((SettingsMainViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 48: // games.my.cloud.feature_settings.payments.SettingsPaymentsDetailsViewModel
         {
          T t = (T) new SettingsPaymentsDetailsViewModel(factory.paymentsRepositoryProvider.get(), component.resources.get());
          ((SettingsPaymentsDetailsViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 49: // games.my.cloud.feature_settings.payments.SettingsPaymentsViewModel
         {
          T t = (T) new SettingsPaymentsViewModel(factory.paymentsRepositoryProvider.get(), component.resources.get());
          ((SettingsPaymentsViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 50: // games.my.cloud.feature_settings.sessions.SettingsSessionsViewModel
         {
          // GameSessionsRepositoryImpl is built inline from factory.component. That is the same
          // AppComponent as the component field, so its network client and auth repository match
          // those used elsewhere.
          T t = (T) new SettingsSessionsViewModel(new GameSessionsRepositoryImpl(factory.component.networkClient.get(), factory.component.authRepository.get()), component.resources.get());
          ((SettingsSessionsViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 51: // games.my.cloud.feature_splash.SplashViewModel
         {
          // Receives the cached OnboardingStore from id 28, the same instance the two onboarding
          // view models use.
          T t = (T) new SplashViewModel(component.userRepository.get(), component.tariffRepository.get(), component.authRepository.get(), factory.onboardingRepositoryProvider.get());
          ((SplashViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 52: // games.my.cloud.feature_feedback.success.SuccessViewModel
         {
          T t = (T) new SuccessViewModel();
          ((SuccessViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 53: // games.my.cloud.feature_tariff.buy.TariffBuyViewModel
         {
          T t = (T) new TariffBuyViewModel(component.intentRepository.get());
          ((TariffBuyViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 54: // games.my.cloud.feature_tariff.current.TariffCurrentViewModel
         {
          T t = (T) new TariffCurrentViewModel(component.userRepository.get(), component.tariffRepository.get(), component.resources.get());
          ((TariffCurrentViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 55: // games.my.cloud.feature_tariff.picker.TariffPickerViewModel
         {
          T t = (T) new TariffPickerViewModel(component.userRepository.get(), component.tariffRepository.get(), component.intentRepository.get(), factory.paymentsRepositoryProvider.get(), component.resources.get());
          ((TariffPickerViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 56: // games.my.cloud.feature_tariff.tv.TariffTVViewModel
         {
          T t = (T) new TariffTVViewModel(component.userRepository.get());
          ((TariffTVViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        case 57: // games.my.cloud.feature_tariff.type_picker.TypeViewModel
         {
          T t = (T) new TypeViewModel(component.userRepository.get());
          ((TypeViewModel)t).navigation = factory.module.navigation.get();
          return t;
        }

        default: {
          // Any id outside 0 to 57 (for example, 58) reaches here and throws an AssertionError
          // carrying that id, rather than returning null.
          throw new AssertionError(id);
        }
      }
    }
  }
}
