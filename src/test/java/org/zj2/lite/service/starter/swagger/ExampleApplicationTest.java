/*
 * Boots the full example app with MockMvc and checks the generated document for each group. It
 * covers titles, versions, path counts, global headers, merged server lists, and @RestModel tags
 * in both OpenAPI 3 and Swagger 2. It also checks the Swagger UI redirects and resource list, and
 * the Spring Data REST and bean validation output.
 */
package org.zj2.lite.service.starter.swagger;

import static org.hamcrest.Matchers.aMapWithSize;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.empty;
import static org.hamcrest.Matchers.hasKey;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.zj2.lite.example.ExampleApplication;

@SpringBootTest(classes = ExampleApplication.class)
@AutoConfigureMockMvc
class ExampleApplicationTest {
    /**
     * JsonPath that collects the name of every header parameter across all operations, giving one
     * entry per operation and header.
     */
    private static final String HEADER_NAMES = "$.paths.*.*.parameters[?(@.in == 'header')].name";

    @Autowired
    private MockMvc mockMvc;

    @Test
    void groupsFromApiDocBeans() throws Exception {
        // @Bean 方法声明的分组: 自身版本, 基础包, 全局请求头
        mockMvc.perform(get("/v3/api-docs?group=user"))
            .andExpect(jsonPath("$.info.title").value("user"))
            .andExpect(jsonPath("$.info.version").value("2.0"))
            .andExpect(jsonPath("$.paths", aMapWithSize(2)))
            .andExpect(jsonPath(HEADER_NAMES, containsInAnyOrder("X-Tenant-Id", "X-Request-Id", "X-Tenant-Id", "X-Request-Id")));
        // 类名含 ApiDoc 的分组: 版本取 zj2.doc.version
        mockMvc.perform(get("/v3/api-docs?group=order"))
            .andExpect(jsonPath("$.info.title").value("order"))
            .andExpect(jsonPath("$.info.version").value("1.5"))
            .andExpect(jsonPath("$.paths", aMapWithSize(1)))
            .andExpect(jsonPath("$.paths", hasKey("/orders/{id}")))
            .andExpect(jsonPath(HEADER_NAMES, empty()));
    }

    @Test
    void serversMergedIntoGroup() throws Exception {
        // 推断的服务器在前, 每个URL一次, 保留最先的描述
        mockMvc.perform(get("http://localhost:8080/v3/api-docs?group=user"))
            .andExpect(jsonPath("$.servers[*].url", contains("http://localhost:8080", "https://api.example.com")))
            .andExpect(jsonPath("$.servers[*].description", contains("Inferred Url", "Gateway")));
        // http 的 80 与 https 的 443 端口不写出
        mockMvc.perform(get("/v3/api-docs?group=user").header("X-Forwarded-Host", "example.org:80"))
            .andExpect(jsonPath("$.servers[*].url", contains("http://example.org", "https://api.example.com", "http://localhost:8080")));
        mockMvc.perform(get("/v3/api-docs?group=user").header("X-Forwarded-Proto", "https").header("X-Forwarded-Host", "example.org:443"))
            .andExpect(jsonPath("$.servers[0].url").value("https://example.org"));
        // 没有服务器的分组保持 springfox 的结果
        mockMvc.perform(get("/v3/api-docs?group=order").header("X-Forwarded-Host", "example.org:80"))
            .andExpect(jsonPath("$.servers[*].url", contains("http://example.org:80")));
    }

    @Test
    void restModelTagsInOpenApi3AndSwagger2() throws Exception {
        // The same assertions run against the OpenAPI 3 and Swagger 2 endpoints.
        for ( String url : new String[] { "/v3/api-docs?group=user", "/v2/api-docs?group=user" } ) {
            mockMvc.perform(get(url))
                .andExpect(jsonPath("$.paths.*.*.tags[*]", contains("User", "User")))
                .andExpect(jsonPath("$.tags[*].name", contains("User")))
                .andExpect(jsonPath("$.tags[0].description").value("User accounts"));
        }
    }

    @Test
    void swaggerUi() throws Exception {
        // The bare path and the trailing-slash path both redirect to the index page.
        mockMvc.perform(get("/swagger-ui")).andExpect(redirectedUrl("/swagger-ui/index.html"));
        mockMvc.perform(get("/swagger-ui/")).andExpect(redirectedUrl("/swagger-ui/index.html"));
        mockMvc.perform(get("/swagger-ui/index.html"))
            .andExpect(status().isOk())
            .andExpect(content().string(containsString("swagger-ui")));
        mockMvc.perform(get("/swagger-resources"))
            .andExpect(jsonPath("$[*].name", containsInAnyOrder("user", "order", "data-rest")));
    }

    @Test
    void dataRestGroupAndBeanValidationSchema() throws Exception {
        // Base package org.springframework.data covers the Spring Data REST handlers, so the
        // repository paths appear.
        mockMvc.perform(get("/v3/api-docs?group=data-rest"))
            .andExpect(jsonPath("$.paths", hasKey("/books")))
            .andExpect(jsonPath("$.paths", hasKey("/books/{id}")));
        mockMvc.perform(get("/v3/api-docs?group=user"))
            .andExpect(jsonPath("$.components.schemas.UserForm.required", contains("name")))
            .andExpect(jsonPath("$.components.schemas.UserForm.properties.name.maxLength").value(20));
    }
}
