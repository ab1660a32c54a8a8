/*
 * Builds and shows one tip dialog at a time. Each method fills a fresh list of tip lines from
 * string resources and hands it to a CommonDialog. Every public show or set method first closes
 * the dialog held in the shared field if it is still showing, then creates, shows and wires a new
 * one, so only the most recent dialog is tracked. Confirm and cancel both dismiss that dialog and
 * then forward to the optional listener, which must be set beforehand to receive the event.
 * setCancelAble reaches only the dialog that exists at the time of the call.
 */
package com.allavex.borderless.common.commonUtil;

import android.content.Context;

import com.allavex.borderless.R;
import com.allavex.borderless.student.business.dialog.CommonDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class cellDialog {
    /**
     * Most recently created dialog. Every show call replaces it, and the button callbacks read it
     * at click time to dismiss.
     */
    private CommonDialog commonDialog;
    private Context context;
    /**
     * Each init step reassigns a new list rather than clearing this one, so a list already passed
     * to an earlier dialog is not changed by this class.
     */
    private List<String> mTipsContentList;
    /**
     * Optional. When null, button presses only dismiss the dialog.
     */
    private onDialogDissListener mOnDialogDissListener;

    public cellDialog(Context context) {
        this.context = context;
    }

    /**
     * Applies to button presses after the call, including presses on a dialog already showing,
     * because the callbacks read this field when clicked.
     */
    public void setmOnDialogDissListener(onDialogDissListener mOnDialogDissListener) {
        this.mOnDialogDissListener = mOnDialogDissListener;
    }


    private void initOffLineData() {
        mTipsContentList = new ArrayList<>();
        mTipsContentList.add(context.getString(R.string.tips_the_teacher_is_offline));
        mTipsContentList.add(context.getString(R.string.tips_you_can_book));
    }

    /**
     * Differs from initMoneyLessData only in its second line; both end with the same
     * minimum-balance line.
     */
    private void initMoneyLackData() {
        mTipsContentList = new ArrayList<>();
        mTipsContentList.add(context.getString(R.string.tips_you_are_less_money));
        mTipsContentList.add(context.getString(R.string.tips_cut_down_after_5mins));
        mTipsContentList.add(context.getString(R.string.tips_money_can_not_less_than_5));
    }

    private void initMoneyLessData() {
        mTipsContentList = new ArrayList<>();
        mTipsContentList.add(context.getString(R.string.tips_you_are_less_money));
        mTipsContentList.add(context.getString(R.string.tips_talk_will_be_cut_down));
        mTipsContentList.add(context.getString(R.string.tips_money_can_not_less_than_5));
    }

    private void initCutPhoneData() {
        mTipsContentList = new ArrayList<>();
        mTipsContentList.add(context.getString(R.string.tips_you_are_cut_down));
        mTipsContentList.add(context.getString(R.string.tips_not_lost_the_record));
        mTipsContentList.add(context.getString(R.string.tips_upload_this));
    }

    /**
     * Money must parse as a double, otherwise Double.valueOf throws NumberFormatException before
     * any line is built. Any amount below 0.01, negatives included, becomes zero. The pattern then
     * keeps at most two decimals and drops trailing zeros, so "12.50" becomes "12.5", and "0.004"
     * becomes "0.00" and then "0". The time string is appended unchanged, and isTeacher picks the
     * earnings label instead of the cost label.
     */
    private void initTalkMoneyData(boolean isTeacher, String time, String money) {
        if (Double.valueOf(money) < 0.01) {
            money = "0.00";
        }

        DecimalFormat df = new DecimalFormat("###.##");
        money = df.format(Double.valueOf(money));
        mTipsContentList = new ArrayList<>();
        mTipsContentList.add(context.getString(R.string.tips_talk_time_is) + time);
        if (isTeacher) {
            mTipsContentList.add(context.getString(R.string.tips_earn_is) + money);
        } else {
            mTipsContentList.add(context.getString(R.string.tips_cost_is) + money);
        }
    }

    /**
     * The tip list has to be built before the constructor call below, because the constructor
     * receives it.
     */
    public void showOffLineDialog() {
        initOffLineData();
        // Closing the old dialog before the field is overwritten keeps a visible dialog from
        // staying on screen with no reference left to close it.
        if (commonDialog != null && commonDialog.isShow()) {
            commonDialog.cancelDialog();
        }
        commonDialog = new CommonDialog(context, context.getString(R.string.tips_sorry), context.getString(R.string.tips_to_book), "", mTipsContentList);
        commonDialog.showDialog();
        // The listener is attached after showDialog. Both callbacks dismiss through the field
        // first and then notify the caller.
        commonDialog.DialogListener(new CommonDialog.DialogListener() {
            @Override
            public void confirm() {
                // The dialog is dismissed before the caller is notified, so the caller's handler
                // runs with this dialog already closed.
                commonDialog.cancelDialog();
                if (mOnDialogDissListener != null) {
                    mOnDialogDissListener.onConfirmDiss();
                }
            }
            @Override
            public void cancel() {
                commonDialog.cancelDialog();
                if (mOnDialogDissListener != null) {
                    mOnDialogDissListener.onCancelDiss();
                }
            }
        });
    }

    /**
     * Same flow as showOffLineDialog, using the balance-too-low tips and the acknowledge button
     * label.
     */
    public void showMoneyLackDialog() {
        initMoneyLackData();
        if (commonDialog != null && commonDialog.isShow()) {
            commonDialog.cancelDialog();
        }
        commonDialog = new CommonDialog(context, context.getString(R.string.tips_tips), context.getString(R.string.tips_i_see), "", mTipsContentList);
        commonDialog.showDialog();
        commonDialog.DialogListener(new CommonDialog.DialogListener() {
            @Override
            public void confirm() {
                commonDialog.cancelDialog();
                if (mOnDialogDissListener != null) {
                    mOnDialogDissListener.onConfirmDiss();
                }
            }
            @Override
            public void cancel() {
                commonDialog.cancelDialog();
                if (mOnDialogDissListener != null) {
                    mOnDialogDissListener.onCancelDiss();
                }
            }
        });
    }

    /**
     * Same flow and labels as showMoneyLackDialog; only the second tip line differs.
     */
    public void showMoneyLessAndStopTalkDialog() {
        initMoneyLessData();
        if (commonDialog != null && commonDialog.isShow()) {
            commonDialog.cancelDialog();
        }
        commonDialog = new CommonDialog(context, context.getString(R.string.tips_tips), context.getString(R.string.tips_i_see), "", mTipsContentList);
        commonDialog.showDialog();
        commonDialog.DialogListener(new CommonDialog.DialogListener() {
            @Override
            public void confirm() {
                commonDialog.cancelDialog();
                if (mOnDialogDissListener != null) {
                    mOnDialogDissListener.onConfirmDiss();
                }
            }
            @Override
            public void cancel() {
                commonDialog.cancelDialog();
                if (mOnDialogDissListener != null) {
                    mOnDialogDissListener.onCancelDiss();
                }
            }
        });
    }

    /**
     * The only dialog here that passes a non-empty fourth string to CommonDialog. Its callbacks
     * forward exactly as the others do.
     */
    public void showCutPhoneDialog() {
        initCutPhoneData();
        if (commonDialog != null && commonDialog.isShow()) {
            commonDialog.cancelDialog();
        }
        commonDialog = new CommonDialog(context, context.getString(R.string.tips_tips), context.getString(R.string.tips_upload_this_record), context.getString(R.string.tips_cut_down), mTipsContentList);
        commonDialog.showDialog();
        commonDialog.DialogListener(new CommonDialog.DialogListener() {
            @Override
            public void confirm() {
                commonDialog.cancelDialog();
                if (mOnDialogDissListener != null) {
                    mOnDialogDissListener.onConfirmDiss();
                }
            }
            @Override
            public void cancel() {
                commonDialog.cancelDialog();
                if (mOnDialogDissListener != null) {
                    mOnDialogDissListener.onCancelDiss();
                }
            }
        });
    }

    /**
     * The tip lines come from initTalkMoneyData, so money must be a numeric string.
     */
    public void showTalkTimeDialog(boolean isTeacher, String time, String money){
        initTalkMoneyData(isTeacher, time, money);
        if (commonDialog != null && commonDialog.isShow()) {
            commonDialog.cancelDialog();
        }
        commonDialog = new CommonDialog(context, context.getString(R.string.tips_tips), context.getString(R.string.tips_i_see), "", mTipsContentList);
        commonDialog.showDialog();
        commonDialog.DialogListener(new CommonDialog.DialogListener() {
            @Override
            public void confirm() {
                commonDialog.cancelDialog();
                if (mOnDialogDissListener != null) {
                    mOnDialogDissListener.onConfirmDiss();
                }
            }
            @Override
            public void cancel() {
                commonDialog.cancelDialog();
                if (mOnDialogDissListener != null) {
                    mOnDialogDissListener.onCancelDiss();
                }
            }
        });
    }

    /**
     * Builds its single-line list inline instead of through an init helper.
     */
    public void setGetInfoErr() {
        mTipsContentList = new ArrayList<>();
        mTipsContentList.add(context.getString(R.string.tips_get_no_result));
        if (commonDialog != null && commonDialog.isShow()) {
            commonDialog.cancelDialog();
        }
        commonDialog = new CommonDialog(context, context.getString(R.string.tips_tips), context.getString(R.string.tips_i_see), "", mTipsContentList);
        commonDialog.showDialog();
        commonDialog.DialogListener(new CommonDialog.DialogListener() {
            @Override
            public void confirm() {
                commonDialog.cancelDialog();
                if (mOnDialogDissListener != null) {
                    mOnDialogDissListener.onConfirmDiss();
                }
            }

            @Override
            public void cancel() {
                commonDialog.cancelDialog();
                if (mOnDialogDissListener != null) {
                    mOnDialogDissListener.onCancelDiss();
                }
            }
        });
    }

    /**
     * The message is shown as given, as the only tip line, with no resource lookup.
     */
    public void setVersionUpdate(String msg) {
        mTipsContentList = new ArrayList<>();
        mTipsContentList.add(msg);
        if (commonDialog != null && commonDialog.isShow()) {
            commonDialog.cancelDialog();
        }
        commonDialog = new CommonDialog(context, context.getString(R.string.tips_tips), context.getString(R.string.tips_i_see), "", mTipsContentList);
        commonDialog.showDialog();
        commonDialog.DialogListener(new CommonDialog.DialogListener() {
            @Override
            public void confirm() {
                commonDialog.cancelDialog();
                if (mOnDialogDissListener != null) {
                    mOnDialogDissListener.onConfirmDiss();
                }
            }

            @Override
            public void cancel() {
                commonDialog.cancelDialog();
                if (mOnDialogDissListener != null) {
                    mOnDialogDissListener.onCancelDiss();
                }
            }
        });
    }

    /**
     * Does nothing before the first show call. Each show call creates a new CommonDialog, so call
     * this after the show call it should apply to.
     */
    public void setCancelAble(boolean bol) {
        if (commonDialog != null) {
            commonDialog.setCancelAble(bol);
        }
    }

    /**
     * call back when dialog dissmiss
     */
    public interface onDialogDissListener {
        /**
         * Called after the dialog has been dismissed by its confirm action.
         */
        void onConfirmDiss();

        /**
         * Called after the dialog has been dismissed by its cancel action.
         */
        void onCancelDiss();
    }
}
