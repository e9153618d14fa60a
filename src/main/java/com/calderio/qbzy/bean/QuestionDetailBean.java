/*
 * Holds one question of a questionnaire; compareTo sorts questions by questionSort from low to
 * high.
 */
package com.calderio.qbzy.bean;

/**
 * 问诊单中的一道题，按 questionSort 排序
 */
public class QuestionDetailBean implements Comparable<QuestionDetailBean> {
    private String questionName;
    private int questionSort;

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public int getQuestionSort() {
        return questionSort;
    }

    public void setQuestionSort(int questionSort) {
        this.questionSort = questionSort;
    }

    @Override
    public int compareTo(QuestionDetailBean o) {
        // Integer.compare cannot overflow the way subtracting far-apart values could; for sorts 2
        // and 5 it returns a negative number, so 2 comes first.
        return Integer.compare(questionSort, o.questionSort);
    }
}
