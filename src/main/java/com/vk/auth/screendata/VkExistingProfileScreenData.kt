/*
 * Holds a login, profile info, sid and two flags, and moves them through a Serializer stream.
 * writeToSerializer writes the five fields in a fixed order, and CREATOR reads them back in that
 * same order, so the two methods must change together.
 */
package com.vk.auth.screendata

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo

data class VkExistingProfileScreenData(
    val login: String,
    val authProfileInfo: VkAuthProfileInfo,
    val askPassword: Boolean,
    val sid: String,
    val canSkipPassword: Boolean
) : Serializer.StreamParcelableAdapter() {
    override fun writeToSerializer(s: Serializer) {
        s.writeString(login)
        s.writeParcelable(authProfileInfo)
        // Booleans are written as a byte, 1 for true and 0 for false, and read back with
        // readBoolean.
        s.writeByte(if (askPassword) 1 else 0)
        s.writeString(sid)
        s.writeByte(if (canSkipPassword) 1 else 0)
    }

    companion object CREATOR : Serializer.Creator<VkExistingProfileScreenData> {
        override fun createFromSerializer(s: Serializer): VkExistingProfileScreenData? {
            // The !! reads throw NullPointerException if login, profile info or sid comes back
            // null, so such a record cannot be restored.
            val login = s.readString()!!
            val authProfileInfo = s.readParcelable<VkAuthProfileInfo>(VkAuthProfileInfo::class.java.classLoader)!!
            val askPassword = s.readBoolean()
            val sid = s.readString()!!
            val canSkipPassword = s.readBoolean()
            return VkExistingProfileScreenData(
                login = login,
                authProfileInfo = authProfileInfo,
                askPassword = askPassword,
                sid = sid,
                canSkipPassword = canSkipPassword
            )
        }

        override fun newArray(i: Int): Array<VkExistingProfileScreenData?> = arrayOfNulls(i)
    }
}
