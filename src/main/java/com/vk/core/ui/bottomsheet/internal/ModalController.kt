/*
 * Builds the view tree of a modal bottom sheet from mutable configuration fields. Callers set the
 * fields, then call createView, which inflates R.layout.modal_bottom_sheet, binds the lateinit
 * views and returns the root. createView takes one of two routes. If a content view is placed
 * directly, it replaces the children of the root or of the content container and returns early.
 * Otherwise it fills in the icon, photo, texts, list and buttons, removing every unused view from
 * its container. setupButtons, setupCustomBottom and findView all search under root, so they only
 * work after inflation. Params is a separate option holder whose alias properties share backing
 * fields.
 */
package com.vk.core.ui.bottomsheet.internal

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.click
import com.vk.core.extensions.gone
import com.vk.core.extensions.isVisible
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setMarginBottom
import com.vk.core.extensions.setMarginEnd
import com.vk.core.extensions.setMarginStart
import com.vk.core.extensions.setMarginTop
import com.vk.core.extensions.setOnClick
import com.vk.core.extensions.setTopOffset
import com.vk.core.extensions.visible
import com.vk.core.ui.adapter.RecyclerViewState
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.bottomsheet.SheetCallbacks
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import dimens.ModalCardDimens
import app.ui.drawable3.RoundedBorderDrawable
import app.ui.drawable3.RoundedOutlineProvider
import games.my.cloud.tv.R
import app.image.ImageRequest
import ads.ModalButtonClickListener
import modal.ButtonAction
import modal.ButtonStyle
import modal.ImageStyle
import spacing.setMargins
import v1.WindowInsetsListener
import sheetlisteners.OnCancelListener

/**
 * The di sheet is used only to build actionListener; the controller keeps no other reference to
 * it.
 */
class ModalController(di: ModalBottomSheet) {

    /**
     * Assigned only by createView. findView, setupButtons and setupCustomBottom read it, so
     * calling them before createView throws UninitializedPropertyAccessException.
     */
    lateinit var root: ViewGroup
    lateinit var ivIcon: ImageView
    lateinit var ivEndIcon: ImageView
    /**
     * The inflated R.id.content view. Unused optional views are removed from it, and when
     * scrollable is set it is moved into a NestedScrollView.
     */
    lateinit var contentContainer: LinearLayout
    lateinit var tvSubtitle: TextView

    lateinit var flPhotoContainer: FrameLayout
    lateinit var ivPhoto: ImageView
    lateinit var placeholderPhoto: VKPlaceholderView
    lateinit var ivPhotoIndicator: ImageView

    lateinit var tvTitle: TextView
    lateinit var tvMessage: TextView
    lateinit var rvList: RecyclerView

    lateinit var buttonsContainer: LinearLayout
    /**
     * Bound only inside setupButtons. On the early route with no positive action, setupButtons
     * never runs, so reading t or w throws there.
     */
    lateinit var btnPositive: TextView
    lateinit var btnNegative: TextView

    lateinit var additionalContainer: FrameLayout

    lateinit var customBottomContainer: FrameLayout

    lateinit var btnMore: TextView

    // The short names the shared button listener (ads.ModalButtonClickListener) reads: the
    // buttons, their actions, and whether a press also closes the sheet.
    val t: TextView get() = btnPositive
    val u: ButtonAction? get() = positiveButtonAction
    val w: TextView get() = btnNegative
    val x: ButtonAction? get() = negativeButtonAction
    val m: TextView get() = btnMore
    val n: ButtonAction? get() = moreButtonAction
    /**
     * Exposed read-only as I; the controller itself never reads it.
     */
    var autoDismiss = true
    val I: Boolean get() = autoDismiss

    var titleText: CharSequence? = null
    var titleTextAppearance: Int? = null
    var titleGravity: Int? = null
    var subtitleText: CharSequence? = null
    var subtitleGravity: Int? = null
    var messageText: CharSequence? = null
    /**
     * Any value of 0 or less leaves the TextView's own line limit in place. For example, 3 caps
     * the message at three lines with an end ellipsis.
     */
    var messageMaxLines = -1
    /**
     * The default means "not set": only a different gravity is applied to tvMessage, so the
     * layout's own gravity stays otherwise.
     */
    var messageGravity = Gravity.CENTER_HORIZONTAL
    var iconDrawable: Drawable? = null
    var endIconDrawable: Drawable? = null
    var endIconDescription: CharSequence? = null
    /**
     * The photo block is removed only when both this and photoResId are null. When both are set,
     * photoResId wins.
     */
    var photoSource: ImageRequest? = null
    var photoResId: Int? = null
    var isPhotoCircle: Boolean = false
    var indicatorDrawable: Drawable? = null
    var positiveText: CharSequence? = null
    var positiveIcon: Drawable? = null
    var positiveButtonBackground: Int? = null
    var negativeText: CharSequence? = null
    var negativeIcon: Drawable? = null
    var negativeButtonBackground: Int? = null
    var moreText: CharSequence? = null

    var positiveButtonAction: ButtonAction? = null
    var negativeButtonAction: ButtonAction? = null
    var moreButtonAction: ButtonAction? = null
    var buttonStyle: ButtonStyle? = null
    var onEndIconClick: ((View) -> Unit)? = null
    var onPhotoClick: (() -> Unit)? = null
    var rootBackground: Drawable? = null
    var listHeight: Int? = null
    var onListStateChanged: ((RecyclerViewState) -> Unit)? = null
    /**
     * Built once with this controller. createView attaches the same instance to btnMore, and
     * setupButtons attaches it to both action buttons after tagging them.
     */
    val actionListener = ModalButtonClickListener(1, this, di)

    var customBottomView: View? = null
    /**
     * Read only by detachDividerView.
     */
    var detachableView: View? = null
    /**
     * createView overwrites this with contentView when a content view sits under a title with no
     * positive action.
     */
    var additionalView: View? = null

    var contentView: View? = null
    /**
     * A non-null adapter switches on list setup and also changes the title margins and root
     * margins.
     */
    var adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null
    var itemDecoration: RecyclerView.ItemDecoration? = null

    var titleMargin: Int? = null
    var subtitleMargin: Int? = null
    var messageMargin: Int? = null
    var buttonsMargin: Int? = null
    var photoWidth: Int? = null
    var photoHeight: Int? = null

    var stackButtons: Boolean = false
    var customBackground: Boolean = false
    var scrollable: Boolean = false
    var useCardStyle: Boolean = false
    var isDraggable: Boolean = false
    var matchContentHeight: Boolean = false
    var topPaddingEnabled: Boolean = false
    var bottomPaddingEnabled: Boolean = false
    var largePhoto: Boolean = false
    var fixedPhotoSize: Boolean = false
    var itemAnimator: RecyclerView.ItemAnimator? = null
    var fixedListSize: Boolean = true
    var addTopPadding: Boolean = false
    var addBottomPadding: Boolean = false
    var noPhotoBackground: Boolean = false
    var showHandle: Boolean = true
    /**
     * For bottomOffset, extraPadding, rootPadding and contentTopOffset, -1 means "not set" and
     * each is applied only when it differs from -1.
     */
    var bottomOffset = -1
    var extraPadding = -1
    var rootPadding = -1
    var contentTopOffset = -1
    var onRootInflated: (View) -> Unit = {}

    // Whether the buttons are set up when the view is created
    val refreshOnContentView: Boolean = true

    /**
     * Computed once through Screen.dp when the companion object is first used, not per call.
     */
    companion object {
        private val SPACING_SMALL = Screen.dp(8)
        private val SPACING_MEDIUM = Screen.dp(12)
        private val SPACING_LARGE = Screen.dp(16)
        private val SPACING_XLARGE = Screen.dp(24)
        private val PHOTO_LARGE_SIZE = Screen.dp(80)
        private val PHOTO_SIZE = Screen.dp(72)
    }

    /**
     * Only the early route (content view placed directly) and the full route both return root. The
     * early route leaves the icon, title, photo and list fields unbound.
     */
    fun createView(context: Context): ViewGroup {
        // Inflated with no parent, so the caller's container supplies layout params on attach. The
        // custom-background branch sets them explicitly instead.
        root = LayoutInflater.from(context).inflate(R.layout.modal_bottom_sheet, null, false) as ViewGroup
        contentContainer = root.findViewById(R.id.content)
        buttonsContainer = root.findViewById(R.id.buttons_container)

        if (contentTopOffset != -1) {
            contentContainer.setTopOffset(contentTopOffset)
        }

        if (customBackground) {
            root.background = rootBackground
            // Padding needs both a background and a rootPadding. For example, a drawable with
            // rootPadding 20 gives 20 px on all four sides, while a null background gives 0 even
            // when rootPadding is set.
            val paddingValue = if (rootBackground != null && rootPadding != -1) rootPadding else 0
            root.setPadding(paddingValue, paddingValue, paddingValue, paddingValue)
            root.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            contentContainer.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        } else {
            if (useCardStyle) {
                root.background =
                    RoundedBorderDrawable(
                        context,
                        ModalCardDimens.cornerRadius,
                        ModalCardDimens.borderWidth,
                        context.resolveColor(R.attr.vk_modal_card_border)
                    ).apply {
                        // The background layer is replaced by a drawable loaded through
                        // AppCompatResources. The fill colour comes from vk_modal_card_background,
                        // and layer 1 is inset by ModalCardDimens.inset on every side.
                        setDrawableByLayerId(
                            RoundedBorderDrawable.backgroundLayerId,
                            androidx.appcompat.content.res.AppCompatResources.getDrawable(context, 2131231879)
                        )
                        setFillColor(context.resolveColor(R.attr.vk_modal_card_background))
                        setLayerInset(
                            1,
                            ModalCardDimens.inset,
                            ModalCardDimens.inset,
                            ModalCardDimens.inset,
                            ModalCardDimens.inset
                        )
                    }
            } else {
                root.setPadding(0, 0, 0, 0)
            }
            // Only reached without a custom background, so a custom-background sheet never gets
            // the scroll wrapper.
            if (scrollable) {
                // Wrap the content into a scroll container in place
                val parent = contentContainer.parent
                if (parent is ViewGroup) {
                    // The container must leave its parent first, because Android throws if a view
                    // with a parent is added elsewhere. Index 0 keeps the scroll view first among
                    // the parent's children. Without a ViewGroup parent, nothing is wrapped.
                    parent.removeView(contentContainer)
                    val scrollView = NestedScrollView(context, null)
                    scrollView.overScrollMode = View.OVER_SCROLL_NEVER
                    scrollView.addView(contentContainer)
                    parent.addView(scrollView, 0)
                }
            }
        }

        // A custom view under a title, without a positive button, keeps the header (title, more
        // button): it is laid out below it, in the additional container.
        val underHeader = contentView != null && !customBackground && positiveButtonAction == null && !titleText.isNullOrBlank()
        if (underHeader) additionalView = contentView
        // takeUnless yields null when underHeader is true, which skips the early route.
        contentView?.takeUnless { underHeader }?.also { cv ->
            if (customBackground || positiveButtonAction == null) {
                // Every child of root is dropped, including the inflated content container and
                // buttons container. The content view becomes root's only child.
                root.removeAllViews()
                root.addView(cv)

                if (addTopPadding) root.setMargins(left = SPACING_SMALL, right = SPACING_SMALL)
                // addBottomPadding takes precedence; extraPadding is used only when it is false.
                if (addBottomPadding) {
                    root.setMargins(top = SPACING_SMALL, bottom = SPACING_SMALL)
                } else if (extraPadding != -1) {
                    root.setMargins(top = extraPadding, bottom = extraPadding)
                }
            } else {
                // Here a positive action exists and there is no custom background. The content
                // replaces only the container's children and the buttons container stays, so the
                // buttons are set up.
                contentContainer.removeAllViews()
                contentContainer.addView(cv)

                if (refreshOnContentView) {
                    setupButtons()
                }
                setupCustomBottom()
            }

            if (matchContentHeight) {
                // Changes nothing when cv has no layout params yet, such as a view that was never
                // attached.
                cv.layoutParams?.height = MATCH_PARENT
            }

            // Returns from createView itself and skips the full route below. Both exits end with
            // the same offset, callback and outline clipping.
            return root.apply {
                if (bottomOffset != -1) {
                    root.setMargins(top = bottomOffset)
                }
                onRootInflated(root)
                contentContainer.clipToOutline = true
            }
        }

        if (topPaddingEnabled) {
            root.setMargins(left = SPACING_SMALL, right = SPACING_SMALL)
        }
        if (bottomPaddingEnabled) {
            root.setMargins(top = SPACING_SMALL, bottom = SPACING_SMALL)
        }

        // These lookups run only on the full route; the early return leaves these fields unbound.
        ivIcon = findView(R.id.icon)
        ivEndIcon = findView(R.id.close_icon)

        flPhotoContainer = findView(R.id.fl_photo_container)
        ivPhoto = findView(R.id.photo)
        placeholderPhoto = findView(R.id.placeholder)
        ivPhotoIndicator = findView(R.id.indicator)

        tvTitle = findView(R.id.title)
        tvSubtitle = findView(R.id.subtitle)
        tvMessage = findView(R.id.message)
        btnMore = findView(R.id.more)

        additionalContainer = findView(R.id.fl_additional_custom_content_container)

        rvList = findView(R.id.recycler)
        // The scroll listener gets this controller, so it is added even when the list is removed
        // below.
        rvList.addOnScrollListener(ModalScrollListener(this))

        if (iconDrawable != null) {
            ivIcon.setImageDrawable(iconDrawable)
        } else {
            ivIcon.visibility = View.GONE
            // Unused views are both hidden and detached from the container, so later isVisible
            // checks see them as gone and they take no layout space.
            contentContainer.removeView(ivIcon)
        }

        if (endIconDrawable != null) {
            ivEndIcon.setImageDrawable(endIconDrawable)
            ivEndIcon.click(onEndIconClick)
            endIconDescription?.let {
                ivEndIcon.contentDescription = it
            }
        } else {
            ivEndIcon.visibility = View.GONE
            // Clears any click listener the layout may have set on the end icon.
            ivEndIcon.setOnClickListener(null)
            contentContainer.removeView(ivEndIcon)
        }

        val photoResource = photoResId
        val source = photoSource
        if (source == null && photoResource == null) {
            flPhotoContainer.visibility = View.GONE
            contentContainer.removeView(flPhotoContainer)
        } else {
            // In dp: given to Screen.dp for the resource path and passed unchanged to ImageOptions
            // for the request path.
            val cornerRadius = if (isPhotoCircle) 50f else 14f
            // A resource id takes precedence over an image request.
            val photoView: View = if (photoResource != null) {
                if (placeholderPhoto.isPlaceholderShown) placeholderPhoto.gone()
                ivPhoto.setImageResource(photoResource)
                ivPhoto.outlineProvider = RoundedOutlineProvider(Screen.dp(cornerRadius).toFloat(), 6)
                if (isPhotoCircle) {
                    ivPhoto.scaleType = ImageView.ScaleType.CENTER_CROP
                }
                ivPhoto
            } else {
                ivPhoto.gone()
                // This branch runs only when photoResource is null, and the check above rules out
                // both being null, so source holds a value.
                val request = source!!
                val controller = request.controller
                // apply returns controller.view, so photoView becomes the image controller's view
                // rather than ivPhoto. Loading starts only when showIfNeeded returns true.
                controller.view.apply {
                    if (placeholderPhoto.showIfNeeded(this)) {
                        controller.load(
                            request.url,
                            VKImageController.ImageOptions(
                                cornerRadius = cornerRadius,
                                scaleType = VKImageController.ScaleType.CENTER_CROP
                            )
                        )
                    }
                }
            }

            photoView.clipToOutline = true
            photoView.contentDescription = context.getString(R.string.accessibility_photo)

            // Explicit photoWidth and photoHeight win over the flags. For example, width 100 with
            // height null and largePhoto true gives an 80 dp square. Only one explicit size and no
            // flags leaves the params unchanged.
            val useFixedPhotoSize = largePhoto || fixedPhotoSize || photoWidth != null && photoHeight != null
            if (useFixedPhotoSize) {
                // The existing params are edited in place and then reassigned, because setting
                // layoutParams requests a new layout.
                photoView.layoutParams = photoView.layoutParams.apply {
                    if (photoWidth != null && photoHeight != null) {
                        width = photoWidth ?: 0
                        height = photoHeight ?: 0
                    } else {
                        val size = (if (largePhoto) PHOTO_LARGE_SIZE else PHOTO_SIZE)
                        width = size
                        height = size
                    }
                }
            }
            onPhotoClick?.let { action ->
                photoView.click { action() }
            }

            if (indicatorDrawable != null) {
                ivPhotoIndicator.setImageDrawable(indicatorDrawable)
            } else {
                ivPhotoIndicator.gone()
            }
            if (noPhotoBackground) {
                ivPhotoIndicator.background = null
            }

            // Pushes the title 16 dp below the photo whenever a photo is shown.
            tvTitle.setMarginTop(SPACING_LARGE)
        }

        // The 12 dp root top margin needs both the icon and the photo to be visible.
        if (ivIcon.isVisible) {
            if (flPhotoContainer.isVisible) {
                root.setMargins(top = SPACING_MEDIUM)
            }
        }

        if (!titleText.isNullOrBlank()) {
            titleTextAppearance?.let {
                tvTitle.setTextAppearance(it)
            }
            titleGravity?.let {
                tvTitle.gravity = it
            }
            tvTitle.text = titleText

            if (adapter != null) {
                // titleText is non-blank here, so the margin is skipped only when the icon, photo
                // source and message are all set. For example, a list with a title and no message
                // gets a 16 dp root top margin.
                if (iconDrawable == null ||
                    photoSource == null ||
                    titleText == null ||
                    messageText == null
                ) {
                    root.setMargins(top = SPACING_LARGE)
                }
                tvTitle.setMarginTop(SPACING_LARGE)
                tvTitle.setMarginBottom(SPACING_LARGE)
            }
            titleMargin?.let {
                tvTitle.setMarginStart(it)
                tvTitle.setMarginEnd(it)
            }
        } else {
            tvTitle.visibility = View.GONE
            contentContainer.removeView(tvTitle)
        }

        if (!subtitleText.isNullOrBlank()) {
            tvSubtitle.text = subtitleText
            subtitleGravity?.let {
                tvSubtitle.gravity = it
            }
            subtitleMargin?.let {
                tvSubtitle.setMarginBottom(it)
            }
        } else {
            tvSubtitle.visibility = View.GONE
            contentContainer.removeView(tvSubtitle)
        }

        if (!messageText.isNullOrBlank()) {
            tvMessage.text = messageText
            if (messageMaxLines > 0) {
                tvMessage.maxLines = messageMaxLines
                tvMessage.ellipsize = TextUtils.TruncateAt.END
            }
            if (messageGravity != Gravity.CENTER_HORIZONTAL) {
                tvMessage.gravity = messageGravity
            }
            messageMargin?.let {
                tvMessage.setMarginStart(it)
                tvMessage.setMarginEnd(it)
            }
        } else {
            tvMessage.visibility = View.GONE
            contentContainer.removeView(tvMessage)
        }

        // Checks only moreText. moreButtonAction is not needed to show the button, since the
        // shared listener is attached either way.
        if (!moreText.isNullOrBlank()) {
            btnMore.text = moreText
            btnMore.setOnClick(actionListener)
            buttonsContainer.setMarginTop(buttonsMargin ?: SPACING_XLARGE)

            // A button counts only when it has both text and an action. Positive text without
            // positiveButtonAction does not stop the extra bottom margin on the More button.
            val hasActionButtons =
                (positiveText != null && positiveButtonAction != null) ||
                (negativeText != null && negativeButtonAction != null)
            if (!hasActionButtons && adapter == null) {
                btnMore.setMarginBottom(SPACING_SMALL)
            }
        } else {
            btnMore.visibility = View.GONE
            contentContainer.removeView(btnMore)
        }

        // Runs after the More block. With both More text and an additional view and no
        // buttonsMargin, the buttons get 16 dp, not the 24 dp set above.
        if (additionalView != null) {
            additionalContainer.addView(additionalView)
            additionalContainer.setMarginTop(SPACING_XLARGE)
            buttonsContainer.setMarginTop(buttonsMargin ?: SPACING_LARGE)
        } else {
            additionalContainer.gone()
            contentContainer.removeView(additionalContainer)
        }

        if (adapter != null) {
            listHeight?.let { height ->
                val width = rvList.layoutParams.width
                val layoutParams = rvList.layoutParams
                if (layoutParams != null && (width != layoutParams.width || height != layoutParams.height)) {
                    layoutParams.width = width
                    layoutParams.height = height
                    rvList.layoutParams = layoutParams
                }
            }
            rvList.setHasFixedSize(fixedListSize)
            rvList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            rvList.itemAnimator = itemAnimator
            rvList.layoutAnimation = null
            // Index -1 appends the decoration after any already present.
            itemDecoration?.let { rvList.addItemDecoration(it, -1) }
            rvList.adapter = adapter
            rvList.overScrollMode = View.OVER_SCROLL_NEVER
            if (!customBackground) {
                // True only when all six views are visible. Otherwise root's current top padding
                // is reused as the top margin value.
                val shouldUseSmallTop =
                    ivIcon.isVisible &&
                    flPhotoContainer.isVisible &&
                    tvTitle.isVisible &&
                    tvMessage.isVisible &&
                    btnMore.isVisible &&
                    additionalContainer.isVisible

                val paddingTop = if (shouldUseSmallTop) SPACING_SMALL else root.paddingTop
                root.setMargins(top = paddingTop, bottom = SPACING_LARGE)
            } else {
                // Zeroes the padding applied from rootPadding in the custom-background branch
                // whenever a list is shown.
                root.setPadding(0, 0, 0, 0)
            }
        } else {
            rvList.visibility = View.GONE
            contentContainer.removeView(rvList)
        }

        // Same test as in the More block, recomputed for the final spacing decision.
        val hasActionButtons =
            (positiveText != null && positiveButtonAction != null) ||
            (negativeText != null && negativeButtonAction != null)
        val hasMoreButton = moreText != null && moreButtonAction != null

        // With no list and no buttons, the last text gets a 16 dp bottom margin. That is the title
        // when there is no message, and the message when there is one.
        if (adapter == null && !hasActionButtons && !hasMoreButton) {
            val isTitleTop = !titleText.isNullOrBlank() && messageText.isNullOrBlank()
            if (isTitleTop) {
                tvTitle.setMarginBottom(SPACING_LARGE)
            } else if (!messageText.isNullOrBlank()) {
                tvMessage.setMarginBottom(SPACING_LARGE)
            }
        }

        // Runs after the content is laid out, so setupButtons can still remove the buttons
        // container from root when there are no buttons.
        if (refreshOnContentView) {
            setupButtons()
        }
        setupCustomBottom()

        // Applied after every other margin call on root. The early route applies it the same way.
        if (bottomOffset != -1) {
            root.setMargins(top = bottomOffset)
        }
        // Receives the finished root. The default is a no-op.
        onRootInflated(root)
        contentContainer.clipToOutline = true
        return root
    }

    /**
     * Detaches detachableView from its parent when both exist and does nothing otherwise. A second
     * call finds no parent and returns.
     */
    fun detachDividerView() {
        val view = detachableView ?: return
        (view.parent as? ViewGroup)?.removeView(view) ?: return
    }

    fun removeContentView() {
        // The guard makes a call before createView a no-op. Removing the view from both root and
        // the container covers either spot the early route may have placed it.
        if (::root.isInitialized && ::contentContainer.isInitialized) {
            root.removeView(contentView)
            contentContainer.removeView(contentView)
        }
    }

    /**
     * The generic type is not checked at lookup; a mismatch throws ClassCastException where the
     * result is assigned. It returns null when the id is absent under root.
     */
    fun <T : View> findView(@IdRes id: Int): T = root.findViewById(id)

    fun setupButtons() {
        // The tags -1 and -2 equal DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
        btnPositive = findView<TextView>(R.id.positive_button).apply { tag = -1 }
        btnNegative = findView<TextView>(R.id.negative_button).apply { tag = -2 }

        // Stacking clears the container and re-adds positive, divider and negative vertically.
        // Both buttons share one LayoutParams object with width MATCH_PARENT.
        if (stackButtons) {
            var divider = findView<View>(R.id.buttons_divider)
            buttonsContainer.removeAllViews()
            buttonsContainer.orientation = LinearLayout.VERTICAL

            val positiveParams =
                btnPositive
                    .layoutParams
                    .also {
                        it.width = MATCH_PARENT
                    }

            val negativeParams = divider
                .layoutParams
                .also {
                    // The divider's former width becomes its height and its width becomes 0. For
                    // example, a 1 px wide divider becomes 1 px tall and 0 wide.
                    it.height = it.width
                    it.width = 0
                }

            buttonsContainer.addView(btnPositive, positiveParams)
            buttonsContainer.addView(divider, negativeParams)
            buttonsContainer.addView(btnNegative, positiveParams)
        }

        // Positive adds 1 and negative adds 2. So 0 means none, 1 means positive only, 2 means
        // negative only, and 3 means both, which is the only case that keeps the divider.
        var buttonsCount = 0
        val positiveIsVisible = !positiveText.isNullOrBlank()
        if (!positiveIsVisible) {
            btnPositive.visibility = View.GONE
        } else {
            btnPositive.text = positiveText
            btnPositive.setCompoundDrawablesRelativeWithIntrinsicBounds(positiveIcon, null, null, null)
            btnPositive.setOnClick(actionListener)

            // Set the background if set
            positiveButtonBackground?.let {
                btnPositive.background = androidx.appcompat.content.res.AppCompatResources.getDrawable(btnPositive.context, it)
            }
            buttonsCount = 1
        }

        val negativeIsVisible = !negativeText.isNullOrBlank()
        if (!negativeIsVisible) {
            btnNegative.visibility = View.GONE
        } else {
            btnNegative.text = negativeText
            btnNegative.setCompoundDrawablesRelativeWithIntrinsicBounds(negativeIcon, null, null, null)
            btnNegative.setOnClick(actionListener)
            buttonsCount += 2

            // Set the background if set
            negativeButtonBackground?.let {
                btnNegative.background = androidx.appcompat.content.res.AppCompatResources.getDrawable(btnNegative.context, it)
            }
        }

        when (buttonsCount) {
            1 -> {
                findView<View>(R.id.buttons_divider).apply {
                    visibility = View.GONE
                    buttonsContainer.removeView(this)
                }
            }

            2 -> {
                findView<View>(R.id.buttons_divider).apply {
                    visibility = View.GONE
                    buttonsContainer.removeView(this)
                }
            }

            0 -> {
                buttonsContainer.visibility = View.GONE
                // removeView has an effect only if buttonsContainer is a direct child of root.
                root.removeView(buttonsContainer)
            }
        }
    }

    /**
     * Looks the container up on every call. A customBottomView that already has a parent makes
     * addView throw IllegalStateException.
     */
    fun setupCustomBottom() {
        customBottomContainer = findView(R.id.custom_bottom_container)
        if (customBottomView != null) {
            customBottomContainer.addView(customBottomView)
            customBottomContainer.visible()
        } else {
            customBottomContainer.gone()
            root.removeView(customBottomContainer)
        }
    }

    /**
     * Holds sheet options. isFullscreen, contentView, neutralButtonText and neutralButtonListener
     * are aliases over other fields, so writing either name changes both.
     */
    class Params {
        /**
         * Copied from ModalBottomSheet.DEFAULT_HEIGHT when each instance is created.
         */
        val defaultHeight: Int = ModalBottomSheet.DEFAULT_HEIGHT

        var paddingTop = -1
        var paddingBottom = -1
        var fullWidth: Boolean = false
        var showDivider: Boolean = false

        var hasHeader: Boolean = false
        var hasPhoto: Boolean = false
        var hasDivider: Boolean = false
        var hasBottomPadding: Boolean = false

        var cancelable: Boolean = true
        var canceledOnTouch: Boolean = true
        var dismissOnTouchOutside = true

        var isFullScreen = false

        var photo: ImageRequest? = null
        var headerIcon: Drawable? = null
        var icon: Drawable? = null

        var title: CharSequence? = null
        var subtitle: CharSequence? = null
        var message: CharSequence? = null
        @JvmField var messageLines: CharSequence? = null
        var footerText: CharSequence? = null
        var caption: CharSequence? = null

        var showTitle = false
        var showSubtitle = false
        var showMessage = false

        var showIndicator = true
        var showMore: Boolean = false
        var showButtons: Boolean = false
        var showClose: Boolean = false

        var imageStyle: ImageStyle? = null
        var textGravity: Int = -1
        var isRounded = true
        val showDefaultPadding = true

        var translucentStatus: Boolean = false
        var titleAppearance: Int? = null

        var cornerRadius = -1
        var buttonStyle: ButtonStyle? = null

        @JvmField var gravity: Int = -1

        var adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null
        var customView: View? = null
        var insetsListener: WindowInsetsListener? = null
        @JvmField var background: Drawable? = null
        var negativeButton: ButtonAction? = null
        var positiveButton: ButtonAction? = null
        var moreButton: ButtonAction? = null

        var moreText: CharSequence? = null

        var maxHeight: Int = -1
        val minHeight: Int = -1

        var columns: Int = 1

        @JvmField var onMoreClick: ((View) -> Unit)? = null
        var onListStateChanged: ((state: RecyclerViewState) -> Unit) = {}
        var onViewCreated: ((View) -> Unit)? = null
        @JvmField var onViewClick: (View) -> Unit = {}
        var onCloseAction: (() -> Unit)? = null
        var bottomSheetListener: ModalCallback? = null
        var contentListener: SheetCallbacks.ContentListener? = null
        var onDismiss: DialogInterface.OnDismissListener? = null

        // Set by the sheet's builders and callers besides the ones above.
        var endIcon: Drawable? = null
        var endIconClick: ((View) -> Unit)? = null
        var positiveText: CharSequence? = null
        var negativeText: CharSequence? = null
        var onCancelListener: OnCancelListener? = null
        var onShowListener: DialogInterface.OnShowListener? = null
        var fillBackground = false
        var showToolbar = true
        var isDraggable = true
        var expandContent = false
        var autoDismiss = true
        var themeId = -1
        /**
         * Reads and writes isFullScreen; the two names differ only in case.
         */
        var isFullscreen: Boolean
            get() = isFullScreen
            set(value) { isFullScreen = value }
        var contentView: View?
            get() = customView
            set(value) { customView = value }
        /**
         * Shares moreText, so setting a neutral text also sets the More text.
         */
        var neutralButtonText: CharSequence?
            get() = moreText
            set(value) { moreText = value }
        var neutralButtonListener: ButtonAction?
            get() = moreButton
            set(value) { moreButton = value }

        // The short names the sign-in screens use: end icon click, positive text and action, theme.
        var O: ((View) -> Unit)?
            get() = endIconClick
            set(value) { endIconClick = value }
        var E: CharSequence?
            get() = positiveText
            set(value) { positiveText = value }
        var F: ButtonAction?
            get() = positiveButton
            set(value) { positiveButton = value }
        /**
         * Reads and writes themeId, which defaults to -1.
         */
        var b0: Int
            get() = themeId
            set(value) { themeId = value }
    }
}
