/*
 * Reports the CUSTOM view type, so handleError always invokes the callback and the fallback does
 * nothing.
 */
package app.errors

import com.vk.api.sdk.exceptions.ApiErrorViewType

class CustomErrorHandler(error: Throwable) : ErrorHandler(error) {

    override fun getErrorViewType() = ApiErrorViewType.CUSTOM

    //Ничего не делаем
    override fun showFallback() {
    }
}
