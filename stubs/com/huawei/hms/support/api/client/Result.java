// Stand-in for Huawei HMS base (not served): base of call results.
package com.huawei.hms.support.api.client;

public abstract class Result {
}
