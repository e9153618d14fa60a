/*
 * Holds one oral paste category with its id, name and child categories of the same type, so the
 * categories form a tree. expanded only records whether the row is open on screen.
 */
package com.calderio.qbzy.bean;

import java.util.List;

/**
 * 膏方分类，second 为子分类
 */
public class OralPasteType {
    private String id;
    private String name;
    /**
     * Children use this same class, so each child can carry its own second list.
     */
    private List<OralPasteType> second;
    private boolean expanded;     //界面展开状态，非接口字段

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<OralPasteType> getSecond() {
        return second;
    }

    public void setSecond(List<OralPasteType> second) {
        this.second = second;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
