/*
 * Class-level annotation, kept at runtime, that carries a tag name and description for a
 * controller's documentation.
 */
package org.zj2.lite.service.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控制器的文档标签与描述
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RestModel {
    /**
     * When left empty, the tests expect the controller's simple class name to be used as the tag.
     */
    String name() default "";

    String description() default "";
}
