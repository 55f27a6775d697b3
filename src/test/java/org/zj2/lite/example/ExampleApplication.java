/*
 * Sample Spring Boot app with map-backed Spring Data repositories. It declares two documentation
 * groups as ApiDoc beans, and the tests run against it.
 */
package org.zj2.lite.example;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.data.map.repository.config.EnableMapRepositories;
import org.zj2.lite.common.entity.StrKeyValue;
import org.zj2.lite.service.ApiDoc;

/**
 * 示例应用: mvn test-compile spring-boot:run
 */
@SpringBootApplication
@EnableMapRepositories
public class ExampleApplication {
    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @Bean
    public ApiDoc userApiDoc() {
        // LinkedHashMap keeps insertion order, so the tenant header comes before the request id
        // header.
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("X-Tenant-Id", "Tenant id");
        headers.put("X-Request-Id", "Request trace id");
        ApiDoc apiDoc = new ApiDoc();
        apiDoc.setGroupName("user");
        apiDoc.setVersion("2.0");
        apiDoc.setBasePackage("org.zj2.lite.example.user");
        apiDoc.setGlobalHeaders(headers);
        // Key is the description and value is the URL. The Local URL equals the server inferred
        // from the test requests on localhost:8080, so the tests expect it to be merged away.
        apiDoc.setServers(List.of(new StrKeyValue("Gateway", "https://api.example.com"),
                new StrKeyValue("Local", "http://localhost:8080")));
        return apiDoc;
    }

    // Spring Data REST 的处理器声明类位于 org.springframework.data
    @Bean
    public ApiDoc dataRestApiDoc() {
        // Only name and base package are set, so version, headers and servers stay null.
        ApiDoc apiDoc = new ApiDoc();
        apiDoc.setGroupName("data-rest");
        apiDoc.setBasePackage("org.springframework.data");
        return apiDoc;
    }
}
