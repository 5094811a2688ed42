// Stand-in for lzy ImagePicker's ImageItem (com.lzy.imagepicker.bean): one picked picture.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * A picked picture: the path of its copy in the app's cache dir.
 */
public class ImageItem implements Serializable {

    public String path;
}
