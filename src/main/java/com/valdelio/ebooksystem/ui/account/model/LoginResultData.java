/*
 * Nests the chat credentials under DataBean and then AccountBean. Only EaseMobBean has fields, a
 * username and a password, each with a getter and a setter. The outer classes hold no fields of
 * their own, so the nesting only scopes the names.
 */
package com.valdelio.ebooksystem.ui.account.model;

// Login response; its chat account (easemob) is also posted to log in the chat.
public class LoginResultData {

    public static class DataBean {

        public static class AccountBean {

            public static class EaseMobBean {
                private String username;
                private String password;

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getPassword() {
                    return password;
                }

                public void setPassword(String password) {
                    this.password = password;
                }
            }
        }
    }
}
