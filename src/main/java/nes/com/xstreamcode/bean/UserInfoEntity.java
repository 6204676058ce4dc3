package nes.com.xstreamcode.bean;

/**
 * Reply of player_api.php with only username and password: the account's user_info.
 */
public class UserInfoEntity {

    private UserInfoBean user_info;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public static class UserInfoBean {
        /** 1 when the username and password were accepted, 0 otherwise. */
        private int auth;
        /** Expiry in seconds since the epoch; null when the account does not expire. */
        private String exp_date;

        public int getAuth() {
            return auth;
        }

        public String getExp_date() {
            return exp_date;
        }
    }
}
