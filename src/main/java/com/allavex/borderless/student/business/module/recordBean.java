/*
 * Holds one record entry as eight String values: a user id, a path, a name, a picture, a length, a
 * read flag, a time and an extra field. The values are supplied together through the single
 * constructor, changed one at a time through setters, and printed by toString. Nothing is
 * validated or converted.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

/**
 * The only constructor takes all eight values, so there is no empty instance to fill in later.
 */
public class recordBean extends BaseBean {
    private String record_useid;
    private String record_path;
    private String record_name;
    private String record_pic;
    private String record_length;
    /**
     * The read flag is text, not a boolean, so callers compare strings to decide whether it is
     * set.
     */
    private String is_readed;
    private String record_time;
    private String extra;

    /**
     * Wraps each value in single quotes, so a null field prints as 'null' and cannot be told apart
     * from the text "null".
     */
    @Override
    public String toString() {
        return "recordBean{" +
                "record_useid='" + record_useid + '\'' +
                ", record_path='" + record_path + '\'' +
                ", record_name='" + record_name + '\'' +
                ", record_pic='" + record_pic + '\'' +
                ", record_length='" + record_length + '\'' +
                ", is_readed='" + is_readed + '\'' +
                ", record_time='" + record_time + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }

    /**
     * All eight parameters are Strings, so passing two of them in the wrong order still compiles
     * and silently swaps fields; keep the argument order matching this declaration.
     */
    public recordBean(String record_useid, String record_path, String record_name, String record_pic, String record_length, String is_readed, String record_time, String extra) {
        this.record_useid = record_useid;
        this.record_path = record_path;
        this.record_name = record_name;
        this.record_pic = record_pic;
        this.record_length = record_length;
        this.is_readed = is_readed;
        this.record_time = record_time;
        this.extra = extra;
    }

    public String getRecord_useid() {
        return record_useid;
    }

    public void setRecord_useid(String record_useid) {
        this.record_useid = record_useid;
    }

    public String getRecord_path() {
        return record_path;
    }

    public void setRecord_path(String record_path) {
        this.record_path = record_path;
    }

    public String getRecord_name() {
        return record_name;
    }

    public void setRecord_name(String record_name) {
        this.record_name = record_name;
    }

    public String getRecord_pic() {
        return record_pic;
    }

    public void setRecord_pic(String record_pic) {
        this.record_pic = record_pic;
    }

    public String getRecord_length() {
        return record_length;
    }

    public void setRecord_length(String record_length) {
        this.record_length = record_length;
    }

    public String getIs_readed() {
        return is_readed;
    }

    /**
     * Overwrites the flag with whatever text is given, including null.
     */
    public void setIs_readed(String is_readed) {
        this.is_readed = is_readed;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }


}
