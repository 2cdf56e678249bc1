/*
 * Empty marker implementation, whose instance TransferManager passes to SignatureProvider and
 * ApiCache.
 */
package games.my.mrgs.internal;

public final class ServiceConfig implements ModuleMarker {

}
