/*
 * Binds zj2.doc.* settings, with enabled defaulting to false to match the condition on
 * SwaggerAutoConfiguration. That configuration reads these keys directly from the Environment, so
 * these field defaults are not its fallbacks; it uses "1.0", not "V1.0", when no version is set.
 */
package org.zj2.lite.service.starter.swagger;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * swagger 配置选项
 */
@ConfigurationProperties(prefix = "zj2.doc")
public class ZJ2SwaggerDocProperties {

    protected boolean enabled = false;

    protected String baseUrl = "";

    protected String title = "ZJ2 API DOCUMENT";

    protected String version = "V1.0";

    public boolean isEnabled() {
        return enabled;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setBaseUrl(final String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setVersion(final String version) {
        this.version = version;
    }
}
