/*
 * Butter Knife binding for AddQuestionnaireActivity: the constructor looks up each required view
 * by id under source, stores it in the activity's package-visible fields and routes clicks on the
 * save text, the add-question text and the send button to onViewClicked. unbind reverses this by
 * nulling the fields and detaching the listeners, and may be called only once.
 */
package com.calderio.qbzy.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;

public class AddQuestionnaireActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the check there uses this to reject a second call.
     */
    private AddQuestionnaireActivity target;

    /**
     * Clicked views are held here so unbind can detach their listeners.
     */
    private View tvRightTextView;
    private View addQuestionView;
    /**
     * tv_send has no field in the activity, so this is its only reference for removing the
     * listener.
     */
    private View tvSendView;

    @UiThread
    public AddQuestionnaireActivity_ViewBinding(AddQuestionnaireActivity target) {
        // With no explicit root the window's decor view is searched, so ids anywhere in the
        // activity layout resolve.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddQuestionnaireActivity_ViewBinding(final AddQuestionnaireActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw when a view is missing or of the wrong type, naming the
        // field in the message, so a layout mismatch fails at bind time rather than later.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onViewClicked'");
        target.tvRightText = Utils.castView(view, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        tvRightTextView = view;
        // The debouncing listener ignores a second click that follows too quickly, so a fast
        // double tap does not run onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        target.etQuestionnaireName = Utils.findRequiredViewAsType(source, R.id.et_questionnaire_name, "field 'etQuestionnaireName'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.add_question, "field 'addQuestion' and method 'onViewClicked'");
        target.addQuestion = Utils.castView(view, R.id.add_question, "field 'addQuestion'", TextView.class);
        addQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rl_send = Utils.findRequiredViewAsType(source, R.id.rl_send, "field 'rl_send'", RelativeLayout.class);
        // The send button is bound for clicks only; its visibility is managed through rl_send.
        view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
        tvSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddQuestionnaireActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvRightText = null;
        target.llParent = null;
        target.etQuestionnaireName = null;
        target.addQuestion = null;
        target.rl_send = null;

        tvRightTextView.setOnClickListener(null);
        tvRightTextView = null;
        addQuestionView.setOnClickListener(null);
        addQuestionView = null;
        tvSendView.setOnClickListener(null);
        tvSendView = null;
    }
}
