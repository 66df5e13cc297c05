/*
 * Package-private callback pair delivering a typed success value or an error string.
 */
package cn.braletor.ott.jni;

interface HttpResponseListener3<T> {
    void onSuccess(T response);
    void onError(String err);
}
