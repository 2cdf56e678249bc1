package com.vk.registration.funnels

import com.vk.api.sdk.exceptions.VKApiExecutionException

// Remembers the error code of a failed API call for the funnel tracker
internal object ApiErrorRecorderCopy : Function1 <Throwable, Unit>
{
	override operator fun invoke(error : Throwable)
	{
		// Same rule: only a value other than -1 replaces the stored code.
		if (error is VKApiExecutionException && error.o() != -1)
		{
			RegistrationFunnelsTracker.errorCode = error.o()
		}
	}
}
