/*
 * Maps an OAuth service to its verification provider. The provider class is loaded by name through
 * reflection and built with its Context constructor.
 */
package app.oauth

import android.content.Context
import com.vk.auth.oauth.VerificationProvider
import com.vk.auth.oauth.VkOAuthService
import verification.ProviderFactory

class VerificationProviderFactory(private val context: Context) : ProviderFactory {
    override fun create(
        service: VkOAuthService
    ): VerificationProvider {
        // Only the service at ordinal 8 has a verification provider
        when (service.ordinal) {
            8 -> {
                return try {
                    // Reflection means the class only has to be present at runtime. If it is
                    // absent, the ClassNotFoundException becomes an IllegalStateException naming
                    // the service.
                    val clazz = Class.forName("com.vk.oauth.tinkoff.verification.VkTinkoffVerificationProvider")
                    // A public constructor taking exactly one Context is required. Other
                    // reflection failures, such as NoSuchMethodException, are not caught and
                    // propagate.
                    val constructor = clazz.getConstructor(Context::class.java)
                    constructor.newInstance(context) as VerificationProvider
                } catch (ex: ClassNotFoundException) {
                    throw IllegalStateException("Could not find dependencies for $service oauth service.")
                }
            }
            else -> {
                // Any other ordinal throws instead of returning a fallback provider.
                throw IllegalStateException("Unsupported verification service: $service.")
            }
        }
    }
}
