package com.vk.core.snackbar

// Invokes SnackbarAnimator.showAnimatedImpl on the given animator.
internal class ShowAnimatedImplRef(receiver: SnackbarAnimator) : (() -> Unit) {
    private val receiver: SnackbarAnimator = receiver

    override fun invoke() {
        receiver.showAnimatedImpl()
    }
}
