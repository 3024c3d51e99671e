/*
 * Holds the detail part of a monitoring report, including its kind, the page it came from, a
 * free-form data string and device and version details; every field defaults to an empty string,
 * never null.
 */
package com.seldevan.monitor.params;

public class MonitorParamsData {

    /**
     * Values meant for the type field; it is a plain String, so nothing restricts it to these
     * four.
     */
    public static final String TYPE_CRASH = "crash";
    public static final String TYPE_HTTP = "http";
    public static final String TYPE_EXCEPTION = "exception";
    public static final String TYPE_PERFORMANCE = "performance";

    /**
     * 请求类型，
     * crash/http/exception/performance
     */
    public String type = "";
    /**
     * 产生的当前页面，如Main
     */
    public String location = "";
    /**
     * 详细信息 例如： {"field1" : 123,"field2" : "string"}
     */
    public String data = "";
    /**
     * 其他信息，如User Agent等
     */
    public String msg = "";
    public String app_version = "";
    public String device = "";
    public String sdk_version = "";

}
