package content.route;

import app.auth.provider.AuthProvider;

import routing.RouteTarget;

import routeargs.RouteArgs;

public abstract class ContentRouter {

  /**
   * The target and the provider must share the same argument type C.
   */
  public abstract <C extends RouteArgs> void load(
      RouteTarget<C> target,
      AuthProvider<C> authProvider
  );
}
