/* Stand-in for the Facebook SDK's login, which asks Facebook's servers: it starts the login screen for result; a RESULT_OK
   carrying the extra "access_token" logs in with that token. */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final int REQUEST_CODE = 1919;
    private static final LoginManager instance = new LoginManager();
    private LoginBehavior loginBehavior;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String token = data == null ? null : data.getStringExtra("access_token");
            if (resultCode == Activity.RESULT_OK && token != null && !token.isEmpty()) {
                AccessToken.setCurrentAccessToken(new AccessToken(token));
                callback.onSuccess(new LoginResult());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("login failed"));
            }
        });
    }

    public void setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent login = new Intent("com.facebook.LOGIN").putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(login.putExtra("login_behavior", loginBehavior), REQUEST_CODE);
    }

    public void logOut() {
        // Clears only the token, where the SDK's logOut also clears the current profile.
        AccessToken.setCurrentAccessToken(null);
    }
}
