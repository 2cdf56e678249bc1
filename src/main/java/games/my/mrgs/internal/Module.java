package games.my.mrgs.internal;

import games.my.mrgs.MRGServiceParams;

import java.util.HashMap;

/**
 * Contract for modules that ModuleManager creates by reflection, so implementations need a no-arg
 * constructor. Returning false or throwing from initialize marks the module as failed.
 */
public interface Module {
  String getName();

  String getVersion();

  /**
   * Module initialisation method. Called by {@link ModuleManager}
   *
   * @param service {@link MRGServiceImpl} instance
   * @param options {@link MRGServiceParams} object
   * @param root first map passed by {@link ModuleManager}
   * @param user second map passed by {@link ModuleManager}
   * @return true if initialisation was successfull. Otherwise false
   */
  boolean initialize(MRGServiceImpl service, MRGServiceParams options, HashMap root, HashMap user);
}
