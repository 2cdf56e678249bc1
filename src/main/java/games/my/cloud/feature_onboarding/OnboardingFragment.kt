/*
 * Shows the onboarding pages in a ViewPager2, with a tab strip as page indicator and one action
 * button. The view model keeps the current page and the button title. When the view is rebuilt,
 * the pager is moved back to the saved page, and each page selection writes both values back.
 * Events from the view model report an error, move to the next page or open the library screen.
 */
package games.my.cloud.feature_onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_onboarding.adapters.OnboardingAdapter
import games.my.cloud.feature_onboarding.adapters.OnboardingEmptyItem
import games.my.cloud.feature_onboarding.databinding.FragmentOnboardingBinding
import games.my.cloud.tv.R
import javax.inject.Inject

@AndroidEntryPoint
class OnboardingFragment : InjectableOnboardingFragment() {

    public override val viewModel by viewModels<OnboardingViewModel>()
    private val adapter by lazy { OnboardingAdapter() }

    @Inject
    lateinit var navigation: VmNavigation

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingBinding get() {
        return FragmentOnboardingBinding::inflate
    }

    override fun handleScreenEvent(screenEvent: OnboardingEvent) {
        when (screenEvent) {
            is OnboardingEvent.Error -> handleError(screenEvent.throwable, viewModel)
            OnboardingEvent.NextPage -> {
                val currentItem = binding.vpOnboarding.currentItem
                // The mediator gives one tab per page, so on the last page NextPage does nothing.
                if (currentItem != binding.tlOnboarding.tabCount - 1) {
                    binding.vpOnboarding.setCurrentItem(currentItem + 1)
                }
            }
            OnboardingEvent.Finish -> {
                navigation.navigate(R.id.action_onboardingFragment_to_libraryFragment)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.vpOnboarding.adapter = adapter
        // The empty strategy leaves the tabs without text, so each page gets one plain indicator.
        TabLayoutMediator(
            binding.tlOnboarding,
            binding.vpOnboarding,
            TabLayoutMediator.TabConfigurationStrategy { tab, position -> }
        ).attach()

        val cp = viewModel.currentPage
        binding.vpOnboarding.apply {
            // Jumps first to a neighbouring page and then to the saved one. For a saved page of 0
            // that neighbour is page 1; for a saved page of 3 the pager goes to 2, then 3.
            setCurrentItem(if (cp == defaultIndex) defaultIndex + 1 else cp - 1)
            // Before the first layout, the final move waits for the next layout pass, by which
            // time the callback below is registered. The listener removes itself, so it runs only
            // once.
            if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        setCurrentItem(cp)
                    }
                })
            } else setCurrentItem(cp)

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    viewModel.run {
                        currentPage = position
                        mutableTitle.value = resources.getString(
                            if (position == pages.value?.run { size.minus(1) } ?: defaultIndex)
                                R.string.action_ok else R.string.action_next
                        )
                        // Selecting the empty page makes the adapter rebind it.
                        if (pages.value?.getOrNull(position) is OnboardingEmptyItem)
                            this@OnboardingFragment.adapter.notifyItemChanged(position)
                    }
                }
            })
        }
        binding.actionNext.setOnClickListener(
            OnboardingNextClickListener(this, 4)
        )
        viewModel.run {
            pages.observe(viewLifecycleOwner) { adapter.submitList(it) }
            title.observe(viewLifecycleOwner) { binding.actionNext.text = it }
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
