/* Stand-in for the Facebook SDK's result of a login. */
package com.facebook.login;

/**
 * Empty here, unlike the SDK's LoginResult, which carries the access token and permissions.
 */
public class LoginResult {
}
