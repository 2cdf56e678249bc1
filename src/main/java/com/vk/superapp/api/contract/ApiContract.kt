package com.vk.superapp.api.contract

/**
 * Holder the mini-app SDK builds at its start and keeps in SuperappInitializer.Dependencies
 * (apiContract); nothing reads it, so it holds nothing.
 */
class ApiContract
