/*
 * Factory that ignores its dependency context list and builds a new ProviderImpl on every create
 * call.
 */
package account;

import provider.ComponentFactory;

import app.di.graph.DiContextNodeList;

public final class ProviderFactory implements ComponentFactory<ComponentProvider> {

    @Override
    public final ProviderImpl create(DiContextNodeList contextList) {
        return new ProviderImpl();
    }
}
