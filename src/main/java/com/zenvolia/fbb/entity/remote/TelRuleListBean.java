package com.zenvolia.fbb.entity.remote;

/**
 * A phone number rule of a country or region (params.json "phoneType"): phoneType is its calling
 * code, totalLength the number of digits, and front/middle/last lengths the parts of a masked number
 * (the middle part is hidden). Its fields and picker text are TelRuleListBeanNew's, whose toString
 * already names this class; ReportCustomerActivity copies these rules into TelRuleListBeanNew ones.
 */
public class TelRuleListBean extends TelRuleListBeanNew {
}
