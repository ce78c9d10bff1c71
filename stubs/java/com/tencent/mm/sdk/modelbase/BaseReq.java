// Billing stand-in for the WeChat SDK (com.tencent.mm.sdk) that answers unpaid: base type of the requests.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
