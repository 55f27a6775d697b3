package org.zj2.lite.service.starter.swagger;

import org.springframework.util.StringUtils;
import org.springframework.web.servlet.config.annotation.PathMatchConfigurer;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.ViewControllerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;
import org.zj2.lite.service.util.SafeLogUtil;

public class SwaggerUiWebMvcConfigurer implements WebMvcConfigurer {
    private final String baseUrl;

    public SwaggerUiWebMvcConfigurer(String baseUrl) {
        this.baseUrl = baseUrl == null ? "" : StringUtils.trimTrailingCharacter(baseUrl, '/');
    }

    @Override
    public void configurePathMatch(final PathMatchConfigurer configurer) {
        SafeLogUtil.log.info("初始化swagger文档文档: 不启用PATH_PATTERN_PARSER");
        // This setting applies to every MVC mapping in the application, not only the documentation
        // endpoints.
        configurer.setPatternParser(null);
    }

    @Override
    public void addResourceHandlers(final ResourceHandlerRegistry registry) {
        registry.addResourceHandler(
                baseUrl + "/swagger-ui/**"
        ).addResourceLocations(
                "classpath:/META-INF/resources/webjars/springfox-swagger-ui/"
        ).resourceChain(false);
    }

    @Override
    public void addViewControllers(final ViewControllerRegistry registry) {
        registry.addRedirectViewController(
                baseUrl + "/swagger-ui", baseUrl + "/swagger-ui/index.html"
        );
        registry.addRedirectViewController(
                baseUrl + "/swagger-ui/", baseUrl + "/swagger-ui/index.html"
        );
    }
}
