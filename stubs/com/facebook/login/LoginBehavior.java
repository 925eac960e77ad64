/* Stand-in for the Facebook SDK's ways to log in. */
package com.facebook.login;

public enum LoginBehavior {
    /**
     * Only one value here; the SDK's enum has several others.
     */
    NATIVE_WITH_FALLBACK
}
