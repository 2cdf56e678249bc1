package com.vk.superapp.core.config

/** Hands the SDK its thread pools (see VkBaseExecutorProvider). */
interface ExecutorProvider
