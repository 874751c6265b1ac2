// Stand-in for the Etap SDK's EtapNative: the native ad a load answers with (the code reads none
// of its assets).
package com.etap;

public class EtapNative {
    EtapNative() {
    }

    public void clean() {
    }
}
