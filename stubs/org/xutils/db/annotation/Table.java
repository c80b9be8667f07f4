// Stand-in for org.xutils.db.annotation.Table (xUtils 3, not on Maven Central): names an entity's
// table; onCreated is SQL run once after the table is made.
package org.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();

    String onCreated() default "";
}
