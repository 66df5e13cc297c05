/*
 * Typed result contract: parsed data on success, a status code and message on failure.
 */
package cn.braletor.ott.lib.okhttp;

interface RequestJobResponseListener<T> {
    void onSuccess(T data);

    void onError(int code, String errorMessage);
}
