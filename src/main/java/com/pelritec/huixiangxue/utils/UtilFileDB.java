/*
 * Stores, reads and removes string values by key in the ACache passed to each method. LOGINIMGURL
 * reads the fixed key "stscimage".
 */
package com.pelritec.huixiangxue.utils;

/**
 * 存放文件数据操作
 */
public class UtilFileDB {

    /**添加文件*/
    public static final void ADDFile(ACache acache,final String KEY,String Value){
        acache.put(KEY, Value);

    }
    /**查询文件*/
    public static final String SELETEFile(ACache acache,final String KEY){
       return acache.getAsString(KEY);
    }

    /**删除文件*/
    public static final void DELETEFile(ACache acache,final String KEY){
        acache.remove(KEY);
    }



    /**获取登陆后图片地址*/
    public static final String LOGINIMGURL(ACache acache){
        // Returns whatever getAsString gives for the "stscimage" key.
        return SELETEFile(acache,"stscimage");
    }

}
