/*
 * Holds a single reportFormatInfo string that is null until set, with no parsing or checks.
 */
package com.zenvolia.fbb.entity.remote;

public class FindReportFormat {
    private String reportFormatInfo;

    public String getReportFormatInfo() {
        return reportFormatInfo;
    }

    public void setReportFormatInfo(String reportFormatInfo) {
        this.reportFormatInfo = reportFormatInfo;
    }
}
