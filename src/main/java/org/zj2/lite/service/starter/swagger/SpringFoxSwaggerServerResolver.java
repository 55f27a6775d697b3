package org.zj2.lite.service.starter.swagger;

import io.swagger.v3.oas.models.OpenAPI;
import io.swagger.v3.oas.models.servers.Server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.zj2.lite.common.entity.StrKeyValue;
import org.zj2.lite.common.util.CollUtil;
import org.zj2.lite.service.ApiDoc;

import springfox.documentation.oas.web.OpenApiTransformationContext;
import springfox.documentation.oas.web.WebMvcOpenApiTransformationFilter;
import springfox.documentation.spi.DocumentationType;

/**
 * 按请求的文档分组合并Swagger服务器地址
 */
public class SpringFoxSwaggerServerResolver implements WebMvcOpenApiTransformationFilter {
    /**
     * Keyed by group name and held by reference, so entries added after construction are seen on
     * later requests.
     */
    private final Map<String, ApiDoc> apiDocMap;

    public SpringFoxSwaggerServerResolver(Map<String, ApiDoc> apiDocMap) {
        this.apiDocMap = apiDocMap;
    }

    @Override
    public OpenAPI transform(final OpenApiTransformationContext<HttpServletRequest> context) {
        final OpenAPI swagger = context.getSpecification();
        HttpServletRequest request = context.request().orElse(null);
        // Without a request there is no group parameter to resolve.
        if ( request == null ) {
            return swagger;
        }

        String groupName = request.getParameter("group");

        // A missing or empty parameter is looked up as "default".
        ApiDoc apiDoc = apiDocMap.get(StringUtils.defaultIfEmpty(groupName, "default"));
        if ( apiDoc == null || CollUtil.isEmpty(apiDoc.getServers()) ) {
            return swagger;
        }
        // Keyed by URL and kept in insertion order. Servers already in the spec come first, then
        // configured ones. Each URL, its default port dropped, appears once, with the first description seen.
        Map<String, Server> servers = new LinkedHashMap<>();
        for ( Server s : CollUtil.def(swagger.getServers()) ) {
            String url = normalizeUrl(s.getUrl());
            // Here put replaces, so if two spec servers normalize to one URL, the later one's
            // description is kept.
            servers.put(url, new Server().description(s.getDescription()).url(url));
        }
        for ( StrKeyValue server : CollUtil.def(apiDoc.getServers()) ) {
            String url = normalizeUrl(server.getValue());
            // Configured servers only fill gaps: a spec server with the same normalized URL keeps
            // its own description.
            if ( !servers.containsKey(url) ) {
                servers.put(url, new Server().description(server.getKey()).url(url));
            }
        }
        swagger.setServers(new ArrayList<>(servers.values()));
        return swagger;
    }

    private String normalizeUrl(String url) {
        if ( StringUtils.startsWithIgnoreCase(url, "https://") ) {
            if ( StringUtils.endsWith(url, ":443") || StringUtils.contains(url, ":443/") ) {
                return StringUtils.replace(url, ":443", "");
            }
        }
        else if ( StringUtils.startsWith(url, "http://") ) {
            if ( StringUtils.endsWith(url, ":80") || StringUtils.contains(url, ":80/") ) {
                return StringUtils.replace(url, ":80", "");
            }
        }
        return url;
    }

    @Override
    public boolean supports(final DocumentationType documentationType) {
        // The merge runs only for OpenAPI 3.0 documents.
        return documentationType.equals(DocumentationType.OAS_30);
    }
}
