/*
 * Connects ChatActivity's view fields and click handling to a view tree. The constructor looks up
 * each view by id, writes the typed ones into the activity's fields, and attaches click listeners
 * that all forward to the activity's onViewClicked. unbind reverses this: it nulls the activity's
 * fields and detaches every listener it attached. The constructor must run after the activity's
 * layout is set so the ids resolve, and unbind may be called only once.
 */
package com.calderio.qbzy.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.qbzy.R;

public class ChatActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private ChatActivity target;

    /**
     * Each view that gets a click listener is kept in one of these fields so unbind can detach
     * that listener. tvExpand, ivAudio, ivPicture and tvSend are also written to the activity,
     * while the views from tv_prescribing onward are held only here.
     */
    private View tvExpandView;
    private View ivAudioView;
    private View ivPictureView;
    private View tvSendView;
    private View tvPrescribingView;
    private View tvQuestionView;
    private View tvQuickView;
    private View tvArchivesView;
    private View tvRecordView;
    private View tvGoodsView;
    private View tvPhoneView;
    private View tvGiftView;

    /**
     * Uses the window's decor view as the lookup root, so the search covers the whole content of
     * the activity; if the layout is not set yet, the required lookups fail.
     */
    public ChatActivity_ViewBinding(ChatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, so one reference can be cast into the activity field,
        // stored for unbind and given a listener.
        View view;
        // A required lookup throws, naming the quoted field, when the id is absent from the tree
        // or the view has another type. A layout change therefore shows up at bind time instead of
        // as a null later.
        target.tvChatName = Utils.findRequiredViewAsType(source, R.id.tv_chat_name, "field 'tvChatName'", TextView.class);
        target.tvChatNum = Utils.findRequiredViewAsType(source, R.id.tv_chat_num, "field 'tvChatNum'", TextView.class);
        target.tvPressSpeak = Utils.findRequiredViewAsType(source, R.id.tv_press_speak, "field 'tvPressSpeak'", TextView.class);
        // Looked up untyped first because the same view is both cast into a field and given a
        // listener; the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.tv_expand, "field 'tvExpand' and method 'onViewClicked'");
        target.tvExpand = Utils.castView(view, R.id.tv_expand, "field 'tvExpand'", TextView.class);
        tvExpandView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a fast double tap reaches onViewClicked once. Every clickable view here
        // routes to that one method, which has to tell them apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llExpand = Utils.findRequiredViewAsType(source, R.id.ll_expand, "field 'llExpand'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_audio, "field 'ivAudio' and method 'onViewClicked'");
        target.ivAudio = Utils.castView(view, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
        ivAudioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_picture, "field 'ivPicture' and method 'onViewClicked'");
        target.ivPicture = Utils.castView(view, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
        ivPictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        tvSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.rlGift = Utils.findRequiredViewAsType(source, R.id.rl_gift, "field 'rlGift'", RelativeLayout.class);
        target.chatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'chatList'", RecyclerView.class);
        // These views are only click targets: the activity has no field for them, so only the
        // listener and the stored reference are kept.
        view = Utils.findRequiredView(source, R.id.tv_prescribing, "method 'onViewClicked'");
        tvPrescribingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_question, "method 'onViewClicked'");
        tvQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_quick, "method 'onViewClicked'");
        tvQuickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_archives, "method 'onViewClicked'");
        tvArchivesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_record, "method 'onViewClicked'");
        tvRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_goods, "method 'onViewClicked'");
        tvGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phone, "method 'onViewClicked'");
        tvPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gift, "method 'onViewClicked'");
        tvGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvChatName = null;
        target.tvChatNum = null;
        target.tvPressSpeak = null;
        target.tvExpand = null;
        target.llExpand = null;
        target.ivAudio = null;
        target.ivPicture = null;
        target.tvSend = null;
        target.etInput = null;
        target.llBottom = null;
        target.rlGift = null;
        target.chatList = null;

        // Each listener is detached before its view reference is dropped; a clickable view added
        // to the constructor needs a matching pair here.
        tvExpandView.setOnClickListener(null);
        tvExpandView = null;
        ivAudioView.setOnClickListener(null);
        ivAudioView = null;
        ivPictureView.setOnClickListener(null);
        ivPictureView = null;
        tvSendView.setOnClickListener(null);
        tvSendView = null;
        tvPrescribingView.setOnClickListener(null);
        tvPrescribingView = null;
        tvQuestionView.setOnClickListener(null);
        tvQuestionView = null;
        tvQuickView.setOnClickListener(null);
        tvQuickView = null;
        tvArchivesView.setOnClickListener(null);
        tvArchivesView = null;
        tvRecordView.setOnClickListener(null);
        tvRecordView = null;
        tvGoodsView.setOnClickListener(null);
        tvGoodsView = null;
        tvPhoneView.setOnClickListener(null);
        tvPhoneView = null;
        tvGiftView.setOnClickListener(null);
        tvGiftView = null;
    }
}
