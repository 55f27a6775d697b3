/*
 * Runs a bare web context that holds only OrderController and declares no ApiDoc bean. It checks
 * that the documentation endpoints are absent unless zj2.doc.enabled is true. When enabled, the
 * single default group takes its title and version from zj2.doc properties or from built-in
 * defaults.
 */
package org.zj2.lite.service.starter.swagger;

import static org.hamcrest.Matchers.hasKey;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.runner.WebApplicationContextRunner;
import org.springframework.context.annotation.Import;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.zj2.lite.example.order.OrderController;

/**
 * 没有 ApiDoc bean 的应用, 不读 application.properties
 */
class DefaultGroupTest {
    @SpringBootConfiguration
    @EnableAutoConfiguration
    @Import(OrderController.class)
    static class DefaultApplication {
    }

    /**
     * withPropertyValues returns a new runner, so this base stays unchanged and each run builds a
     * fresh context.
     */
    private final WebApplicationContextRunner runner = new WebApplicationContextRunner().withUserConfiguration(DefaultApplication.class);

    @Test
    void offWithoutEnabledProperty() {
        runner.run(context -> {
            MockMvc mockMvc = MockMvcBuilders.webAppContextSetup(context).build();
            // Without the enable property, both the OpenAPI JSON and the Swagger UI page answer
            // 404.
            mockMvc.perform(get("/v3/api-docs")).andExpect(status().isNotFound());
            mockMvc.perform(get("/swagger-ui/index.html")).andExpect(status().isNotFound());
        });
    }

    @Test
    void defaultGroupDocumentsOwnControllers() {
        runner.withPropertyValues("zj2.doc.enabled=true").run(context -> {
            MockMvc mockMvc = MockMvcBuilders.webAppContextSetup(context).build();
            // Defaults are title ZJ2 API DOCUMENT and version 1.0. The framework's /error path and
            // the Spring Data REST /profile path must not be documented.
            mockMvc.perform(get("/v3/api-docs"))
                .andExpect(jsonPath("$.info.title").value("ZJ2 API DOCUMENT"))
                .andExpect(jsonPath("$.info.version").value("1.0"))
                .andExpect(jsonPath("$.paths", hasKey("/orders/{id}")))
                .andExpect(jsonPath("$.paths", not(hasKey("/error"))))
                .andExpect(jsonPath("$.paths", not(hasKey("/profile"))));
        });
        // A second context with the title and version properties set overrides both defaults.
        runner.withPropertyValues("zj2.doc.enabled=true", "zj2.doc.title=Shop API", "zj2.doc.version=3.1").run(context -> {
            MockMvcBuilders.webAppContextSetup(context).build().perform(get("/v3/api-docs"))
                .andExpect(jsonPath("$.info.title").value("Shop API"))
                .andExpect(jsonPath("$.info.version").value("3.1"));
        });
    }
}
