package restrequest;

import app.optional.Optional;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSRestClient;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

import restmodel.ParsedResponse;

/**
 * A request that the SDK's REST runner (BillingTask2's default kind) sends with MRGSRestClient:
 * query parameters go into the URL, form parameters into the body, and the answer body is turned
 * into the request's own result by parse.
 */
public abstract class RestRequest<T extends ParsedResponse> {
    public final String url;
    public final MRGSRestClient.RequestMethod method;
    public final MRGSMap queryParams = new MRGSMap();
    public final AbstractMap<String, String> formParams = new HashMap<>();
    public Optional<Map<String, String>> headers = Optional.of(new HashMap<>());

    protected RestRequest(String url, MRGSRestClient.RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public abstract T parse(String body) throws Exception;
}
