package com.allavex.borderless.student.business.fragment.main;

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
import com.allavex.borderless.student.business.activity.S_ReservationAssistActivity;
import com.allavex.borderless.student.business.fragment.S_BaseFragment;

import java.util.List;

public class S_MessagesFragment extends S_BaseFragment {

    private LinearLayout mBackLinearLayout;
    private LinearLayout mRightMoneyLayout;
    private TextView mTitleText;
    private TextView mUnreadMsgTextView;
    private LinearLayout mAppointMessageLayout;
    private EaseConversationListFragment conversationListFragment;
    private MsgCountBroadCast msgCountBroadCast;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.s_fragment_messages, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }
    private void initView(View view) {
        mTitleText = (TextView)view.findViewById(R.id.tv_title_msg);
        mTitleText.setText(R.string.title_message);
        mBackLinearLayout = (LinearLayout)view.findViewById(R.id.ll_title_back);
        mBackLinearLayout.setVisibility(View.INVISIBLE);
        mRightMoneyLayout = (LinearLayout)view.findViewById(R.id.ll_title_right) ;
        mRightMoneyLayout.setVisibility(View.VISIBLE);

        mUnreadMsgTextView = (TextView)view.findViewById(R.id.unread_msg_textView);
        mAppointMessageLayout = (LinearLayout)view.findViewById(R.id.appoint_message_linearLayout);
        mAppointMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //预约消息
                S_BaseActivity.intentActivity(getActivity(), S_ReservationAssistActivity.class);
                BLApplication.getInstance().getLoginBean().getData().setStudentCount("0");
            }
        });

        conversationListFragment = new EaseConversationListFragment();
        getChildFragmentManager().beginTransaction().add(R.id.conversation_list_fragment,conversationListFragment).commit();
        conversationListFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                //会话列表项点击跳转
                startActivity(new Intent(getActivity(), ChatActivity.class)
                        .putExtra("userId",conversation.getUserName())
                );
            }
        });

    }

    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            Log.e("message....>", messages.toString());
            conversationListFragment.refresh();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {}

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {}

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {}

        @Override
        public void onMessageChanged(EMMessage message, Object change) {}
    };


    // 需要在 onResume 下处理
    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(msgListener);

        //注册预约通知数广播，只注册一次，在 onDestroy 中注销
        if (msgCountBroadCast == null) {
            msgCountBroadCast = new MsgCountBroadCast();
            IntentFilter filter = new IntentFilter();
            filter.addAction("jpush_message_flag");
            getActivity().registerReceiver(msgCountBroadCast, filter);
        }
        Log.e("-----------","hehhe ");

        if (BLApplication.getInstance().getLoginBean()!=null && BLApplication.getInstance().getLoginBean().getData()!=null){
            String msgCount = BLApplication.getInstance().getLoginBean().getData().getStudentCount();
            Log.e("---------","学生预约红点数-----"+msgCount);
            int studentMsgCount = Integer.valueOf(msgCount);
            if (studentMsgCount >0){
                mUnreadMsgTextView.setVisibility(View.VISIBLE);
            }else {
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

    private class MsgCountBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("---------","监听预约通知数接受广播-----studentCount----"+intent.getStringExtra("student_count")+"teacherCount----"+intent.getStringExtra("teacher_count"));
            if (intent != null && intent.getStringExtra("jpush_message_type") != null) {
                BLApplication.getInstance().getLoginBean().getData().setStudentCount(intent.getStringExtra("student_count"));
                String tab = intent.getStringExtra("jpush_message_type");
                if (TextUtils.equals("1",tab)){//监听预约通知数
                    int msgCount = Integer.valueOf(intent.getStringExtra("student_count"));
                    if (msgCount > 0) {
                        mUnreadMsgTextView.setVisibility(View.VISIBLE);
                    }else {
                        mUnreadMsgTextView.setVisibility(View.GONE);
                    }

                }

            }
        }
    }

}
