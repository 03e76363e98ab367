// Stand-in for the Facebook SDK's FacebookCallback (facebook-core): the answer of a Facebook login or share.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
