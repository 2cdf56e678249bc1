/*
 * A ConstraintLayout login button holding an icon, a text label and a progress wheel, all inflated
 * from one layout in the constructor. Each of the three public properties feeds updateState, which
 * picks one of four cases from onlyImage and loading, rebuilds the horizontal constraints of the
 * three children through a cloned ConstraintSet, and sets clickability. The two cases that show
 * text share applyDefaultConstraints, the only place iconGravity is read, so a gravity change
 * takes effect only through updateState.
 */
package com.vk.auth.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.pnikosis.materialishprogress.ProgressWheel
import com.vk.auth.utils.AuthUtils
import com.vk.core.extensions.k
import com.vk.core.extensions.y
import com.vk.core.util.Screen
import games.my.cloud.tv.R
import app.ui2.withAccentTheme

class VkExternalServiceLoginButton : ConstraintLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
        : super(context.withAccentTheme(), attrs, defStyle) {
        LayoutInflater.from(getContext())
            .inflate(R.layout.vk_external_service_login_layout, this, true)
        icon = findViewById(R.id.external_service_login_icon)
        text = findViewById(R.id.external_service_login_text)
        progress = findViewById(R.id.external_service_login_progress)
        // The same companion padding is applied to all four sides, overriding any padding given in
        // XML attributes.
        setPadding(padding, padding, padding, padding)
        setBackgroundResource(R.drawable.vk_bg_external_service)
        // Both properties are already false from their initializers, so the equality guards return
        // early and updateState does not run here; the inflated layout's own constraints stay
        // until a property changes.
        onlyImage = false
        loading = false
    }

    /**
     * applyDefaultConstraints tests only for START; CENTER and any other value take the else
     * branch.
     */
    enum class VkIconGravity {
        START,
        CENTER
    }

    private val icon: ImageView
    private val text: TextView
    private val progress: ProgressWheel

    var onlyImage = false
        set(value) {
            if (field == value) return
            field = value
            updateState()
        }
    var loading = false
        set(value) {
            if (field == value) return
            field = value
            updateState()
        }
    /**
     * Unlike the other two setters there is no equality guard, so every assignment rebuilds and
     * reapplies the constraints.
     */
    var iconGravity = VkIconGravity.START
        set(value) {
            field = value
            updateState()
        }

    /**
     * Clears start and end of every child, then chains them horizontally: with START the icon is
     * pinned alone to the parent start and text plus progress form a packed chain headed by text;
     * otherwise icon, text and progress form one packed chain headed by the icon, with an 8-unit
     * gap after the icon.
     */
    fun applyDefaultConstraints() {
        ConstraintSet().apply {
            clone(this@VkExternalServiceLoginButton)
            clear(icon.id, ConstraintSet.START)
            clear(icon.id, ConstraintSet.END)
            clear(text.id, ConstraintSet.START)
            clear(text.id, ConstraintSet.END)
            clear(progress.id, ConstraintSet.START)
            clear(progress.id, ConstraintSet.END)
            when (iconGravity) {
                VkIconGravity.START -> {
                    connect(text.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    // Chain style is read from the chain head, which here is the text view, so it
                    // is set on text.
                    getConstraint(text.id).layout.horizontalChainStyle = ConstraintSet.CHAIN_PACKED
                }
                else -> {
                    connect(icon.id, ConstraintSet.END, text.id, ConstraintSet.START, Screen.b(8))
                    connect(text.id, ConstraintSet.START, icon.id, ConstraintSet.END)
                    // In this branch the icon starts the chain, so the packed style goes on the
                    // icon.
                    getConstraint(icon.id).layout.horizontalChainStyle = ConstraintSet.CHAIN_PACKED
                }
            }
            connect(icon.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(text.id, ConstraintSet.END, progress.id, ConstraintSet.START)
            connect(progress.id, ConstraintSet.START, text.id, ConstraintSet.END)
            connect(progress.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            applyTo(this@VkExternalServiceLoginButton)
        }
    }

    /**
     * The four branches cover every pair of onlyImage and loading, so exactly one runs;
     * clickability is false in both loading cases and true otherwise.
     */
    fun updateState() {
        val showIconOnly = onlyImage
        val inProgress = loading
        when {
            inProgress && showIconOnly -> {
                ConstraintSet().apply {
                    clone(this@VkExternalServiceLoginButton)
                    clear(icon.id, ConstraintSet.START)
                    clear(icon.id, ConstraintSet.END)
                    clear(text.id, ConstraintSet.START)
                    clear(text.id, ConstraintSet.END)
                    clear(progress.id, ConstraintSet.START)
                    clear(progress.id, ConstraintSet.END)
                    // Only the progress wheel is tied to both parent edges, centering it; icon and
                    // text are left without horizontal constraints.
                    connect(progress.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(progress.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    applyTo(this@VkExternalServiceLoginButton)
                }
                icon.k()
                text.k()
                progress.y()
                isClickable = false
            }
            inProgress && !showIconOnly -> {
                applyDefaultConstraints()
                icon.y()
                text.k()
                progress.y()
                isClickable = false
            }
            !inProgress && showIconOnly -> {
                ConstraintSet().apply {
                    clone(this@VkExternalServiceLoginButton)
                    clear(icon.id, ConstraintSet.START)
                    clear(icon.id, ConstraintSet.END)
                    clear(text.id, ConstraintSet.START)
                    clear(text.id, ConstraintSet.END)
                    clear(progress.id, ConstraintSet.START)
                    clear(progress.id, ConstraintSet.END)
                    // Mirrors the loading-only-image case but centers the icon instead of the
                    // wheel.
                    connect(icon.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(icon.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    applyTo(this@VkExternalServiceLoginButton)
                }
                icon.y()
                text.k()
                progress.k()
                isClickable = true
            }
            !inProgress && !showIconOnly -> {
                applyDefaultConstraints()
                icon.y()
                text.y()
                progress.k()
                isClickable = true
            }
        }
    }

    fun setText(component: String?) {
        text.text = component
    }

    /**
     * Read-only view of the label's current color list; it reflects later color changes made on
     * the text view.
     */
    val textColor: ColorStateList get() = text.textColors

    fun setIcon(icon: Drawable?) {
        this.icon.setImageDrawable(icon)
    }

    companion object {
        /**
         * Computed once when the companion is first accessed and shared by all instances.
         */
        val padding = AuthUtils.a(8f)
    }
}
