/*
 * Abstract fragment-level type that joins Hilt's FragmentComponent and the view-model factory
 * entry point with one injector interface per screen. Its concrete subclass, FragmentInjector,
 * must therefore implement every per-screen inject method as well as getHolder. The type declares
 * no members of its own, so all behaviour comes from the interfaces and the subclass. Adding a
 * screen means adding its interface to this list and its method to FragmentInjector; because
 * FragmentInjector is concrete, leaving either step out stops compilation.
 */
package games.my.cloud;

import games.my.cloud.base.common_screens.CommonSuccessFragmentInjector;
import games.my.cloud.feature_auth.AuthFragmentInjector;
import games.my.cloud.feature_auth.tv.AuthTVFragmentInjector;
import games.my.cloud.feature_feedback.eval.EvaluateFragmentInjector;
import games.my.cloud.feature_feedback.other.FeedbackOtherFragmentInjector;
import games.my.cloud.feature_feedback.reason.ReasonFragmentInjector;
import games.my.cloud.feature_feedback.success.FeedbackSuccessFragmentInjector;
import games.my.cloud.feature_game_open.game_card.GameCardFragmentInjector;
import games.my.cloud.feature_game_open.launchers.GameLaunchersFragmentInjector;
import games.my.cloud.feature_game_open.only_mail.OnlyMailFragmentInjector;
import games.my.cloud.feature_game_open.only_mail.OnlyMailTVFragmentInjector;
import games.my.cloud.feature_game_open.overlimits.OverlimitsFragmentInjector;
import games.my.cloud.feature_game_open.overlimits.OverlimitsTVFragmentInjector;
import games.my.cloud.feature_game_open.popup.PopUpFragmentInjector;
import games.my.cloud.feature_game_open.queue.GameQueueFragmentInjector;
import games.my.cloud.feature_game_open.reward.RewardAskFragmentInjector;
import games.my.cloud.feature_game_open.reward.RewardFailFragmentInjector;
import games.my.cloud.feature_game_open.reward.RewardLoadFragmentInjector;
import games.my.cloud.feature_game_open.reward.RewardNoAccessFragmentInjector;
import games.my.cloud.feature_game_open.reward.RewardSuccessInjector;
import games.my.cloud.feature_library.LibraryFragmentInjector;
import games.my.cloud.feature_library.category.LibraryCategoryFragmentInjector;
import games.my.cloud.feature_library.inapp.DiscountFragmentInjector;
import games.my.cloud.feature_library.quality.LibraryQualityFragmentInjector;
import games.my.cloud.feature_library.update.LibraryUpdateFragmentInjector;
import games.my.cloud.feature_library.update.LibraryUpdateTVFragmentInjector;
import games.my.cloud.feature_offerwall.main.OfferwallFragmentInjector;
import games.my.cloud.feature_offerwall.reward_success.RewardSuccessFragmentInjector;
import games.my.cloud.feature_onboarding.OnboardingFragmentInjector;
import games.my.cloud.feature_onboarding.tv.OnboardingTVFragmentInjector;
import games.my.cloud.feature_plan_cancel.main.PlanCancelMainFragmentInjector;
import games.my.cloud.feature_plan_cancel.reason_final.PlanCancelFinalFragmentComponent;
import games.my.cloud.feature_plan_cancel.reason_money.PlanCancelMoneyFragmentComponent;
import games.my.cloud.feature_plan_cancel.reason_other.PlanCancelOtherFragmentComponent;
import games.my.cloud.feature_register.RegisterFragmentComponent;
import games.my.cloud.feature_register.RegisterTVFragmentComponent;
import games.my.cloud.feature_search.FilterFragmentInjector;
import games.my.cloud.feature_settings.help.HelpFragmentInjector;
import games.my.cloud.feature_settings.logout.LogoutDialogFragmentInjector;
import games.my.cloud.feature_settings.logout.LogoutTVFragmentInjector;
import games.my.cloud.feature_settings.main.SettingsMainFragmentInjector;
import games.my.cloud.feature_settings.notifications.NotificationsSettingsFragmentInjector;
import games.my.cloud.feature_settings.payment_picker.PaymentPickerFragmentInjector;
import games.my.cloud.feature_settings.payments.SettingsPaymentsDetailsFragmentInjector;
import games.my.cloud.feature_settings.payments.SettingsPaymentsFragmentInjector;
import games.my.cloud.feature_settings.profile.ProfileFragmentInjector;
import games.my.cloud.feature_settings.promocode.PromocodeFragmentComponent;
import games.my.cloud.feature_settings.promocode.tv.PromocodeTVFragmentComponent;
import games.my.cloud.feature_settings.sessions.SettingsSessionsFragmentComponent;
import games.my.cloud.feature_splash.SplashFragmentComponent;
import games.my.cloud.feature_tariff.back_to_hour.BackToHourFragmentComponent;
import games.my.cloud.feature_tariff.buy.TariffBuyInjector;
import games.my.cloud.feature_tariff.buy_on_web.BuyOnWebInjector;
import games.my.cloud.feature_tariff.current.TariffCurrentInjector;
import games.my.cloud.feature_tariff.device_warning.DeviceWarningInjector;
import games.my.cloud.feature_tariff.picker.TariffPickerInjector;
import games.my.cloud.feature_tariff.tv.BuyTariffTVInjector;
import games.my.cloud.feature_tariff.tv.TariffTVInjector;
import games.my.cloud.feature_tariff.type_picker.TariffTypePickerInjector;

/**
 * The interfaces use two suffixes, Injector and FragmentComponent, and FragmentInjector serves
 * both kinds the same way. RewardSuccessInjector from the game-open reward package and
 * RewardSuccessFragmentInjector from the offerwall package are distinct interfaces despite their
 * similar names, so keep both when editing the list.
 */
public abstract class BaseFragmentInjector implements viewmodel.hilt.ViewModelFactoryHelper.FactoryEntryPoint,
            dagger.hilt.android.components.FragmentComponent,
            dagger.hilt.internal.GeneratedComponent,
            CommonSuccessFragmentInjector,
            AuthFragmentInjector,
            AuthTVFragmentInjector,
            EvaluateFragmentInjector,
            FeedbackOtherFragmentInjector,
            ReasonFragmentInjector,
            FeedbackSuccessFragmentInjector,
            GameCardFragmentInjector,
            GameLaunchersFragmentInjector,
            OnlyMailFragmentInjector,
            OnlyMailTVFragmentInjector,
            OverlimitsFragmentInjector,
            OverlimitsTVFragmentInjector,
            PopUpFragmentInjector,
            GameQueueFragmentInjector,
            RewardAskFragmentInjector,
            RewardFailFragmentInjector,
            RewardLoadFragmentInjector,
            RewardNoAccessFragmentInjector,
            RewardSuccessInjector,
            LibraryFragmentInjector,
            LibraryCategoryFragmentInjector,
            DiscountFragmentInjector,
            LibraryQualityFragmentInjector,
            LibraryUpdateFragmentInjector,
            LibraryUpdateTVFragmentInjector,
            OfferwallFragmentInjector,
            RewardSuccessFragmentInjector,
            OnboardingFragmentInjector,
            OnboardingTVFragmentInjector,
            PlanCancelMainFragmentInjector,
            PlanCancelFinalFragmentComponent,
            PlanCancelMoneyFragmentComponent,
            PlanCancelOtherFragmentComponent,
            RegisterFragmentComponent,
            RegisterTVFragmentComponent,
            FilterFragmentInjector,
            HelpFragmentInjector,
            LogoutDialogFragmentInjector,
            LogoutTVFragmentInjector,
            SettingsMainFragmentInjector,
            NotificationsSettingsFragmentInjector,
            PaymentPickerFragmentInjector,
            SettingsPaymentsDetailsFragmentInjector,
            SettingsPaymentsFragmentInjector,
            ProfileFragmentInjector,
            PromocodeFragmentComponent,
            PromocodeTVFragmentComponent,
            SettingsSessionsFragmentComponent,
            SplashFragmentComponent,
            BackToHourFragmentComponent,
            TariffBuyInjector,
            BuyOnWebInjector,
            TariffCurrentInjector,
            DeviceWarningInjector,
            TariffPickerInjector,
            BuyTariffTVInjector,
            TariffTVInjector,
            TariffTypePickerInjector{
}
