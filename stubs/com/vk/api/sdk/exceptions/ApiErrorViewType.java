// Stand-in for the outside API client SDK (not served): how an API error asks to be shown.
package com.vk.api.sdk.exceptions;

public enum ApiErrorViewType {
    INPUT, FULLSCREEN, ALERT, CUSTOM, SKIP
}
