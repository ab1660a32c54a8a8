/*
 * Shows a wallet billing list in a RecyclerView, with one row per bill entry and an optional
 * tappable row at the end. Callers fill the list through resetData or addData, and both end in
 * notifyDataSetChanged. getItemCount and getItemViewType then use the list size and the isSeeMore
 * flag to decide whether each row is a bill row, a trailing 'more' row or an empty-state row.
 * onBindViewHolder fills bill rows with a type label, an icon chosen by getPicType, a signed
 * amount and the creation time, and wires the non-bill rows to OnClickListener.onSeeMore. The
 * avatar used for some icons comes from login data read once in the constructor.
 */
package com.allavex.borderless.student.business.adapter.personal.wallet;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.commonUtil.ScreenUtil;
import com.allavex.borderless.common.module.LoginBean;
import com.allavex.borderless.student.business.module.getWallBillingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：账单
 */
public class S_WalletBillingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate row layouts, resolve the type label strings and load the avatar image.
     */
    private Context context;
    /**
     * When true, getItemCount reports one row more than the data holds, and that last row becomes
     * the 'more' or empty row. It is set only by the second constructor.
     */
    private boolean isSeeMore = false;
    /**
     * Backing list for bill rows: every RecyclerView position below its size maps directly to the
     * same index here.
     */
    private List<getWallBillingBean.DataBean> dataBeanList=new ArrayList<>();
    /**
     * Optional; while it is null, the 'more' and empty rows are bound with no click handler.
     */
    private OnClickListener onClickListener;

    /**
     * View-type codes. getItemViewType returns ITEM, EMPTY_VIEW or NO_MORE, and onCreateViewHolder
     * treats every code other than ITEM and NO_MORE as the empty row.
     */
    private static final int LOAD_MORE = 0;
    private static final int LOAD_PULL_TO = 1;
    private static final int NO_MORE = 2;
    private static final int EMPTY_VIEW = 3;
    private static final int ITEM = 4;
    /**
     * Login data read once at construction, so an existing adapter does not pick up a later change
     * of the logged-in user.
     */
    private LoginBean loginBean;

    private int status = LOAD_PULL_TO;

    /**
     * Creates an adapter with no trailing row, so an empty list shows no rows at all because
     * getItemCount returns 0.
     */
    public S_WalletBillingAdapter(Context cxt) {
        context = cxt;
        loginBean = Helper.getLoginBean();
    }

    /**
     * With isSeeMor true there is always one extra last row: the 'more' row when there is data, or
     * the empty-state row when the list is empty.
     */
    public S_WalletBillingAdapter(Context cxt, boolean isSeeMor) {
        context = cxt;
        this.isSeeMore = isSeeMor;
        loginBean = Helper.getLoginBean();
    }

    /**
     * Replaces all rows. The argument must be non-null because addData passes it to List.addAll,
     * which throws NullPointerException on null.
     */
    public void resetData(List<getWallBillingBean.DataBean> dataBeen){
        dataBeanList.clear();
        addData(dataBeen);
    }

    /**
     * Appends the entries after the existing ones and triggers a full rebind through
     * notifyDataSetChanged.
     */
    public void addData(List<getWallBillingBean.DataBean> dataBeen){
        dataBeanList.addAll(dataBeen);
        notifyDataSetChanged();
    }

    /**
     * The listener is attached only when 'more' or empty rows are bound, so setting it after those
     * rows are on screen takes effect at their next bind.
     */
    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    /**
     * ITEM gets the bill layout and NO_MORE gets the 'more' layout. Any other type, which here is
     * EMPTY_VIEW, gets the empty layout but still uses S_WalletMoreHolder, so it also receives the
     * see-more click in onBindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //进行判断显示类型，来创建返回不同的View
        if (viewType == ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.s_item_wallet_billing, parent, false);
            S_WalletBillingHolder holder = new S_WalletBillingHolder(view);
            return holder;
        } else if (viewType == NO_MORE) {
            return new S_WalletMoreHolder(LayoutInflater.from(context).inflate(R.layout.s_item_wallet_billing_more, parent, false));
        } else {
            return new S_WalletMoreHolder(LayoutInflater.from(context).inflate(R.layout.s_item_wallet_billing_null, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Guards the extra last row: with isSeeMore set, that row sits at position == list size
        // and must not be read from the list.
        if (dataBeanList.size() > position){
            // A bill row shows a label from getMoneyType, an icon, the creation time, and the
            // amount prefixed with "+ " when isPay is "1" and "- " otherwise. For example, isPay
            // "0" with costMoney "12.50" gives "- 12.50". getIsPay must be non-null because equals
            // is called on it.
            getWallBillingBean.DataBean dataBean = dataBeanList.get(position);
            if (dataBean != null){
                if (viewHolder instanceof S_WalletBillingHolder){
                    //获取类别
                    ((S_WalletBillingHolder) viewHolder).mIvBillingMsg.setText(getMoneyType(dataBean.getMoneytype()));

                    //显示支付图标或头像
                    switch (getPicType(dataBean.getMoneytype())){
                        // getPicType returns 0 to 3. For example, type "8" gives 0 and shows the
                        // first payment icon, while type "5" gives 3 and falls to default.
                        case 0:
                            ((S_WalletBillingHolder) viewHolder).mIvBillingPic.setImageResource(R.mipmap.billing_alipay);
                            break;
                        case 1:
                            ((S_WalletBillingHolder) viewHolder).mIvBillingPic.setImageResource(R.mipmap.billing_wechat);
                            break;
                        case 2:
                            ((S_WalletBillingHolder) viewHolder).mIvBillingPic.setImageResource(R.mipmap.billing_paypal);
                            break;
                        // Codes with no payment icon load the logged-in user's avatar through
                        // Helper.loadFilletImageView. If no login data was present at
                        // construction, the image is left as it was.
                        default:
                            if (loginBean != null && loginBean.getData() != null)
                                Helper.loadFilletImageView(context,7,loginBean.getData().getUserAvatarUrl(),((S_WalletBillingHolder) viewHolder).mIvBillingPic);
                            break;
                    }

                    //判断是否增加钱
                    if (dataBean.getIsPay().equals("1")){
                        ((S_WalletBillingHolder) viewHolder).mIvBillingMoney.setText("+ "+dataBean.getCostMoney());
                    } else {
                        ((S_WalletBillingHolder) viewHolder).mIvBillingMoney.setText("- "+dataBean.getCostMoney());
                    }

                    //时间
                    ((S_WalletBillingHolder) viewHolder).mIvBillingTime.setText(dataBean.getCreateTime());

                }
            }
        }
        //加载到底，点击查看更多
        if (viewHolder instanceof S_WalletMoreHolder){
            // The 'more' row and the empty row both use S_WalletMoreHolder, so tapping either one
            // calls onSeeMore.
            if (onClickListener != null){
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickListener.onSeeMore();

                    }
                });
            }
        }
    }

    /**
     * An empty list makes every position the empty row. Otherwise, with isSeeMore set, the last
     * position is the 'more' row (position 3 for three bills) and all other positions are bills.
     */
    @Override
    public int getItemViewType(int position) {
        int s = ITEM;
        if (dataBeanList.size() == 0){
            s = EMPTY_VIEW;
        } else {
            //判断是否已经到底
            if (isSeeMore)
                if (position == getItemCount() - 1){//进行判断显示类型，来创建返回不同的View
                    s = NO_MORE;
                }
        }

        return s;
    }

    /**
     * Adds one slot for the trailing row when isSeeMore is set: three bills give 4 rows, and no
     * bills give 1 row, the empty one.
     */
    @Override
    public int getItemCount() {
        if (isSeeMore)
            return dataBeanList.size()+1;
        else
            return dataBeanList.size();
    }


    /**
     * Holder for one bill row; assignViews looks its views up once and they are reused when the
     * row is recycled.
     */
    class S_WalletBillingHolder extends RecyclerView.ViewHolder {

        private ImageView mIvBillingPic;
        private TextView mIvBillingMsg;
        private TextView mIvBillingTime;
        private TextView mIvBillingMoney;

        public S_WalletBillingHolder(View view) {
            super(view);
            assignViews(view);
        }

        private void assignViews(View v) {
            mIvBillingPic = (ImageView)v.findViewById(R.id.iv_billing_pic);//头像
            mIvBillingMsg = (TextView)v.findViewById(R.id.iv_billing_msg);
            mIvBillingTime = (TextView)v.findViewById(R.id.iv_billing_time);//时间
            mIvBillingMoney = (TextView)v.findViewById(R.id.iv_billing_money);
        }
    }

    //更多
    class S_WalletMoreHolder extends RecyclerView.ViewHolder {
        private TextView mTvBillingMore;

        public S_WalletMoreHolder(View v) {
            super(v);
            mTvBillingMore = (TextView)v.findViewById(R.id.tv_wallet_more);//更多
        }
    }

    //无数据
    class S_WalletNullHolder extends RecyclerView.ViewHolder {

        public S_WalletNullHolder(View v) {
            super(v);
        }
    }

    /**
     * Forces its item view to full width and a height of 40 dp, converted to pixels through
     * ScreenUtil.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progress;
        TextView tv_load_prompt;

        public FooterViewHolder(View itemView) {
            super(itemView);
            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT, ScreenUtil.instance(context).dip2px(40));
            itemView.setLayoutParams(params);
        }
    }

    //点击回调
    public interface OnClickListener {
        /**
         * Called when a 'more' or empty row is tapped.
         */
        void onSeeMore();
    }

    //获取类别
    private String getMoneyType(String moneyType){
        // Maps codes "1" to "13" to their own string resources, and any other code falls back to
        // the resource for "1". A null code throws NullPointerException, because switching on a
        // null String does.
        String money="";
        switch (moneyType){
            case "1" :
                money = context.getString(R.string.moneytypr1);
                break;
            case "2" :
                money = context.getString(R.string.moneytypr2);
                break;
            case "3" :
                money = context.getString(R.string.moneytypr3);
                break;
            case "4" :
                money = context.getString(R.string.moneytypr4);
                break;
            case "5" :
                money = context.getString(R.string.moneytypr5);
                break;
            case "6" :
                money = context.getString(R.string.moneytypr6);
                break;
            case "7" :
                money = context.getString(R.string.moneytypr7);
                break;
            case "8" :
                money = context.getString(R.string.moneytypr8);
                break;
            case "9" :
                money = context.getString(R.string.moneytypr9);
                break;
            case "10" :
                money = context.getString(R.string.moneytypr10);
                break;
            case "11" :
                money = context.getString(R.string.moneytypr11);
                break;
            case "12" :
                money = context.getString(R.string.moneytypr12);
                break;
            case "13" :
                money = context.getString(R.string.moneytypr13);
                break;
            default:
                 money = context.getString(R.string.moneytypr1);
                break;
        }

        return money;
    }

    //获取Icon
    private int getPicType(String moneyType){
        // Pairs of codes share an icon index: "1"/"8" give 0, "2"/"10" give 1 and "3"/"9" give 2.
        // Every other code gives 3, which onBindViewHolder turns into the user's avatar.
        int picType = 0;

        switch (moneyType){
            case "1" :
                picType = 0;
                break;
            case "8" :
                picType = 0;
                break;
            case "2" :
                picType = 1;
                break;
            case "10" :
                picType = 1;
                break;
            case "3" :
                picType = 2;
                break;
            case "9" :
                picType = 2;
                break;
            default:
                picType = 3;
                break;
        }

        return picType;
    }


    /**
     * Stores the given status and forces every row to rebind.
     */
    public void updateLoadStatus(int status) {
        this.status = status;
        notifyDataSetChanged();
    }
}
