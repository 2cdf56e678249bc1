package com.vk.auth.signup

import com.vk.auth.main.VkAuthMetaInfo
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel

/** The fields a sign-in still has to fill in before the account can be used (need_signup). */
data class VkAdditionalSignUpData(
    val signUpFields: List<SignUpField>,
    val sid: String,
    val signUpIncompleteFieldsModel: SignUpIncompleteFieldsModel?,
    val authMetaInfo: VkAuthMetaInfo,
    val skipPasswordSignUp: Boolean
)
