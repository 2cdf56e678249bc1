/*
 * DaemonRequest callback whose onCompleted ignores the GraphResponse, passed to library calls
 * whose reply needs no handling here.
 */
package games.my.mrgs.billing;

import com.facebook.GraphResponse;
import com.facebook.gamingservices.cloudgaming.DaemonRequest;

public final class EmptyCallback implements DaemonRequest.Callback {
    @Override // com.facebook.gamingservices.cloudgaming.DaemonRequest.Callback
    public final void onCompleted(GraphResponse response) {
    }
}
