/*
 * Models one nested record made of user, server and category sections, each a static nested class
 * of private fields with direct getters and setters. Setting a section stores the given object
 * reference, and reading it back returns that same reference, so a caller that edits a returned
 * section also changes this record. No method checks, converts or defaults a value: object fields
 * start as null and int fields as 0 until set.
 */
package nes.com.xstreamcode.bean;

import java.util.List;

public class EntityStalkerOne {

    private String available_channels;
    /**
     * Null until setCategories runs, so callers check it before reaching into the live or movie
     * lists.
     */
    private CategoriesBean categories;
    private ServerInfoBean server_info;
    private UserInfoBean user_info;

    public String getAvailable_channels() {
        return available_channels;
    }

    public CategoriesBean getCategories() {
        return categories;
    }

    public ServerInfoBean getServer_info() {
        return server_info;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setAvailable_channels(String available_channels) {
        this.available_channels = available_channels;
    }

    public void setCategories(CategoriesBean categories) {
        this.categories = categories;
    }

    public void setServer_info(ServerInfoBean server_info) {
        this.server_info = server_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    /**
     * Groups two category lists. Both lists are stored and returned as the same references, with
     * no copying or sorting, so their order is whatever the setter received.
     */
    public static class CategoriesBean {
        private List<LiveBean> live;
        private List<MovieBean> movie;

        public List<LiveBean> getLive() {
            return live;
        }

        public List<MovieBean> getMovie() {
            return movie;
        }

        public void setLive(List<LiveBean> live) {
            this.live = live;
        }

        public void setMovie(List<MovieBean> movie) {
            this.movie = movie;
        }

        /**
         * LiveBean and MovieBean carry identical fields yet are separate types. A list of one
         * cannot be passed to the other's setter, and code that handles both must be written for
         * each.
         */
        public static class LiveBean {

            private String category_id;
            private String category_name;
            /**
             * parent_id is an int while category_id is text. A parent that was never set reads as
             * 0, which cannot be told apart from an explicit 0.
             */
            private int parent_id;

            public String getCategory_id() {
                return category_id;
            }

            public String getCategory_name() {
                return category_name;
            }

            public int getParent_id() {
                return parent_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public void setParent_id(int parent_id) {
                this.parent_id = parent_id;
            }
        }

        public static class MovieBean {

            private String category_id;
            private String category_name;
            private int parent_id;

            public String getCategory_id() {
                return category_id;
            }

            public String getCategory_name() {
                return category_name;
            }

            public int getParent_id() {
                return parent_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public void setParent_id(int parent_id) {
                this.parent_id = parent_id;
            }
        }
    }

    /**
     * The port is stored as a String separate from url. Nothing here joins them, so callers build
     * any address from both parts.
     */
    public static class ServerInfoBean {

        private String port;
        private String url;

        public String getPort() {
            return port;
        }

        public String getUrl() {
            return url;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class UserInfoBean {

        /**
         * Several values here, such as active_cons, is_trial and max_connections, are strings
         * while auth is an int, so callers convert them as needed.
         */
        private String active_cons;
        private int auth;
        private String created_at;
        /**
         * Typed as Object so it can hold a value of any type. Callers must check its runtime type
         * before use, and it is null until set.
         */
        private Object exp_date;
        private String is_trial;
        private String max_connections;
        private String password;
        private String status;
        private String username;
        /**
         * The list reference is kept and returned as is, so edits made through
         * getAllowed_output_formats change this object's state.
         */
        private List<String> allowed_output_formats;

        public String getActive_cons() {
            return active_cons;
        }

        public List<String> getAllowed_output_formats() {
            return allowed_output_formats;
        }

        public int getAuth() {
            return auth;
        }

        public String getCreated_at() {
            return created_at;
        }

        public Object getExp_date() {
            return exp_date;
        }

        public String getIs_trial() {
            return is_trial;
        }

        public String getMax_connections() {
            return max_connections;
        }

        public String getPassword() {
            return password;
        }

        public String getStatus() {
            return status;
        }

        public String getUsername() {
            return username;
        }

        public void setActive_cons(String active_cons) {
            this.active_cons = active_cons;
        }

        public void setAllowed_output_formats(List<String> allowed_output_formats) {
            this.allowed_output_formats = allowed_output_formats;
        }

        public void setAuth(int auth) {
            this.auth = auth;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setExp_date(Object exp_date) {
            this.exp_date = exp_date;
        }

        public void setIs_trial(String is_trial) {
            this.is_trial = is_trial;
        }

        public void setMax_connections(String max_connections) {
            this.max_connections = max_connections;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
