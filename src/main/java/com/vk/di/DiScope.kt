package com.vk.di

/** The key of a DI scope whose components are of type [C]. */
interface DiScope<C>
