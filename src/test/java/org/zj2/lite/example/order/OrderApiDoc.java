/*
 * Component-scanned ApiDoc subclass that defines the order group, with this class's own package as
 * its base package.
 */
package org.zj2.lite.example.order;

import org.springframework.stereotype.Component;
import org.zj2.lite.service.ApiDoc;

/**
 * 类名含 ApiDoc 的文档分组
 */
@Component
public class OrderApiDoc extends ApiDoc {
    public OrderApiDoc() {
        setGroupName("order");
        setBasePackage(OrderApiDoc.class.getPackageName());
    }
}
