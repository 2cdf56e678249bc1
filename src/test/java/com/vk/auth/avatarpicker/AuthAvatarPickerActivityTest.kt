/*
 * Drives sign-up through the app's router into the avatar picker and checks that a picked picture
 * flows back into the sign-up data. The router is installed first. The data holder then gets its
 * required fields and a first name, and proceeding from there starts the picker, whose intent the
 * test reads off the application. The picker's chooser dialog, its ACTION_PICK request and the
 * faked gallery result then run in that order. The flow ends with the URI on the holder and the
 * picker finishing.
 */
package com.vk.auth.avatarpicker

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import com.vk.auth.main.AppSignUpRouter
import com.vk.auth.main.AuthLib
import com.vk.superapp.core.api.models.SignUpField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Sign-up's avatar step: after the name the router opens the picker; a gallery picture goes into the sign-up data. */
@RunWith(RobolectricTestRunner::class)
class AuthAvatarPickerActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun aGalleryPictureBecomesTheSignUpAvatar() {
        AppSignUpRouter.install(app)
        val data = AuthLib.config.signUpStrategy.dataHolder
        data.requiredFields = listOf(SignUpField.FIRST_LAST_NAME, SignUpField.AVATAR)
        data.firstName = "Ada"
        AuthLib.config.signUpRouter.proceedWithData()
        val picker = Robolectric.buildActivity(AuthAvatarPickerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        // Item 0 of the latest alert dialog is the choice that leads to a gallery pick, which the
        // ACTION_PICK check below confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        val pick = shadowOf(picker).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val picture = Uri.parse("content://media/external/images/1")
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))

        assertEquals(picture, data.avatarUri)
        assertTrue(picker.isFinishing)
    }
}
