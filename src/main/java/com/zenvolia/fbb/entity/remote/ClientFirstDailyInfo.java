/*
 * Pairs one head SimpleReportBean with a list of SimpleReportBean entries; both stay null until
 * set, and the setters store the caller's references without copying.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.List;

public class ClientFirstDailyInfo {

    private SimpleReportBean headReport;
    private List<SimpleReportBean> list;

    public SimpleReportBean getHeadReport() {
        return headReport;
    }

    public void setHeadReport(SimpleReportBean headReport) {
        this.headReport = headReport;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this object's contents.
     */
    public List<SimpleReportBean> getList() {
        return list;
    }

    public void setList(List<SimpleReportBean> list) {
        this.list = list;
    }

}
