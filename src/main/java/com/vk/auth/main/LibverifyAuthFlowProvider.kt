package com.vk.auth.main

/**
 * Gives the sign-in flows the phone check by call or push (libverify) when the host ships it.
 */
interface LibverifyAuthFlowProvider
