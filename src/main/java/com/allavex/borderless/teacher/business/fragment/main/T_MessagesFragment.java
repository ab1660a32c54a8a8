package com.allavex.borderless.teacher.business.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.allavex.borderless.R;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.huanxin.ChatActivity;
import com.allavex.borderless.student.business.activity.S_BaseActivity;
import com.allavex.borderless.teacher.business.activity.T_ReservationAssistActivity;
import com.allavex.borderless.teacher.business.fragment.T_BaseFragment;

import java.util.List;

/**
 * Teacher's messages tab. It hosts the EaseUI conversation list as a child fragment. It also shows
 * a red dot for reservation notices, driven by the stored teacherCount and the
 * "jpush_message_flag" broadcast.
 */
public class T_MessagesFragment extends T_BaseFragment {
    private EaseConversationListFragment conversationListFragment;
    private LinearLayout mBackLinearLayout;
    private LinearLayout mRightMoneyLayout;
    private LinearLayout mAppointMessageLayout;
    private TextView mUnreadMsgTextView;
    private TextView mTitleText;
    private MsgCountBroadCast msgCountBroadCast;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.t_fragment_messages, null);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view){
        mTitleText= view.findViewById(R.id.tv_title_msg);
        mTitleText.setText(R.string.title_message);
        mBackLinearLayout = view.findViewById(R.id.ll_title_back);
        // INVISIBLE rather than GONE keeps the back slot's space, so the title stays where it
        // would be with a back button.
        mBackLinearLayout.setVisibility(View.INVISIBLE);
        mRightMoneyLayout=view.findViewById(R.id.ll_title_right);
        mRightMoneyLayout.setVisibility(View.VISIBLE);

        mUnreadMsgTextView=view.findViewById(R.id.unread_msg_textView);
        //跳转预约
        mAppointMessageLayout=view.findViewById(R.id.appoint_message_linearLayout);
        mAppointMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                S_BaseActivity.intentActivity(getActivity(), T_ReservationAssistActivity.class);
                // Clears the stored count to "0" but does not hide the dot here. onResume hides it
                // when this tab is shown again.
                BLApplication.getInstance().getLoginBean().getData().setTeacherCount("0");
            }
        });

        conversationListFragment = (EaseConversationListFragment) getChildFragmentManager().findFragmentById(R.id.conversation_list_fragment);
        if (conversationListFragment == null) {
            conversationListFragment = new EaseConversationListFragment();
            getChildFragmentManager().beginTransaction().add(R.id.conversation_list_fragment, conversationListFragment).commit();
        }
        conversationListFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                //进入聊天页面
                startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", conversation.getUserName()));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with removeMessageListener in onDestroy.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        // 只注册一次，避免重复注册导致泄漏
        if (msgCountBroadCast == null) {
            msgCountBroadCast = new MsgCountBroadCast();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("jpush_message_flag");
            // Registered on the host activity, so it must be unregistered through that same
            // activity, as onDestroy does.
            getActivity().registerReceiver(msgCountBroadCast, intentFilter);
        }
        // With no login data the dot keeps whatever visibility it already had.
        if(BLApplication.getInstance().getLoginBean()!=null&&BLApplication.getInstance().getLoginBean().getData()!=null){
            String msgCount = BLApplication.getInstance().getLoginBean().getData().getTeacherCount();
            Log.e("---------","教师预约红点数-----"+msgCount);
            // teacherCount must be a decimal integer string. For example, "3" shows the dot and
            // "0" hides it.
            if(Integer.valueOf(msgCount)>0){
                mUnreadMsgTextView.setVisibility(View.VISIBLE);
            }else{
                mUnreadMsgTextView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        getActivity().unregisterReceiver(msgCountBroadCast);
    }

    /**
     * Only onMessageReceived acts. It refreshes the conversation list so new messages and unread
     * counts appear; the other callbacks are no-ops.
     */
    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            Log.e("message....>",messages.toString());
            conversationListFragment.refresh();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };

    // 消息提醒广播
    private class MsgCountBroadCast extends BroadcastReceiver {
        /**
         * Broadcasts without "jpush_message_type" are ignored entirely. Typed ones always store
         * teacher_count, but only type "2" changes the dot.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("---------","监听预约通知数接受广播-----studentCount----"+intent.getStringExtra("student_count")+"teacherCount----"+intent.getStringExtra("teacher_count"));
            if (intent != null && intent.getStringExtra("jpush_message_type")!=null) {
                //更新本地存储数据
                BLApplication.getInstance().getLoginBean().getData().setTeacherCount(intent.getStringExtra("teacher_count"));
                String tab = intent.getStringExtra("jpush_message_type");
                if (TextUtils.equals("2", tab)) {
                    // teacher_count must parse as an integer, as in onResume.
                    int teacherMsgCount = Integer.valueOf(intent.getStringExtra("teacher_count"));
                    if (teacherMsgCount > 0) {
                        mUnreadMsgTextView.setVisibility(View.VISIBLE);
                    } else {
                        mUnreadMsgTextView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
