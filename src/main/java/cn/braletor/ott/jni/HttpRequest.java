/*
 * Dispatches a request by name: excute scans the public methods of JNIRequest for one with the
 * given name and argument count, then invokes it on the JNIRequest singleton. Overloads with the
 * same count are tried in turn until one accepts the arguments.
 */
package cn.braletor.ott.jni;

import cn.braletor.ott.lib.utils.Lg;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 所有服务端请求的入口：按方法名调用 JNIRequest 的同名方法，参数原样传入（装箱的数字由反射拆箱），
 * 有回调时回调在最后。
 */
public class HttpRequest {
    private static final String TAG = "HttpRequest";
    private static HttpRequest instance;

    private HttpRequest() {
    }

    public static synchronized HttpRequest getInstance() {
        if (instance == null) {
            instance = new HttpRequest();
        }
        return instance;
    }

    public void excute(String method, Object... args) {
        for (Method m : JNIRequest.class.getMethods()) {
            // Matching on name and count first lets reflection's own type check choose among
            // overloads, so two methods that both take three parameters are both tried.
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                try {
                    // A failure inside the called method arrives as InvocationTargetException and
                    // ends the search without trying the other overloads.
                    m.invoke(JNIRequest.getInstance(), args);
                    return;
                } catch (IllegalArgumentException e) {
                    // 参数类型不符，试下一个同名方法
                } catch (IllegalAccessException | InvocationTargetException e) {
                    Lg.e(TAG, "excute " + method + " failed : " + e);
                    return;
                }
            }
        }
        Lg.e(TAG, "excute : no method " + method + " with " + args.length + " args");
    }
}
