/*
 * NONE makes VkExternalAuthDelegate use the disabled provider check; WEB checks installed
 * packages.
 */
package com.vk.auth.external

enum class VkExternalServiceAuthMethod {
    NONE,
    WEB
}
