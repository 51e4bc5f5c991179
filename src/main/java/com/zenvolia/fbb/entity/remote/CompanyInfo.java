package com.zenvolia.fbb.entity.remote;

/**
 * Reply of checkCompany: the company a company code belongs to.
 */
public class CompanyInfo {
    private CompanyInfoBean companyInfo;

    public CompanyInfoBean getCompanyInfo() {
        return companyInfo;
    }

    public static class CompanyInfoBean {
        private String comName;

        public String getComName() {
            return comName;
        }
    }
}
