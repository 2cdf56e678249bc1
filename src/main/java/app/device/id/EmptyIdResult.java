/*
 * Result type that carries no id: getId always returns null, and EmptyIdProvider hands it out.
 */
package app.device.id;

public final class EmptyIdResult implements IdProvider.IdResult {

    @Override
    public String getId() {
        return null;
    }
}
