/*
 * Holds one questionnaire, with its identifying and descriptive fields and the list of its
 * questions; it has no logic beyond getters and setters.
 */
package com.calderio.qbzy.bean;

import java.util.List;

public class QuestionListBean {
    private String id;
    /**
     * Holds the reference passed to the setter, not a copy, so changes made to that list elsewhere
     * show through getQuestionList.
     */
    private List<QuestionDetailBean> questionList;
    private String questionnaireName;
    private String questionnaireType;
    /**
     * The count is kept as text, so callers that need a number must parse it and handle null or
     * non-numeric values.
     */
    private String questionnaireCount;
    /**
     * Kept as a String whose values this class never checks.
     */
    private String delFlag;
    /**
     * A long with no unit enforced here; it stays 0 until set.
     */
    private long createDate;
    // 是否为默认
    private String isDefault;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<QuestionDetailBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionDetailBean> questionList) {
        this.questionList = questionList;
    }

    public String getQuestionnaireName() {
        return questionnaireName;
    }

    public void setQuestionnaireName(String questionnaireName) {
        this.questionnaireName = questionnaireName;
    }

    public String getQuestionnaireType() {
        return questionnaireType;
    }

    public void setQuestionnaireType(String questionnaireType) {
        this.questionnaireType = questionnaireType;
    }

    public String getQuestionnaireCount() {
        return questionnaireCount;
    }

    public void setQuestionnaireCount(String questionnaireCount) {
        this.questionnaireCount = questionnaireCount;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
