/*
 * Holds the backend's response envelope as fastjson parses it and reads its data member back as
 * text, a single object or a list. data keeps whatever JSON value was parsed, so each typed getter
 * turns it into JSON text first and parses that into the requested class.
 */
package com.yekong.baseentity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend envelope {"code":200,"message":"...","data":...}; code 200 is success.
 */
public class BaseEntity {
    private int code;
    private String message;
    private Object data;

    public BaseEntity() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * A String value is returned as it is; objects and arrays are serialized back to JSON text.
     */
    public String getData() {
        if (data == null) {
            return null;
        }
        if (data instanceof String) {
            return (String) data;
        }
        return JSON.toJSONString(data);
    }

    public <T> T getData(Class<T> clazz) {
        String text = getData();
        if (text == null || text.isEmpty()) {
            return null;
        }
        return JSON.parseObject(text, clazz);
    }

    /**
     * Absent data, or data that is not a JSON array, gives an empty list instead of null.
     */
    public <T> List<T> getListData(Class<T> clazz) {
        String text = getData();
        if (text == null || !text.trim().startsWith("[")) {
            return new ArrayList<>();
        }
        List<T> list = JSON.parseArray(text, clazz);
        return list == null ? new ArrayList<T>() : list;
    }
}
