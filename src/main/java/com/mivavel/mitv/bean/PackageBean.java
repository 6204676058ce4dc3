package com.mivavel.mitv.bean;

import java.util.List;

/**
 * Reply of cat.php: {"packages":[{"id":"1","name":"..."}]}, for live and VOD packages alike.
 */
public class PackageBean {

    @Override
    public String toString() {
        return "PackageBean{" +
                "packages=" + packages +
                '}';
    }

    private List<PackagesBean> packages;

    public List<PackagesBean> getPackages() {
        return packages;
    }

    public static class PackagesBean {

        @Override
        public String toString() {
            return "PackagesBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
