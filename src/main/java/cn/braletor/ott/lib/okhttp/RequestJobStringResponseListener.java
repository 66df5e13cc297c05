/*
 * Result contract for calls whose reply is delivered as raw text.
 */
package cn.braletor.ott.lib.okhttp;

public interface RequestJobStringResponseListener {
    void onSuccess(String data);

    void onError(int code, String errorMessage);
}
