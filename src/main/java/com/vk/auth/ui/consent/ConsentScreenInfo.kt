/*
 * Holds what the consent screen shows about a client app: its id, name, icon URL, requested scopes
 * and policy links. It is Serializer-parcelable through CREATOR and serializeTo, and it has value
 * equality and hashing over all five fields.
 */
package com.vk.auth.ui.consent

import com.vk.auth.main.TermsLink
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.auth.VkAuthAppScope

class ConsentScreenInfo(
    val clientId: Int?,
    val clientName: String,
    val clientIconUrl: String,
    val scopeList: List<VkAuthAppScope>?,
    val listOfPolicyLinks: List<TermsLink>
) : Serializer.StreamParcelableAdapter() {

    companion object {
        @JvmField
        public val CREATOR:
            Serializer.Creator<ConsentScreenInfo> =
            object : Serializer.Creator<ConsentScreenInfo> {

                // Reads the fields in the exact order serializeTo writes them: an integer, two
                // strings, a nullable list, then a list. Changing either side alone breaks
                // reading. The !! means a null name, icon URL or policy list throws here, while
                // clientId and scopeList may be null.
                override fun create(s: Serializer): ConsentScreenInfo {
                    return ConsentScreenInfo(
                        s.readInteger(),
                        s.readString()!!,
                        s.readString()!!,
                        s.readNullableList(
                            VkAuthAppScope::class.java.getClassLoader()
                        ),
                        s.readList<TermsLink>(
                            TermsLink::class.java.getClassLoader()
                        )!!
                    )
                }
                override fun newArray(i: Int): Array<ConsentScreenInfo?> {
                    return arrayOfNulls(i)
                }
            }
    }

    override fun toString(): String {
        val sb = StringBuilder("ConsentScreenInfo(clientId=")
        sb.append(this.clientId)
        sb.append(", clientName=")
        sb.append(this.clientName)
        sb.append(", clientIconUrl=")
        sb.append(this.clientIconUrl)
        sb.append(", scopeList=")
        sb.append(this.scopeList)
        sb.append(", listOfPolicyLinks=")
        return sb.append(this.listOfPolicyLinks).append(")").toString()
    }

    /**
     * A null clientId and a null scopeList each contribute 0. The policy links' hash is added
     * last, after a final multiply by 31, so equal objects from equals give equal hashes as long
     * as HashSteps.step depends only on its inputs.
     */
    override fun hashCode(): Int {
        val id = this.clientId
        val scopes = this.scopeList
        val result = (
            com.vungle.warren.utility.HashSteps.step(
                com.vungle.warren.utility.HashSteps.step(
                    (if (id == null) 0 else id.hashCode()) * 31,
                    this.clientName
                ),
                this.clientIconUrl
            ) + (if (scopes == null) 0 else scopes.hashCode())
        ) * 31
        return result + this.listOfPolicyLinks.hashCode()
    }

    /**
     * Lists are compared with List equals, which is order-sensitive, so the same scopes in another
     * order make the objects unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is ConsentScreenInfo)
            return false
        val id = this.clientId
        val otherId = other.clientId
        // On Int? values, != compares the values themselves and treats two nulls as equal.
        if (id != otherId)
            return false
        if (!this.clientName.equals(other.clientName))
            return false
        if (!this.clientIconUrl.equals(other.clientIconUrl))
            return false
        if (this.scopeList != other.scopeList)
            return false
        if (this.listOfPolicyLinks != other.listOfPolicyLinks)
            return false
        return true
    }

    /**
     * This write order must stay in step with CREATOR.create.
     */
    override fun serializeTo(s: Serializer) {
        s.writeInteger(this.clientId)
        s.writeString(this.clientName)
        s.writeString(this.clientIconUrl)
        s.writeNullableList(this.scopeList)
        s.writeList(this.listOfPolicyLinks)
    }
}
