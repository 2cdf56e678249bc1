package com.vk.auth.main

/**
 * A game page the sign-in flow may open; [Params] says which.
 */
class JsGame private constructor() {
    /** The game page to open. */
    class Params
}
