/*
 * Saved list of collected cards, each with a name and a picture number. Unlike the read-only beans
 * it has setters, so callers can build and change it in code.
 */
package com.garretix.pvsz.bean;

import java.util.List;

/**
 * 已收集卡片的存档
 */
public class SaveBean {
    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    public static class MessageBean {
        private String name;
        private int pictur;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPictur() {
            return pictur;
        }

        public void setPictur(int pictur) {
            this.pictur = pictur;
        }
    }
}
