// Stand-in for the NativeX SDK's placement names (ad service, not rebuilt).
package com.nativex.monetization.enums;

public enum NativeXAdPlacement {
    Store_Open
}
