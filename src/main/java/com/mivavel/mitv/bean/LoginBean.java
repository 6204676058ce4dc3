package com.mivavel.mitv.bean;

import java.util.List;

/**
 * Reply of act.php: {"authentification":[{"status":"001","msg":"..."}]}. Status "001" means the
 * account is valid, and msg then holds the token.
 */
public class LoginBean {

    @Override
    public String toString() {
        return "LoginBean{" +
                "authentification=" + authentification +
                '}';
    }

    private List<AuthentificationBean> authentification;

    public List<AuthentificationBean> getAuthentification() {
        return authentification;
    }

    public static class AuthentificationBean {

        @Override
        public String toString() {
            return "AuthentificationBean{" +
                    "status='" + status + '\'' +
                    ", msg='" + msg + '\'' +
                    '}';
        }

        private String status;
        private String msg;

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }
}
