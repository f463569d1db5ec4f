/*
 * Row holder filled from an external_players row by ExternalPlayerDataBase.getExternalPlayer; id
 * has a setter but no getter.
 */
package com.megatvplus.ipmegatvplusbox.model.pojo;

/** A saved external player app. */
public class ExternalPlayerModelClass {
    private int id;
    /**
     * The name shown for the app, while packagename identifies the app to Android.
     */
    private String appname;
    private String packagename;

    public void setId(int id) {
        this.id = id;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }
}
