package oauthresult

/** Whether an extra sign-in through an outside provider ended well. */
sealed class AdditionalOAuthResult {
    object Success : AdditionalOAuthResult()

    object Failure : AdditionalOAuthResult()
}
