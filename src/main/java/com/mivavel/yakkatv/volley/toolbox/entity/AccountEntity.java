package com.mivavel.yakkatv.volley.toolbox.entity;

/**
 * The logged-in account as the about view and the server list show it: only its expiry.
 */
public class AccountEntity {
    private AccountExpiry user;

    public AccountExpiry getUser() {
        return user;
    }

    public void setUser(AccountExpiry user) {
        this.user = user;
    }

    public AccountExpiry getAccountInfo() {
        return user;
    }

    public void setExpiry(AccountExpiry expiry) {
        this.user = expiry;
    }

    /**
     * The account's expiry date as display text (a date, or the never-expired text).
     */
    public static class AccountExpiry {
        private String expireTime;

        public String getExpireTime() {
            return expireTime;
        }

        public String getEndTime() {
            return expireTime;
        }

        public void setExpireDate(String expireDate) {
            this.expireTime = expireDate;
        }

        public void setName(String name) {
            this.expireTime = name;
        }
    }
}
