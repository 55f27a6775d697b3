/*
 * Spring bean definition helpers.
 */
package org.zj2.lite.spring;

import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.core.type.MethodMetadata;

/**
 * spring 工具
 */
public class SpringUtil {
    private SpringUtil() {
    }

    /**
     * bean的类名: @Bean 方法的bean取方法声明的返回类型, 未知时为null
     */
    public static String getBeanClassName(BeanDefinition beanDefinition) {
        if ( beanDefinition instanceof AnnotatedBeanDefinition ) {
            // Beans from @Bean methods carry factory method metadata, so the method's declared
            // return type is used. For userApiDoc that gives ApiDoc, even if the method returned a
            // subclass.
            MethodMetadata factoryMethod = ((AnnotatedBeanDefinition)beanDefinition).getFactoryMethodMetadata();
            if ( factoryMethod != null ) {
                return factoryMethod.getReturnTypeName();
            }
        }
        // Other definitions, such as a component-scanned OrderApiDoc, give the class name stored
        // in the definition.
        return beanDefinition.getBeanClassName();
    }
}
