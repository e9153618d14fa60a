/*
 * Lists the questionnaires a doctor can choose from during a consultation. Each row shows the
 * questionnaire's name and its question count, written as "共N题".
 */
package com.calderio.qbzy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.QuestionnaireBean;

/**
 * 问诊界面问诊单Content List
 *
 */

public class QuestionChoseListAdapter extends BaseQuickAdapter<QuestionnaireBean, BaseViewHolder> {
    public QuestionChoseListAdapter() {
        super(R.layout.item_question_chose);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionnaireBean item) {
        helper.setText(R.id.tv_question_name, item.getQuestionnaireName())
                .setText(R.id.tv_question_count,"共"+item.getQuestionnaireCount()+"题");
        // A tap anywhere on the row goes to the adapter's child-click listener, which receives the
        // position of the chosen questionnaire.
        helper.addOnClickListener(R.id.rl_questionnaire);

    }
}
