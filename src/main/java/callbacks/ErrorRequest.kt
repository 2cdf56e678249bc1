package callbacks

/** The request an API error came from, as the error-view handlers see it (otp.OtpCallbackHost). */
interface ErrorRequest
