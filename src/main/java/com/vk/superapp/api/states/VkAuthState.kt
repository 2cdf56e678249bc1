package com.vk.superapp.api.states

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.dto.auth.VkCheckSilentTokenStep

/**
 * What a sign-in attempt sends to the token endpoint: its request parameters ([c]), the login and
 * password when it is a password sign-in, and the steps the server may skip when a silent token is
 * checked. Travels between screens as a parcel.
 */
class VkAuthState private constructor(
    @JvmField val c: HashMap<String, String>,
    val credentials: VkAuthCredentials?,
    val silentTokenSteps: ArrayList<VkCheckSilentTokenStep>,
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeInt(c.size)
        for ((key, value) in c) {
            s.writeString(key)
            s.writeString(value)
        }
        s.writeString(credentials?.username)
        s.writeString(credentials?.password)
        s.writeInt(silentTokenSteps.size)
        for (step in silentTokenSteps) {
            s.writeString(step.name)
        }
    }

    companion object {
        /** An empty state: the sign-in adds its own parameters (silent or exchange-token sign-in). */
        @JvmStatic
        fun create(): VkAuthState = VkAuthState(HashMap(), null, ArrayList())

        /** Password sign-in; [supportsTwoFactor] tells the server the client can ask for a second factor. */
        @JvmStatic
        fun byLoginPassword(login: String, password: String, sid: String?, supportsTwoFactor: Boolean): VkAuthState {
            val params = HashMap<String, String>()
            params["grant_type"] = "password"
            params["username"] = login
            params["password"] = password
            if (sid != null) params["sid"] = sid
            if (supportsTwoFactor) params["2fa_supported"] = "1"
            return VkAuthState(params, VkAuthCredentials(login, password), ArrayList())
        }

        /**
         * Sign-in with a password for a login the server already knows by [sid]; the login is an
         * e-mail, a phone or a user name alike ([isEmail] changes nothing in the request).
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun byLogin(login: String, password: String, sid: String?, isEmail: Boolean): VkAuthState =
            byLoginPassword(login, password, sid, true)

        @JvmField
        val CREATOR = object : Serializer.Creator<VkAuthState> {
            override fun createFromSerializer(s: Serializer): VkAuthState {
                val params = HashMap<String, String>()
                repeat(s.readInt()) {
                    val key = s.readString()!!
                    params[key] = s.readString()!!
                }
                val username = s.readString()
                val password = s.readString()
                val steps = ArrayList<VkCheckSilentTokenStep>()
                repeat(s.readInt()) { steps += VkCheckSilentTokenStep.valueOf(s.readString()!!) }
                return VkAuthState(params, username?.let { VkAuthCredentials(it, password) }, steps)
            }

            override fun newArray(size: Int): Array<VkAuthState?> = arrayOfNulls(size)
        }
    }
}
