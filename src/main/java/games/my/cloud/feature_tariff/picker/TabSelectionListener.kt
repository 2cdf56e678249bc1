package games.my.cloud.feature_tariff.picker

import com.google.android.material.tabs.TabLayout
import games.my.cloud.base.extentions.setVisible

//Moves focus to the selected tab and shows only its content
class TabSelectionListener(private val fragment: TariffPickerFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab or a position outside 0..2 leaves every flag false, so all three contents are
        // hidden and no tab takes focus.
        val isDiscountsTab = tab?.position == 0
        val isHoursTab = tab?.position == 1
        val isPlansTab = tab?.position == 2

        with(fragment) {
            when {
                isDiscountsTab -> tabDiscount.requestFocus()
                isHoursTab -> tabHours.requestFocus()
                isPlansTab -> tabPlans.requestFocus()

            }
            binding.button?.setVisible(isDiscountsTab)
            binding.discountBanner.setVisible(isDiscountsTab)
            binding.discountInfo.setVisible(isDiscountsTab)
            binding.hourlyContainer.setVisible(isHoursTab)
            binding.composeView.setVisible(isPlansTab)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        //Just no op. Does not affect to functionality
    }

    /**
     * Left empty because the focus listeners call select() on tabs that may already be selected,
     * which lands here.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        //Just no op. Does not affect to functionality
    }
}
