package com.vk.superapp.api.contract

/**
 * The API groups SuperappApiRegistry builds once and keeps, one class per group. The program
 * calls no member of them through the registry, so they hold nothing.
 */
object GeneratedSuperappApi {
    class SuperApp
    class Users
    class Friends
    class Group
    class VkRestore
    class Account
    class Settings
    class Identity
    class Database
    class Email
    class Birthday
    class Messages
    class Survey
    class VkWorkout
}
