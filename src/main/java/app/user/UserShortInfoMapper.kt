/*
 * Maps generated user DTOs to WebUserShortInfo one at a time, keeping list order.
 */
package app.user

import androidx.compose.ui.tooling.a_2
import com.vk.api.generated.base.dto.BaseSexDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.superapp.api.dto.user.WebUserShortInfo

internal class UserShortInfoMapper(val imageResolver: a_2) {

    /**
     * Names fall back to another DTO value and then to an empty string when null; isClosed and
     * isCanAccessClosed count null as false.
     */
    fun toShortInfos(generated: List<UsersUserFullDto>): List<WebUserShortInfo> =
        generated.map { d ->
            WebUserShortInfo(
                id = d.d(),
                firstName = d.firstName ?: d.c().orEmpty(),
                lastName = d.lastName ?: d.f().orEmpty(),
                isFemale = d.k() == BaseSexDto.FEMALE,
                isClosed = d.l() == true,
                isCanAccessClosed = d.a() == true,
                avatar = a_2.e(d),
                city = d.b()?.b(),
            )
        }
}
