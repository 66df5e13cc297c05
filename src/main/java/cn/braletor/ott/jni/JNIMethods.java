/*
 * Annotation holding two optional strings, empty by default, kept in class files but not visible
 * at runtime.
 */
package cn.braletor.ott.jni;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface JNIMethods {
    String j() default "";
    String c() default "";
}
