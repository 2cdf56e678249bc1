package com.vk.auth.passport

/**
 * The passport model under the name its data setters use: one class, [PassportRouter] (the
 * presenter's PassportCallbacks model), keeps the loaded passport and when it was loaded.
 */
typealias PassportModel = PassportRouter
