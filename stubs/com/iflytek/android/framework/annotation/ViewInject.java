// Stand-in for the iFlytek framework's @ViewInject: marks a field to be found by id and, with listenerName, wired to a method.
package com.iflytek.android.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {

    int id();

    /** Listener to set on the view: "onClick" sets an OnClickListener. */
    String listenerName() default "";

    /** Method of the owner called by the listener with the view; blank means the listenerName. */
    String methodName() default "";

    String defaultValue() default "";
}
