/*
 * Inflates the library layout and builds its view binding by looking up each child by id. Five
 * views are required and checked in turn through nested ifs; all the others may be null. If a
 * required view is missing, control falls out of the nesting and throws with that view's resource
 * name.
 */
package games.my.cloud.feature_library

import databinding.FragmentLibraryBinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings

import com.google.android.material.progressindicator.CircularProgressIndicator

import games.my.cloud.tv.R

object LibraryBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentLibraryBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentLibraryBinding {
        // attachToParent is passed as false so that inflate returns the layout root rather than
        // the parent. The root is added by hand when asked, and in that case parent must not be
        // null.
        val root = inflater.inflate(R.layout.fragment_library, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        // Holds the id of the required view currently being checked, so the error at the end can
        // name it.
        var id: Int

        val actionProfile: ImageView? = ViewBindings.findChildViewById(root, R.id.actionProfile)
        val actionSearch: ImageView? = ViewBindings.findChildViewById(root, R.id.actionSearch)
        id = R.id.appBarBottom

        // The required views are appBarBottom, broadcastList, discountComposeView, gamesList and
        // pullToRefresh, and each opens a nested if. The optional lookups in between run only
        // after the previous required view has been found.
        val appBarBottom: View? = ViewBindings.findChildViewById(root, R.id.appBarBottom)
        if (appBarBottom != null) {
        val appLogo: ImageView? = ViewBindings.findChildViewById(root, R.id.appLogo)
        id = R.id.broadcastList

        val broadcastList: RecyclerView? = ViewBindings.findChildViewById(root, R.id.broadcastList)
        if (broadcastList != null) {
        id = R.id.discountComposeView

        val discountComposeView: ComposeView? = ViewBindings.findChildViewById(root, R.id.discountComposeView)
        if (discountComposeView != null) {
        id = R.id.gamesList

        val gamesList: RecyclerView? = ViewBindings.findChildViewById(root, R.id.gamesList)
        if (gamesList != null) {
        val login: AppCompatImageView? = ViewBindings.findChildViewById(root, R.id.login)
        val navLibrary: AppCompatTextView? = ViewBindings.findChildViewById(root, R.id.navLibrary)
        val navPlans: AppCompatTextView? = ViewBindings.findChildViewById(root, R.id.navPlans)
        val navPromocode: AppCompatTextView? = ViewBindings.findChildViewById(root, R.id.navPromocode)
        val navSearch: AppCompatTextView? = ViewBindings.findChildViewById(root, R.id.navSearch)
        val notifications: ImageView? = ViewBindings.findChildViewById(root, R.id.notifications)
        id = R.id.pullToRefresh

        val pullToRefresh: SwipeRefreshLayout? = ViewBindings.findChildViewById(root, R.id.pullToRefresh)
        if (pullToRefresh != null) {
        val quality: ImageView? = ViewBindings.findChildViewById(root, R.id.quality)
        val tvAuthBg: View? = ViewBindings.findChildViewById(root, R.id.tvAuthBg)
        val tvAuthLoader: CircularProgressIndicator? = ViewBindings.findChildViewById(root, R.id.tvAuthLoader)
        val tvAuthMessage: AppCompatTextView? = ViewBindings.findChildViewById(root, R.id.tvAuthMessage)
        val userId: AppCompatTextView? = ViewBindings.findChildViewById(root, R.id.userId)
        // The root is cast to ConstraintLayout, so a layout with a different root type fails here
        // with a ClassCastException. The arguments are positional and must follow the binding
        // constructor's parameter order.
        return FragmentLibraryBinding(
            root as ConstraintLayout,
            actionProfile,
            actionSearch,
            appBarBottom,
            broadcastList,
            discountComposeView,
            gamesList,
            login,
            navLibrary,
            navPlans,
            navPromocode,
            navSearch,
            pullToRefresh,
            quality,
            tvAuthBg,
            tvAuthLoader,
            tvAuthMessage,
            userId,
        )
        }
        }
        }
        }
        }
        // Reached only when a required view is null. Example: if broadcastList is missing, id is
        // still R.id.broadcastList, and the message ends with that view's full resource name.
        val missingId = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
}
