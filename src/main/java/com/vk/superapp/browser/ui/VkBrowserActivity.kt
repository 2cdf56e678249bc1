/*
 * Builds a FrameLayout container in code and, on a fresh start only, adds one fragment to it. That
 * fragment is the class named in the intent, made through the fragment factory, or a
 * VkBrowserFragment when no class is named. Either way it gets the intent's args bundle as its
 * arguments. The companion's factories write those two extras, and c also starts the activity
 * itself.
 */
package com.vk.superapp.browser.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.vk.superapp.api.dto.app.WebApiApplication
import games.my.cloud.tv.R

/**
 * Hosts a browser screen: a [VkBrowserFragment] for an app or a page, or any fragment class
 * given with its arguments (see [createIntent]).
 */
open class VkBrowserActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = R.id.vk_fragment_container }
        setContentView(container)
        // After a recreation the fragment manager restores the old fragment into the same
        // container id, so adding one here too would put a second screen on top. commitNow
        // attaches the new fragment before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.vk_fragment_container, createFragment())
                .commitNow()
        }
    }

    private fun createFragment(): Fragment {
        // Missing args become an empty Bundle, so VkBrowserFragment still gets arguments, though
        // they hold no url or app.
        val args = intent.getBundleExtra(KEY_ARGS) ?: Bundle()
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val fragmentClass = intent.getSerializableExtra(KEY_FRAGMENT_CLASS) as Class<out Fragment>?
            ?: return VkBrowserFragment.newInstance(args)
        // The factory builds the class by name with the activity's class loader, so the class
        // needs a constructor the factory can call; the default factory needs a public one with no
        // arguments.
        return supportFragmentManager.fragmentFactory.instantiate(classLoader, fragmentClass.name)
            .apply { arguments = args }
    }

    /** The intents that open this activity. */
    companion object a_2 {
        /**
         * Keys of the two intent extras that createFragment reads.
         */
        private const val KEY_ARGS = "args"
        private const val KEY_FRAGMENT_CLASS = "fragment_class"

        /** Runs [app] at [url]. */
        @JvmStatic
        fun createIntent(context: Context, app: WebApiApplication, url: String?): Intent =
            Intent(context, VkBrowserActivity::class.java)
                .putExtra(KEY_ARGS, VkBrowserFragment.createArgs(app, url))

        /** Shows [fragmentClass] with [args]. */
        @JvmStatic
        fun createIntent(context: Context, fragmentClass: Class<out Fragment>, args: Bundle?): Intent =
            Intent(context, VkBrowserActivity::class.java)
                .putExtra(KEY_FRAGMENT_CLASS, fragmentClass)
                .putExtra(KEY_ARGS, args)

        /**
         * Returns the same intent as createIntent with a fragment class, and create below does the
         * same again.
         */
        @JvmStatic
        fun createFragmentIntent(context: Context, fragmentClass: Class<out Fragment>, args: Bundle?): Intent =
            createIntent(context, fragmentClass, args)

        @JvmStatic
        fun create(context: Context, fragmentClass: Class<out Fragment>, args: Bundle?): Intent =
            createIntent(context, fragmentClass, args)

        /** Opens the page at [url] in the browser. */
        @JvmStatic
        fun c(context: Context, url: String) {
            val intent = Intent(context, VkBrowserActivity::class.java)
                .putExtra(KEY_ARGS, VkBrowserFragment.createArgs(url))
            // Starting an activity from a context that is not an activity, such as the application
            // context, needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
