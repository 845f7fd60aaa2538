// Stand-in for com.cmic.gen.sdk.auth.GenAuthnHelper of the China Mobile auth SDK (not served): no auth page is ever open.
package com.cmic.gen.sdk.auth;

public class GenAuthnHelper {
    public void quitAuthActivity() {
    }
}
