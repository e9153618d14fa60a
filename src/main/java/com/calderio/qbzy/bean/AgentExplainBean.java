/*
 * Holds the introduction text for a dosage form in a single string.
 */
package com.calderio.qbzy.bean;

/**
 * 剂型说明
 */
public class AgentExplainBean {
    private String typeIntro;

    public String getTypeIntro() {
        return typeIntro;
    }

    public void setTypeIntro(String typeIntro) {
        this.typeIntro = typeIntro;
    }
}
