/*
 * Base for routers whose load takes a DI component class and a factory for that component type.
 */
package content.route;

import dicomponent.DiComponent;

import kotlin.reflect.KClass;

import provider.ComponentFactory;

public abstract class ContentRouter {

  public abstract <C extends DiComponent> void load(
      KClass<C> target,
      ComponentFactory<C> authProvider
  );
}
