/*
 * Lets a doctor build or edit a questionnaire of free-text questions, or view one read-only from a
 * chat or message screen. init reads the intent flags to pick the mode, and when an id is passed
 * getQuestionnaire loads the stored name and questions, each becoming a row through addQuestion.
 * Rows live in llParent and are tracked by the shared counters questionNum, itemId and
 * layoutPosition and by the conditions map, which addQuestion and each row's delete handler keep
 * in step. Saving reads the rows back in screen order into questionBeanList and posts them as JSON
 * through addQuestionnaire.
 */
package com.calderio.qbzy.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calderio.qbzy.R;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.QuestionBean;
import com.calderio.qbzy.bean.QuestionDetailBean;
import com.calderio.qbzy.bean.QuestionListBean;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.KeyboardUtil;
import com.calderio.qbzy.util.SPUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddQuestionnaireActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.et_questionnaire_name)
    AppCompatEditText etQuestionnaireName;
    @BindView(R.id.add_question)
    TextView addQuestion;
    @BindView(R.id.rl_send)
    RelativeLayout rl_send;

    /**
     * Filled only when saving, from the row views; addQuestionnaire sends it as questionList.
     */
    private List<QuestionBean> questionBeanList = new ArrayList<>();
    /**
     * Number shown in the next row's title; starts at 1 and after a delete is reset to child count
     * plus one so labels stay consecutive.
     */
    private int questionNum = 1;
    /**
     * Key for the next row in conditions; it only ever grows, so a deleted row's key is never
     * reused and each delete button's tag finds its own row.
     */
    private int itemId = 0;
    private Map<Integer, LinearLayout> conditions = new HashMap<>();
    /**
     * Index at which the next row is inserted into llParent; it rises on add and falls on delete,
     * tracking the row count so new rows land at the end.
     */
    private int layoutPosition = 0;
    private String id;
    private boolean isChat;
    private boolean isMsg;
    /**
     * Taken from the server's isDefault flag; when true, addQuestion renders rows locked and
     * without delete buttons.
     */
    private boolean isDefault;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_add_questionnaire;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tvTitle.setText("问诊单");
        id = getIntent().getStringExtra("id");
        isChat = getIntent().getBooleanExtra("isChat", false);
        isMsg = getIntent().getBooleanExtra("isMsg", false);
        // Three modes: with neither flag the screen is editable with a save action; isChat shows
        // the send bar and locks editing; isMsg alone locks editing with no send bar.
        if (!isChat && !isMsg) {
            tvRightText.setText("保存");
            tvRightText.setVisibility(View.VISIBLE);
        } else {
            if (isChat) {
                rl_send.setVisibility(View.VISIBLE);
            } else {
                rl_send.setVisibility(View.GONE);
            }
            addQuestion.setVisibility(View.GONE);
            tvRightText.setVisibility(View.GONE);
            etQuestionnaireName.setEnabled(false);
        }
        // Without an id the screen starts empty and a save is posted with no id.
        if (!TextUtils.isEmpty(id)) {
            getQuestionnaire();
        }
    }

    @OnClick({R.id.tv_right_text, R.id.add_question, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right_text:
                if (EmptyUtil.isEmpty(etQuestionnaireName.getText().toString().trim())) {
                    showToast("请输入问诊单名称");
                    return;
                }
                if (llParent.getChildCount() > 0) {
                    // rebuild the list from the current question views on every save
                    questionBeanList.clear();
                    // Validation and collection share one pass: the first blank row aborts the
                    // save with a toast, leaving questionBeanList part-filled until the next save
                    // clears it.
                    for (int i = 0; i < llParent.getChildCount(); i++) {
                        EditText editText = llParent.getChildAt(i).findViewById(R.id.et_question);
                        if (EmptyUtil.isEmpty(editText.getText().toString().trim())) {
                            showToast("请完善已添加的问题");
                            return;
                        } else {
                            QuestionBean questionBean = new QuestionBean();
                            questionBean.setQuestionName(editText.getText().toString().trim());
                            questionBean.setQuestionType("3");
                            // Sort order is the zero-based screen position, so rows are saved in
                            // the order shown; the third row gets 2.
                            questionBean.setQuestionSort(i);
                            questionBeanList.add(questionBean);
                        }
                    }
                    addQuestionnaire();
                } else {
                    showToast("请先添加问题");
                }
                break;
            case R.id.add_question:
                // A new row is refused while any existing row is blank, so the user cannot stack
                // up several empty questions.
                for (int i = 0; i < llParent.getChildCount(); i++) {
                    EditText editText = llParent.getChildAt(i).findViewById(R.id.et_question);
                    if (EmptyUtil.isEmpty(editText.getText().toString().trim())) {
                        showToast("请完善已添加的问题");
                        return;
                    }
                }
                addQuestion("");
                break;
            case R.id.tv_send:
                // The launching intent is returned unchanged as the result, so the caller gets
                // back the extras it passed, such as id.
                setResult(RESULT_OK, getIntent());
                finish();
                break;
        }

    }

    public void addQuestionnaire() {
        Map map = new HashMap();
        // The id is sent only when editing an existing questionnaire; a new one is posted without
        // it.
        if (EmptyUtil.isNotEmpty(id)) {
            map.put("id", id);
        }
        map.put("doctorId", SPUtil.getString("user_id"));
        map.put("questionList", questionBeanList);
        // The count mirrors the list size, so three rows send 3.
        map.put("questionnaireCount", questionBeanList.size());
        map.put("questionnaireName", etQuestionnaireName.getText().toString().trim());
        map.put("questionnaireType", "2");
        String json = JSON.toJSONString(map);
        RequestBody request = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpManager.getInstance().getUrlService().addQuestionnaire(request).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The screen closes only on success; on error it stays open with the rows
                        // intact so the user can retry.
                        showToast(response.getMsg());
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
    }

    public void getQuestionnaire() {
        HttpManager.getInstance().getUrlService().getQuestionnaireDetail(id).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse<QuestionListBean>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<QuestionListBean> response) {
                        etQuestionnaireName.setText(response.getData().getQuestionnaireName());
                        // Any value other than "0" counts as default. It must be set before the
                        // rows are added below, because addQuestion reads isDefault to lock each
                        // row.
                        isDefault = !response.getData().getIsDefault().equals("0");
                        // A default questionnaire opened outside chat is read-only: no save, no
                        // add, no send bar.
                        if (isDefault && !isChat) {
                            rl_send.setVisibility(View.GONE);
                            tvRightText.setVisibility(View.GONE);
                            addQuestion.setVisibility(View.GONE);
                            etQuestionnaireName.setEnabled(false);
                        }
                        List<QuestionDetailBean> list = response.getData().getQuestionList();
                        // Rows are added in QuestionDetailBean's natural ordering, and each
                        // addQuestion call labels them one, two, three in that order.
                        Collections.sort(list);
                        for (QuestionDetailBean bean : list) {
                            addQuestion(bean.getQuestionName());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Without the stored questions a save would overwrite them, so the editor closes.
                        showToast(msg);
                        finish();
                    }
                });
    }

    /**
     * Inflates one question row, labels it with the Chinese numeral for questionNum and registers
     * it under itemId so its delete button can find it later; an empty questionName gives a blank
     * row for typing.
     */
    private void addQuestion(String questionName) {
        LinearLayout items = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_question, null);
        final TextView tv_title = items.findViewById(R.id.tv_title);
        final ImageView iv_delete = items.findViewById(R.id.iv_delete);
        final EditText etQuestion = items.findViewById(R.id.et_question);
        tv_title.setText("第" + toChinese(String.valueOf(questionNum)) + "题");
        etQuestion.setText(questionName);
        // Rows are locked in chat mode and for default questionnaires, matching the hidden save
        // and add actions.
        if (isChat || isDefault) {
            iv_delete.setVisibility(View.GONE);
            etQuestion.setEnabled(false);
        }
        iv_delete.setTag(itemId);
        iv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag holds the itemId captured when this row was made and is looked up in
                // conditions rather than by position, since positions shift after earlier deletes.
                int key = (int) v.getTag();
                llParent.removeView(conditions.get(key));
                conditions.remove(key);
                layoutPosition -= 1;
                // Remaining rows are relabelled from one upward; deleting the second of three
                // turns the old third into 第二题.
                for (int i = 0; i < llParent.getChildCount(); i++) {
                    TextView tv_title = llParent.getChildAt(i).findViewById(R.id.tv_title);
                    tv_title.setText("第" + toChinese(String.valueOf(i + 1)) + "题");
                }
                questionNum = llParent.getChildCount() + 1;
            }
        });

        // The three counters advance together after insertion, so the next row gets a fresh key,
        // the next slot and the next number.
        conditions.put(itemId, items);
        llParent.addView(items, layoutPosition);
        layoutPosition++;
        itemId++;
        questionNum++;
    }

    /**
     * Turns a decimal digit string into Chinese numerals: each digit is written, followed by its
     * positional unit units[n-2-i] unless the digit is zero or the last one. Tracing "105" gives 一
     * plus 百, then 零, then 五, so 一百零五; "12" gives 一十二.
     */
    private static String toChinese(String string) {
        String[] numerals = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String[] units = {"十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千"};

        String result = "";

        int n = string.length();
        for (int i = 0; i < n; i++) {

            // Expects ASCII digits only; any other character gives an index outside numerals.
            int num = string.charAt(i) - '0';

            if (i != n - 1 && num != 0) {
                result += numerals[num] + units[n - 2 - i];
            } else {
                result += numerals[num];
            }
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a fresh touch is checked; KeyboardUtil decides whether the focused view should give
        // up the keyboard, and the event is then dispatched normally either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtil.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
