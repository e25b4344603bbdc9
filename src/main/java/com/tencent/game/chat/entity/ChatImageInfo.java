/*
 * Serializable image descriptor filled once through the constructor, with getters only for the
 * full image path and its size.
 */
package com.tencent.game.chat.entity;

import java.io.Serializable;

/**
 * 图片消息的内容：原图与缩略图的地址和宽高；也是上传聊天图片的结果
 */
public class ChatImageInfo implements Serializable {
    private String img;
    private int img_width;
    private int img_height;
    /**
     * Thumbnail size and path are stored and serialized but have no getter here.
     */
    private int thumbnail_width;
    private int thumbnail_height;
    private String thumbnail;

    /**
     * Arguments run image, image width, image height, thumbnail width, thumbnail height, then the
     * thumbnail path last.
     */
    public ChatImageInfo(String img, int img_width, int img_height, int thumbnail_width, int thumbnail_height, String thumbnail) {
        this.img = img;
        this.img_width = img_width;
        this.img_height = img_height;
        this.thumbnail_width = thumbnail_width;
        this.thumbnail_height = thumbnail_height;
        this.thumbnail = thumbnail;
    }

    public String getImg() {
        return img;
    }

    public int getImg_width() {
        return img_width;
    }

    public int getImg_height() {
        return img_height;
    }
}
