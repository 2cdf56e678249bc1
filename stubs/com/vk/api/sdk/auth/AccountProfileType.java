// Stand-in for the outside API client SDK (not served): kinds of account profile.
package com.vk.api.sdk.auth;

public enum AccountProfileType {
    NORMAL, EDU
}
