/*
 * Watches the system default network and reports each change to one callback as a transport type
 * and a host address. onAvailable derives the transport from the network's capabilities and the
 * host from its first non-loopback IPv4 address. onLost reports TRANSPORT_UNSPECIFIED with an
 * empty host. When the connectivity service is unavailable, registering and unregistering do
 * nothing.
 */
package net.dranevik.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.net.Inet4Address;
import java.net.InetAddress;

class PlaykeyNetworkMonitor extends ConnectivityManager.NetworkCallback {

    public interface NetworkChangeCallback {
        void onNetworkTransportChanged(int transport, byte[] host);
    }

    private ConnectivityManager connectivity_manager_ = null;
    private NetworkChangeCallback callback_ = null;
    /**
     * Reported when capabilities are missing, when none of the three checked transports match, and
     * on network loss.
     */
    private final int TRANSPORT_UNSPECIFIED = -1;

    public PlaykeyNetworkMonitor(Context context, NetworkChangeCallback callback) {
        connectivity_manager_ = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity_manager_ == null) {
            Logger.e("connectivity_manager is null");
        }
        callback_ = callback;
    }

    private byte[] getHost(Network network) {
        byte[] host = new byte[0];

        LinkProperties link_properties = connectivity_manager_.getLinkProperties(network);
        if (link_properties != null) {
            for (LinkAddress link_address : link_properties.getLinkAddresses()) {
                InetAddress address = link_address.getAddress();
                if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                    host = address.getAddress();
                    break;
                }
            }
        }

        return host;
    }

    /**
     * Checks in the fixed order Wi-Fi, Ethernet, cellular, so a network that has both Wi-Fi and
     * cellular reports TRANSPORT_WIFI.
     */
    private int getTransport(Network network) {
        NetworkCapabilities capabilities = connectivity_manager_.getNetworkCapabilities(network);
        if (capabilities == null) {
            return TRANSPORT_UNSPECIFIED;
        }
        int[] transports = new int[]{
                NetworkCapabilities.TRANSPORT_WIFI,
                NetworkCapabilities.TRANSPORT_ETHERNET,
                NetworkCapabilities.TRANSPORT_CELLULAR,
        };

        int transport;
        for (int i = 0; i < transports.length; i++) {
            transport = transports[i];
            if (capabilities.hasTransport(transport)) {
                return transport;
            }
        }

        return TRANSPORT_UNSPECIFIED;
    }

    private void transportChanged(int transport, byte[] host) {
        if (callback_ != null)
            callback_.onNetworkTransportChanged(transport, host);
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);

        // Both lookups dereference the manager, so they are skipped when it is null.
        if (connectivity_manager_ == null) {
            return;
        }

        transportChanged(getTransport(network), getHost(network));
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        transportChanged(TRANSPORT_UNSPECIFIED, new byte[0]);
    }

    /**
     * Tracks the default network rather than a filtered request, so onAvailable fires again each
     * time the default switches.
     */
    public void registerNetworkCallback() {
        if (connectivity_manager_ != null) {
            connectivity_manager_.registerDefaultNetworkCallback(this);
        }
    }

    public void unregisterNetworkCallback() {
        if (connectivity_manager_ != null) {
            connectivity_manager_.unregisterNetworkCallback(this);
        }
    }

}
