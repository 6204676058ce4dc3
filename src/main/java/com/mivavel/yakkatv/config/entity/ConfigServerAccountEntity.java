/*
 * Describes a preset account list read from XML through XStream annotations. The root element is
 * aliased PresetAccount and each list entry is a DataEntity aliased data, whose eleven fields are
 * plain strings filled by the XML mapping or by the setters.
 */
package com.mivavel.yakkatv.config.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias("PresetAccount")
public class ConfigServerAccountEntity {

    /**
     * Entries in the order the list holds them; null until set, because nothing initializes it.
     */
    private List<DataEntity> dataEntity;

    public List<DataEntity> getDataEntity() {
        return dataEntity;
    }

    public void setDataEntity(List<DataEntity> dataEntity) {
        this.dataEntity = dataEntity;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing ConfigServerAccountEntity
     * instance.
     */
    @XStreamAlias("data")
    public class DataEntity {
        /**
         * Puts each field on its own line, starting with a newline, so a printed list shows one
         * block per entry; unset fields print as the text null.
         */
        @Override
        public String toString() {
            return "\n serverType = " + serverType + " \n  serverNum = " + serverNum + " \n name = " + name
                    + " \n url = " + url + " \n port = " + port + " \n account = " + account + " \n password = " + password
                    + " \n autologin = " + autologin + " \n mac = " + mac + " \n groupNum = " + groupNum
                    + " \n hideProtocol = " + hideProtocol;
        }

        /**
         * Every value is kept as the raw string, including number-like ones such as port,
         * serverNum and groupNum and flags such as autologin and hideProtocol, so callers must
         * parse and validate them.
         */
        private String serverType;

        private String serverNum;

        private String name;

        private String url;

        private String port;

        private String account;

        private String password;

        private String autologin;

        private String mac;

        private String groupNum;

        private String hideProtocol;

        public String getAccount() {
            return account;
        }

        public String getAutologin() {
            return autologin;
        }

        public String getGroupNum() {
            return groupNum;
        }

        public String getHideProtocol() {
            return hideProtocol;
        }

        public String getMac() {
            return mac;
        }

        public String getName() {
            return name;
        }

        public String getPassword() {
            return password;
        }

        public String getPort() {
            return port;
        }

        public String getServerNum() {
            return serverNum;
        }

        public String getServerType() {
            return serverType;
        }

        public String getUrl() {
            return url;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setAutologin(String autologin) {
            this.autologin = autologin;
        }

        public void setGroupNum(String groupNum) {
            this.groupNum = groupNum;
        }

        public void setHideProtocol(String hideProtocol) {
            this.hideProtocol = hideProtocol;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public void setServerNum(String serverNum) {
            this.serverNum = serverNum;
        }

        public void setServerType(String serverType) {
            this.serverType = serverType;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
