// Stand-in for org.xutils.db.annotation.Column (xUtils 3, not on Maven Central): maps a field to a
// column; isId marks the primary key, autoGen an autoincrement key, property extra column SQL.
package org.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name();

    String property() default "";

    boolean isId() default false;

    boolean autoGen() default true;
}
