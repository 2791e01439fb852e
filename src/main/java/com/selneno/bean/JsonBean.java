package com.selneno.bean;

public class JsonBean {
    private String id;
    private String thing;
    private String sqm;
    private  String result;
    private  String version;
    private String dqDate;
    private String sqDate;
    private String content;

    public JsonBean() {
    }

    public JsonBean(String id, String thing, String sqm) {
        this.id = id;
        this.thing = thing;
        this.sqm = sqm;
    }

    public JsonBean(String id, String thing) {
        this.id = id;
        this.thing = thing;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThing() {
        return thing;
    }

    public void setThing(String thing) {
        this.thing = thing;
    }

    public String getSqm() {
        return sqm;
    }

    public void setSqm(String sqm) {
        this.sqm = sqm;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSqDate() {
        return sqDate;
    }

    public void setSqDate(String sqDate) {
        this.sqDate = sqDate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDqDate() {
        return dqDate;
    }

    public void setDqDate(String dqDate) {
        this.dqDate = dqDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
