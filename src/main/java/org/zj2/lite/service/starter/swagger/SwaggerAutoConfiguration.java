/*
 * Auto-configuration active only for servlet web apps with zj2.doc.enabled=true. It imports
 * springfox's OpenAPI 3, Swagger 2, Spring Data REST and bean-validation configurations plus the
 * @RestModel tag plugin. As a BeanFactoryPostProcessor it scans bean definitions for ApiDoc
 * implementations, creates each one, registers one OAS 3.0 Docket per ApiDoc and records it in the
 * group map shared with SpringFoxSwaggerServerResolver. When none is found, it registers a single
 * default Docket over all non-system packages. Title, version and base URL come straight from the
 * Environment in setEnvironment, which Spring calls before postProcessBeanFactory, so they are set
 * when Dockets are built.
 */
package org.zj2.lite.service.starter.swagger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.autoconfigure.data.rest.RepositoryRestMvcAutoConfiguration;
import org.springframework.boot.autoconfigure.http.HttpMessageConvertersAutoConfiguration;
import org.springframework.boot.autoconfigure.jackson.JacksonAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.WebMvcAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.EnvironmentAware;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.core.env.Environment;
import org.zj2.lite.common.util.ClassUtil;
import org.zj2.lite.common.util.CollUtil;
import org.zj2.lite.service.ApiDoc;
import org.zj2.lite.service.util.SafeLogUtil;
import org.zj2.lite.spring.SpringUtil;

import springfox.bean.validators.configuration.BeanValidatorPluginsConfiguration;
import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.builders.RequestParameterBuilder;
import springfox.documentation.oas.configuration.OpenApiDocumentationConfiguration;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.ParameterType;
import springfox.documentation.service.RequestParameter;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.data.rest.configuration.SpringDataRestConfiguration;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.configuration.Swagger2DocumentationConfiguration;

/**
 * swagger 启动配置
 */
@EnableConfigurationProperties(ZJ2SwaggerDocProperties.class)
@ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
@ConditionalOnProperty(value = "zj2.doc.enabled", havingValue = "true")
@Import({
        //openapi 3 支持
        OpenApiDocumentationConfiguration.class,
        //spring data rest 支持
        SpringDataRestConfiguration.class,
        //bean validator支持
        BeanValidatorPluginsConfiguration.class,
        //swagger 2 的兼容配置
        Swagger2DocumentationConfiguration.class,
        //swagger 2 的标签处理插件
        SwaggerApiModelListingReader.class
})
@AutoConfigureAfter(value = {
        //必须位于spring mvc 配置之后
        WebMvcAutoConfiguration.class,
        //必须位于jackson配置之后
        JacksonAutoConfiguration.class,
        HttpMessageConvertersAutoConfiguration.class,
        RepositoryRestMvcAutoConfiguration.class
})
public class SwaggerAutoConfiguration implements EnvironmentAware, BeanFactoryPostProcessor {
    // These raw Environment values are null when unset, so each use supplies its own fallback.
    private String title;
    private String version;
    private String swaggerBaseUrl;
    // Keyed by group name. Two ApiDocs with the same group name both get a Docket, but here the
    // later one replaces the earlier.
    private final Map<String, ApiDoc> apiDocs = new HashMap<>();

    @Override
    public void setEnvironment(final Environment environment) {
        this.title = environment.getProperty("zj2.doc.title");
        this.version = environment.getProperty("zj2.doc.version");
        this.swaggerBaseUrl = environment.getProperty("zj2.doc.baseUrl");
        // "base-url" is read only when "baseUrl" gives null or empty.
        if ( StringUtils.isEmpty(swaggerBaseUrl) ) {
            this.swaggerBaseUrl = environment.getProperty("zj2.doc.base-url");
        }
    }

    @Bean
    public SwaggerUiWebMvcConfigurer swaggerUiConfigurer() {
        // May pass null; the configurer turns that into an empty prefix.
        return new SwaggerUiWebMvcConfigurer(swaggerBaseUrl);
    }

    @Bean
    public SpringFoxSwaggerServerResolver springFoxSwaggerServerResolver() {
        // The map is passed by reference, so groups recorded during bean-factory post-processing
        // are visible to the resolver.
        return new SpringFoxSwaggerServerResolver(apiDocs);
    }

    private void addApiDoc(final ApiDoc apiDoc) {
        apiDocs.put(apiDoc.getGroupName(), apiDoc);
    }

    @Override
    public void postProcessBeanFactory(final ConfigurableListableBeanFactory beanFactory) throws BeansException {
        // Counts ApiDocs found and keeps singleton names unique, e.g. a bean "userApi" as first
        // match gives "userApi$docket_0".
        int i = 0;
        for ( String name : beanFactory.getBeanDefinitionNames() ) {
            BeanDefinition beanDefinition = beanFactory.getBeanDefinition(name);
            if ( isApiDoc(beanDefinition) ) {
                // getBean creates the ApiDoc during bean-factory post-processing, before bean
                // post-processors are registered, so those do not process it.
                ApiDoc apiDoc = (ApiDoc)beanFactory.getBean(name);
                beanFactory.registerSingleton(name + "$docket_" + i, createDocket(apiDoc));
                addApiDoc(apiDoc);
                SafeLogUtil.log.info("初始Swagger文档模块:{}", apiDoc.getGroupName());
                i++;
            }
        }
        // The default Docket is registered only when no ApiDoc bean exists.
        if ( i == 0 ) {
            SafeLogUtil.log.info("初始Swagger文档模块:default");
            beanFactory.registerSingleton("default$docket", defaultDocket());
        }
    }

    protected Docket defaultDocket() {
        String docTitle = StringUtils.defaultIfEmpty(title, "ZJ2 API DOCUMENT");
        String docVersion = StringUtils.defaultIfEmpty(version, "1.0");
        ApiInfo apiInfo = new ApiInfoBuilder().title(docTitle).version(docVersion).build();
        return new Docket(DocumentationType.OAS_30)
            .apiInfo(apiInfo)
            .enableUrlTemplating(true)
            .enable(true)
            .select().apis(requestHandler -> {
                String packageName = requestHandler.declaringClass().getPackageName();
                return !ClassUtil.isSystemPackage(packageName);
            })
            .paths(PathSelectors.any())
            .build();
    }

    protected Docket createDocket(ApiDoc apiDoc) {
        // Falls back from the ApiDoc's version to zj2.doc.version, then "1.0". For example, a null
        // ApiDoc version with zj2.doc.version=2.1 gives "2.1".
        String docVersion = StringUtils.firstNonEmpty(apiDoc.getVersion(), version, "1.0");

        // Grouped docs use the group name as title; zj2.doc.title is used only by the default
        // Docket.
        ApiInfo apiInfo = new ApiInfoBuilder().title(apiDoc.getGroupName()).version(docVersion).build();

        return new Docket(DocumentationType.OAS_30)
            .globalRequestParameters(createHeaderParameters(apiDoc.getGlobalHeaders()))
            .groupName(apiDoc.getGroupName())
            .apiInfo(apiInfo)
            .enable(true)
            .select().apis(RequestHandlerSelectors.basePackage(apiDoc.getBasePackage()))
            .paths(PathSelectors.any())
            .build();
    }

    /**
     * 判断是否文档信息
     */
    private static boolean isApiDoc(BeanDefinition beanDefinition) {
        // A cheap name check, matched ignoring case, filters definitions before any class is
        // loaded; loading or linking failures count as not an ApiDoc.
        String className = SpringUtil.getBeanClassName(beanDefinition);
        if ( !StringUtils.containsIgnoreCase(className, ApiDoc.class.getSimpleName()) ) {
            return false;
        }
        try {
            Class<?> type = Class.forName(className);
            return ApiDoc.class.isAssignableFrom(type);
        }
        catch ( Throwable ignored ) {
            return false;
        }
    }

    private static List<RequestParameter> createHeaderParameters(Map<String, String> headers) {
        if ( CollUtil.isEmpty(headers) ) {
            return CollUtil.emptyList();
        }
        // Header parameters get consecutive indices from -1000 in map iteration order, e.g. two
        // headers get -1000 and -999.
        int idx = -1000;
        List<RequestParameter> parameters = new ArrayList<>(headers.size());
        for ( Map.Entry<String, String> e : headers.entrySet() ) {
            parameters.add(createParameter(idx++, e.getKey(), e.getValue(), ParameterType.HEADER));
        }
        return parameters;
    }

    /**
     * 创建请求参数
     *
     * @param idx           参数顺序
     * @param name          请求参数的名称
     * @param desc          描述
     * @param parameterType 参数类型
     */
    public static RequestParameter createParameter(int idx, String name, String desc, ParameterType parameterType) {
        // Only index, name, description and location are set; nothing else is configured on the
        // parameter.
        return new RequestParameterBuilder()
            .parameterIndex(idx)
            .name(name)
            .description(desc)
            .in(parameterType)
            .build();
    }
}
