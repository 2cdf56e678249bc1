/*
 * Checks a promocode through the repository and turns the result into screen state: success items
 * go to success, error text goes to errorMessage, and a failure caught by launchCatching becomes a
 * PromocodeEvent.Error. For an hours-based result, the description is built from HTML, and its
 * first link is replaced by one that emits LinkClick.
 */
package games.my.cloud.feature_settings.promocode

import android.content.res.Resources
import android.text.Html
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import androidx.lifecycle.MutableLiveData
import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.promocode.PromocodeRepository
import games.my.cloud.repositories.promocode.PromocodeRepositoryImpl
import games.my.cloud.repositories.promocode.PromocodeResult
import games.my.cloud.tv.R

class PromocodeViewModel internal constructor(repository: PromocodeRepositoryImpl, val resources: Resources) : BaseViewModel<PromocodeEvent>() {

    val repository: PromocodeRepository = repository

    /**
     * postValue is used because the handler may run off the main thread.
     */
    override val errorHandler: (Throwable) -> Unit = { events.postValue(PromocodeEvent.Error(it)) }

    private val mutableSuccess = MutableLiveData<PromocodeSuccessViewItem?>(null)
    val success: MutableLiveData<PromocodeSuccessViewItem?> = mutableSuccess

    val mutableErrorMessage = MutableLiveData<String?>()
    val errorMessage: MutableLiveData<String?> = mutableErrorMessage

    fun checkPromocode(code: String) = launchCatching {
	    // This is set before the request, so lastEvent still holds this code if the call throws;
	    // it is cleared at the end only after a result is handled.
	    lastEvent = PromocodeEvent.CheckRetry(code)

        val result = repository.checkPromocode(code)

		when (result) {
			is PromocodeResult.Valid -> {
				mutableErrorMessage.setValue(resources.getString(R.string.settings_promocode_not_found_error))
			}
			is PromocodeResult.SuccessMonthly -> {
				mutableSuccess.setValue(
					PromocodeSuccessViewItem(
						R.drawable.img_success_pc,
						R.string.settings_promocode_pc,
						SpannedString.valueOf("")
					)
				)
			}
			is PromocodeResult.SuccessHour -> {
				// Integer division: if hours is 120, the plural quantity and the format argument
				// are both 2, and 59 gives 0.
				val hour = resources.getQuantityString(R.plurals.tariff_promocode_description_hour, result.hours / 60, result.hours / 60)
				val html = Html.fromHtml(hour,0)
				val spannableString = SpannableString(html)
				// Only the first URLSpan is used; if the HTML has none, the parsed spans stay as
				// they are.
				spannableString.getSpans(0, spannableString.length, URLSpan::class.java).getOrNull(0)?.let { urlSpan ->
					spannableString.getSpanStart(urlSpan).let { start ->
						spannableString.getSpanEnd(urlSpan).let { end ->
							spannableString.getSpans(0, spannableString.length, Any::class.java)
								.forEach { spannableString.removeSpan(it) }
							// Every span was just removed, so this span alone covers the old link
							// range, and onClick posts LinkClick instead of opening a URL.
							spannableString.setSpan(object : URLSpan("") {
								override fun onClick(widget: View) {
									events.setValue(PromocodeEvent.LinkClick)
								}

								override fun updateDrawState(ds: TextPaint) {
									// super applies the default link styling, and then the
									// underline is turned off.
									super.updateDrawState(ds)
									ds.isUnderlineText = false
								}
							}, start, end, 0)
						}
					}
				}
				mutableSuccess.setValue(
					PromocodeSuccessViewItem(
						R.drawable.img_success_main,
						R.string.settings_promocode_activated_message,
						spannableString
					)
				)
			}
			is PromocodeResult.Unavailable -> {
				mutableSuccess.setValue(
					PromocodeSuccessViewItem(
						R.drawable.img_success_pc,
						R.string.settings_promocode_activated_message,
						SpannedString.valueOf("")
					)
				)
			}
			is PromocodeResult.Other -> null
			is PromocodeResult.Error -> {
				mutableErrorMessage.setValue(result.message)
			}
		}
		this@PromocodeViewModel.lastEvent = null
    }
}
