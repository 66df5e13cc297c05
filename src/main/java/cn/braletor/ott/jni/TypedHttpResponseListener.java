/*
 * A callback contract with one success method and five failure kinds; each failure kind has its
 * own method and receives a string code.
 */
package cn.braletor.ott.jni;

/**
 * One callback per failure kind; implementers receive report codes like "0001".
 */
interface TypedHttpResponseListener<T> {
    void onSuccess(T response);
    void onUnknownError(String err);
    void onServerError(String err);
    void onNetwrokError(String err);
    void onParseError(String err);
    void onNullError(String err);
}
