/*
 * A plain holder filled from one epg_sources row by LiveStreamDBHandler.getEPGSources.
 * EPGSettingsActivity uses its name, source_type and epgurl to build the settings dialog.
 */
package com.megatvplus.ipmegatvplusbox.model.database;

/** A row of the EPG sources table; default_source "1" marks the default one. */
public class EPGSourcesModel {
    /**
     * Holds the row's id_auto column; sources are listed in ascending order of this value.
     */
    private int idAuto;
    private String name;
    private String source_type;
    /**
     * May be empty or null, and then the settings dialog shows only the type.
     */
    private String epgurl;
    private String default_source;

    public int getIdAuto() {
        return idAuto;
    }

    public void setIdAuto(int idAuto) {
        this.idAuto = idAuto;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSource_type() {
        return source_type;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    public String getEpgurl() {
        return epgurl;
    }

    public void setEpgurl(String epgurl) {
        this.epgurl = epgurl;
    }

    public String getDefault_source() {
        return default_source;
    }

    public void setDefault_source(String default_source) {
        this.default_source = default_source;
    }
}
