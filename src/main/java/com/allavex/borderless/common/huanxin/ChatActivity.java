/*
 * One-to-one chat screen built on the Hyphenate chat SDK. onCreate reads the peer id from the
 * "userId" extra, builds the views and then loads the local conversation into mMessageList, which
 * backs an ArrayAdapter. Sending creates a text message and passes it to the chat manager. The
 * whole list is then reloaded from the conversation and scrolled to the last item. The title is
 * the nickname from the AppSPUtils entry keyed by the peer id, or the id itself if no nickname is
 * found.
 */
package com.allavex.borderless.common.huanxin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.CommonBaseActivity;
import com.allavex.borderless.common.huanxin.utils.AppSPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 环信单聊页面：extra "userId" 是对方的环信 id（= 用户 id）。标题是对方昵称（调用方已用
 * AppSPUtils 在该 id 下存好 "昵称,头像"），列表是与对方会话的消息，输入框 + 发送按钮发文本消息。
 */
public class ChatActivity extends CommonBaseActivity implements View.OnClickListener {

    private static final String LOG_TAG = "ChatActivity";

    private TextView mTitleText;
    private LinearLayout mBackLayout;
    private ListView mMessageListView;
    private EditText mInputEdit;
    private Button mSendButton;

    /**
     * Wraps mMessageList directly, so loadMessages changes that list in place and calls
     * notifyDataSetChanged instead of building a new adapter.
     */
    private ArrayAdapter<EMMessage> mMessageAdapter;
    private List<EMMessage> mMessageList = new ArrayList<>();

    //对方环信 id
    private String toChatUserId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        toChatUserId = getIntent().getStringExtra("userId");
        Log.e(LOG_TAG, "chat with " + toChatUserId);

        initView();
        // Must follow initView, because loadMessages uses mMessageAdapter and mMessageListView.
        loadMessages();
    }

    private void initView() {
        mTitleText = (TextView) findViewById(R.id.tv_title_msg);
        mTitleText.setText(getPeerNick());
        mBackLayout = (LinearLayout) findViewById(R.id.ll_title_back);
        mBackLayout.setOnClickListener(this);

        mMessageListView = (ListView) findViewById(R.id.chat_message_listView);
        // A plain ArrayAdapter would put each message's toString into chat_message_textView;
        // getView replaces that text with the message body.
        mMessageAdapter = new ArrayAdapter<EMMessage>(this, R.layout.item_chat_message, R.id.chat_message_textView, mMessageList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses item_chat_message; the text is then
                // overwritten, and String.valueOf turns a null body into "null".
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(R.id.chat_message_textView)).setText(String.valueOf(getItem(position).getBody()));
                return view;
            }
        };
        mMessageListView.setAdapter(mMessageAdapter);

        mInputEdit = (EditText) findViewById(R.id.chat_input_editText);
        mSendButton = (Button) findViewById(R.id.chat_send_button);
        mSendButton.setOnClickListener(this);
    }

    /**
     * 对方昵称：AppSPUtils 里存的是 "昵称,头像地址"，取最后一个逗号之前的部分；没存过就显示 id
     */
    private String getPeerNick() {
        // The empty default sends a missing entry straight to the id fallback.
        String nickAndAvatar = AppSPUtils.getValueFromPrefrences(toChatUserId, "");
        if (!TextUtils.isEmpty(nickAndAvatar)) {
            // Splitting at the last comma keeps commas inside the nickname: "Ann,Lee,a.png" gives
            // "Ann,Lee". This assumes the avatar part contains no comma.
            int comma = nickAndAvatar.lastIndexOf(',');
            // With no comma the whole stored value is used as the nickname.
            String nick = comma >= 0 ? nickAndAvatar.substring(0, comma) : nickAndAvatar;
            // A value such as ",a.png" gives an empty nickname and falls through to the id.
            if (!TextUtils.isEmpty(nick)) {
                return nick;
            }
        }
        return toChatUserId;
    }

    //读取会话中的消息
    private void loadMessages() {
        // Cleared first so that reloading after a send does not duplicate messages.
        mMessageList.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUserId);
        // Null is guarded, so a peer with no conversation yet shows an empty list.
        if (conversation != null) {
            mMessageList.addAll(conversation.getAllMessages());
        }
        mMessageAdapter.notifyDataSetChanged();
        if (mMessageList.size() > 0) {
            // Scrolls to the newest message, which is the last one in the list.
            mMessageListView.setSelection(mMessageList.size() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.chat_send_button:
                sendTextMessage();
                break;
            default:
                break;
        }
    }

    //发送文本消息
    private void sendTextMessage() {
        String content = mInputEdit.getText().toString();
        // Whitespace-only input is ignored, but other input is sent untrimmed, spaces included.
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUserId);
        EMClient.getInstance().chatManager().sendMessage(message);
        mInputEdit.setText("");
        // Reloads so the list shows the conversation as it is after the send.
        loadMessages();
    }
}
