package com.vk.auth.existingprofile

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.image2.ImageController
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.core.serialize.Serializer
import com.vk.core.ui.image.VKImageController
import games.my.cloud.tv.R

/**
 * The sign-up screen for a phone that already has an account: it shows the account (avatar, name)
 * and signs in to it with the login button. The variants give the layout and the password part.
 */
internal abstract class ExistingProfileFragment : BaseAuthFragment<ExistingProfilePresenter>(), ExistingProfileView {

    /** The avatar image of the screen. */
    class AvatarController(private val image: VKImageController<*>) {
        fun load(url: String?, placeholder: Drawable) =
            image.load(url, VKImageController.ImageOptions(isCircle = true, placeholder = placeholder))
    }

    abstract val layoutId: Int

    lateinit var screenData: VkExistingProfileScreenData
    lateinit var avatarController: AvatarController
    lateinit var nameView: TextView
    lateinit var loginButton: TextView
    var scrollableContainer: View? = null

    abstract fun initViews(view: View)

    abstract fun setupPresenter()

    abstract fun destroyViews()

    open fun setLoading(isLoading: Boolean) = Unit

    override fun createPresenter(savedInstanceState: Bundle?): ExistingProfilePresenter {
        screenData = requireArguments().getParcelable<Serializer.StreamParcelableAdapter>(KEY_SCREEN_DATA) as VkExistingProfileScreenData
        return ExistingProfilePresenter(screenData)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val image = ImageController(requireContext())
        view.findViewById<FrameLayout>(R.id.existing_profile_avatar).addView(image.view)
        avatarController = AvatarController(image)
        nameView = view.findViewById(R.id.existing_profile_name)
        loginButton = view.findViewById(R.id.existing_profile_login_button)
        loginButton.setOnClickListener { presenter.onLogin() }
        initViews(view)
        setupPresenter()
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        destroyViews()
        super.onDestroyView()
    }

    /** The profile is filled once by [setupPresenter]; variants with a state to reset override this. */
    override fun showProfile() = Unit

    override fun setName(str: String) {
        nameView.text = str
    }

    override fun setControlsLocked(locked: Boolean) {
        loginButton.isEnabled = !locked
        setLoading(locked)
    }

    companion object {
        private const val KEY_SCREEN_DATA = "screenData"

        /** The variant for [screenData]: with a password field when the account asks for one. */
        @JvmStatic
        fun create(screenData: VkExistingProfileScreenData): Fragment =
            (if (screenData.askPassword) ExistingProfileNeedPasswordFragment() else ExistingProfileNoPasswordFragment()).apply {
                arguments = Bundle().apply { putParcelable(KEY_SCREEN_DATA, screenData) }
            }
    }
}
