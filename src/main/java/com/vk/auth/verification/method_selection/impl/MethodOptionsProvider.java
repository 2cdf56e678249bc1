/*
 * Builds the fixed list of authentication methods offered for selection; call takes no input and
 * builds a new list on each call, with seven verification entries followed by one restore entry.
 */
package com.vk.auth.verification.method_selection.impl;

import app.auth.steptype.AuthStepType;
import app.ui.util.CollectionUtils;

import games.my.cloud.tv.R;

import java.util.concurrent.Callable;

public final class MethodOptionsProvider implements Callable {
    @Override
    public final Object call() {
        // The returned list keeps this array's order; each verification entry carries a numeric id
        // (1 to 6, then 8), an icon resource, a title and a subtitle, while the restore entry
        // takes no arguments and comes last.
        AuthStepType[] elements = {
                new AuthStepType.VerificationType(1, R.drawable.vk_icon_key_square_outline_28, "Passkey", "Необходимо воспользоваться внешним устройством"),
                new AuthStepType.VerificationType(2, R.drawable.vk_icon_pincode_lock_outline_28, "С помощью приложения для\u00a0генерации кодов", "Необходимо ввести код из\u00a0приложения"),
                new AuthStepType.VerificationType(3, R.drawable.vk_icon_smartphone_outline_28, "Уведомление на устройство", "Получить push-уведомление на\u00a0привязанное устройство"),
                new AuthStepType.VerificationType(4, R.drawable.vk_icon_phone_outline_28, "Подтвердить по номеру телефона", "Доступно через 00:59"),
                new AuthStepType.VerificationType(5, R.drawable.vk_icon_mail_outline_28, "С помощью электронной почты", "Получить код на почту va\u00b7\u00b7\u00b7@mail.ru"),
                new AuthStepType.VerificationType(6, R.drawable.vk_icon_key_outline_28, "С помощью пароля", "Необходимо ввести текущий пароль привязанный к аккаунту"),
                new AuthStepType.VerificationType(8, R.drawable.vk_icon_article_outline_28, "Резервные коды", "Необходимо ввести резервный код"),
                new AuthStepType.RestoreType()
        };
        return CollectionUtils.listOf(elements);
    }
}
