/*
 * Boots the example app with an extra configuration that adds a default group and
 * UnnamedController, and sets conflicting base-url properties. The tests cover the Swagger UI base
 * path, how a request without a group is resolved, removal of duplicate servers that differ only
 * by default port, and tag naming when the @RestModel name is empty.
 */
package org.zj2.lite.service.starter.swagger;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;
import org.zj2.lite.common.entity.StrKeyValue;
import org.zj2.lite.example.ExampleApplication;
import org.zj2.lite.service.ApiDoc;
import org.zj2.lite.service.annotation.RestModel;

/**
 * All three base-url properties are set, and the tests expect the UI to be served under /docs
 * only.
 */
@SpringBootTest(classes = { ExampleApplication.class, SwaggerRulesTest.RulesConfiguration.class }, properties = {
        "zj2.doc.baseUrl=/docs/", "zj2.doc.base-url=/other", "springfox.documentation.swagger-ui.base-url=/docs" })
@AutoConfigureMockMvc
class SwaggerRulesTest {
    // Description is given without a name, so the tag falls back to the class's simple name.
    @RestModel(description = "Unnamed model")
    @RestController
    static class UnnamedController {
        @GetMapping("/unnamed")
        public String unnamed() {
            return "unnamed";
        }
    }

    // Importing the controller adds it to the context even though it lies outside the example's
    // packages.
    @Import(UnnamedController.class)
    static class RulesConfiguration {
        @Bean
        public ApiDoc defaultApiDoc() {
            ApiDoc apiDoc = new ApiDoc();
            apiDoc.setGroupName("default");
            // This test's package covers UnnamedController but none of the example controllers.
            apiDoc.setBasePackage(SwaggerRulesTest.class.getPackageName());
            apiDoc.setServers(List.of(new StrKeyValue("Gateway", "https://api.example.com"), new StrKeyValue("Local", "http://localhost:80")));
            return apiDoc;
        }
    }

    @Autowired
    private MockMvc mockMvc;

    @Test
    void swaggerUiUnderBaseUrl() throws Exception {
        // zj2.doc.baseUrl 优先于 zj2.doc.base-url, 末尾的 / 去掉
        mockMvc.perform(get("/docs/swagger-ui")).andExpect(redirectedUrl("/docs/swagger-ui/index.html"));
        mockMvc.perform(get("/docs/swagger-ui/")).andExpect(redirectedUrl("/docs/swagger-ui/index.html"));
        mockMvc.perform(get("/docs/swagger-ui/index.html")).andExpect(status().isOk());
        mockMvc.perform(get("/docs/swagger-resources")).andExpect(jsonPath("$[*].name", hasItem("default")));
        // The lower-priority base-url and the root path both answer 404.
        mockMvc.perform(get("/other/swagger-ui/index.html")).andExpect(status().isNotFound());
        mockMvc.perform(get("/swagger-ui/index.html")).andExpect(status().isNotFound());
    }

    @Test
    void missingGroupReadAsDefault() throws Exception {
        // springfox 对空的 group 参数回答 404, 只有缺少参数时读为 default; 配置的 :80 与推断的地址相同
        mockMvc.perform(get("/v3/api-docs"))
            .andExpect(jsonPath("$.servers[*].url", contains("http://localhost", "https://api.example.com")));
    }

    @Test
    void restModelWithEmptyNameTagsWithClassName() throws Exception {
        mockMvc.perform(get("/v3/api-docs"))
            .andExpect(jsonPath("$.paths./unnamed.get.tags[*]", contains("UnnamedController")))
            .andExpect(jsonPath("$.tags[*].name", contains("UnnamedController")))
            .andExpect(jsonPath("$.tags[0].description").value("Unnamed model"));
    }
}
