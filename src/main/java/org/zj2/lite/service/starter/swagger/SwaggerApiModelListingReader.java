/*
 * Springfox plugin that gives each controller annotated with @RestModel exactly one tag: the
 * annotation's name, or the controller's simple class name when the name is empty. The
 * listing-level apply also copies the annotation's description and clears the builder's existing
 * tags before setting the new one. The operation-level apply sets the same tag on every operation,
 * so operations and their listing stay grouped together. Both paths reach springfox internals
 * through reflection on private fields ("tagNames", "requestContext", "handler"), so they depend
 * on those field names existing.
 */
package org.zj2.lite.service.starter.swagger;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.core.annotation.Order;
import org.zj2.lite.common.util.CollUtil;
import org.zj2.lite.service.annotation.RestModel;

import springfox.documentation.RequestHandler;
import springfox.documentation.builders.ApiListingBuilder;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spi.service.ApiListingBuilderPlugin;
import springfox.documentation.spi.service.OperationBuilderPlugin;
import springfox.documentation.spi.service.contexts.ApiListingContext;
import springfox.documentation.spi.service.contexts.OperationContext;
import springfox.documentation.swagger.common.SwaggerPluginSupport;

/**
 * Ordered just after springfox's own swagger plugins, so this plugin runs after them on the same
 * builders.
 */
@Order(SwaggerPluginSupport.SWAGGER_PLUGIN_ORDER + 1)
public class SwaggerApiModelListingReader implements ApiListingBuilderPlugin, OperationBuilderPlugin {
    @Override
    public void apply(final ApiListingContext apiListingContext) {
        Optional<? extends Class<?>> controller = apiListingContext.getResourceGroup().getControllerClass();
        // Resource groups without a controller class are left untouched.
        if ( controller.isEmpty() ) {
            return;
        }
        // Spring's findAnnotation also finds @RestModel on superclasses, interfaces and
        // meta-annotations.
        Optional<RestModel> apiAnnotation = Optional.ofNullable(AnnotationUtils.findAnnotation(controller.get(), RestModel.class));
        if ( apiAnnotation.isEmpty() ) {
            return;
        }
        RestModel apiModel = apiAnnotation.get();
        ApiListingBuilder apiListingBuilder = apiListingContext.apiListingBuilder();

        //添加描述
        apiListingBuilder.description(apiModel.description());

        //配置标签：通过反射清空 ApiListingBuilder 中原有的TAG，仅保留一个
        try {
            // Any failure here, including a missing field, is swallowed, and the new tag below is
            // still applied.
            @SuppressWarnings("unchecked")
            Set<String> tags = (Set<String>)FieldUtils.readDeclaredField(apiListingBuilder, "tagNames", true);
            if ( tags != null ) {
                tags.clear();
            }
        }
        catch ( Throwable ignored ) {
        }
        //设置新的TAG
        String tagName = apiModel.name();
        // For example, a controller class UserController with an empty name gets the tag
        // "UserController".
        if ( StringUtils.isEmpty(tagName) ) {
            tagName = controller.get().getSimpleName();
        }
        apiListingBuilder.tagNames(CollUtil.singletonSet(tagName));
    }

    @Override
    public void apply(final OperationContext context) {
        // Runs for every operation; operations whose controller lacks @RestModel receive an empty
        // tag set.
        context.operationBuilder().tags(controllerTags(context));
    }

    /**
     * swagger 2的TAG仅取控制器上定义的
     */
    private Set<String> controllerTags(OperationContext context) {
        Optional<RestModel> controllerAnnotation = context.findControllerAnnotation(RestModel.class);
        // With no @RestModel the set is empty. An empty name falls back to the controller's simple
        // class name, as the listing does.
        return controllerAnnotation.map(apiTag -> CollUtil.singletonSet(StringUtils.isEmpty(apiTag.name()) ? controllerName(context) : apiTag.name()))
            .orElseGet(HashSet::new);
    }

    /**
     * OperationContext 不公开控制器类, 通过反射从 RequestHandler 读取
     */
    private String controllerName(OperationContext context) {
        try {
            // Path is OperationContext.requestContext, then its handler (a RequestHandler), then
            // declaringClass(). Only IllegalAccessException is caught; it yields "", which then
            // becomes the tag. Other exceptions are not caught here.
            Object requestContext = FieldUtils.readDeclaredField(context, "requestContext", true);
            return ((RequestHandler)FieldUtils.readDeclaredField(requestContext, "handler", true)).declaringClass().getSimpleName();
        }
        catch ( IllegalAccessException e ) {
            return "";
        }
    }

    @Override
    public boolean supports(final DocumentationType documentationType) {
        // Applies to whatever document types springfox's swagger plugin support accepts.
        return SwaggerPluginSupport.pluginDoesApply(documentationType);
    }
}
