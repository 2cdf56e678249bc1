package com.vk.auth.entername

/**
 * Which name fields the sign-up profile screen asks for.
 */
enum class RequiredNameType {
    /** First and last name in two fields. */
    FIRST_AND_LAST_NAME,

    /** The whole name in one field. */
    FULL_NAME,

    /** No name. */
    WITHOUT_NAME
}
