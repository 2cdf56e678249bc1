/*
 * Returns, on each get call, whatever a_2.b builds from the User-Agent name and the
 * MRGSHTTPRequest value.
 */
package app.tornerio.support;

import provider.NetworksSource;

public final class UserAgentProvider implements NetworksSource {
    @Override
    public final Object get() {
        return com.adcolony.sdk.a_2.b("User-Agent", "MRGSHTTPRequest");
    }
}
