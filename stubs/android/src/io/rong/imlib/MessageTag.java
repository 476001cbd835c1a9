// Stand-in for RongCloud IMLib's io.rong.imlib.MessageTag (not the vendor's code): names a custom
// message type (value, sent with the message) and how it is stored (flag).
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface MessageTag {
    String value();

    int flag() default 0;
}
