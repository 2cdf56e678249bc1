/*
 * Returns the content of the fragment's binding each time it is invoked.
 */
package com.vk.superapp.browser.ui

private class BindingLambda(val value: VKPaySuperAppFragment) : () -> Any? {

    override fun invoke(): Any? = value.requireBinding().content

}
