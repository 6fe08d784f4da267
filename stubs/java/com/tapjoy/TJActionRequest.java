// Stand-in for the Tapjoy SDK's action request type (ad service, not rebuilt): the app only
// receives it in listener methods it leaves empty.
package com.tapjoy;

public interface TJActionRequest {
}
