/*
 * Callback pair for a raw string HTTP result, with a no-op implementation for callers ignoring the
 * outcome.
 */
package cn.braletor.ott.jni;

public interface HttpResponseListener {
    void onSuccess(String response);
    void onError(String err);

    class EmptyResponseListener implements HttpResponseListener {
        @Override
        public void onSuccess(String response) {

        }

        @Override
        public void onError(String err) {

        }
    }
}
