package com.vk.auth.ui.password.askpassword

/** How the ask-password screen ended: dismissed, or with a new token. */
abstract class AskPasswordResult
