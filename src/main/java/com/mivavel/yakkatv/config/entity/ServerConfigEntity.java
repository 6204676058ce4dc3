package com.mivavel.yakkatv.config.entity;

import java.util.List;

/**
 * fastjson bean of server.config: the server types offered on the login screen.
 */
public class ServerConfigEntity {
    private List<ServerBean> server;

    public List<ServerBean> getServer() {
        return server;
    }

    public void setServer(List<ServerBean> server) {
        this.server = server;
    }

    public static class ServerBean {
        private String name;
        private int db_type;
        private String logo_path;
        private int position;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDb_type() {
            return db_type;
        }

        public void setDb_type(int db_type) {
            this.db_type = db_type;
        }

        public String getLogo_path() {
            return logo_path;
        }

        public void setLogo_path(String logo_path) {
            this.logo_path = logo_path;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
