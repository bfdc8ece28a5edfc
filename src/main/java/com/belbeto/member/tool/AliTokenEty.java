package com.belbeto.member.tool;

/**
 * Temporary (STS) credentials for Aliyun OSS uploads and downloads, from the backend.
 */
public class AliTokenEty {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
