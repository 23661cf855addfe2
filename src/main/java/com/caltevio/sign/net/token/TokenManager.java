/*
 * One shared instance holds one AuthModel for the life of the process, so a token set anywhere is
 * seen by every later reader.
 */
package com.caltevio.sign.net.token;

/**
 * 访问令牌的持有者（进程内单例）；CustomSignInterceptor 在需要时取 accessToken 加入签名参数
 */
public class TokenManager {

    private static final TokenManager INSTANCE = new TokenManager();
    private final AuthModel authModel = new AuthModel();

    private TokenManager() {
    }

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    public AuthModel getAuthModel() {
        return authModel;
    }

    public static class AuthModel {
        /**
         * Null until setAccessToken is first called.
         */
        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }
    }
}
