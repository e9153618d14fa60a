/*
 * Shows a chat thread in a RecyclerView backed by the caller's list, which it changes in place.
 * Each message picks the left or right layout by its isself value, and binding shows exactly one
 * of the text, image or voice views according to the type. insert and loadMore add pages at either
 * end with range notifications. Clicks inside a row are routed by view id to the
 * OnMessageItemClickListener methods.
 */
package com.calderio.qbzy.activity.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.ChatBean;
import com.calderio.qbzy.util.SPUtil;

import java.util.List;

/**
 * 聊天消息适配器
 * Patient messages (isself 0) on the left, the doctor's (isself 1) on the right. typevalue: 0 text,
 * 1 image (content = URL), 3 voice (content = URL, mark = seconds), 5 问诊单 (mark = id),
 * 6 link (mark = URL); other values show as text.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MessageHolder> {

    private static final int TYPE_LEFT = 0;
    private static final int TYPE_RIGHT = 1;

    private Context mContext;
    /**
     * The caller's list itself; insert and loadMore change it directly, so the caller sees the
     * same contents.
     */
    private List<ChatBean> mData;
    private LayoutInflater mLayoutInflater;
    private OnMessageItemClickListener onItemClickListener;

    public ChatAdapter(Context context, List<ChatBean> data) {
        mContext = context;
        mData = data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnMessageItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Older messages, in time order, go on top.
     */
    public void insert(List<ChatBean> older) {
        // For example, with 20 rows and 10 older messages, the new ones take positions 0 to 9 and
        // the existing rows move to 10 to 29.
        mData.addAll(0, older);
        notifyItemRangeInserted(0, older.size());
    }

    /**
     * Newer messages, in time order, go at the bottom.
     */
    public void loadMore(List<ChatBean> newer) {
        // The start is read before addAll so the notified range covers only the new rows; with 20
        // existing and 5 new, positions 20 to 24 are notified.
        int start = mData.size();
        mData.addAll(newer);
        notifyItemRangeInserted(start, newer.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Any isself other than 1 is drawn on the left.
        return mData.get(position).getIsself() == 1 ? TYPE_RIGHT : TYPE_LEFT;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_RIGHT ? R.layout.item_chat_right : R.layout.item_chat_left;
        return new MessageHolder(mLayoutInflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        ChatBean message = mData.get(position);
        boolean right = message.getIsself() == 1;
        holder.tvTime.setText(message.getAddtime());
        // A null or empty time hides the time stamp.
        holder.tvTime.setVisibility(TextUtils.isEmpty(message.getAddtime()) ? View.GONE : View.VISIBLE);
        if (right) {
            // The doctor's side loads the avatar URL stored under head_pic, cropped to a circle,
            // with the default head shown while loading and on error.
            Glide.with(mContext).load(SPUtil.getString("head_pic"))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.drawable.kfjl_head).placeholder(R.drawable.kfjl_head))
                    .into(holder.ivHead);
        } else {
            holder.ivHead.setImageResource(R.drawable.kfjl_head);
        }
        // Holders are reused, so all three content views are hidden first and the switch shows
        // just one; otherwise a row could keep a previous message's image or voice bar.
        holder.tvContent.setVisibility(View.GONE);
        holder.ivImage.setVisibility(View.GONE);
        holder.llVoice.setVisibility(View.GONE);
        // A null content becomes empty, so the contains check below always has a string to work
        // on.
        String content = message.getContent() == null ? "" : message.getContent();
        switch (message.getTypevalue()) {
            case 1:
                holder.ivImage.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(content).into(holder.ivImage);
                break;
            case 3:
                holder.llVoice.setVisibility(View.VISIBLE);
                holder.ivVoice.setImageResource(right ? R.drawable.icon_voice_right3 : R.drawable.icon_voice_left3);
                // mark holds the length in seconds, so a mark of 5 shows 5".
                holder.tvVoiceTime.setText(message.getMark() + "\"");
                break;
            case 5:
                holder.tvContent.setVisibility(View.VISIBLE);
                // The form itself is not shown in the row; tapping this text goes to
                // onInterrogationClick.
                holder.tvContent.setText("[问诊单] 点击查看");
                break;
            default:
                holder.tvContent.setVisibility(View.VISIBLE);
                // Messages from the web side may carry HTML.
                holder.tvContent.setText(content.contains("<") ? Html.fromHtml(content) : content);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Non-static, so onClick can read mData and the adapter's listener.
     */
    class MessageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTime;
        ImageView ivHead;
        TextView tvContent;
        ImageView ivImage;
        View llVoice;
        ImageView ivVoice;
        TextView tvVoiceTime;

        MessageHolder(View view) {
            super(view);
            tvTime = view.findViewById(R.id.tv_time);
            ivHead = view.findViewById(R.id.iv_head);
            tvContent = view.findViewById(R.id.tv_content);
            ivImage = view.findViewById(R.id.iv_image);
            llVoice = view.findViewById(R.id.ll_voice);
            ivVoice = view.findViewById(R.id.iv_voice);
            tvVoiceTime = view.findViewById(R.id.tv_voice_time);
            ivHead.setOnClickListener(this);
            tvContent.setOnClickListener(this);
            ivImage.setOnClickListener(this);
            llVoice.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than bind time, so rows shifted by insert
            // still map to the right message.
            int position = getAdapterPosition();
            // NO_POSITION occurs while the row is being removed or re-laid out, and such clicks
            // are dropped; all clicks are dropped while no listener is set.
            if (onItemClickListener == null || position == RecyclerView.NO_POSITION) return;
            ChatBean message = mData.get(position);
            switch (v.getId()) {
                case R.id.iv_head:
                    // Only the patient's avatar opens the patient record.
                    if (message.getIsself() == 0) onItemClickListener.onHeaderClick();
                    break;
                case R.id.iv_image:
                    onItemClickListener.onImageClick(v, message);
                    break;
                case R.id.ll_voice:
                    // Passes this row's voice icon along with the message.
                    onItemClickListener.onVoiceClick(ivVoice, message);
                    break;
                // Only tvContent is left, so this is a tap on text: type 5 opens the form and
                // every other type goes to onTextClick.
                default:
                    if (message.getTypevalue() == 5) {
                        onItemClickListener.onInterrogationClick(message);
                    } else {
                        onItemClickListener.onTextClick(message);
                    }
                    break;
            }
        }
    }

    public interface OnMessageItemClickListener {
        void onHeaderClick();

        void onTextClick(ChatBean message);

        void onImageClick(View view, ChatBean message);

        void onVoiceClick(ImageView imageView, ChatBean message);

        void onInterrogationClick(ChatBean message);
    }
}
