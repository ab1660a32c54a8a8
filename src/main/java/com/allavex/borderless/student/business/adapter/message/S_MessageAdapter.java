/*
 * Shows a fixed list of four message rows, each inflated from the same item layout and bound by
 * its position rather than from a data list. Rows 0 and 1 only get a remote avatar loaded through
 * Glide with a rounded-corner transform. Rows 2 and 3 get a bundled icon, a fixed title and
 * content text, a cleared name drawable and a click listener that opens a different activity for
 * each row. The single Context given to the constructor drives inflation, the Glide requests and
 * the activity launches.
 */
package com.allavex.borderless.student.business.adapter.message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.allavex.borderless.R;
import com.allavex.borderless.common.commonUtil.GlideRoundTransform;
import com.allavex.borderless.student.business.activity.S_ReservationAssistActivity;
import com.allavex.borderless.student.business.activity.S_SystemMessageActivity;

/**
 * @class_description 消息
 */

public class S_MessageAdapter extends RecyclerView.Adapter<S_MessageAdapter.MessageHolder>{

    /**
     * Kept for the adapter's lifetime and shared by inflation, Glide and startActivity.
     */
    private Context mContext;

    public S_MessageAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the layout params resolve against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.s_item_message, parent, false);
        MessageHolder holder = new MessageHolder(view);

        return holder;

    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {

        // Rows 0 and 1 set only the avatar; their name, content and time views are not touched
        // here.
        if(position == 0 || position ==1){
            Glide.with(mContext).load("http://tse1.mm.bing.net/th?id=OET.d5603ee45fd94f63b7eca326469447b3&w=272&h=272&c=7&rs=1&qlt=90&o=4&pid=1.9")
                    .asBitmap()
                    .centerCrop()
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(mContext, 7)})
                    .into(holder.mHeadPhotoImage);
        }

        // The icon id is boxed with Integer.valueOf so Glide loads it as a resource id, and radius
        // 7 matches the remote-avatar rows.
        if(position ==2){
            Glide.with(mContext).load(Integer.valueOf(R.mipmap.login_wujie_icon))
                    .asBitmap()
                    .centerCrop()
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(mContext, 7)})
                    .into(holder.mHeadPhotoImage);
            holder.mNameText.setText("预约助手");
            holder.mContentText.setText("您有新的一条预约消息");
            // Null on all four sides removes any compound drawable from the name text.
            holder.mNameText.setCompoundDrawables(null,null,null,null);
            // Setting a listener on each bind replaces the one this item view had before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, S_ReservationAssistActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }else if(position ==3){
            // Row 3 follows the same steps as row 2 but opens the system-message screen.
            Glide.with(mContext).load(Integer.valueOf(R.mipmap.login_wujie_icon))
                    .asBitmap()
                    .centerCrop()
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(mContext, 7)})
                    .into(holder.mHeadPhotoImage);
            holder.mNameText.setText("WUJE");
            holder.mContentText.setText("hi，终于等到你，在这冰冷的冬天，你知道我在等你吗，你是否真的在乎我");
            holder.mNameText.setCompoundDrawables(null,null,null,null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, S_SystemMessageActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Fixed at 4, which matches the positions onBindViewHolder handles.
        return 4;
    }

    /**
     * Looks up the row's views once per inflation so binding does not repeat findViewById.
     */
    class MessageHolder extends RecyclerView.ViewHolder{

        private final ImageView mHeadPhotoImage;
        private final TextView mNameText;
        private final TextView mContentText;
        private final TextView mTimeText;

        public MessageHolder(View itemView) {
            super(itemView);
            mHeadPhotoImage = (ImageView) itemView.findViewById(R.id.message_head_photo_imageView);
            mNameText = (TextView) itemView.findViewById(R.id.name_textView);
            mContentText = (TextView) itemView.findViewById(R.id.content_textView);
            mTimeText = (TextView) itemView.findViewById(R.id.time_textView);
        }
    }
}
