/*
 * Feeds a RecyclerView a fixed list of four message rows built from the t_item_message layout.
 * MessageHolder caches each row's views, plus the name and content text the freshly inflated
 * layout starts with. onBindViewHolder then fills each row purely by position. Every row gets the
 * same rounded avatar through Glide. Rows 2 and 3 get fixed text and a click that opens a
 * reservation-assist or a system-message screen. No data source exists, so row count and content
 * depend on position alone.
 */
package com.allavex.borderless.teacher.business.adapter.message;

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
import com.allavex.borderless.teacher.business.activity.T_ReservationAssistActivity;
import com.allavex.borderless.teacher.business.activity.T_SystemMessageActivity;

public class T_MessageAdapter extends RecyclerView.Adapter<T_MessageAdapter.MessageHolder> {
    /**
     * Used to inflate rows, to build Glide requests and to start the activities opened by row
     * clicks.
     */
    private Context mContext;

    public T_MessageAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        return new MessageHolder(LayoutInflater.from(mContext).inflate(R.layout.t_item_message,parent,false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        // Rows 0 and 1 load the avatar, show the layout's own name and content, and have no click
        // handling.
        if (position == 0 || position == 1){
            holder.mNameText.setText(holder.mDefaultName);
            holder.mContentText.setText(holder.mDefaultContent);
            // A recycled holder may have been bound to row 2 or 3 before, so its click listener is
            // cleared here.
            holder.itemView.setOnClickListener(null);
            Glide.with(mContext)
                    .load("http://tse1.mm.bing.net/th?id=OET.d5603ee45fd94f63b7eca326469447b3&w=272&h=272&c=7&rs=1&qlt=90&o=4&pid=1.9")
                    .asBitmap().centerCrop().transform(new BitmapTransformation[]{new GlideRoundTransform(mContext,7)})
                    .into(holder.mHeadPhotoImg);
        }

        if (position == 2) {
            Glide.with(mContext)
                    .load("http://tse1.mm.bing.net/th?id=OET.d5603ee45fd94f63b7eca326469447b3&w=272&h=272&c=7&rs=1&qlt=90&o=4&pid=1.9")
                    .asBitmap().centerCrop().transform(new BitmapTransformation[]{new GlideRoundTransform(mContext,7)})
                    .into(holder.mHeadPhotoImg);
            holder.mNameText.setText("预约助手");
            holder.mContentText.setText("您有新的一条预约消息");
            // Removes any drawables the layout places around the name text for this row.
            holder.mNameText.setCompoundDrawables(null,null,null,null);
            // A new listener is attached on each bind and replaces whatever the recycled holder
            // carried.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, T_ReservationAssistActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }else if (position == 3) {
            Glide.with(mContext)
                    .load("http://tse1.mm.bing.net/th?id=OET.d5603ee45fd94f63b7eca326469447b3&w=272&h=272&c=7&rs=1&qlt=90&o=4&pid=1.9")
                    .asBitmap().centerCrop().transform(new BitmapTransformation[]{new GlideRoundTransform(mContext,7)})
                    .into(holder.mHeadPhotoImg);
            holder.mNameText.setText("JANE");
            holder.mContentText.setText("hi，终于等到你，在这冰冷的冬天，你知道我在等你吗，你是否真的在乎我");
            holder.mNameText.setCompoundDrawables(null,null,null,null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, T_SystemMessageActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at four, so positions 0 to 3 each hit one of the branches above.
        return 4;
    }

    class MessageHolder extends RecyclerView.ViewHolder {
        private final ImageView mHeadPhotoImg;
        private final TextView mNameText;
        private final TextView mContentText;
        private final TextView mTimeText;
        private final CharSequence mDefaultName;
        private final CharSequence mDefaultContent;

        public MessageHolder(View itemView) {
            super(itemView);

            mHeadPhotoImg = (ImageView) itemView.findViewById(R.id.message_photo_imageView);
            mNameText = (TextView) itemView.findViewById(R.id.name_textView);
            mContentText = (TextView) itemView.findViewById(R.id.content_textView);
            mTimeText = (TextView) itemView.findViewById(R.id.time_textView);
            // Captured once, before any bind changes the text, so rows 0 and 1 can put the
            // layout's original text back on a holder last used for row 2 or 3.
            mDefaultName = mNameText.getText();
            mDefaultContent = mContentText.getText();

        }
    }
}
