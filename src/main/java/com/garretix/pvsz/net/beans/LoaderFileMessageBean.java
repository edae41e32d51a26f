/*
 * Read-only holder for a resource-file reply. Its data object gives the file name, the MD5 and the
 * address. Field names match the JSON keys, for example file_name and md5_file.
 */
package com.garretix.pvsz.net.beans;

/**
 * 资源文件信息：文件名、MD5 和下载地址
 */
public class LoaderFileMessageBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String file_name;
        private String md5_file;
        private String url;

        public String getFile_name() {
            return file_name;
        }

        public String getMd5_file() {
            return md5_file;
        }

        public String getUrl() {
            return url;
        }
    }
}
