/*
 * Builds a call to HttpRequest.excute from a method name and positional arguments through chained
 * setters, and reuses Request objects through a small pool. Callers take one from obtain(), set
 * the method, arguments and listener, then call run().
 */
package cn.braletor.ott.jni;

import android.support.v4.util.Pools;
import android.text.TextUtils;

import java.util.ArrayList;

public class Request {
    private TypedHttpResponseListener listener;
    private String method;
    private Object[] objects;

    private ArrayList<Object> args = new ArrayList<>();

    /**
     * The pool keeps at most 5 released instances.
     */
    private static final Pools.Pool<Request> pool = new Pools.SimplePool<>(5);

    public Request method(String method) {
        this.method = method;
        return this;
    }

    public Request argsLong(long arg) {
        args.add(new Long(arg));
        return this;
    }

    public Request argsString(String arg) {
        args.add(arg);
        return this;
    }

    public Request argsInteger(int arg) {
        args.add(new Integer(arg));
        return this;
    }

    public Request listener(TypedHttpResponseListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The listener is added last, so it becomes the final element of the argument array. Because
     * run() ends by recycling this request, the instance must not be used after run() returns.
     */
    public void run() {
        if (TextUtils.isEmpty(method)) {
            throw new RuntimeException("method name cann't be null !!!");
        }
        if (listener != null) {
            args.add(listener);
        }
        objects = args.toArray();
        HttpRequest.getInstance().excute(method, objects);
        recycle();
    }

    public static Request obtain() {
        Request request = pool.acquire();
        return request == null ? new Request() : request;
    }

    public void recycle() {
        args.clear();
        objects = null;
        method = null;
        listener = null;
        pool.release(this);
    }
}
