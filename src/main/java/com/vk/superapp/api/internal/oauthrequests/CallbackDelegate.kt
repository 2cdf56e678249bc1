/*
 * Routes three unrelated callbacks through one object that holds an untyped target. The
 * tri-function call forwards its arguments to a three-argument function, the billing-availability
 * callback starts or abandons a purchase restore, and the toggle callback stores the console
 * setting and refreshes a menu. Each method casts the same target to a different type, so only the
 * method matching the target's actual type can run without a ClassCastException.
 */
package com.vk.superapp.api.internal.oauthrequests

import func.ThrowingTriFunction
import core.provider2.Function3
import games.my.cloud.feature_player.PlayKeyCloudActivity
import games.my.cloud.tv.R
import games.my.mrgs.MRGSLog
import games.my.mrgs.billing.MRGSBilling
import games.my.mrgs.billing.FacebookCloudBilling
import net.dranevik.android.OverlayMenu
import auth.vk.VkAuthExchangeLoginData

/**
 * Shared callback holder: each interface method casts [target] to the object it serves.
 */
public class CallbackDelegate(@JvmField val target: Any) : ThrowingTriFunction<Any?, Any?, Any?, Any?>, OverlayMenu.ToggleCallback, MRGSBilling.MRGSBillingAvailableCallback {
  override fun apply(first: Any?, second: Any?, third: Any?): Any? = (target as Function3<Any?, Any?, Any?, VkAuthExchangeLoginData>).invoke(first, second, third)

  override fun onAvailable(available: Boolean) {
    val _this = (target as FacebookCloudBilling)

    if (available) {
      _this.pendingQueue.clear()
      // Restores by querying the purchases the store holds.
      FacebookCloudBilling.queryPurchasesOf(_this)
    } else {
      // No purchase query runs on this branch, so the restoring flag is reset here instead of
      // after a result.
      _this.restoring = false
      MRGSLog.d("restoreTransaction failed, case service unavailable")
    }
  }

  override fun onToggle(enabled: Boolean) {
    val _this = (target as PlayKeyCloudActivity)

    _this.consoleEnabled = enabled
    // If menuBinding is null, the safe calls skip the icon change, but updateMenuState still runs.
    _this.menuBinding?.menuConsole.also { imageView ->
      if (enabled) imageView?.setImageResource(R.drawable.ic_playkey_menu_console_on)
      else imageView?.setImageResource(R.drawable.ic_playkey_menu_console_off)
    }
    _this.updateMenuState()
  }

}
