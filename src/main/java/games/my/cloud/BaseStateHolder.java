/*
 * Abstract type that pairs the view-model map provider with Hilt's GeneratedComponent.
 */
package games.my.cloud;

public abstract class BaseStateHolder implements
        viewmodel.hilt.HiltViewModelFactory.ViewModelMapProvider,
        dagger.hilt.internal.GeneratedComponent {
}
