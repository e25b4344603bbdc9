/*
 * Serializable holder for the emoticon list, where each item carries an id, an image path and a
 * pixel width and height.
 */
package com.tencent.game.chat.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天可发送的表情图（gif）列表
 */
public class ChatEmotionsEntity implements Serializable {
    /**
     * Nothing here initializes the list, so it stays null until populated; getList returns the
     * same instance.
     */
    private List<ChatEmoticons> list;

    public List<ChatEmoticons> getList() {
        return list;
    }

    /**
     * 一个表情图：地址与宽高
     */
    public static class ChatEmoticons implements Serializable {
        private String id;
        private String filePath;
        private int width;
        private int height;

        public String getId() {
            return id;
        }

        public String getFilePath() {
            return filePath;
        }

        /**
         * Path, width and height have setters but id does not, so only these three can change
         * after the object is filled.
         */
        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
