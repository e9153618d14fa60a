/*
 * Binds the questionnaire management list. Each row shows the name and question count, and the
 * delete icon and default label change with the questionnaire's type and default flag. Delete,
 * open and set-default taps are all passed to the host through child-click callbacks.
 */
package com.calderio.qbzy.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.QuestionnaireBean;

/**
 * 问诊单列表适配器
 *
 */

public class QuestionnaireListAdapter extends BaseQuickAdapter<QuestionnaireBean, BaseViewHolder> {
    public QuestionnaireListAdapter() {
        super(R.layout.item_questionnaire);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionnaireBean item) {

        helper.setText(R.id.tv_questionnaire_name, item.getQuestionnaireName())
                .setText(R.id.tv_question_count,"共"+item.getQuestionnaireCount()+"题");

        // Type 1 hides both the delete icon and the default label, so only questionnaires of other
        // types can be removed or made the default.
        if (item.getQuestionnaireType()==1){

            helper.setVisible(R.id.iv_delete,false);
            helper.setVisible(R.id.tv_is_default,false);
        }else {
            helper.setVisible(R.id.iv_delete,true);
            helper.setVisible(R.id.tv_is_default,true);
        }

        // A flag of 0 offers "设为默认" in near-black text. Any other value marks the row "默认问诊单" in
        // the accent colour. The label is still set for type 1 rows, but it stays hidden there.
        if (item.getIsDefault()==0){
            helper.setText(R.id.tv_is_default,"设为默认")
                    .setTextColor(R.id.tv_is_default, Color.parseColor("#0c0c0c"));
        }else {
            helper.setText(R.id.tv_is_default,"默认问诊单")
                    .setTextColor(R.id.tv_is_default, ContextCompat.getColor(mContext,R.color.colorAccent));
        }

        // All three views report through the same child-click listener, so the host tells delete,
        // open and set-default apart by view id.
        helper.addOnClickListener(R.id.iv_delete)
                .addOnClickListener(R.id.rl_questionnaire)
                .addOnClickListener(R.id.tv_is_default);

    }
}
