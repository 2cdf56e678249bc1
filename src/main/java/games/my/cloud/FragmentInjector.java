/*
 * Fragment-level injector that fills one field on each screen fragment from
 * singletonComponent.provider and forwards view-model factory lookups to
 * activityRetainedComponent. Each inject method receives a fragment that already exists and
 * assigns its field through provider.get(), which is called afresh on every call; whether repeated
 * calls share one instance depends on that provider. The only state is the two final fields set in
 * the constructor, so one instance can serve any number of fragments. The methods differ only in
 * the fragment type they accept and the field they write.
 */
package games.my.cloud;

import games.my.cloud.base.common_screens.CommonSuccessFragment;
import games.my.cloud.feature_auth.AuthFragment;
import games.my.cloud.feature_auth.tv.AuthTVFragment;
import games.my.cloud.feature_feedback.eval.EvaluateFragment;
import games.my.cloud.feature_feedback.other.FeedbackOtherFragment;
import games.my.cloud.feature_feedback.reason.ReasonFragment;
import games.my.cloud.feature_feedback.success.FeedbackSuccessFragment;
import games.my.cloud.feature_game_open.game_card.GameCardFragment;
import games.my.cloud.feature_game_open.launchers.GameLaunchersFragment;
import games.my.cloud.feature_game_open.only_mail.OnlyMailFragment;
import games.my.cloud.feature_game_open.only_mail.OnlyMailTVFragment;
import games.my.cloud.feature_game_open.overlimits.OverlimitsFragment;
import games.my.cloud.feature_game_open.overlimits.OverlimitsTVFragment;
import games.my.cloud.feature_game_open.popup.PopUpFragment;
import games.my.cloud.feature_game_open.queue.GameQueueFragment;
import games.my.cloud.feature_game_open.reward.RewardAskFragment;
import games.my.cloud.feature_game_open.reward.RewardFailFragment;
import games.my.cloud.feature_game_open.reward.RewardLoadFragment;
import games.my.cloud.feature_game_open.reward.RewardNoAccessFragment;
import games.my.cloud.feature_game_open.reward.RewardSuccessFragment;
import games.my.cloud.feature_library.LibraryFragment;
import games.my.cloud.feature_library.category.LibraryCategoryFragment;
import games.my.cloud.feature_library.inapp.DiscountFragment;
import games.my.cloud.feature_library.quality.LibraryQualityFragment;
import games.my.cloud.feature_library.update.LibraryUpdateFragment;
import games.my.cloud.feature_library.update.LibraryUpdateTVFragment;
import games.my.cloud.feature_offerwall.main.OfferwallFragment;
import games.my.cloud.feature_offerwall.reward_success.OfferwallRewardSuccessFragment;
import games.my.cloud.feature_onboarding.OnboardingFragment;
import games.my.cloud.feature_onboarding.tv.OnboardingTVFragment;
import games.my.cloud.feature_plan_cancel.main.PlanCancelMainFragment;
import games.my.cloud.feature_plan_cancel.reason_final.PlanCancelFinalFragment;
import games.my.cloud.feature_plan_cancel.reason_money.PlanCancelMoneyFragment;
import games.my.cloud.feature_plan_cancel.reason_other.PlanCancelOtherFragment;
import games.my.cloud.feature_register.RegisterFragment;
import games.my.cloud.feature_register.RegisterTVFragment;
import games.my.cloud.feature_search.FilterFragment;
import games.my.cloud.feature_settings.help.HelpFragment;
import games.my.cloud.feature_settings.logout.LogoutDialogFragment;
import games.my.cloud.feature_settings.logout.LogoutTVFragment;
import games.my.cloud.feature_settings.main.SettingsMainFragment;
import games.my.cloud.feature_settings.notifications.NotificationsSettingsFragment;
import games.my.cloud.feature_settings.payment_picker.PaymentPickerFragment;
import games.my.cloud.feature_settings.payments.SettingsPaymentsDetailsFragment;
import games.my.cloud.feature_settings.payments.SettingsPaymentsFragment;
import games.my.cloud.feature_settings.profile.ProfileFragment;
import games.my.cloud.feature_settings.promocode.PromocodeFragment;
import games.my.cloud.feature_settings.promocode.tv.PromocodeTVFragment;
import games.my.cloud.feature_settings.sessions.SettingsSessionsFragment;
import games.my.cloud.feature_splash.SplashFragment;
import games.my.cloud.feature_tariff.back_to_hour.BackToHourFragment;
import games.my.cloud.feature_tariff.buy.TariffBuyFragment;
import games.my.cloud.feature_tariff.buy_on_web.BuyOnWebFragment;
import games.my.cloud.feature_tariff.current.TariffCurrentFragment;
import games.my.cloud.feature_tariff.device_warning.DeviceWarningFragment;
import games.my.cloud.feature_tariff.picker.TariffPickerFragment;
import games.my.cloud.feature_tariff.tv.BuyTariffTVFragment;
import games.my.cloud.feature_tariff.tv.TariffTVFragment;
import games.my.cloud.feature_tariff.type_picker.TariffTypePickerFragment;

public final class FragmentInjector extends games.my.cloud.BaseFragmentInjector {
    /**
     * Every value written into a fragment comes from this component's provider. That provider is
     * read on each inject call rather than captured in the constructor. Because its get() result
     * is assigned to fields named navigation, navigator, vmNavigation, viewModelFactory, listener
     * and eventHandler, its return type must be assignable to each of those field types for this
     * class to compile.
     */
    public final RetainedComponent singletonComponent;
    /**
     * Only getHolder reads this field; no inject method uses it.
     */
    public final ActivityRetainedComponent activityRetainedComponent;

    /**
     * Neither argument is checked. A null singletonComponent shows up only as a
     * NullPointerException on the first inject call, and a null activityRetainedComponent only
     * when getHolder is called.
     */
    public FragmentInjector(RetainedComponent singletonComponent,
                     ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final void injectCommonSuccessFragment(CommonSuccessFragment fragment) {
        // Like every inject method below, this overwrites the field on each call, so injecting the
        // same fragment twice replaces the earlier value with a new provider.get() result.
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectAuthFragment(AuthFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectAuthTVFragment(AuthTVFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectEvaluateFragment(EvaluateFragment fragment) {
        // The four feedback screens (evaluate, other, reason, success) each receive the value in
        // navigation through their own interface method.
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectFeedbackOtherFragment(FeedbackOtherFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectReasonFragment(ReasonFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectFeedbackSuccessFragment(FeedbackSuccessFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectGameCardFragment(GameCardFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectGameLaunchersFragment(GameLaunchersFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectOnlyMailFragment(OnlyMailFragment fragment) {
        // Unlike its TV counterpart just below, which receives navigation, the phone only-mail
        // screen receives the value in viewModelFactory.
        fragment.viewModelFactory = singletonComponent.provider.get();
    }

    @Override
    public final void injectOnlyMailTVFragment(OnlyMailTVFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectOverlimitsFragment(OverlimitsFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectOverlimitsTVFragment(OverlimitsTVFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectPopUpFragment(PopUpFragment fragment) {
        // The pop-up screen receives the value as listener rather than navigation.
        fragment.listener = singletonComponent.provider.get();
    }

    @Override
    public final void injectGameQueueFragment(GameQueueFragment fragment) {
        // The queue screen also appears in GlideRequestBuilder.L, whose parameter is
        // GameQueueFragment.ImageListener; that listener is not set here.
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectRewardAskFragment(RewardAskFragment fragment) {
        // Reward screens differ by field: RewardFail sets navigator, the others set navigation.
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectRewardFailFragment(RewardFailFragment fragment) {
        fragment.navigator = singletonComponent.provider.get();
    }

    @Override
    public final void injectRewardLoadFragment(RewardLoadFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectRewardNoAccessFragment(RewardNoAccessFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectRewardSuccessFragment(RewardSuccessFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectLibraryFragment(LibraryFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectLibraryCategoryFragment(LibraryCategoryFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectDiscountFragment(DiscountFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectLibraryQualityFragment(LibraryQualityFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectLibraryUpdateFragment(LibraryUpdateFragment fragment) {
        // The phone and TV update screens are injected separately.
        fragment.vmNavigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectLibraryUpdateTVFragment(LibraryUpdateTVFragment fragment) {
        // The TV variant stores the value in navigator, while the phone variant above uses
        // vmNavigation.
        fragment.navigator = singletonComponent.provider.get();
    }

    @Override
    public final void injectOfferwallFragment(OfferwallFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectRewardSuccess(OfferwallRewardSuccessFragment fragment) {
        // This method takes OfferwallRewardSuccessFragment, while injectRewardSuccessFragment
        // earlier takes the game-open RewardSuccessFragment. Each signature must match its own
        // interface, so the two cannot be swapped or merged.
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectOnboardingFragment(OnboardingFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectOnboardingTVFragment(OnboardingTVFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectPlanCancelMainFragment(PlanCancelMainFragment fragment) {
        // The plan-cancel final, money and other screens below come from FragmentComponent-named
        // interfaces but follow the same one-field pattern as this main screen.
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectPlanCancelFinalFragment(PlanCancelFinalFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectPlanCancelMoneyFragment(PlanCancelMoneyFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectPlanCancelOtherFragment(PlanCancelOtherFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectRegisterFragment(RegisterFragment fragment) {
        // The phone and TV register screens each have their own interface and method, and both
        // receive navigation.
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectRegisterTVFragment(RegisterTVFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectFilterFragment(FilterFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectHelpFragment(HelpFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectLogoutDialogFragment(LogoutDialogFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectLogoutTVFragment(LogoutTVFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectSettingsMainFragment(SettingsMainFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void inject(NotificationsSettingsFragment fragment) {
        // This method is named plain inject, like the payment picker, payments and promocode
        // methods. Java chooses among these overloads by the argument's static type, so a fragment
        // typed only as a shared supertype would match none of them and would not compile.
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void inject(PaymentPickerFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectSettingsPaymentsDetailsFragment(SettingsPaymentsDetailsFragment fragment) {
        // The payments-details screen receives the value in eventHandler, while the payments list
        // screen below receives navigation through the plain inject overload.
        fragment.eventHandler = singletonComponent.provider.get();
    }

    @Override
    public final void inject(SettingsPaymentsFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectProfileFragment(ProfileFragment fragment) {
        // The profile screen keeps it as vmNavigation.
        fragment.vmNavigation = singletonComponent.provider.get();
    }

    @Override
    public final void inject(PromocodeFragment fragment) {
        // The phone promocode screen uses the plain inject overload, while the TV screen below has
        // a named method; both write navigation.
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectPromocodeTVFragment(PromocodeTVFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectSettingsSessionsFragment(SettingsSessionsFragment fragment) {
        // The sessions screen, like splash and back-to-hour below, comes from a
        // FragmentComponent-named interface and writes only navigation.
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectSplashFragment(SplashFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectBackToHourFragment(BackToHourFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectTariffBuyFragment(TariffBuyFragment fragment) {
        // Every tariff screen from here to the end of the list (buy, web purchase, current, device
        // warning, picker, the two TV screens and the type picker) receives navigation.
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectBuyOnWebFragment(BuyOnWebFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectTariffCurrentFragment(TariffCurrentFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectDeviceWarningFragment(DeviceWarningFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectTariffPickerFragment(TariffPickerFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectBuyTariffTVFragment(BuyTariffTVFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectTariffTVFragment(TariffTVFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final void injectTariffTypePickerFragment(TariffTypePickerFragment fragment) {
        fragment.navigation = singletonComponent.provider.get();
    }

    @Override
    public final viewmodel.hilt.ViewModelFactoryHelper.FactoryHolder getHolder() {
        // The factory holder comes from the activity-retained component, not from
        // singletonComponent. This class returns it unchanged and adds no caching.
        return activityRetainedComponent.getHolder();
    }
}
