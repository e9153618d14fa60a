/*
 * Runs a doctor-to-patient chat screen. It loads message history from a chat service page by page
 * as the list is scrolled to the top, polls for newer messages every three seconds after a
 * five-second delay, and sends text, images, voice clips and forms. Sent messages are not added to
 * the list locally; they appear when a later poll fetches them. The fields logid, mNextRequestPage
 * and isLoad tie paging, polling and sending together. A separate service-info request sets
 * consultCount, which decides whether the input bar or the gift panel is shown.
 */
package com.calderio.qbzy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calderio.qbzy.R;
import com.calderio.qbzy.activity.chat.adapter.ChatAdapter;
import com.calderio.qbzy.activity.chat.util.MediaManager;
import com.calderio.qbzy.activity.chat.widget.AudioInputDetector;
import com.calderio.qbzy.activity.web.WebViewActivity;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.ChatBean;
import com.calderio.qbzy.bean.ChatPageData;
import com.calderio.qbzy.bean.PatientArchiveBean;
import com.calderio.qbzy.bean.PatientServiceBean;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.https.chat.ChatBaseResponse;
import com.calderio.qbzy.https.chat.ChatHttpManager;
import com.calderio.qbzy.https.chat.ChatRxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.RxUtil.RxImageTool;
import com.calderio.qbzy.util.SPUtil;
import com.calderio.qbzy.util.SystemPictureSelector;
import com.calderio.qbzy.view.popup.BottomGiftPopup;
import com.calderio.qbzy.view.popup.ConfirmPopup;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ChatActivity extends BaseActivity {
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.ll_expand)
    LinearLayout llExpand;
    @BindView(R.id.chat_list)
    RecyclerView chatList;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.tv_press_speak)
    TextView tvPressSpeak;
    @BindView(R.id.tv_expand)
    TextView tvExpand;
    @BindView(R.id.tv_chat_num)
    TextView tvChatNum;
    @BindView(R.id.tv_chat_name)
    TextView tvChatName;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rl_gift)
    RelativeLayout rlGift;
    /**
     * Read from the "patient_id" extra and sent as to_sessionid or patientId in every request, so
     * a missing extra leaves null in each request map.
     */
    private String        patientId;
    private BottomGiftPopup giftPopup;
    private ConfirmPopup   confirmPopup;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_chat;
    }

    /**
     * animationRes is the animated drawable and res the static last-frame icon for the side of the
     * voice message playing now; res is also used to reset the previously animating view.
     */
    int animationRes = 0;
    int res          = 0;
    private ChatAdapter messageAdapter;
    private LinearLayoutManager   layoutManager;
    private AudioInputDetector    mDetector;
    AnimationDrawable animationDrawable = null;
    private ImageView animView;
    private SystemPictureSelector pictureSelector;
    /**
     * Computed once when the activity object is built, so every picture picked in this instance
     * goes to the same file, named from that moment's timestamp.
     */
    private String                savedPath     = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
            System.currentTimeMillis() + ".jpg";
    private Disposable            mSubscription;
    /**
     * Id of the newest message known so far, sent with both the page load and the poll; stays "0"
     * until page 1 returns a non-empty list.
     */
    private String                logid         = "0";
    /**
     * Starts at 1 and is replaced by the server's nextPage after each page load; -1 stops further
     * loads when the list reaches its top.
     */
    private int                   mNextRequestPage = 1;
    /**
     * Picture-consult count from the service info; setToolView shows the input bar only while it
     * is above 0.
     */
    private int                   consultCount     = 0;

    @Override
    public void init(Bundle savedInstanceState) {
        patientId = getIntent().getStringExtra("patient_id");
        tvChatName.setText(getIntent().getStringExtra("patient_name"));

        // Runs with consultCount still 0, so the gift panel shows until getServiceInfo replies.
        setToolView();
        confirmPopup = new ConfirmPopup(mContext);
        // Confirming the phone prompt closes it and then fetches the patient's number for the
        // dialer.
        confirmPopup.setOnItemClickListener(new ConfirmPopup.OnItemClickListener() {
            @Override
            public void onItemClickListener() {
                confirmPopup.dismiss();
                call();
            }
        });
        giftPopup = new BottomGiftPopup(mContext);
        // The count picked in the gift popup is sent to the server, and a success then refreshes
        // the consult count.
        giftPopup.setOnSelectCountListener(new BottomGiftPopup.OnSelectCountListener() {
            @Override
            public void getSelectCount(int count) {
                giftPopup.dismiss();
                sendService(count);
            }
        });

        // Wires the text field, picture, send and voice controls into one detector; a finished
        // recording hands its duration and file path to addVoice.
        mDetector = AudioInputDetector.with(this)
                .bindToEditText(etInput)
                .bindToImgButton(ivPicture)
                .bindToSendButton(tvSend)
                .bindToVoiceButton(ivAudio, new AudioInputDetector.GetVoiceListener() {
                    @Override
                    public void getVoice(long time, String path) {
                        addVoice(time, path);
                    }
                })
                .bindToVoiceText(tvPressSpeak)
                .build();

        messageAdapter = new ChatAdapter(mContext, new ArrayList<>());
        messageAdapter.setOnItemClickListener(itemClickListener);
        layoutManager = new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false);
        // Anchors the content to the bottom, so the newest messages are on screen when the list
        // first fills.
        layoutManager.setStackFromEnd(true);
        chatList.setLayoutManager(layoutManager);
        chatList.setAdapter(messageAdapter);
        chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Dragging the list closes the soft keyboard.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mDetector.hideSoftInput();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // reached the top: load the next page of older messages
                if (!chatList.canScrollVertically(-1) && mNextRequestPage != -1 && !isLoad) {
                    getChatList();
                }
            }
        });
        // The selector must exist before the picture button or onActivityResult can use it;
        // getChatList sets isLoad before the first poll tick, five seconds later.
        initPictureSelector();
        getServiceInfo();
        getChatList();
        autoRefresh();
    }

    /**
     * Posts the doctor id, patient id and chosen count; on success it re-fetches service info so
     * consultCount and the bottom bars update.
     */
    private void sendService(int count) {
        showLoading();
        Map<String,String> map = new HashMap<>();
        map.put("doctorId", SPUtil.getString("user_id"));
        map.put("patientId",patientId);
        map.put("count",String.valueOf(count));
        HttpManager.getInstance().getUrlService().sendService(map)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        getServiceInfo();
                        hideLoading();
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                        hideLoading();
                    }
                });
    }

    /**
     * Fetches the patient archive for a phone number and opens the dialer prefilled with it;
     * ACTION_DIAL lets the user place the call. An empty number shows a toast instead.
     */
    private void call() {
        showLoading();
        HttpManager.getInstance().getUrlService().getPatientArchive(patientId)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse<PatientArchiveBean>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<PatientArchiveBean> response) {
                        hideLoading();
                        if (!TextUtils.isEmpty(response.getData().getPatientTel())){
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:"+response.getData().getPatientTel()));
                            startActivity(intent);
                        } else {
                            showToast("无法获取患者电话信息");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                        hideLoading();
                    }
                });
    }

    /**
     * Formats str_chat_num with consultCount through Html.fromHtml, so the resource may carry
     * markup. For example, a count of 3 shows the input bar and hides the gift panel; 0 does the
     * reverse.
     */
    private void setToolView(){
        tvChatNum.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_chat_num),consultCount)));
        if (consultCount > 0){
            llBottom.setVisibility(View.VISIBLE);
            rlGift.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.GONE);
            rlGift.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called at start-up, after a service is sent and after each poll that brings new messages.
     * Null data keeps the old count, but the bars are still redrawn.
     */
    private void getServiceInfo(){
        HttpManager.getInstance().getUrlService().getPatientServiceInfo(SPUtil.getString("user_id"),patientId)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse<PatientServiceBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<PatientServiceBean> response) {
                        if (response.getData() != null) {
                            consultCount = response.getData().getPictureConsultCount();
                        }
                        setToolView();
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });

    }

    /**
     * Cropping is off; a picked photo goes to savedPath and then to addImage, and selector
     * messages are shown as toasts.
     */
    private void initPictureSelector() {
        SystemPictureSelector.Builder pictureSelectorBuilder = new SystemPictureSelector.Builder(this);
        pictureSelectorBuilder.isCropped(false)
                .setCropSize(1, 1)
                .setOutputPath(savedPath)
                .setOnSelectListener(new SystemPictureSelector.OnSystemPictureSelectListener() {
                    @Override
                    public void onSelectedSuccess(File file) {
                        addImage(file);
                    }

                    @Override
                    public void onSelectedMessage(String msg) {
                        showToast(msg);
                    }
                });
        pictureSelector = pictureSelectorBuilder.create();
    }

    /**
     * The request codes 0x0101 and 0x0102 used here must match the branches in onActivityResult.
     */
    @OnClick({R.id.tv_send, R.id.tv_record, R.id.tv_expand, R.id.iv_audio, R.id.iv_picture, R.id.tv_phone, R.id.tv_prescribing, R.id.tv_archives, R.id.tv_goods, R.id.tv_gift, R.id.tv_question, R.id.tv_quick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                // The field's text is sent as it is, as type 0 with an empty mark.
                addText(etInput.getText().toString());
                break;
            case R.id.iv_audio:
                // Swaps the text field for the press-to-speak label; this method has no branch
                // that swaps it back.
                tvPressSpeak.setVisibility(View.VISIBLE);
                etInput.setVisibility(View.GONE);
                break;
            case R.id.iv_picture:
                pictureSelector.getSystemPhotoByGallery();
                break;
            case R.id.tv_question:
                startActivityForResult(new Intent(mContext, QuestionChoseActivity.class), 0x0101);
                break;
            case R.id.tv_quick:
                startActivityForResult(new Intent(mContext, ReplyListActivity.class), 0x0102);
                break;
            case R.id.tv_record:
                startActivity(new Intent(mContext, OrderListActivity.class).putExtra("id",patientId));
                break;
            case R.id.tv_phone:
                confirmPopup.showPopup(getString(R.string.str_phone_tip));
                break;
            case R.id.tv_prescribing:
                startActivity(new Intent(mContext, PrescribingActivity.class).putExtra("patient", patientId));
                break;
            case R.id.tv_archives:
                WebViewActivity.actionStart(mContext,"http://shop.clinic.example/c_doctor/app/healthyBook.html?id="+patientId);
                break;
            case R.id.tv_goods:
                WebViewActivity.actionStart(mContext,"http://shop.clinic.example/app/index.html?from=ys");
                break;
            case R.id.tv_gift:
                giftPopup.showPopupWindow();
                break;
            case R.id.tv_expand:
                // Toggles the extra-actions panel; the button's selected state and label follow
                // its visibility.
                if (llExpand.getVisibility() == View.VISIBLE) {
                    llExpand.setVisibility(View.GONE);
                    tvExpand.setText("展开更多");
                    tvExpand.setSelected(false);
                } else {
                    llExpand.setVisibility(View.VISIBLE);
                    tvExpand.setText("收起");
                    tvExpand.setSelected(true);
                }
                break;
        }
    }

    /**
     * Sets isLoad so polling and scroll paging wait. The request carries logid and the page
     * number, and both callbacks clear the flag.
     */
    private void getChatList(){
        isLoad = true;
        Map<String,String> map = new HashMap<>();
        map.put("sessionid",SPUtil.getString("user_id"));
        map.put("to_sessionid",patientId);
        map.put("logid",logid);
        map.put("page",String.valueOf(mNextRequestPage));
        ChatHttpManager.getInstance().getUrlService().getChat(map)
                .compose(RxSchedulers.io_main())
                .subscribe(new ChatRxSubscriber<ChatBaseResponse<ChatPageData<ChatBean>>>() {
                    @Override
                    public void onSuccess(ChatBaseResponse<ChatPageData<ChatBean>> response) {
                        // A null or empty list leaves logid and the adapter unchanged, but
                        // nextPage is still stored below.
                        if (response.getData().getList() != null && response.getData().getList().size() > 0){
                            if (mNextRequestPage == 1) {
                                // Only page 1 sets logid, from the first item, so polling starts
                                // after the newest message. For example, a list [m9, m8, m7] sets
                                // logid to m9's id and is inserted as [m7, m8, m9].
                                logid = response.getData().getList().get(0).getId();
                            }
                            List<ChatBean> messages = response.getData().getList();
                            // Reverses the response list in place, turning the server's order into
                            // display order before the adapter gets it.
                            Collections.reverse(messages);
                            messageAdapter.insert(messages);
                        }
                        mNextRequestPage = response.getData().getNextPage();
                        isLoad = false;
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                        isLoad = false;
                    }
                });
    }

    /**
     * First tick after 5 s, then every 3 s; results are observed on the main thread, so isLoad and
     * the adapter are touched only there. A tick that finds isLoad set is skipped, not queued.
     */
    private void autoRefresh() {
        mSubscription = Observable.interval(5, 3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (!isLoad) {
                            refreshChatList();
                        }
                    }
                });
    }

    /**
     * Set by page loads and both send methods and cleared when their replies arrive; the poll and
     * the scroll paging check it before starting a request.
     */
    private boolean isLoad;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling timer so no refresh runs after the activity is gone; the subscription
        // is created in init.
        mSubscription.dispose();
    }

    /**
     * Asks for messages after logid. On a non-empty reply it moves logid to the first item,
     * appends the reversed list through loadMore, scrolls to the last item and re-fetches service
     * info.
     */
    private void refreshChatList(){
        Map<String,String> map = new HashMap<>();
        map.put("sessionid",SPUtil.getString("user_id"));
        map.put("to_sessionid",patientId);
        map.put("logid",logid);
        ChatHttpManager.getInstance().getUrlService().refreshChat(map)
                .compose(RxSchedulers.io_main())
                .subscribe(new ChatRxSubscriber<ChatBaseResponse<ChatPageData<ChatBean>>>() {
                    @Override
                    public void onSuccess(ChatBaseResponse<ChatPageData<ChatBean>> response) {
                        if (response.getData().getList() != null && response.getData().getList().size() > 0){
                            logid = response.getData().getList().get(0).getId();
                            List<ChatBean> messages = response.getData().getList();
                            Collections.reverse(messages);
                            messageAdapter.loadMore(messages);
                            chatList.scrollToPosition(messageAdapter.getItemCount() - 1);
                            getServiceInfo();
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    /**
     * Receives taps from the adapter's rows and avatar and opens the matching page, image viewer
     * or voice playback.
     */
    private ChatAdapter.OnMessageItemClickListener itemClickListener = new ChatAdapter.OnMessageItemClickListener() {
        @Override
        public void onHeaderClick() {
            WebViewActivity.actionStart(mContext,"http://shop.clinic.example/c_doctor/app/healthyBook.html?id="+patientId);
        }

        @Override
        public void onTextClick(ChatBean message) {
            // Only type 6 messages react: their mark is opened as a web address.
            if (message.getTypevalue() == 6){
                WebViewActivity.actionStart(mContext,message.getMark());
            }
        }

        @Override
        public void onImageClick(View view, ChatBean message) {
            // The message content is passed to the viewer as the image location.
            startActivity(new Intent(mContext, BigPhotoViewActivity.class)
                    .putExtra("imgUrl", message.getContent()));
        }

        @Override
        public void onVoiceClick(ImageView imageView, ChatBean message) {
            // Must run before res is overwritten below, so the previous view gets its own side's
            // static icon back.
            if (animView != null) {
                animView.setImageResource(res);
                animView = null;
            }
            // isself 0 uses the left-side drawables and 1 the right-side ones; any other value
            // keeps the previous pair.
            switch (message.getIsself()) {
                case 0:
                    animationRes = R.drawable.voice_left;
                    res = R.drawable.icon_voice_left3;
                    break;
                case 1:
                    animationRes = R.drawable.voice_right;
                    res = R.drawable.icon_voice_right3;
                    break;
            }
            animView = imageView;
            animView.setImageResource(animationRes);
            // The cast assumes the drawable set from animationRes is an AnimationDrawable.
            animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
            // Plays the message content as a sound source; on completion the view currently held
            // in animView returns to the static icon.
            MediaManager.playSound(message.getContent(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    animView.setImageResource(res);
                }
            });
        }

        @Override
        public void onInterrogationClick(ChatBean message) {
            // isself 0 opens the detail page for the form id in mark; any other value opens the
            // page that adds to that form.
            if (message.getIsself() == 0) {
                WebViewActivity.actionStart(mContext,"http://shop.clinic.example/c_doctor/page/inquiry/inquiryDetail.html?id="+message.getMark());
            } else {
                WebViewActivity.actionStart(mContext,"http://shop.clinic.example/c_doctor/page/inquiry/addinquiry.html?type=app&id="+message.getMark());
            }
        }
    };

    /**
     * Clears the field before sending, so the text is gone even if the request later fails.
     */
    private void addText(String content) {
        etInput.setText("");
        sendMsg(content,0,"");
    }

    private void addImage(File file) {
        // Sends the file as type 1, with the value from RxImageTool.getBitmapScale as the mark.
        sendMedia(file,1,String.valueOf(RxImageTool.getBitmapScale(file)));
    }

    private void addVoice(long time, String path) {
        // Sends as type 3 with the duration rounded up to whole units: a time of 2300 gives 2.3
        // and a mark of "3".
        sendMedia(new File(path),3,String.valueOf((int) Math.ceil(time / 1000f)));
    }

    /**
     * isLoad stops the poll until the reply, so the new message is fetched by the next refresh
     * after the send completes.
     */
    private void sendMsg(String content, int type, String mark){
        isLoad =true;
        Map<String,String> map = new HashMap<>();
        map.put("sessionid",SPUtil.getString("user_id"));
        map.put("to_sessionid",patientId);
        map.put("content",content);
        map.put("typevalue",String.valueOf(type));
        map.put("mark",mark);
        ChatHttpManager.getInstance().getUrlService().sendChat(map)
                .compose(RxSchedulers.io_main())
                .subscribe(new ChatRxSubscriber<ChatBaseResponse>() {
                    @Override
                    public void onSuccess(ChatBaseResponse response) {
                        isLoad = false;
                    }

                    @Override
                    public void onError(String msg) {
                        isLoad = false;
                    }
                });
    }

    /**
     * Builds a multipart body: the file always goes under the part name "image", voice clips
     * included, followed by the same session, type and mark fields as sendMsg.
     */
    private void sendMedia(File file,int type,String mark){
        isLoad =true;
        List<MultipartBody.Part> parts = new ArrayList<>();
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        parts.add(MultipartBody.Part.createFormData("image", file.getName(), fileBody));
        parts.add(MultipartBody.Part.createFormData("sessionid", SPUtil.getString("user_id")));
        parts.add(MultipartBody.Part.createFormData("to_sessionid", patientId));
        parts.add(MultipartBody.Part.createFormData("typevalue", String.valueOf(type)));
        parts.add(MultipartBody.Part.createFormData("mark", mark));
        ChatHttpManager.getInstance().getUrlService().sendMedia(parts)
                .compose(RxSchedulers.io_main())
                .subscribe(new ChatRxSubscriber<ChatBaseResponse>() {
                    @Override
                    public void onSuccess(ChatBaseResponse response) {
                        isLoad = false;
                    }

                    @Override
                    public void onError(String msg) {
                        isLoad = false;
                    }
                });
    }

    /**
     * Results other than the two chat requests go to the picture selector. A cancelled question or
     * quick-reply screen sends nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x0101) {
            if (resultCode == Activity.RESULT_OK) {
                // Sends a fixed label as type 5, with the chosen form's id as the mark.
                sendMsg("问诊单",5,data.getStringExtra("id"));
            }
        } else if (requestCode == 0x0102) {
            if (resultCode == Activity.RESULT_OK) {
                // The chosen quick reply is sent as plain text, type 0.
                sendMsg(data.getStringExtra("content"),0,"");
            }
        } else {
            pictureSelector.bindingActivityForResult(requestCode, resultCode, data);
        }
    }
}
