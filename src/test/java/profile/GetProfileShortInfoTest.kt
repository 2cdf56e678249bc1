package profile

import com.vk.superapp.api.core.startSdk
import android.app.Application
import android.os.Looper
import app.ui.util.ServiceLocator
import app.vkapi.VkApiManagerProvider
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.c_2
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.core.SuperappConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** The sign-in model's profile load: the signed-in user's short profile comes from account.getProfileShortInfo. */
@RunWith(RobolectricTestRunner::class)
class GetProfileShortInfoTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun theSignedInUsersProfileIsRead() {
        val server = StubServer.shared()
        val account = server.api.addAccount("profile-user", "pw", "Ann", "Lee")
        val token = server.api.issueToken(account)
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), token, null)))

        var answer: ProfileResponse? = null
        var error: Throwable? = null
        ServiceLocator.getApi().account.getProfileShortInfo().subscribe({ answer = it }, { error = it })
        val until = System.currentTimeMillis() + 10_000
        while (answer == null && error == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertNull(error)
        assertEquals("Ann Lee", answer!!.fullName())
        assertNull(answer!!.email)
    }
}
