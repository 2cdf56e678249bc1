/*
 * Turns a ModalController.Params into a bottom-sheet dialog. A builder fills its own params, and
 * build() gives that same object, with an optional behaviour, to a new sheet. onCreateDialog
 * copies the params into a ModalController (fill) before the controller creates the view. It then
 * sets theme, background, cancel rules, listeners, Material behaviour and full height on the
 * dialog. Cancel and dismiss are passed on to the listeners kept in params and to callback.
 */
package com.vk.core.ui.bottomsheet

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.image.ImageRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.core.extensions.c
import com.vk.core.extensions.getActivity
import com.vk.core.extensions.resolveColor
import com.vk.core.ui.bottomsheet.internal.DefaultBehavior
import com.vk.core.ui.bottomsheet.internal.DefaultSheetSettings
import com.vk.core.ui.bottomsheet.internal.ModalController
import games.my.cloud.tv.R
import modal.ButtonAction
import modal.ImageStyle

/**
 * A modal sheet at the bottom of the screen: icon, photo, title, subtitle, message, list, custom
 * view and buttons, as its [ModalController] lays them out from [params]. Made by [Builder] (short
 * name [b_2]); subclasses set their own content with [setCustomView].
 */
open class ModalBottomSheet : BottomSheetDialogFragment(), DialogInterface {

    /**
     * build() replaces this with the builder's own Params object, not a copy, so builder setters
     * called after build still change this sheet until its dialog is created.
     */
    var params = ModalController.Params()
    /**
     * When null, a new DefaultBehavior is applied instead.
     */
    var behavior: DefaultBehavior? = null
    var keyListener: DialogInterface.OnKeyListener? = null
    var callback: ScheduleCallback? = null
    /**
     * Null until onCreateDialog runs.
     */
    var controller: ModalController? = null
        private set

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A fragment theme wins; params.themeId is used only when the theme is 0 and themeId is
        // not -1. For example, theme 0 with themeId 5 gives 5, and theme 7 gives 7 whatever
        // themeId is.
        val themeRes = if (theme == 0 && params.themeId != -1) params.themeId else theme
        val dialog = ModalBottomSheetDialog(requireContext(), themeRes)
        // fill must run before createView so that the controller lays out from the full params.
        val controller = ModalController(this).also { fill(it) }
        this.controller = controller
        val view = controller.createView(dialog.context)
        if (params.fillBackground) {
            view.setBackgroundColor(dialog.context.resolveColor(R.attr.vk_background_content))
        }
        dialog.setContentView(view)
        dialog.autoDismiss = params.autoDismiss
        dialog.setOnShowListener(ModalBottomSheetOnShowListener(this))
        dialog.setOnKeyListener(ModalBottomSheetKeyListener(this))
        // Outside taps cancel only when both flags are true.
        dialog.setCanceledOnTouchOutside(params.canceledOnTouch && params.dismissOnTouchOutside)
        // Turns cancelling off or on for the whole fragment, the back key included.
        isCancelable = params.cancelable

        val sheetBehavior = dialog.behavior
        (behavior ?: DefaultBehavior()).apply(sheetBehavior)
        sheetBehavior.isDraggable = params.isDraggable
        // A Material callback is added only when a listener is set; it forwards both state changes
        // and slide offsets.
        params.bottomSheetListener?.let { listener ->
            sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) = listener.onStateChanged(bottomSheet, newState)
                override fun onSlide(bottomSheet: View, slideOffset: Float) = listener.onSlide(bottomSheet, slideOffset)
            })
        }
        // Both the content view and Material's design_bottom_sheet container are made full height.
        // A view with no layout params yet gets new ones, and their 0 height is overwritten at
        // once.
        if (params.isFullScreen || params.expandContent) {
            view.layoutParams = (view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0))
                .apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
            // Skipped when the container is not found.
            dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.layoutParams?.height =
                ViewGroup.LayoutParams.MATCH_PARENT
        }
        // The content listener gets the view before the dialog is returned, so before the dialog
        // is shown.
        params.contentListener?.onContentReady(view)
        return dialog
    }

    /** Hands the builder's params to the controller that lays the sheet out. */
    private fun fill(c: ModalController) {
        val p = params
        // icon wins over headerIcon when both are set.
        c.iconDrawable = p.icon ?: p.headerIcon
        c.endIconDrawable = p.endIcon
        c.onEndIconClick = p.endIconClick
        c.photoSource = p.photo
        // Any style other than CIRCLE gives false.
        c.isPhotoCircle = p.imageStyle == ImageStyle.CIRCLE
        c.titleText = p.title
        c.titleTextAppearance = p.titleAppearance
        // -1 means unset and leaves the controller's gravities as they are.
        if (p.textGravity != -1) {
            c.titleGravity = p.textGravity
            c.subtitleGravity = p.textGravity
        }
        c.subtitleText = p.subtitle
        c.messageText = p.message
        c.positiveText = p.positiveText
        c.positiveButtonAction = p.positiveButton
        c.negativeText = p.negativeText
        c.negativeButtonAction = p.negativeButton
        // The filter sheet (VkSearchParamsSheet) sets its header action's text as messageLines.
        c.moreText = p.moreText ?: p.messageLines
        // An explicit moreButton wins. Otherwise onMoreClick is wrapped in an action that reads
        // c.btnMore at click time, not now.
        c.moreButtonAction = p.moreButton ?: p.onMoreClick?.let { onMore -> ButtonAction { onMore(c.btnMore) } }
        c.buttonStyle = p.buttonStyle
        c.stackButtons = p.buttonStyle == modal.ButtonStyle.STACKED
        c.adapter = p.adapter
        c.contentView = p.customView
        c.onListStateChanged = p.onListStateChanged
        // Only a set callback replaces the controller's onRootInflated.
        p.onViewCreated?.let { c.onRootInflated = it }
        c.isDraggable = p.isDraggable
        c.autoDismiss = p.autoDismiss
    }

    /**
     * onCloseAction runs before onCancelListener; onDismiss follows, as for any close.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        params.onCloseAction?.invoke()
        params.onCancelListener?.onCancel()
    }

    /**
     * Runs on every close, cancelled or not: first the content listener, then onDismiss, then
     * callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        params.contentListener?.onContentDismissed()
        params.onDismiss?.onDismiss(dialog)
        callback?.onClosed()
    }

    /**
     * Does nothing before the dialog exists.
     */
    override fun cancel() {
        dialog?.cancel()
    }

    /**
     * Collects what the sheet shows; [build] makes the sheet and [show] shows it in the activity
     * of the context. Every setter writes [params] and returns this builder. The one-letter names
     * are the ones the sign-in screens call.
     */
    open class BaseBuilder @JvmOverloads constructor(context: Context, @JvmField val screen: Any? = null) {

        /** The context the builder was made with. */
        @JvmField
        val a: Context = context

        /** The context the sheet is built in; a theme may wrap it. */
        @JvmField
        var context: Context = context

        /**
         * This is the object that build() hands to every sheet it makes.
         */
        @JvmField
        val params = ModalController.Params()

        /**
         * Given to the sheet in build(); it is set by setBehavior or by build(settings).
         */
        private var sheetBehavior: DefaultBehavior? = null

        /**
         * This is another name for context; setting it changes the context that later string and
         * icon lookups use.
         */
        var b: Context
            get() = context
            set(value) { context = value }

        /**
         * This is another name for params.
         */
        val c: ModalController.Params get() = params

        fun setIcon(icon: Drawable?): BaseBuilder = apply { params.icon = icon }

        fun i(icon: Drawable?): BaseBuilder = setIcon(icon)

        /** An icon tinted with the theme colour [tintAttr]. */
        fun setHeaderIcon(@DrawableRes icon: Int, @AttrRes tintAttr: Int): BaseBuilder =
            apply { params.headerIcon = context.c(icon, tintAttr) }

        @JvmOverloads
        fun setEndIcon(icon: Drawable?, onClick: ((View) -> Unit)? = null): BaseBuilder = apply {
            params.endIcon = icon
            // A null onClick keeps any click handler set earlier.
            if (onClick != null) params.endIconClick = onClick
        }

        fun g(icon: Drawable?): BaseBuilder = setEndIcon(icon)

        @JvmOverloads
        fun setImage(image: ImageRequest, circle: Boolean = false): BaseBuilder = apply {
            params.photo = image
            // false gives ROUNDED.
            params.imageStyle = if (circle) ImageStyle.CIRCLE else ImageStyle.ROUNDED
        }

        /**
         * The string is resolved now, with the context that is current at this call.
         */
        fun setTitle(@StringRes title: Int): BaseBuilder = setTitle(context.getString(title))

        fun setTitle(title: CharSequence?): BaseBuilder = apply { params.title = title }

        fun u(@StringRes title: Int): BaseBuilder = setTitle(title)

        fun v(title: CharSequence?): BaseBuilder = setTitle(title)

        /** Centres the title and subtitle. */
        fun y(): BaseBuilder = apply { params.textGravity = Gravity.CENTER_HORIZONTAL }

        fun setSubtitle(@StringRes subtitle: Int): BaseBuilder = setSubtitle(context.getString(subtitle))

        fun setSubtitle(subtitle: CharSequence?): BaseBuilder = apply { params.subtitle = subtitle }

        fun k(subtitle: CharSequence?): BaseBuilder = setSubtitle(subtitle)

        fun setMessage(message: CharSequence?): BaseBuilder = apply { params.message = message }

        fun setPositiveButton(@StringRes text: Int, listener: ButtonAction?): BaseBuilder =
            setPositiveButton(context.getString(text), listener)

        fun setPositiveButton(text: CharSequence?, listener: ButtonAction?): BaseBuilder = apply {
            params.positiveText = text
            params.positiveButton = listener
        }

        fun setPositiveAction(text: CharSequence?, listener: ButtonAction?): BaseBuilder = setPositiveButton(text, listener)

        /**
         * The wrapper ignores the button index it is given.
         */
        fun r(@StringRes text: Int, onClick: () -> Unit): BaseBuilder = setPositiveButton(text) { onClick() }

        fun setNegativeButton(@StringRes text: Int, listener: ButtonAction?): BaseBuilder =
            setNegativeButton(context.getString(text), listener)

        fun setNegativeButton(text: CharSequence?, listener: ButtonAction?): BaseBuilder = apply {
            params.negativeText = text
            params.negativeButton = listener
        }

        /**
         * setSecondaryButton and addButton write the negative slot too, so among these calls the
         * last one wins.
         */
        fun setSecondaryButton(@StringRes text: Int, listener: ButtonAction?): BaseBuilder = setNegativeButton(text, listener)

        fun addButton(@StringRes text: Int, listener: ButtonAction?): BaseBuilder = setNegativeButton(text, listener)

        fun m(@StringRes text: Int, onClick: () -> Unit): BaseBuilder = setNegativeButton(text) { onClick() }

        fun setDividerVisible(visible: Boolean): BaseBuilder = apply { params.showDivider = visible }

        /**
         * The wrapper ignores the dialog it is given.
         */
        fun setOnDismissListener(onDismiss: () -> Unit): BaseBuilder =
            apply { params.onDismiss = DialogInterface.OnDismissListener { onDismiss() } }

        /** Run when the sheet is cancelled: back key, a tap outside, a drag down. */
        fun setOnCancelListener(onCancel: () -> Unit): BaseBuilder = apply { params.onCloseAction = onCancel }

        fun o(onCancel: () -> Unit): BaseBuilder = setOnCancelListener(onCancel)

        fun setOnViewCreated(onViewCreated: (View) -> Unit): BaseBuilder = apply { params.onViewCreated = onViewCreated }

        fun setCustomView(view: View?): BaseBuilder = apply { params.customView = view }

        fun setBehavior(behavior: DefaultBehavior?): BaseBuilder = apply { sheetBehavior = behavior }

        /** Takes the settings' behaviour; the sheet is made later by [show]. */
        fun build(settings: DefaultSheetSettings): BaseBuilder = setBehavior(settings.behavior)

        /**
         * Each call makes a new sheet that shares this builder's params, so two built sheets show
         * the same content, and later setters change both.
         */
        fun build(): ModalBottomSheet = ModalBottomSheet().also {
            it.params = params
            it.behavior = sheetBehavior
        }

        /** Builds the sheet and shows it in the activity the context belongs to. */
        fun show(tag: String?): ModalBottomSheet {
            val sheet = build()
            // Throws when the context's activity is missing or is not a FragmentActivity.
            val activity = getActivity(context) as FragmentActivity
            sheet.show(activity.supportFragmentManager, tag)
            return sheet
        }

        /**
         * Same as show.
         */
        fun x(tag: String?): ModalBottomSheet = show(tag)

        companion object {
            // Both statics only call the builder's setCustomView.
            @JvmStatic
            fun withContent(builder: BaseBuilder, view: View?): BaseBuilder = builder.setCustomView(view)

            @JvmStatic
            fun setCustomView(builder: BaseBuilder, view: View?): BaseBuilder = builder.setCustomView(view)
        }
    }

    /** The builder under the short name the sign-in screens use. */
    open class b_2 @JvmOverloads constructor(context: Context, screen: Any? = null) : BaseBuilder(context, screen)

    /**
     * Its setters return BaseBuilder, not Builder.
     */
    open class Builder @JvmOverloads constructor(context: Context, screen: Any? = null) : b_2(context, screen)

    /** Static forms of the builder's setters, as the sign-in screens call them. */
    object a_2 {
        /**
         * Each static forwards to the builder setter with the same meaning and returns that
         * builder.
         */
        @JvmStatic
        fun g(builder: BaseBuilder, icon: Drawable?): BaseBuilder = builder.setEndIcon(icon)

        @JvmStatic
        fun j(builder: BaseBuilder, @StringRes subtitle: Int): BaseBuilder = builder.setSubtitle(subtitle)

        @JvmStatic
        fun k(builder: BaseBuilder, subtitle: CharSequence?): BaseBuilder = builder.setSubtitle(subtitle)
    }

    companion object {
        const val DEFAULT_HEIGHT = -1

        /** Puts [view] as the whole content of [sheet] (for sheets that build their own view). */
        @JvmStatic
        fun setCustomView(sheet: ModalBottomSheet, view: View?, withoutPadding: Boolean, mask: Int) {
            // customView is read only in fill, during onCreateDialog, so this must be called
            // before the sheet's dialog is created.
            sheet.params.customView = view
        }
    }
}

