/*
 * Mutable settings for one documentation group: name, version, base package, global request
 * headers and server list. They are written through setters and read back through getters. Every
 * field starts as null, and setters store the given reference without checking it.
 */
package org.zj2.lite.service;

import java.util.List;
import java.util.Map;

import org.zj2.lite.common.entity.StrKeyValue;

/**
 * 文档分组: 应用声明为bean, 每个分组生成一个文档
 */
public class ApiDoc {
    // 分组名称, 也是文档标题
    private String groupName;
    private String version;
    /**
     * Package of the controllers this group documents, for example org.zj2.lite.example.user.
     */
    private String basePackage;
    // 全局请求头: 名称 -> 描述
    private Map<String, String> globalHeaders;
    // 服务器地址: 描述 -> URL
    private List<StrKeyValue> servers;

    public String getGroupName() {
        return groupName;
    }

    public String getVersion() {
        return version;
    }

    public String getBasePackage() {
        return basePackage;
    }

    /**
     * Returns the stored map itself, so a caller's changes to it show up here.
     */
    public Map<String, String> getGlobalHeaders() {
        return globalHeaders;
    }

    public List<StrKeyValue> getServers() {
        return servers;
    }

    public void setGroupName(final String groupName) {
        this.groupName = groupName;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public void setBasePackage(final String basePackage) {
        this.basePackage = basePackage;
    }

    public void setGlobalHeaders(final Map<String, String> globalHeaders) {
        this.globalHeaders = globalHeaders;
    }

    public void setServers(final List<StrKeyValue> servers) {
        this.servers = servers;
    }
}
