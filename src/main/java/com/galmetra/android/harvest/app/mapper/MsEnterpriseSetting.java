/*
 * Holds one enterprise's code, name, column id, logo address and industry code. There are no
 * setters, so the fields are filled from outside the class's code, as Gson does when it parses the
 * ElsService.listMyEnterprise response.
 */
package com.galmetra.android.harvest.app.mapper;

/**
 * An enterprise (society) the user belongs to, with its settings.
 */
public class MsEnterpriseSetting {
    private String corpCode;
    private String enterpriseName;
    private String columnId;
    /**
     * ElsMyStudyEnterpriseListAdapter loads this into the row picture.
     */
    private String logoUrl;
    private String industryCode;

    public String getCorpCode() {
        return corpCode;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getColumnId() {
        return columnId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getIndustryCode() {
        return industryCode;
    }
}
