package com.vk.superapp.multiaccount.impl

import account.ComponentProvider
import account.ProviderFactory
import app.di.graph.DiContextNodeList
import provider.ComponentFactory

/**
 * The account component SDKDependencyGraphInitialization registers. The program keeps one
 * signed-in account, so its factory gives the same account provider as the default one.
 */
class MultiAccountComponentImpl {

    class Factory : ComponentFactory<ComponentProvider> {
        override fun create(contextList: DiContextNodeList): ComponentProvider = ProviderFactory().create(contextList)
    }
}
