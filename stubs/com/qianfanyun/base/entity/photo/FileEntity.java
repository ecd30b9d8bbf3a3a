/*
 * Stand-in for the base library's selected file: its path and its type (0 for an image).
 */
package com.qianfanyun.base.entity.photo;

public class FileEntity {
    public String path;
    public int type;

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }
}
