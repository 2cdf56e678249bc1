/*
 * Two start arguments for external VK auth, both stream-parcelable through the VK Serializer.
 * OpenWeb carries an optional URL, and OpenProvider carries a provider name. Each class hands its
 * one field to the Serializer in s0. Its CREATOR then builds the class back from the Serializer in
 * the same single-field order, so adding a field means changing both places together.
 */
package com.vk.auth.oauth.vk

import com.vk.core.serialize.Serializer

sealed class VkExternalAuthStartArgument : Serializer.StreamParcelableAdapter() {

    class OpenWeb(
        val url: String?
    ) : VkExternalAuthStartArgument() {

        override fun s0(s: Serializer) {
            s.D(url)
        }

        companion object {

            @JvmField
            val CREATOR = object : Serializer.c_2<OpenWeb> {

                override fun a(s: Serializer): OpenWeb {
                    return OpenWeb(
                        url = s.p()
                    )
                }

                override fun newArray(size: Int): Array<OpenWeb?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class OpenProvider(
        val provider: String
    ) : VkExternalAuthStartArgument() {

        override fun s0(s: Serializer) {
            s.D(provider)
        }

        companion object {

            @JvmField
            val CREATOR = object : Serializer.c_2<OpenProvider> {

                override fun a(s: Serializer): OpenProvider {
                    return OpenProvider(
                        provider = s.p()!!
                    )
                }

                override fun newArray(size: Int): Array<OpenProvider?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
