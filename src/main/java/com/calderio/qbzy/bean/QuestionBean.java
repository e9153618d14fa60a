/*
 * Holds one question sent when a questionnaire is saved: its text, its type as a string and its
 * position.
 */
package com.calderio.qbzy.bean;

/**
 * 保存问诊单时提交的题目
 */
public class QuestionBean {
    private String questionName;
    private String questionType;
    /**
     * An int position; nothing here checks that it is unique across questions.
     */
    private int questionSort;

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public int getQuestionSort() {
        return questionSort;
    }

    public void setQuestionSort(int questionSort) {
        this.questionSort = questionSort;
    }
}
