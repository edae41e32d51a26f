/*
 * Mutable card record holding an image resource id and a collected flag. The empty constructor
 * leaves the id at 0 and the card uncollected until the setters fill them.
 */
package com.velberen.UltramanAR;

/**
 * 卡片：图片资源 id 和是否已收集
 */
public class CardInfo {
    private int imgId;
    private boolean collected;

    public CardInfo() {
    }

    public CardInfo(int imgId, boolean collected) {
        this.imgId = imgId;
        this.collected = collected;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }
}
