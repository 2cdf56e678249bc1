/*
 * Empty marker interface with no methods, implemented by ServiceConfig.
 */
package games.my.mrgs.internal;

public interface ModuleMarker {

}
