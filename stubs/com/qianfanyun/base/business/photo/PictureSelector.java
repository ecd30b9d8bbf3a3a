/*
 * Stand-in for the base library's shared photo selection. finishSelect ends the selection and
 * hands the selected files to the screen that asked for them.
 */
package com.qianfanyun.base.business.photo;

import com.qianfanyun.base.entity.photo.FileEntity;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private static PictureSelector instance;

    public List<FileEntity> selectedFiles = new ArrayList<>();
    public boolean needCrop;
    public OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelect(List<FileEntity> files);
    }

    public static PictureSelector getInstance() {
        if (instance == null) {
            instance = new PictureSelector();
        }
        return instance;
    }

    public void finishSelect() {
        List<FileEntity> files = new ArrayList<>(selectedFiles);
        selectedFiles.clear();
        if (onSelectListener != null) {
            onSelectListener.onSelect(files);
        }
    }
}
