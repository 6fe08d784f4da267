// Stand-in for the Tapjoy SDK's error value (ad service, not rebuilt): the app only receives it.
package com.tapjoy;

public class TJError {
    final String message;

    TJError(String message) {
        this.message = message;
    }
}
