package com.vk.auth.entername

/** An error shown under a sign-up field: a birthday check or the server's own text. */
interface ErrorType
