package com.vk.registration.funnels

import com.vk.api.sdk.exceptions.VKApiExecutionException

// Remembers the error code of a failed API call for the funnel tracker
internal object ApiErrorRecorder : Function1 <Throwable, Unit>
{
    override operator fun invoke(error: Throwable)
    {
        // Any other Throwable, or a value of -1, leaves the previously recorded code in place.
        if (error is VKApiExecutionException && error.o() != -1)
        {
            RegistrationFunnelsTracker.errorCode = error.o()
        }
    }
}
