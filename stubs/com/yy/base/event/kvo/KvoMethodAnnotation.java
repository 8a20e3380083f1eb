// Stand-in for the app's KVO library (not part of this module): marks a method bound to a KvoSource field.
package com.yy.base.event.kvo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface KvoMethodAnnotation {
    String name();

    Class<?> sourceClass();

    /** 1 = main thread (a change made on another thread is posted there); else the thread that changed the value. */
    int thread() default 0;

    int flag() default 0;
}
