package com.eltalin.classesArtist.entity;

/**
 * One row of the "whitelist" table: a URL pattern (Java regex) and its type.
 */
public class WhiteListEntity {
    private int id;
    private String url;
    private int type;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }
}
