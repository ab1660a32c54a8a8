/*
 * Declares the app's HTTP API as a Retrofit interface. Each abstract method is one POST to a
 * relative path, and Retrofit's proxy turns the method's arguments into a request and the response
 * into the bean type inside the returned rx Observable. Most methods are form-encoded and send
 * each argument under its @Field key; many pass an accessToken field, and list calls pass index
 * and num. The three methods with no parameters post an empty body. The three multipart methods
 * put their map into the query string and the file into the body. KwHttp builds the proxy once,
 * and callers reach it through KwHttp.api().
 */
package com.allavex.borderless.common.httpRequest;

import com.allavex.borderless.common.module.AppMsgNumBean;
import com.allavex.borderless.common.module.BaseBean;
import com.allavex.borderless.common.module.CyvaBexLoginBean;
import com.allavex.borderless.common.module.LoginBean;
import com.allavex.borderless.common.module.doConfirmCurrencyBean;
import com.allavex.borderless.common.module.doCreateFeedBackBean;
import com.allavex.borderless.common.module.doModifyLanBean;
import com.allavex.borderless.common.module.doModifyPwdBean;
import com.allavex.borderless.common.module.doModifyTimeZoneBean;
import com.allavex.borderless.common.module.doStartCallBean;
import com.allavex.borderless.common.module.doStudentEndCallBean;
import com.allavex.borderless.common.module.doSynPaypalOrderBean;
import com.allavex.borderless.common.module.doUploadPicBean;
import com.allavex.borderless.common.module.dogetVersionInfoBean;
import com.allavex.borderless.common.module.getBookServiceBean;
import com.allavex.borderless.common.module.getCodeBean;
import com.allavex.borderless.common.module.getLanguageBean;
import com.allavex.borderless.common.module.getModifyBaseInfoBean;
import com.allavex.borderless.common.module.getPaypalOrderBean;
import com.allavex.borderless.common.module.getQuanTuBean;
import com.allavex.borderless.common.module.getRegisterBean;
import com.allavex.borderless.common.module.getTimeBean;
import com.allavex.borderless.common.module.getTimeZonesBean;
import com.allavex.borderless.student.business.module.S_AliPayBean;
import com.allavex.borderless.student.business.module.S_AppointMessageBean;
import com.allavex.borderless.student.business.module.S_CollectAndCancelBean;
import com.allavex.borderless.student.business.module.S_EvaluateBean;
import com.allavex.borderless.student.business.module.S_IndexBean;
import com.allavex.borderless.student.business.module.S_NoticeListBean;
import com.allavex.borderless.student.business.module.S_ReservationBean;
import com.allavex.borderless.student.business.module.S_ReservationTimeBean;
import com.allavex.borderless.student.business.module.S_SearchBean;
import com.allavex.borderless.student.business.module.S_ServiceListBean;
import com.allavex.borderless.student.business.module.S_ServiceTypesBean;
import com.allavex.borderless.student.business.module.S_TeacherDetailBean;
import com.allavex.borderless.student.business.module.S_TeacherListBean;
import com.allavex.borderless.student.business.module.S_WXPayBean;
import com.allavex.borderless.student.business.module.doAddEvalBean;
import com.allavex.borderless.student.business.module.doBindAliBean;
import com.allavex.borderless.student.business.module.doCancelCourseBean;
import com.allavex.borderless.student.business.module.doModifyNickNameBean;
import com.allavex.borderless.student.business.module.doModifySexBean;
import com.allavex.borderless.student.business.module.doPublishNeedBean;
import com.allavex.borderless.student.business.module.doSkipBean;
import com.allavex.borderless.student.business.module.doSwitchRoleBean;
import com.allavex.borderless.student.business.module.doWithDrawBean;
import com.allavex.borderless.student.business.module.dounBindAliPayBean;
import com.allavex.borderless.student.business.module.getBalanceBean;
import com.allavex.borderless.student.business.module.getCourseListBean;
import com.allavex.borderless.student.business.module.getFavorTeacherBean;
import com.allavex.borderless.student.business.module.getInviteBean;
import com.allavex.borderless.student.business.module.getInviteListBean;
import com.allavex.borderless.student.business.module.getUserInfoBean;
import com.allavex.borderless.student.business.module.getWallBillingBean;
import com.allavex.borderless.teacher.business.module.T_AcceptBookingBean;
import com.allavex.borderless.teacher.business.module.T_AppointMessageBean;
import com.allavex.borderless.teacher.business.module.T_AppointmentBean;
import com.allavex.borderless.teacher.business.module.T_CommentByRidBean;
import com.allavex.borderless.teacher.business.module.T_IndexMessageBean;
import com.allavex.borderless.teacher.business.module.T_IssueServiceBean;
import com.allavex.borderless.teacher.business.module.T_ModifySignBean;
import com.allavex.borderless.teacher.business.module.T_ModifySummaryBean;
import com.allavex.borderless.teacher.business.module.T_NoticeListBean;
import com.allavex.borderless.teacher.business.module.T_On_Off_LineBean;
import com.allavex.borderless.teacher.business.module.T_ReplyBean;
import com.allavex.borderless.teacher.business.module.T_UploadAudioBean;
import com.allavex.borderless.teacher.business.module.T_UploadBean;
import com.allavex.borderless.teacher.business.module.T_refuseBookingBean;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiServices {
    //用户注册
    @FormUrlEncoded
    @POST("user/register.do")
    Observable<getRegisterBean> doRegister(@Field("userPassword") String userPwd, @Field("userPhone") String userAccount,
                                           @Field("verCode") String getUserInviCode, @Field("registrationId") String device_id,
                                           @Field("appLanguage") String appLanguage);

    //校验验证码
    @FormUrlEncoded
    @POST("user/isCodeRight.do")
    Observable<BaseBean> doConfirmCode(@Field("userAccount") String userAccount, @Field("verCode") String getCode);

    //首页服务类型
    @POST("student/index.do")
    Observable<S_IndexBean> getStudentIndex();

    //筛选老师
    @FormUrlEncoded
    @POST("student/screenTeachers.do")
    Observable<S_TeacherListBean> getTeacherList(@Field("index") int pageIndex, @Field("num") int pageNum, @Field("orderByType") int orderType,
                                                 @Field("seq") int recentService, @Field("serviceTypeId") String typeId);

    //筛选需求、广告
    @FormUrlEncoded
    @POST("student/advertList.do")
    Observable<S_NoticeListBean> getTeacherNoticeList(@Field("accessToken") String accessToken, @Field("index") int index,
                                                      @Field("num") int num);


    //登录
    @FormUrlEncoded
    @POST("user/login.do")
    Observable<LoginBean> login(@Field("userPhone") String userPhone, @Field("userPassword") String userPwd,
                                @Field("ID") String userId, @Field("Nonce") String nonce, @Field("registrationId") String registrationId);

    //去justalk登录
    @FormUrlEncoded
    @POST("cyvabexLogin.do")
    Observable<CyvaBexLoginBean> doCyvabexLogin(@Field("id") String userId, @Field("nonce") String nonce);


    //获取验证码
    @FormUrlEncoded
    @POST("user/verCode.do")
    Observable<getCodeBean> getCode(@Field("userPhone") String userPhone);

    //注册获取验证码
    @FormUrlEncoded
    @POST("user/regVerCode.do")
    Observable<getCodeBean> getRegCode(@Field("userPhone") String userPhone);

    //完善资料
    @FormUrlEncoded
    @POST("user/InfoFill.do")
    Observable<getModifyBaseInfoBean> getModifyBaseInfo(@Field("accessToken") String accessToken,
                                                        @Field("motherLanguage") String language, @Field("timeZone") String zones,
                                                        @Field("userAvatarUrl") String picUrl, @Field("userNickname") String nickName,
                                                        @Field("userSex") String sexType);

    //修改app和手机语言
    @FormUrlEncoded
    @POST("user/updateAppLanguage.do")
    Observable<doModifyLanBean> doModifyLanBean(@Field("accessToken") String accessToken, @Field("languageType") String lanYype);

    //语言
    @POST("user/motherLanguages.do")
    Observable<getLanguageBean> getLanguage();

    //时区列表
    @POST("user/timeZones.do")
    Observable<getTimeZonesBean> getTimeZones();

    //修改时区
    @FormUrlEncoded
    @POST("user/modifyTimeZone.do")
    Observable<doModifyTimeZoneBean> doModifyTimeZone(@Field("accessToken") String accessToken, @Field("timeZone") String timeZone);

    //忘记密码
    @FormUrlEncoded
    @POST("user/forgetPassword.do")
    Observable<doModifyPwdBean> doModifyPwd(@Field("userPhone") String userAccount, @Field("userPassword") String pwd,
                                            @Field("verCode") String code);

    //修改性别
    @FormUrlEncoded
    @POST("user/updateSex.do")
    Observable<doModifySexBean> doModifySex(@Field("accessToken") String accessToken, @Field("userSex") String sexType);

    //修改昵称
    @FormUrlEncoded
    @POST("user/updateNickName.do")
    Observable<doModifyNickNameBean> doMidifyNickName(@Field("accessToken") String accessToken, @Field("userNickname") String nickName);

    //个人钱包
    @FormUrlEncoded
    @POST("user/myBalance.do")
    Observable<getBalanceBean> dogetBalance(@Field("accessToken") String accessToken);

    //获取个人信息
    @FormUrlEncoded
    @POST("user/getUserInfo.do")
    Observable<getUserInfoBean> dogetUserInfo(@Field("accessToken") String accessToken);

    //个人账单
    @FormUrlEncoded
    @POST("user/mybill.do")
    Observable<getWallBillingBean> dogetWallBilling(@Field("accessToken") String accessToken, @Field("index") int indexPage,
                                                    @Field("num") int pageNum);

    //邀请信息
    @FormUrlEncoded
    @POST("user/invite.do")
    Observable<getInviteBean> getInvite(@Field("accessToken") String accessToken);

    //邀请列表
    @FormUrlEncoded
    @POST("user/inviteList.do")
    Observable<getInviteListBean> getInviteList(@Field("accessToken") String accessToken, @Field("index") int index,
                                                @Field("num") int num);

    //绑定支付宝
    @FormUrlEncoded
    @POST("user/bindAlipay.do")
    Observable<doBindAliBean> doBindAli(@Field("accessToken") String accessToken, @Field("alipayAccount") String aliCount,
                                        @Field("alipayUsername") String aliName, @Field("verCode") String code);


    /**
     * Unbinding Alipay sends the phone and a verification code along with the token. The second
     * argument, though named aliCount, goes out under the alipayUsername key, whereas doBindAli
     * above sends the account and the name under separate keys. The reply is parsed into
     * dounBindAliPayBean, which the PayPal unbind below also uses, so changing that bean affects
     * both unbind calls.
     */
    @FormUrlEncoded
    @POST("user/unBindAlipay.do")
    Observable<dounBindAliPayBean> dounBindAli(@Field("accessToken") String accessToken, @Field("alipayUsername") String aliCount,
                                               @Field("userPhone") String phone, @Field("verCode") String code);


    /**
     * Binds PayPal with a single account field and a verification code, and reuses doBindAliBean
     * as its reply type, so a change to that bean affects both bind calls. Form keys are sent
     * exactly as written: this call uses payPalAccount, while doUnBindPaypal uses paypalAccount,
     * and renaming either one changes the request the server receives.
     */
    @FormUrlEncoded
    @POST("user/bindPayPal.do")
    Observable<doBindAliBean> doBindPaypal(@Field("accessToken") String accessToken, @Field("payPalAccount") String aliCount,
                                           @Field("verCode") String code);


    /**
     * Unbinds PayPal and parses the reply into dounBindAliPayBean, the same type as dounBindAli.
     * The Alipay unbind sends the phone under userPhone, but this call sends its phone argument
     * under the userAccount key. The server sees only the key, so the Java parameter name has no
     * effect on the request.
     */
    @FormUrlEncoded
    @POST("user/unBindPayPal.do")
    Observable<dounBindAliPayBean> doUnBindPaypal(@Field("accessToken") String accessToken, @Field("paypalAccount") String aliCount,
                                                  @Field("userAccount") String phone, @Field("verCode") String code);


    //提现Paypal
    @FormUrlEncoded
    @POST("user/withDrawByPayPal.do")
    Observable<doWithDrawBean> withDrawPayPal(@Field("accessToken") String accessToken, @Field("withDrawMoney") String withDrawMoney);

    //提现到支付宝
    @FormUrlEncoded
    @POST("user/withDrawByAlipay.do")
    Observable<doWithDrawBean> doWithDraw(@Field("accessToken") String accessToken, @Field("withDrawMoney") String withDrawMoney);

    //创建反馈
    @FormUrlEncoded
    @POST("addition/createFeedback.do")
    Observable<doCreateFeedBackBean> doCreateFeed(@Field("accessToken") String accessToken,
                                                  @Field("feedbackContent") String content);

    //获取版本更新
    @FormUrlEncoded
    @POST("addition/appVersion.do")
    Observable<dogetVersionInfoBean> dogetVersion(@Field("accessToken") String accessToken);

    //退出登录
    @FormUrlEncoded
    @POST("user/logout.do")
    Observable<BaseBean> doLoginOut(@Field("accessToken") String accessToken);

    //获取时差
    @FormUrlEncoded
    @POST("user/getTimeZone.do")
    Observable<getTimeBean> doGetTimeZone(@Field("timeZoneStr") String timeZoneStr, @Field("languageType") String type,
                                          @Field("accessToken") String accessToken);

    //切换角色
    @FormUrlEncoded
    @POST("user/switchRole.do")
    Observable<doSwitchRoleBean> doSwitchRole(@Field("accessToken") String accessToken, @Field("tab") String tab);

    //跳过填写资料
    @FormUrlEncoded
    @POST("user/skipFillUserInfo.do")
    Observable<doSkipBean> doSkipFill(@Field("accessToken") String accessToken);

    //业务列表
    @FormUrlEncoded
    @POST("student/screenServices.do")
    Observable<S_ServiceListBean> getServiceList(@Field("index") int pageIndex, @Field("num") int pageNum, @Field("orderByType") int orderType,
                                                 @Field("seq") int recentService, @Field("serviceTypeId") String typeId);

    //老师主页(userId是老师id)
    @FormUrlEncoded
    @POST("student/teacherById.do")
    Observable<S_TeacherDetailBean> getPersonalHomePage(@Field("accessToken") String accessToken, @Field("userId") int userId);

    //老师主页(userId是老师id)
    @FormUrlEncoded
    @POST("student/teacherById.do")
    Observable<S_TeacherDetailBean> getTeacherDetail(@Field("accessToken") String accessToken, @Field("userId") String userId);

    //返回老师全图（userId是老师id）
    @FormUrlEncoded
    @POST("student/quantumOfTeacher.do")
    Observable<getQuanTuBean> dogetQuanTu(@Field("accessToken") String accessToken, @Field("teacherId") int userId);

    //咨询
    @FormUrlEncoded
    @POST("student/publishNeed.do")
    Observable<doPublishNeedBean> doPublishNeed(@Field("accessToken") String accessToken, @Field("needContent") String needContent);

    //业务/服务（包括广告）类型
    @FormUrlEncoded
    @POST("user/serviceTypes.do")
    Observable<S_ServiceTypesBean> getServiceTypes(@Field("accessToken") String accessToken);

    //获取微信充值信息
    @FormUrlEncoded
    @POST("user/pay/weChatRecharge.do")
    Observable<S_WXPayBean> getWXPayInfo(@Field("accessToken") String accessToken, @Field("wRechargeMoney") String price);

    //Alipay充值
    @FormUrlEncoded
    @POST("user/pay/alipayRecharge.do")
    Observable<S_AliPayBean> getAliPayOrder(@Field("accessToken") String accessToken, @Field("aRechargeMoney") String price);

    //payPal充值
    @FormUrlEncoded
    @POST("user/pay/getPayPalOrderId.do")
    Observable<getPaypalOrderBean> getPayPalOrder(@Field("accessToken") String accessToken, @Field("rechangeUSD") String price);

    //同步paypal订单号
    @FormUrlEncoded
    @POST("user/pay/synPaypalOrder.do")
    Observable<doSynPaypalOrderBean> SynPalpalOrder(@Field("accessToken") String accessToken, @Field("paymentId") String payNumber);

    //确认货币
    @FormUrlEncoded
    @POST("user/confirmCurrency.do")
    Observable<doConfirmCurrencyBean> doComfirmCurrency(@Field("accessToken") String accessToken,
                                                        @Field("currencyType") String currency);

    //创建老师服务订单
    @FormUrlEncoded
    @POST("student/bookService.do")
    Observable<S_ReservationBean> requestReservation(@Field("accessToken") String accessToken, @Field("bookingTime") String bookingTime,
                                                     @Field("endTime") String endTime, @Field("serviceId") int serviceId);

    //课程列表
    @FormUrlEncoded
    @POST("student/myAppointment.do")
    Observable<getCourseListBean> getCourseList(@Field("accessToken") String accessToken, @Field("index") int indexPage,
                                                @Field("num") int pageNum, @Field("tab") int tab);

    //取消订单
    @FormUrlEncoded
    @POST("student/cancelService.do")
    Observable<doCancelCourseBean> doCancelCourse(@Field("accessToken") String accessToken, @Field("rId") String rId);


    //收藏（取消收藏）老师 sId是老师id
    @FormUrlEncoded
    @POST("student/focusTeacher.do")
    Observable<S_CollectAndCancelBean> collectAndCancelTeacher(@Field("accessToken") String accessToken, @Field("useredId") int sId);

    //评论老师
    @FormUrlEncoded
    @POST("student/evaluateTeacher.do")
    Observable<doAddEvalBean> doAddEvaluate(@Field("accessToken") String accessToken, @Field("commentContent") String content,
                                            @Field("teacherStarRank") float star, @Field("userId") String userId,
                                            @Field("rId") String rid);

    //老师视频评价列表 sId老师ID
    @FormUrlEncoded
    @POST("user/comments.do")
    Observable<S_EvaluateBean> getEvaluateList(@Field("accessToken") String accessToken, @Field("index") int indexPage,
                                               @Field("num") int pageNum, @Field("userId") int sId);

    //我收藏的老师列表
    @FormUrlEncoded
    @POST("student/myFavorTeachers.do")
    Observable<getFavorTeacherBean> dogetFavorTeacher(@Field("accessToken") String accessToken, @Field("index") int index,
                                                      @Field("num") int num);

    //搜索老师、广告、需求
    @FormUrlEncoded
    @POST("student/search.do")
    Observable<S_SearchBean> getSearchList(@Field("accessToken") String accessToken, @Field("index") int index,
                                           @Field("num") int num, @Field("searchContent") String searchContent);

    //开始电话 老师id
    @FormUrlEncoded
    @POST("student/startCall.do")
    Observable<doStartCallBean> doStartCall(@Field("accessToken") String accessToken, @Field("teacherId") String tId);


    //学生结束电话
    @FormUrlEncoded
    @POST("student/endCall.do")
    Observable<doStudentEndCallBean> doEndStudentCall(@Field("accessToken") String accessToken);


    //老师结束电话
    @FormUrlEncoded
    @POST("teacher/endCall.do")
    Observable<doStudentEndCallBean> doEndTeacherCall(@Field("accessToken") String accessToken);

    //用户发布广告
    @FormUrlEncoded
    @POST("teacher/publishAdvert.do")
    Observable<doPublishNeedBean> doPublishAdvert(@Field("accessToken") String accessToken, @Field("advertContent") String content);

    //老师查看邀约申请
    @FormUrlEncoded
    @POST("student/moreBooked.do")
    Observable<S_ReservationTimeBean> getReservationTimeList(@Field("accessToken") String accessToken, @Field("userId") int userId,
                                                             @Field("index") int index, @Field("num") int num);

    //邀约申请
    @FormUrlEncoded
    @POST("student/bookService.do")
    Observable<getBookServiceBean> getBookTime(@Field("accessToken") String accessToken, @Field("bookingTime") String bookingTime,
                                               @Field("endTime") String endTime, @Field("serviceId") String serviceId);

    //学生邀约列表
    @FormUrlEncoded
    @POST("student/appointMessage.do")
    Observable<S_AppointMessageBean> doStudentAppointMessage(@Field("accessToken") String accessToken, @Field("index") int index, @Field("num") int num);

    /**
     * 老师待接事项列表
     */
    @FormUrlEncoded
    @POST("teacher/myAppointment.do")
    Observable<T_AppointmentBean> getAppointmentList(@Field("accessToken") String accessToken, @Field("index") int index,
                                                     @Field("num") int pageNum, @Field("tab") int tab);

    /**
     * 消息数量
     */
    @FormUrlEncoded
    @POST(" user/appMsgNum.do")
    Observable<AppMsgNumBean> getAppointmentMsgNum(@Field("accessToken") String accessToken);

    /**
     * 老师接受订单
     */
    @FormUrlEncoded
    @POST("teacher/acceptBooking.do")
    Observable<T_AcceptBookingBean> acceptBooking(@Field("accessToken") String accessToken, @Field("rId") int rId);

    /**
     * 老师拒绝订单
     */
    @FormUrlEncoded
    @POST("teacher/refuseService.do")
    Observable<T_refuseBookingBean> refuseBooking(@Field("accessToken") String accessToken, @Field("rId") int rId);

    /**
     * 需求列表
     */
    @FormUrlEncoded
    @POST("teacher/needList.do")
    Observable<T_NoticeListBean> getStudentNoticeList(@Field("accessToken") String accessToken, @Field("index") int index,
                                                      @Field("num") int num);

    /**
     * 老师查看某条评论
     */
    @FormUrlEncoded
    @POST("user/getCommentByRId.do")
    Observable<T_CommentByRidBean> getCommentByRid(@Field("accessToken") String accessToken, @Field("rId") String rId);

    /**
     * 老师回复评论
     */
    @FormUrlEncoded
    @POST("teacher/replyStudent.do")
    Observable<T_ReplyBean> doReplyStudent(@Field("accessToken") String accessToken, @Field("commentContent") String content,
                                           @Field("commentedId") String commentedId);

    /**
     * 老师首页弹框提示
     */
    @FormUrlEncoded
    @POST("teacher/studentNeeds.do")
    Observable<T_IndexMessageBean> getIndexMessage(@Field("accessToken") String accessToken);

    /**
     * 老师邀约列表
     */
    @FormUrlEncoded
    @POST("teacher/appointMessage.do")
    Observable<T_AppointMessageBean> doTeacherAppointMessage(@Field("accessToken") String accessToken, @Field("index") int index, @Field("num") int num);

    /**
     * 老师切换上线状态
     */
    @FormUrlEncoded
    @POST("teacher/tabStatus.do")
    Observable<T_On_Off_LineBean> switchLineStatus(@Field("accessToken") String accessToken);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("user/getUserInfoByAccount.do")
    Observable<getUserInfoBean> doGetUserInfo(@Field("accessToken") String accessToken, @Field("userAccount") String userAccount);

    /**
     * 个人主页介绍
     */
    @FormUrlEncoded
    @POST("teacher/updateProfile.do")
    Observable<T_ModifySummaryBean> editSummary(@Field("accessToken") String accessToken, @Field("teacherProfile") String teacherProfile);

    /**
     * 签名
     */
    @FormUrlEncoded
    @POST("teacher/updateSignature.do")
    Observable<T_ModifySignBean> editSign(@Field("accessToken") String accessToken, @Field("signature") String signature);

    /**
     * 老师填写个人资料
     */
    @FormUrlEncoded
    @POST("teacher/fillTeacherInfo.do")
    Observable<BaseBean> doFillTeacherData(@Field("accessToken") String accessToken, @Field("signature") String signature,
                                           @Field("teacherProfile") String teacherProfile, @Field("videoUrl") String video,
                                           @Field("voiceUrl") String audio);

    /**
     * 老师发布服务
     */
    @FormUrlEncoded
    @POST("teacher/createService.do")
    Observable<T_IssueServiceBean> issueService(@Field("accessToken") String accessToken, @Field("pricePerMinute") String priceMinute,
                                                @Field("serviceProfile") String serviceProfile, @Field("serviceTypeId") int serviceTypeId);

    /**
     * 删除视频
     */
    @FormUrlEncoded
    @POST("teacher/delVideo.do")
    Observable<BaseBean> doDeleteVideo(@Field("accessToken") String accessToken);

    /**
     * 上传视频
     */
    @Multipart
    @POST("teacher/uploadVideo.do")
    Observable<T_UploadBean> doUploadVideo(@QueryMap Map<String, String> options, @Part
            MultipartBody.Part file);


    /**
     * 上传语音
     */
    @Multipart
    @POST("teacher/uploadVoice.do")
    Observable<T_UploadAudioBean> doUploadVoice(@QueryMap Map<String, String> options, @Part
            MultipartBody.Part file);


    /**
     * 上传头像
     */
    @Multipart
    @POST("user/uploadUserAvatar.do")
    Observable<doUploadPicBean> uploadFile(@QueryMap Map<String, String> options, @Part MultipartBody.Part
            file);

}
