/*
 * Builds a centred choice dialog with a title, a list of text rows, a confirm button and an
 * optional cancel button. The constructor inflates the layout and reads the screen size at once,
 * but the inner Dialog finds its views, fills the list and wires the buttons only in onCreate,
 * which runs on the first showDialog. Both buttons only forward to the DialogListener, if one is
 * set; neither closes the dialog, so the caller closes it with cancelDialog. setGravity depends on
 * the window field, which is assigned only in that onCreate.
 */
package com.allavex.borderless.student.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allavex.borderless.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择提示的公共弹窗
 */
public class CommonDialog {
    private Context mContext;
    private String  mTipsTitle;
    private String  mTipsConfirm;
    private String  mTipsCancel;
    /**
     * Held by reference and replaced by the constructor's list; the adapter reads it on every
     * getCount and getView, so this list's size decides how many rows appear.
     */
    private List<String> mTipsContentList = new ArrayList<String>();
    private Dialog         dialog;
    private LinearLayout   layout;
    private Window         window;
    private int            mScreenWidth;
    private int            mScreenHeight;
    private DialogListener mDialogListener;

    /**
     * Builds the whole view tree at once through initView; an empty-string tipsCancel hides the
     * cancel button once the dialog is first shown.
     */
    public CommonDialog(Context context, String tipsTitle, String tipsConfirm, String tipsCancel, List<String> tipsContentList) {
        mContext = context;
        this.mTipsTitle = tipsTitle;
        this.mTipsConfirm = tipsConfirm;
        this.mTipsCancel = tipsCancel;
        this.mTipsContentList = tipsContentList;
        initView();
    }

    /**
     * Stores the callback used by both buttons; it may be set before or after the dialog is shown,
     * because the click handlers read the field at click time.
     */
    public void DialogListener(DialogListener dialogListener) {
        mDialogListener = dialogListener;
    }

    private void initView()  {
        // Inflated with no parent, so this one LinearLayout serves as the content for both
        // onCreate and showDialog.
        layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.s_dialog_common, null);
        final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Screen size is sampled once here, so a later rotation does not resize the dialog.
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        mScreenHeight = wm.getDefaultDisplay().getHeight();
        // The subclass defers view lookup and listener wiring to onCreate, which the platform
        // calls the first time show() runs.
        dialog = new Dialog(mContext, R.style.dialog_no_bg) {
            private TextView mTipsTitleText;
            private Button   mConfirmBtn;
            private Button   mCancelBtn;

            private ListView mListView;
            private MyAdapter mAdapter;

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(layout);                                                // 设置布局
                // Divides before multiplying, so the width is 80% of the screen rounded down to a
                // tenth, for example 1080 / 10 * 8 = 864 and 1085 / 10 * 8 = 864; the height wraps
                // the content.
                getWindow().setLayout(mScreenWidth / 10 * 8, ViewGroup.LayoutParams.WRAP_CONTENT);  // 设置Dialog的长宽

                // Until this line runs, window is null, so setGravity only works after the first
                // showDialog.
                window = dialog.getWindow();

                init();

            }

            private void init() {
                mTipsTitleText = (TextView) layout.findViewById(R.id.tips_title_textView);
                mConfirmBtn = (Button) layout.findViewById(R.id.confirm_button);
                mCancelBtn = (Button) layout.findViewById(R.id.cancel_button);
                
                // Unlike the lookups above, this uses the dialog's own findViewById, which
                // searches the window content and so needs the setContentView call made earlier in
                // onCreate.
                mListView = (ListView) findViewById(R.id.common_listView);
                mAdapter = new MyAdapter(mContext);
                mListView.setAdapter(mAdapter);

                mTipsTitleText.setText(mTipsTitle);     // 提示标题
                mConfirmBtn.setText(mTipsConfirm);      // 确认文字

                // Only the exact empty string hides the cancel button; any other value, including
                // a blank one, becomes its label.
                if("".equals(mTipsCancel)) {
                    mCancelBtn.setVisibility(View.GONE);
                }else {
                    mCancelBtn.setText(mTipsCancel);    // 取消文字
                }

                // Clicks only notify the listener and do nothing when none is set; dismissal is
                // left to the caller.
                mConfirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDialogListener != null) {
                            mDialogListener.confirm();
                        }
                    }
                });

                mCancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDialogListener != null) {
                            mDialogListener.cancel();
                        }
                    }
                });
            }
        };
        
        // Requested here, before the first show triggers setContentView, because a window feature
        // must be requested before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
    }

    /**
     * 设置位置
     * Gravity 代表位置的常量，
     * 左 Gravity.LEFT
     * 中 Gravity.CENTER
     * 右 Gravity.RIGHT
     */
    public void setGravity(int Gravity) {
        window.setGravity(Gravity);
    }

    /**
     * 显示dialog 并刷新布局
     */
    public void showDialog() {
        // The first show() runs onCreate; the layout is then set again as the window content on
        // every call.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        // Cleared after show() so the change applies to the live window's input-method behaviour.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * 设置是否可凭手动消除
     */
    public void setCancelAble(boolean bol) {
        if (dialog != null) {
            dialog.setCancelable(bol);
        }
    }

    /**
     * 关闭对话框
     */
    public void cancelDialog() {
        // Calling this while the dialog is hidden does nothing.
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * 获取对话框是否正在显示
     */
    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public interface DialogListener {
        void confirm();
        void cancel();
    }

    private AdapterView.OnItemClickListener oicl = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
            if (mDialogListener != null) {
                cancelDialog();
            }
        }
    };

    class MyAdapter extends BaseAdapter {

        private Context mContext;

        public MyAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            // For an empty list this yields 0, so the ListView shows no rows.
            return mTipsContentList.size() > 0 ? mTipsContentList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Passing parent with attachToRoot false lets the row keep its layout params from the
            // item XML without being added to the list twice.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.s_item_common_dialog, parent, false);

            TextView mBudgetItemText = (TextView) itemView.findViewById(R.id.item_budget_textView);
            mBudgetItemText.setText(mTipsContentList.get(position));
            return itemView;
        }
    }


}
