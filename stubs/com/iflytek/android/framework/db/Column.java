// Stand-in for the iFlytek framework's @Column: marks a bean field stored in a column of the field's name.
package com.iflytek.android.framework.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    /** Primary key column. */
    boolean pk() default false;

    /** Key given by the database (integer keys). */
    boolean auto() default false;
}
