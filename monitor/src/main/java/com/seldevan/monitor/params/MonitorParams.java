/*
 * Holds one monitoring report: top-level fields with empty, zero or -1 defaults, plus a nested
 * MonitorParamsData; NetworkService serializes the whole object to JSON for upload.
 */
package com.seldevan.monitor.params;

/**
 * 客户端监控上报参数，用来统计Crash、HTTP请求等客户端日志信息
 */
public class MonitorParams {

    public MonitorParamsData data;

    public String app = "";
    public String ip = "";
    public String type = "";
    public long date = 0;
    public String apiRunTime = "";
    public String apiMethod = "";
    public String uid = "";
    public long tid = -1;
    public String msg = "";

}
