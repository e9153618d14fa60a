/*
 * Holds one questionnaire row of a list: its id, name, number of questions, type, and whether it
 * is the default.
 */
package com.calderio.qbzy.bean;

/**
 * 问诊单列表项
 */
public class QuestionnaireBean {
    private String id;
    private String questionnaireName;
    private int questionnaireCount;   //题目数
    /**
     * Only type 1 is named; other values have no meaning in this class.
     */
    private int questionnaireType;    //1 系统问诊单
    /**
     * An int flag rather than a boolean; 0 means not default, and the class says nothing about
     * other values.
     */
    private int isDefault;            //0 非默认

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionnaireName() {
        return questionnaireName;
    }

    public void setQuestionnaireName(String questionnaireName) {
        this.questionnaireName = questionnaireName;
    }

    public int getQuestionnaireCount() {
        return questionnaireCount;
    }

    public void setQuestionnaireCount(int questionnaireCount) {
        this.questionnaireCount = questionnaireCount;
    }

    public int getQuestionnaireType() {
        return questionnaireType;
    }

    public void setQuestionnaireType(int questionnaireType) {
        this.questionnaireType = questionnaireType;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
