/*
 * Single-method callback that the interstitial view uses to ask its host to close.
 */
package com.selnoto.selnoto;

public interface ViewCallback {
    void close();
}
