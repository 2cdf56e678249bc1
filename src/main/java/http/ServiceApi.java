package http;

/** The host side of the SDK's v2 API that requests are addressed to; {@link ApiCache} is it. */
public interface ServiceApi {
}
