/*
 * Checks VkValidatePhoneInfo.Mapper on its two inputs: a PhoneValidationRequiredException from
 * sign-in and a VkAuthValidatePhoneCheckResponse. The tests trace each number to its step. 0 gives
 * PhoneRequired; 2, 3 and 5 give ConfirmPhone with LOGOUT, NOTHING and UNLINK; 4 gives Skip; and 9
 * gives the Unknown object. A ConfirmPhone is also written to a Parcel and read back through its
 * CREATOR.
 */
package com.vk.auth.validation

import android.os.Parcel
import com.vk.auth.validation.internal.PhoneValidationContract.SkipBehaviour
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneCheckResponse
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.states.VkAuthState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A sign-in that needs the phone confirmed tells by a number which step comes next; the mapper turns
 * it into the step the phone validation screens show.
 */
@RunWith(RobolectricTestRunner::class)
class VkValidatePhoneInfoTest {

    /**
     * Everything but the type is fixed, so each case varies only the number that picks the step;
     * alt-sid is the fallback session a confirm step keeps.
     */
    private fun required(type: Int) = AuthException.PhoneValidationRequiredException(
        VkAuthState.byLoginPassword("user", "password", null, false), null, type, "sid-1", "+7 *** ** 12", "alt-sid"
    )

    @Test
    fun errorTypesMapToTheirStepsAndKeepTheFallbackSession() {
        val logout = VkValidatePhoneInfo.Mapper.fromException(required(2)) as VkValidatePhoneInfo.ConfirmPhone
        assertEquals(SkipBehaviour.LOGOUT, logout.skipBehaviour)
        assertEquals("alt-sid", logout.altSid)
        // The confirm step made from the exception is skippable.
        assertTrue(logout.skippable)
        assertEquals(SkipBehaviour.NOTHING, (VkValidatePhoneInfo.Mapper.fromException(required(3)) as VkValidatePhoneInfo.ConfirmPhone).skipBehaviour)
        assertEquals(SkipBehaviour.UNLINK, (VkValidatePhoneInfo.Mapper.fromException(required(5)) as VkValidatePhoneInfo.ConfirmPhone).skipBehaviour)
        assertTrue(VkValidatePhoneInfo.Mapper.fromException(required(0)) is VkValidatePhoneInfo.PhoneRequired)
        assertTrue(VkValidatePhoneInfo.Mapper.fromException(required(4)) is VkValidatePhoneInfo.Skip)
        // assertSame shows 9 maps to the one Unknown instance, not a new object.
        assertSame(VkValidatePhoneInfo.Unknown, VkValidatePhoneInfo.Mapper.fromException(required(9)))
    }

    @Test
    fun checkResponseConfirmsWithoutFallbackAndOnlyInstantIsSkippable() {
        val confirm = VkValidatePhoneInfo.Mapper.fromResponse(VkAuthValidatePhoneCheckResponse(5, "+7 *** ** 12", "sid-2"))
            as VkValidatePhoneInfo.ConfirmPhone
        assertEquals(SkipBehaviour.UNLINK, confirm.skipBehaviour)
        // The check response carries no fallback session, so altSid is null.
        assertNull(confirm.altSid)
        assertFalse(confirm.skippable)
        // Of the response types tried, only 1 gives a skippable step; 0 and 5 do not.
        assertTrue(VkValidatePhoneInfo.Mapper.fromResponse(VkAuthValidatePhoneCheckResponse(1, "m", "s")).skippable)
        assertFalse(VkValidatePhoneInfo.Mapper.fromResponse(VkAuthValidatePhoneCheckResponse(0, "m", "s")).skippable)
    }

    @Test
    fun confirmStepSurvivesBeingSavedAndRestored() {
        val saved = VkValidatePhoneInfo.Mapper.fromException(required(3)) as VkValidatePhoneInfo.ConfirmPhone
        val parcel = Parcel.obtain()
        saved.writeToParcel(parcel, 0)
        // Rewinding is needed before reading, or createFromParcel would start past the written
        // data.
        parcel.setDataPosition(0)
        val restored = VkValidatePhoneInfo.ConfirmPhone.CREATOR.createFromParcel(parcel)!!
        parcel.recycle()

        assertEquals(listOf(SkipBehaviour.NOTHING, "+7 *** ** 12", "sid-1", "alt-sid", true),
            listOf(restored.skipBehaviour, restored.phoneMask, restored.sid, restored.altSid, restored.skippable))
    }
}
