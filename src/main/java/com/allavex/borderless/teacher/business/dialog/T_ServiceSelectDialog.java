/*
 * Wraps an Android Dialog that lets the user pick one service type from a list given at
 * construction. The constructor stores the title and list and builds the dialog. The title, list
 * view and adapter are wired only inside the dialog's onCreate, which runs on the first show. Rows
 * show each type's icon and a name picked by the stored language preference. Tapping a row passes
 * that type's id and the same name to the registered DialogListener, then closes the dialog.
 * Callers register the listener, then call showDialog.
 */
package com.allavex.borderless.teacher.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.commonUtil.PreferenceUtil;
import com.allavex.borderless.student.business.module.S_ServiceTypesBean;

import java.util.ArrayList;
import java.util.List;

//自定义Dialog
public class T_ServiceSelectDialog {

    //声明变量
    private Context mContext;								//context
    private LinearLayout layout;							//dialog布局
    private Dialog dialog; 									//dialog
    private Window window = null;							//Window
    /**
     * Read once in initView and used to size the dialog window to half of each dimension.
     */
    private int mScreenWidth,mScreenHeight;					//屏幕宽,高
    private DialogListener mDialogListener;
    private String mTipsTitle;
    private List<S_ServiceTypesBean.DataBean> mServiceTypeList = new ArrayList<>();


    //接口回调，连接Dialog的监听申明
    public interface DialogListener  {
        /**
         * Receives the id parsed from the tapped entry and the name shown for it.
         */
        public void selectService(int serviceTypeId, String serviceTypeName);
    }



    public T_ServiceSelectDialog (Context context,String tipsTitle,List<S_ServiceTypesBean.DataBean> list) {
        this.mContext = context;
        this.mTipsTitle = tipsTitle;
        // Stored by reference, not copied; the adapter and click handler read this same list on
        // each call.
        this.mServiceTypeList = list;
        initView();
    }

    //连接指令
    public void DialogListener(DialogListener dialogListener) {
        // A later call replaces the listener. With none set, row taps neither report nor close the
        // dialog.
        this.mDialogListener = dialogListener;
    }

    //初始化布局
    private void initView() {
        // Inflated with no parent, so the window size comes from setLayout in onCreate.
        layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.t_dialog_select_service, null);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        mScreenHeight = wm.getDefaultDisplay().getHeight();
        dialog = new Dialog(mContext, R.style.ServiceSelectDialogStyle) {
            private TextView mTipsTitleText;
            private ListView mListView;
            private MyAdapter mAdapter;

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(layout);
                // Integer division runs first: a 1080-pixel width gives 1080 / 10 = 108, then 108
                // * 5 = 540.
                getWindow().setLayout(mScreenWidth / 10 * 5, mScreenHeight / 10 * 5);
                // window is only assigned here, on the first show.
                window = dialog.getWindow();
                init();
            }

            private void init() {
                // Both lookups reach the same inflated layout, since it was just set as the
                // content view.
                mTipsTitleText = (TextView) layout.findViewById(R.id.tips_title_textView);
                mListView = (ListView) findViewById(R.id.common_listView);
                mAdapter = new MyAdapter(mContext);
                mListView.setAdapter(mAdapter);
                mTipsTitleText.setText(mTipsTitle);
                mListView.setOnItemClickListener(oicl);
            }

        };
        // Window features must be requested before content is added, and content is only set in
        // onCreate, so this runs here before any show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    class MyAdapter extends BaseAdapter{
        private Context mContext;
        public MyAdapter(Context context){
            this.mContext = context;
        }
        @Override
        public int getCount() {
            // Equals the list size, because a size is never negative.
            return mServiceTypeList.size() > 0 ? mServiceTypeList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            // getItem and getItemId return placeholders, so the click listener indexes
            // mServiceTypeList by position instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A new row inflates and tags its holder. A recycled row reuses the holder stored in
            // its tag.
            if (view == null){
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.t_item_dialog_select_service,viewGroup,false);
                holder.mServiceIconImg = (ImageView)view.findViewById(R.id.service_type_photo_imageView);
                holder.mServiceNameText = (TextView)view.findViewById(R.id.service_type_name_textView);
                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }

            Helper.GlideUrlImageView(mContext, mServiceTypeList.get(position).getServiceIconUrl(), holder.mServiceIconImg);
            // The language preference defaults to "zh". Only an exact "zh" uses
            // getServiceTypeName; any other value uses getServiceTypeName_en.
            if (TextUtils.equals(PreferenceUtil.getString("language","zh"),"zh")){
                holder.mServiceNameText.setText(mServiceTypeList.get(position).getServiceTypeName());
            }else {
                holder.mServiceNameText.setText(mServiceTypeList.get(position).getServiceTypeName_en());
            }

            return view;
        }
    }


    static class ViewHolder{
        ImageView mServiceIconImg;
        TextView mServiceNameText;
    }

    /**
     * Installed on the list in onCreate's init, so taps work only after the first show.
     */
    private AdapterView.OnItemClickListener oicl = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mDialogListener != null) {
                // The name is chosen by the same preference rule as getView, so the listener gets
                // the label the row showed.
                mDialogListener.selectService(Integer.valueOf(mServiceTypeList.get(position).getServiceTypeId()),
                        TextUtils.equals(PreferenceUtil.getString("language","zh"),"zh") ? mServiceTypeList.get(position).getServiceTypeName() : mServiceTypeList.get(position).getServiceTypeName_en()
                        );
                // Closing happens only inside the listener check, so with no listener the dialog
                // stays open.
                cancelDialog();
            }
        }
    };

    // 用于设置属性
    public void setGravity(int gravity) {
        // The dialog's window exists from construction, so this works before the first show too.
        dialog.getWindow().setGravity(gravity);
    }

    // 显示dialog
    public void showDialog() {
        // The first show runs onCreate, which sets the content, window size and list wiring.
        dialog.show();
        // The same layout is set again as content on every show, after onCreate has run.
        dialog.getWindow().setContentView(layout);
        // 清除FLAG_ALT_FOCUSABLE_IM，使输入法可以正常弹出
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    // 关闭dialog
    public void cancelDialog() {
        // Does nothing when the dialog is not showing.
        if(dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
