// Stand-in for lzy ImagePicker's ImagePicker (com.lzy.imagepicker): the picker's settings and result keys.
package com.lzy.imagepicker;

/**
 * Settings read by {@link com.lzy.imagepicker.ui.ImageGridActivity}, and the result it gives:
 * result code {@link #RESULT_CODE_ITEMS} with an ArrayList of ImageItem under
 * {@link #EXTRA_RESULT_ITEMS}. The stand-in has no crop step.
 */
public class ImagePicker {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static ImagePicker instance;

    private boolean multiMode = true;
    private int selectLimit = 9;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    /** Accepted for the callers; the stand-in does not crop. */
    public void setCrop(boolean crop) {
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }
}
