/*
 * Declares the Retrofit endpoint contract for the mobile client's backend: each abstract method
 * maps to one HTTP request. Most paths sit under fbb-mobile-client/api and resolve against the
 * base URL of the Retrofit instance that builds the proxy. Most methods return an RxJava Flowable
 * of HttpResult wrapping an entity bean, so no request is sent until something subscribes. Two
 * methods return plain Retrofit Call objects, and two others fetch from a URL the caller supplies.
 * Arguments travel as form fields (@FieldMap), query strings (@QueryMap) or a caller-built
 * RequestBody. The interface keeps no state: the base URL, converters and the RxJava call adapter
 * that Flowable returns depend on all come from wherever it is instantiated.
 */
package com.zenvolia.fbb.network;

import com.zenvolia.fbb.entity.remote.AccountBean;
import com.zenvolia.fbb.entity.remote.BaseBean;
import com.zenvolia.fbb.entity.remote.BuildingDetail;
import com.zenvolia.fbb.entity.remote.BuildingListBean;
import com.zenvolia.fbb.entity.remote.CancellationBean;
import com.zenvolia.fbb.entity.remote.CheckBindBean;
import com.zenvolia.fbb.entity.remote.CheckIsSetPassword;
import com.zenvolia.fbb.entity.remote.CheckPhoneNum;
import com.zenvolia.fbb.entity.remote.CheckUser;
import com.zenvolia.fbb.entity.remote.ClientDailyReport;
import com.zenvolia.fbb.entity.remote.ClientFirstDailyInfo;
import com.zenvolia.fbb.entity.remote.CollectBuilding;
import com.zenvolia.fbb.entity.remote.CollectInfo;
import com.zenvolia.fbb.entity.remote.CommonPageBean;
import com.zenvolia.fbb.entity.remote.CompanyInfo;
import com.zenvolia.fbb.entity.remote.CreateCustomer;
import com.zenvolia.fbb.entity.remote.CustomerDynamicsBean;
import com.zenvolia.fbb.entity.remote.CustomerFollowRecord;
import com.zenvolia.fbb.entity.remote.CustomerListBean;
import com.zenvolia.fbb.entity.remote.CustomerOrderBean;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.FindBuildingByCandidate;
import com.zenvolia.fbb.entity.remote.FindCity;
import com.zenvolia.fbb.entity.remote.FindCollectBuilding;
import com.zenvolia.fbb.entity.remote.FindCompanyOrder;
import com.zenvolia.fbb.entity.remote.FindCompanyUser;
import com.zenvolia.fbb.entity.remote.FindCustomerById;
import com.zenvolia.fbb.entity.remote.FindCustomerByUserId;
import com.zenvolia.fbb.entity.remote.FindCustomerDynamics;
import com.zenvolia.fbb.entity.remote.FindDataVersion;
import com.zenvolia.fbb.entity.remote.FindDefaultCity;
import com.zenvolia.fbb.entity.remote.FindFollowUp;
import com.zenvolia.fbb.entity.remote.FindMessageList;
import com.zenvolia.fbb.entity.remote.FindMsgMainInfo;
import com.zenvolia.fbb.entity.remote.FindMyOrder;
import com.zenvolia.fbb.entity.remote.FindOrderDetailNew;
import com.zenvolia.fbb.entity.remote.FindReportFormat;
import com.zenvolia.fbb.entity.remote.FindResident;
import com.zenvolia.fbb.entity.remote.FindStoreListByCompanyId;
import com.zenvolia.fbb.entity.remote.FindToDoFollowUp;
import com.zenvolia.fbb.entity.remote.GetHomePage;
import com.zenvolia.fbb.entity.remote.GetOrderLastInfo;
import com.zenvolia.fbb.entity.remote.GetQRCode;
import com.zenvolia.fbb.entity.remote.GetRandomHotBuilding;
import com.zenvolia.fbb.entity.remote.GetUpToken;
import com.zenvolia.fbb.entity.remote.HeadLineBean;
import com.zenvolia.fbb.entity.remote.HeadLinesListBean;
import com.zenvolia.fbb.entity.remote.HomePageFunction;
import com.zenvolia.fbb.entity.remote.HotBuildingBean;
import com.zenvolia.fbb.entity.remote.HttpResult;
import com.zenvolia.fbb.entity.remote.ImageSizeBean;
import com.zenvolia.fbb.entity.remote.IncomeRecordBean;
import com.zenvolia.fbb.entity.remote.LoginStatus;
import com.zenvolia.fbb.entity.remote.MonthStatisticsBean;
import com.zenvolia.fbb.entity.remote.MyRewardBean;
import com.zenvolia.fbb.entity.remote.MyShop;
import com.zenvolia.fbb.entity.remote.MyStoreInfo;
import com.zenvolia.fbb.entity.remote.OrderManager;
import com.zenvolia.fbb.entity.remote.PageBean;
import com.zenvolia.fbb.entity.remote.PhoneCompletion;
import com.zenvolia.fbb.entity.remote.PicsBean;
import com.zenvolia.fbb.entity.remote.ReadInfoBean;
import com.zenvolia.fbb.entity.remote.RecentWechatVisitorsInfoBean;
import com.zenvolia.fbb.entity.remote.ReportClientOrder;
import com.zenvolia.fbb.entity.remote.SettingCollectionBean;
import com.zenvolia.fbb.entity.remote.ShopBuildingListBean;
import com.zenvolia.fbb.entity.remote.ShopCountBean;
import com.zenvolia.fbb.entity.remote.SimpleReportSecondBean;
import com.zenvolia.fbb.entity.remote.SmsCodeBean;
import com.zenvolia.fbb.entity.remote.StaffBean;
import com.zenvolia.fbb.entity.remote.SwitchVideoBean;
import com.zenvolia.fbb.entity.remote.TaskBuildBean;
import com.zenvolia.fbb.entity.remote.TelRuleListBean;
import com.zenvolia.fbb.entity.remote.TelRuleObjBean;
import com.zenvolia.fbb.entity.remote.TradeDetailBean;
import com.zenvolia.fbb.entity.remote.UserRealNameAuth;
import com.zenvolia.fbb.entity.remote.UserStatusBean;
import com.zenvolia.fbb.entity.remote.VRLayoutListBean;
import com.zenvolia.fbb.entity.remote.VideoBuildingListBean;
import com.zenvolia.fbb.entity.remote.VrListBean;
import com.zenvolia.fbb.entity.remote.WechatInfoBean;
import com.zenvolia.fbb.entity.remote.WechatVisitRecord;
import com.zenvolia.fbb.entity.remote.WechatVisitor;
import com.zenvolia.fbb.entity.remote.WithdrawLimitBean;

import io.reactivex.Flowable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface APIService {

    @FormUrlEncoded
    @POST("fbb-mobile-client/api/register")
    Flowable<HttpResult<AccountBean>> register(@FieldMap Map<String, String> params);

    /**
     * Because the map's values are Object, Retrofit turns each one into text with its string
     * converter, which falls back to toString(). For example, Integer 1 is sent as "1" and Boolean
     * true as "true".
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/verificationCodeLogin")
    Flowable<HttpResult<AccountBean>> verificationCodeLogin(@FieldMap Map<String, Object> params);

    /**
     * login, register and verificationCodeLogin all declare HttpResult<AccountBean>. Any change to
     * AccountBean's fields therefore affects how all three responses are parsed.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/login")
    Flowable<HttpResult<AccountBean>> login(@FieldMap Map<String, String> params);

    /**
     * The declared generic type only tells the converter how to parse the reply. Changing
     * AccountBean here to another bean must match the JSON the server actually returns, or parsing
     * fails and the Flowable emits an error.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/modifyPassword")
    Flowable<HttpResult<AccountBean>> modifyPassword(@FieldMap Map<String, Object> params);

    /**
     * This endpoint declares EmptyBean, while forgetPassword below declares AccountBean. The two
     * are separate server paths and are not interchangeable when swapping one call for the other.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/newForgetPassword")
    Flowable<HttpResult<EmptyBean>> newForgetPassword(@FieldMap Map<String, Object> params);

    /**
     * This takes a String-only map, unlike newForgetPassword. Callers must convert any numeric
     * values to strings before putting them in.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/forgetPassword")
    Flowable<HttpResult<AccountBean>> forgetPassword(@FieldMap Map<String, String> params);

    /**
     * Same result type as smsVerificationCode below, but a different path. The parameters each
     * path expects are set by the server, not by this declaration.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/smsVerificationCodeByParam")
    Flowable<HttpResult<EmptyBean>> smsVerificationCodeByParam(@FieldMap Map<String, Object> params);

    /**
     * Declares EmptyBean, so the caller learns only success or failure from the HttpResult
     * wrapper.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/smsVerificationCode")
    Flowable<HttpResult<EmptyBean>> smsVerificationCode(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("fbb-mobile-client/api/checkUser")
    Flowable<HttpResult<CheckUser>> checkUser(@FieldMap Map<String, String> params);

    /**
     * The home page payload is parsed into a single GetHomePage object.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/homepage/getHomePage")
    Flowable<HttpResult<GetHomePage>> getHomePage(@FieldMap Map<String, String> params);

    /**
     * Building detail is requested by form POST rather than GET, so its parameters go in the body,
     * not the URL.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/building/buildingDetail")
    Flowable<HttpResult<BuildingDetail>> buildingDetail(@FieldMap Map<String, String> params);

    /**
     * Collecting returns a CollectBuilding payload, whereas cancelCollect below returns EmptyBean.
     * Only the add call reports data back.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/collect/collectBuilding")
    Flowable<HttpResult<CollectBuilding>> collectBuilding(@FieldMap Map<String, String> params);

    /**
     * Shares its last path segment with the headline cancelCollect endpoint further down, but
     * lives under collect/ rather than headlinesCollect/. The two must not be confused when
     * editing paths.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/collect/cancelCollect")
    Flowable<HttpResult<EmptyBean>> cancelCollect(@FieldMap Map<String, String> params);

    /**
     * The new ordering is sent as form fields; the reply carries no data beyond the HttpResult
     * status.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/collect/collectSort")
    Flowable<HttpResult<EmptyBean>> collectSort(@FieldMap Map<String, String> params);

    /**
     * This form POST and the GET getMyCollectBuildingList below both parse into
     * FindCollectBuilding, so that bean must fit both responses.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/collect/findcollectBuilding")
    Flowable<HttpResult<FindCollectBuilding>> findcollectBuilding(@FieldMap Map<String, String> params);

    @GET("fbb-mobile-client/api/collect/getMyCollectBuildingList")
    Flowable<HttpResult<FindCollectBuilding>> getMyCollectBuildingList(@QueryMap Map<String, String> params);

    /**
     * Object-valued map, so paging numbers or ids can be put in without converting them first.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/customer/findCustomerByUserId")
    Flowable<HttpResult<FindCustomerByUserId>> findCustomerByUserId(@FieldMap Map<String, Object> params);

    /**
     * Follow-up records for a customer, parsed into FindFollowUp.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/customer/findFollowUp")
    Flowable<HttpResult<FindFollowUp>> findFollowUp(@FieldMap Map<String, String> params);

    /**
     * Lives under order/ even though it returns company users.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/order/findCompanyUser")
    Flowable<HttpResult<FindCompanyUser>> findCompanyUser(@FieldMap Map<String, String> params);

    /**
     * Single-customer lookup; the id travels as a form field.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/customer/findCustomerById")
    Flowable<HttpResult<FindCustomerById>> findCustomerById(@FieldMap Map<String, String> params);

    /**
     * findClientReportOrderList further down also declares FindCompanyOrder, so that bean serves
     * both responses.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/order/findCompanyOrder")
    Flowable<HttpResult<FindCompanyOrder>> findCompanyOrder(@FieldMap Map<String, Object> params);

    /**
     * Pending follow-ups, parsed into FindToDoFollowUp.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/customer/findToDoFollowUp")
    Flowable<HttpResult<FindToDoFollowUp>> findToDoFollowUp(@FieldMap Map<String, String> params);

    /**
     * findQRCodeList at the end of the interface also parses into FindMyOrder.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/order/findMyOrder")
    Flowable<HttpResult<FindMyOrder>> findMyOrder(@FieldMap Map<String, String> params);

    /**
     * Message summary data, served from the order/ path.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/order/findMsgMainInfo")
    Flowable<HttpResult<FindMsgMainInfo>> findMsgMainInfo(@FieldMap Map<String, String> params);

    /**
     * The path is findOrderDetail, but the result is parsed into FindOrderDetailNew.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/order/findOrderDetail")
    Flowable<HttpResult<FindOrderDetailNew>> findOrderDetail(@FieldMap Map<String, String> params);

    /**
     * Most recent order info, parsed into GetOrderLastInfo.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/order/getOrderLastInfo")
    Flowable<HttpResult<GetOrderLastInfo>> getOrderLastInfo(@FieldMap Map<String, String> params);

    /**
     * Returns AccountBean like the login calls, so it can supply the same account fields.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/findUserInfo")
    Flowable<HttpResult<AccountBean>> findUserInfo(@FieldMap Map<String, String> params);

    /**
     * Resident lookup under order/, parsed into FindResident.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/order/findResident")
    Flowable<HttpResult<FindResident>> findResident(@FieldMap Map<String, String> params);

    /**
     * Report format lookup under order/, parsed into FindReportFormat.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/order/findReportFormat")
    Flowable<HttpResult<FindReportFormat>> findReportFormat(@FieldMap Map<String, String> params);

    /**
     * Customer dynamics by agent, parsed into FindCustomerDynamics.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/customerdynamics/findCustomerDynamicsByAgent")
    Flowable<HttpResult<FindCustomerDynamics>> findCustomerDynamicsByAgent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fbb-mobile-client/api/order/orderRecordApply")
    @Deprecated
    Flowable<HttpResult<EmptyBean>> orderRecordApply(@FieldMap Map<String, String> params);

    /**
     * The order-management payload is parsed into OrderManager.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/order/orderManager")
    Flowable<HttpResult<OrderManager>> orderManager(@FieldMap Map<String, String> params);

    @Headers({"Content-Type: application/json;charset=UTF-8", "Accept: application/json"})
    @POST("fbb-mobile-client/api/order/reportClientOrder")
    Flowable<HttpResult<ReportClientOrder>> reportClientOrder(@QueryMap Map<String, Object> map, @Body RequestBody body);

    @POST("fbb-mobile-client/api/order/batchReportClientOrder")
    Flowable<HttpResult<ReportClientOrder>> reportClientOrderMulti(@QueryMap Map<String, Object> map, @Body RequestBody body);

    /**
     * Updating user info returns the refreshed AccountBean rather than EmptyBean.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/updateUserInfo")
    Flowable<HttpResult<AccountBean>> updateUserInfo(@FieldMap Map<String, String> params);

    /**
     * Changing the phone number takes an Object map and returns AccountBean.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/changeTel")
    Flowable<HttpResult<AccountBean>> changeTel(@FieldMap Map<String, Object> params);

    /**
     * Message list, parsed into FindMessageList.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/message/findMessageList")
    Flowable<HttpResult<FindMessageList>> findMessageList(@FieldMap Map<String, String> params);

    /**
     * Marks one message read; the reply carries only status.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/message/readMessage")
    Flowable<HttpResult<EmptyBean>> readMessage(@FieldMap Map<String, String> params);

    /**
     * Marks all messages read; same EmptyBean contract.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/message/readAllMessage")
    Flowable<HttpResult<EmptyBean>> readAllMessage(@FieldMap Map<String, String> params);

    /**
     * Deletes a message; same EmptyBean contract.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/message/delMessage")
    Flowable<HttpResult<EmptyBean>> delMessage(@FieldMap Map<String, String> params);

    /**
     * Takes an Object map and returns the created customer as CreateCustomer.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/customer/createCustomer")
    Flowable<HttpResult<CreateCustomer>> createCustomer(@FieldMap Map<String, Object> params);

    /**
     * Status-only reply for saving a follow-up under customer/.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/customer/saveFollowUp")
    Flowable<HttpResult<EmptyBean>> saveFollowUp(@FieldMap Map<String, String> params);

    /**
     * Feedback submission; status-only reply.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/feedback/saveFeedBack")
    Flowable<HttpResult<EmptyBean>> saveFeedBack(@FieldMap Map<String, String> params);

    /**
     * Removes a reminder; status-only reply.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/customer/deleteRemind")
    Flowable<HttpResult<EmptyBean>> deleteRemind(@FieldMap Map<String, String> params);

    /**
     * Unlike saveFollowUp, this customerdynamics/ endpoint returns the saved CustomerFollowRecord.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/customerdynamics/saveFollow")
    Flowable<HttpResult<CustomerFollowRecord>> saveFollow(@FieldMap Map<String, String> params);

    /**
     * Deleting a customer gives a status-only reply.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/customer/deleteCustomer")
    Flowable<HttpResult<EmptyBean>> deleteCustomer(@FieldMap Map<String, String> params);

    /**
     * Company lookup, parsed into CompanyInfo.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/checkCompany")
    Flowable<HttpResult<CompanyInfo>> checkCompany(@FieldMap Map<String, String> params);

    /**
     * Store list for a company, parsed into FindStoreListByCompanyId.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/store/findStoreListByCompanyId")
    Flowable<HttpResult<FindStoreListByCompanyId>> findStoreListByCompanyId(@FieldMap Map<String, String> params);

    /**
     * Shares the hasBindWx path with getBindWxInfo below. The same server response is parsed into
     * CheckBindBean here and into WechatInfoBean there, so changes to that endpoint affect both
     * methods.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/hasBindWx")
    Flowable<HttpResult<CheckBindBean>> checkBindWx(@FieldMap Map<String, Object> params);

    /**
     * Same request as checkBindWx, but the converter maps the reply onto WechatInfoBean's fields
     * instead.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/hasBindWx")
    Flowable<HttpResult<WechatInfoBean>> getBindWxInfo(@FieldMap Map<String, Object> params);

    /**
     * The binding request goes to bindWXAgent; status-only reply.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/bindWXAgent")
    Flowable<HttpResult<EmptyBean>> bindWx(@FieldMap Map<String, Object> params);

    /**
     * Binding returns the updated AccountBean, as does unbindCompany below.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/bindCompany")
    Flowable<HttpResult<AccountBean>> bindCompany(@FieldMap Map<String, String> params);

    /**
     * Unbinding also returns AccountBean, so both calls can refresh the same account state.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/unbindCompany")
    Flowable<HttpResult<AccountBean>> unbindCompany(@FieldMap Map<String, String> params);

    /**
     * Phone number check under system/, parsed into CheckPhoneNum.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/system/checkPhoneNum")
    Flowable<HttpResult<CheckPhoneNum>> checkPhoneNum(@FieldMap Map<String, Object> params);

    /**
     * Status-only reply; the Object map allows non-string values.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/setPasswordWithNoPassword")
    Flowable<HttpResult<EmptyBean>> setPasswordWithNoPassword(@FieldMap Map<String, Object> params);

    /**
     * A GET with an Object query map, so values are converted to text and URL-encoded.
     */
    @GET("fbb-mobile-client/api/checkIsSetPassword")
    Flowable<HttpResult<CheckIsSetPassword>> checkIsSetPassword(@QueryMap Map<String, Object> params);

    /**
     * Posts to thirdOrder/arrive; status-only reply.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/thirdOrder/arrive")
    Flowable<HttpResult<EmptyBean>> arrive(@FieldMap Map<String, Object> params);

    /**
     * 选择注册语言
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/config/updateLanguage")
    Flowable<HttpResult<EmptyBean>> updateLanguage(@FieldMap Map<String, String> params);

    /**
     * 查询城市
     */
    @POST("fbb-mobile-client/api/homepage/findCity")
    Flowable<HttpResult<FindCity>> findCity();

    /**
     * 推荐城市
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/homepage/findDefaultCity")
    Flowable<HttpResult<FindDefaultCity>> findDefaultCity(@FieldMap Map<String, String> params);

    /**
     * select
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/sys/select")
    Flowable<HttpResult<List<HomePageFunction>>> select(@FieldMap Map<String, String> params);

    /**
     * findHeadLines
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/headlines/findHeadLines")
    Flowable<HttpResult<PageBean<HeadLineBean>>> findHeadLines(@FieldMap Map<String, Object> params);

    /**
     * findActivity
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/headlines/findActivity")
    Flowable<HttpResult<PageBean<HeadLineBean>>> findActivity(@FieldMap Map<String, Object> params);

    /**
     * isCollectInfo
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/headlinesCollect/isCollect")
    Flowable<HttpResult<CollectInfo>> isCollectInfo(@FieldMap Map<String, Object> params);

    /**
     * selectMyCollectHeadLines
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/headlinesCollect/listPageByUserId")
    Flowable<HttpResult<PageBean<MyStoreInfo>>> myStoreInfoList(@FieldMap Map<String, Object> params);

    /**
     * collectInfo
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/headlinesCollect/collectheadlines")
    Flowable<HttpResult<CollectInfo>> collectInfo(@FieldMap Map<String, Object> params);

    /**
     * cancelCollectInfo
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/headlinesCollect/cancelCollect")
    Flowable<HttpResult<EmptyBean>> cancelInfoCollect(@FieldMap Map<String, Object> params);

    /**
     * 数据版本更新
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/dataversion/findDataVersion")
    Flowable<HttpResult<FindDataVersion>> findDataVersion(@FieldMap Map<String, String> params);

    /**
     * 我的店铺信息
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/homepage/myShop")
    Flowable<HttpResult<MyShop>> myShop(@FieldMap Map<String, String> params);

    /**
     * 包含该业务的所有员工
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/getStaffList")
    Flowable<HttpResult<List<StaffBean>>> getStaffList(@FieldMap Map<String, String> params);

    /**
     * 查询首页热门楼盘
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/homepage/findHotBuildingList")
    Flowable<HttpResult<PageBean<BuildingListBean>>> findHotBuildingList(@FieldMap Map<String, Object> params);

    /**
     * 获取首页vr
     */
    @GET("fbb-mobile-client/api/building/getHomeVR")
    Flowable<HttpResult<List<VrListBean>>> getHomeVR(@QueryMap Map<String, String> params);

    /**
     * 首页随机热门楼盘
     */
    @GET("fbb-mobile-client/api/building/getRandomHotBuilding")
    Flowable<HttpResult<GetRandomHotBuilding>> getRandomHotBuilding(@QueryMap Map<String, String> params);


    /**
     * 上传文件获取token
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/system/getUpToken")
    Flowable<HttpResult<GetUpToken>> getUpToken(@FieldMap Map<String, String> params);

    /**
     * Combines query parameters with a caller-built body but declares no Content-Type header, so
     * the body's own media type is sent.
     */
    @POST("fbb-mobile-client/api/building/findBuildingByIds")
    Flowable<HttpResult<List<BuildingListBean>>> findBuildingListByIds(@QueryMap Map<String, Object> map, @Body RequestBody body);

    /**
     * Phone completion under thirdOrder/, parsed into PhoneCompletion.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/thirdOrder/phoneCompletion")
    Flowable<HttpResult<PhoneCompletion>> phoneCompletion(@FieldMap Map<String, Object> params);

    /**
     * A GET whose query values are Objects, converted to text before encoding.
     */
    @GET("fbb-mobile-client/api/thirdOrder/getQRCode")
    Flowable<HttpResult<GetQRCode>> getQRCode(@QueryMap Map<String, Object> params);

    /**
     * getWechatUserInfo
     */
    @GET("fbb-mobile-client/api/getUserInfoByCode")
    Flowable<HttpResult<AccountBean>> getUserInfoByCode(@QueryMap Map<String, Object> params);


    /**
     * The client daily report is parsed into ClientDailyReport.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/report/clientDailyReport")
    Flowable<HttpResult<ClientDailyReport>> clientDailyReport(@FieldMap Map<String, Object> params);

    /**
     * First-level daily info, parsed into ClientFirstDailyInfo.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/report/clientFirstDailyInfo")
    Flowable<HttpResult<ClientFirstDailyInfo>> clientFirstDailyInfo(@FieldMap Map<String, Object> params);

    /**
     * Returns a bare JSON list, parsed into List<SimpleReportSecondBean> rather than a page bean.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/report/clientSecondDaily")
    Flowable<HttpResult<List<SimpleReportSecondBean>>> clientSecondDaily(@FieldMap Map<String, Object> params);

    /**
     * Reuses FindCompanyOrder, the same result type as findCompanyOrder.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/report/findClientReportOrderList")
    Flowable<HttpResult<FindCompanyOrder>> findClientReportOrderList(@FieldMap Map<String, Object> params);

    /**
     * Takes no parameters, so the request is a bare GET. getWithdrawLimitTest hits the same path
     * but returns a Call.
     */
    @GET("fbb-mobile-client/api/moneybagTransactions/todayPayInfo")
    Flowable<HttpResult<WithdrawLimitBean>> getWithdrawLimit();

    /**
     * 余额转储
     */
    @POST("fbb-mobile-client/api/moneybagTransactions/transfers")
    @FormUrlEncoded
    Flowable<HttpResult<EmptyBean>> withdraw(@FieldMap Map<String, Object> params);

    @POST("fbb-mobile-client/api/building/findBuildingList")
    @FormUrlEncoded
    Flowable<HttpResult<PageBean<BuildingListBean>>> findBuildingList(@FieldMap Map<String, Object> params);

    /**
     * Same transfers path as withdraw, but returns a Call parsed straight into BaseBean with no
     * HttpResult wrapper. Each Call runs once, via execute() (blocking) or enqueue(); clone() it
     * to retry.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/moneybagTransactions/transfers")
    Call<BaseBean> withdrawBase(@FieldMap Map<String, Object> params);

    /**
     * A Call-based twin of getWithdrawLimit with the same path and payload type.
     */
    @GET("fbb-mobile-client/api/moneybagTransactions/todayPayInfo")
    Call<HttpResult<WithdrawLimitBean>> getWithdrawLimitTest();

    /**
     * 余额记录
     */
    @GET("fbb-mobile-client/api/moneybagTransactions/myMoneyBagRecord")
    Flowable<HttpResult<PageBean<IncomeRecordBean>>> getMoneyRecord(@QueryMap Map<String, Object> params);

    /**
     * 月结算统计
     */
    @GET("fbb-mobile-client/api/moneybagTransactions/myMoneyBagRecordStatistics")
    Flowable<HttpResult<List<MonthStatisticsBean>>> getMonthStatistics();

    /**
     * 余额的具体交易记录
     */
    @GET("fbb-mobile-client/api/moneybagTransactions/getDetail")
    Flowable<HttpResult<TradeDetailBean>> getMoneyDetail(@QueryMap Map<String, Object> params);

    /**
     * The payload is a bare number, parsed into a boxed Double instead of a bean.
     */
    @GET("fbb-mobile-client/api/moneybagTransactions/moneyBag")
    Flowable<HttpResult<Double>> getMoney();

    /**
     * 更新用户设置（多选版）
     */
    @Headers({"Content-Type: application/json;charset=UTF-8", "Accept: application/json"})
    @POST("fbb-mobile-client/api/shopSetting/save")
    Flowable<HttpResult<SettingCollectionBean>> save(@QueryMap Map<String, Object> params, @Body RequestBody body);

    /**
     * 查询用户的店铺设置
     */
    @GET("fbb-mobile-client/api/shopSetting/list")
    Flowable<HttpResult<List<SettingCollectionBean.DtoListBean>>> shopSetting(@QueryMap Map<String, String> params);



    // ======================商铺基本操作==========================
    // 商铺头条、视频、vr、楼盘的增加、删除、排序
    // ================================================================
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/shopHeadLines/add")
    Flowable<HttpResult<EmptyBean>> shopHeadLinesAdd(@FieldMap Map<String, Object> params);

    /**
     * Removing a shop headline posts form fields; status-only reply. The video, VR and building
     * groups below follow the same add/del/select/sort pattern.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/shopHeadLines/del")
    Flowable<HttpResult<EmptyBean>> shopHeadLinesDel(@FieldMap Map<String, Object> params);

    /**
     * The current shop headline list is fetched by GET and parsed as a plain list, not paged.
     */
    @GET("fbb-mobile-client/api/shopHeadLines/select")
    Flowable<HttpResult<List<HeadLinesListBean>>> shopHeadLinesSelect(@QueryMap Map<String, Object> params);

    /**
     * Headline reordering goes as form fields.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/shopHeadLines/sort")
    Flowable<HttpResult<EmptyBean>> shopHeadLinesSort(@FieldMap Map<String, Object> params);

    /**
     * Adds shop videos; status-only reply.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/shopVideo/add")
    Flowable<HttpResult<EmptyBean>> shopVideoAdd(@FieldMap Map<String, Object> params);

    /**
     * Deletes shop videos; status-only reply.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/shopVideo/del")
    Flowable<HttpResult<EmptyBean>> shopVideoDel(@FieldMap Map<String, Object> params);

    @GET("fbb-mobile-client/api/shopVideo/select")
    Flowable<HttpResult<List<VideoBuildingListBean>>> shopVideoSelect(@QueryMap Map<String,Object> map);

    /**
     * Video reordering, sent as form fields.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/shopVideo/sort")
    Flowable<HttpResult<EmptyBean>> shopVideoSort(@FieldMap Map<String, Object> params);

    /**
     * Adds VR entries; status-only reply.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/shopVr/add")
    Flowable<HttpResult<EmptyBean>> shopVrAdd(@FieldMap Map<String, Object> params);

    /**
     * Deletes VR entries; status-only reply.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/shopVr/del")
    Flowable<HttpResult<EmptyBean>> shopVrDel(@FieldMap Map<String, Object> params);

    /**
     * The shop's VR list, as an unpaged List<VRLayoutListBean>.
     */
    @GET("fbb-mobile-client/api/shopVr/select")
    Flowable<HttpResult<List<VRLayoutListBean>>> shopVrSelect(@QueryMap Map<String, Object> params);

    /**
     * VR reordering, sent as form fields.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/shopVr/sort")
    Flowable<HttpResult<EmptyBean>> shopVrSort(@FieldMap Map<String, Object> params);

    /**
     * Adds buildings to the shop; status-only reply.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/shopBuilding/add")
    Flowable<HttpResult<EmptyBean>> shopBuildingAdd(@FieldMap Map<String, Object> params);

    /**
     * Removes buildings from the shop; status-only reply.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/shopBuilding/del")
    Flowable<HttpResult<EmptyBean>> shopBuildingDel(@FieldMap Map<String, Object> params);

    /**
     * Unlike the other select methods, this path ends in findBuilding, not select.
     */
    @GET("fbb-mobile-client/api/shopBuilding/findBuilding")
    Flowable<HttpResult<List<ShopBuildingListBean>>> shopBuildingSelect(@QueryMap Map<String, Object> params);

    /**
     * Building reordering, sent as form fields.
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/shopBuilding/sort")
    Flowable<HttpResult<EmptyBean>> shopBuildingSort(@FieldMap Map<String, Object> params);

    /**
     * Headlines available for selection come back paged as PageBean, unlike shopHeadLinesSelect's
     * plain list.
     */
    @GET("fbb-mobile-client/api/shopHeadLines/getSelectHeadLinesList")
    Flowable<HttpResult<PageBean<HeadLinesListBean>>> getSelectHeadLinesList(@QueryMap Map<String, Object> params);

    /**
     * Paged list of videos available for selection.
     */
    @GET("fbb-mobile-client/api/shopVideo/getSelectVideoList")
    Flowable<HttpResult<PageBean<VideoBuildingListBean>>> getSelectVideoList(@QueryMap Map<String, Object> params);

    /**
     * Paged list of VR layouts available for selection.
     */
    @GET("fbb-mobile-client/api/shopVr/getSelectVrList")
    Flowable<HttpResult<PageBean<VRLayoutListBean>>> getSelectVrList(@QueryMap Map<String, Object> params);


    @Streaming
    @GET
    Flowable<ImageSizeBean> imageDownloadUri(@Url String fileUrl);

    @GET
    @Streaming
    Flowable<ResponseBody> downloadFile(@Url String url);

    /**
     * 检查经纪公司注销状态
     */
    @GET("fbb-mobile-client/api/order/checkAgentCompanyCancellation")
    Flowable<HttpResult<CancellationBean>> checkAgentCompanyCancellation(@QueryMap Map<String, Object> params);

    /**
     * 获取随机验证码
     */
    @GET("fbb-mobile-client/api/encryptSmsCode")
    Flowable<HttpResult<SmsCodeBean.DataBean>> encryptSmsCode(@QueryMap Map<String, Object> params);

    /**
     * Account log-off is sent as a GET with query parameters; status-only reply.
     */
    @GET("fbb-mobile-client/api/logOff")
    Flowable<HttpResult<EmptyBean>> unregister(@QueryMap Map<String, Object> params);

    /**
     * 获取店铺统计数量
     */
    @GET("fbb-mobile-client/api/shopHome/count")
    Flowable<HttpResult<ShopCountBean>> shopCount(@QueryMap Map<String, Object> params);

    /**
     * 检查登录状态
     */
    @GET("fbb-mobile-client/api/checkAgentLoginStatus")
    Flowable<HttpResult<LoginStatus>> checkAgentLoginStatus(@QueryMap Map<String, Object> params);

    /**
     * 检查是否在 black list
     */
    @GET("fbb-mobile-client/api/blacklist/user/validationIllUser")
    Flowable<HttpResult<UserStatusBean>> checkIsBlack();

    /**
     * 查询客户带看的楼盘列表
     */
    @GET("fbb-mobile-client/api/customer/customerOrderList")
    Flowable<HttpResult<List<CustomerOrderBean>>> customerOrderList(@QueryMap Map<String, String> params);

    /**
     * 根据客户id显示带看记录中的带看客户电话
     */
    @GET("fbb-mobile-client/api/customer/getCustomerTelEncryptById")
    Flowable<HttpResult<CustomerListBean>> getCustomerTelEncryptById(@QueryMap Map<String, Object> params);

    /**
     * vr、视频、楼盘 点击次数
     */
    @GET("fbb-mobile-client/api/energyTaskActionRecord/add")
    Flowable<HttpResult<TaskBuildBean>> addStatus(@QueryMap Map<String, Object> params);

    /**
     * 转发楼盘
     */
    @GET("fbb-mobile-client/api/energyTaskActionRecord/shareBuildingActionSave")
    Flowable<HttpResult<EmptyBean>> shareBuildingActionSave(@QueryMap Map<String, Object> params);

    /**
     * 转发热门楼盘的id
     */
    @GET("fbb-mobile-client/api/building/findEnergyTaskHotBuildingId")
    Flowable<HttpResult<HotBuildingBean>> getHotBuildId(@QueryMap Map<String, Object> params);

    /**
     * 转发资讯
     */
    @GET("fbb-mobile-client/api/energyTaskActionRecord/shareHeadLinesActionSave")
    Flowable<HttpResult<EmptyBean>> shareHeadLinesActionSave(@QueryMap Map<String, Object> params);

    /**
     * 浏览楼盘记录
     */
    @GET("fbb-mobile-client/api/energyTaskBrowseBuildingRecord/add")
    Flowable<HttpResult<EmptyBean>> buildingAddRecord(@QueryMap Map<String, Object> params);

    /**
     * 实名认证
     */
    @Headers({"Content-Type: application/json;charset=UTF-8", "Accept: application/json"})
    @POST("fbb-mobile-client/api/userRealNameAuth/add")
    Flowable<HttpResult<EmptyBean>> realNameAuth(@QueryMap Map<String, Object> params, @Body RequestBody body);

    /**
     * 获取用户实名认证信息
     */
    @GET("fbb-mobile-client/api/userRealNameAuth/getAuthInfo")
    Flowable<HttpResult<UserRealNameAuth>> getAuthInfo();

    /**
     * 查询楼盘电话规则
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/telDisplayRule/listByBuildingId")
    Flowable<HttpResult<List<TelRuleListBean>>> getTelDisplayRule(@FieldMap Map<String, String> params);

    /**
     * 根据多个楼盘id获取楼盘的电话规则
     */
    @POST("fbb-mobile-client/api/telDisplayRule/listByBuildingIds")
    Flowable<HttpResult<List<TelRuleObjBean>>> getTelDisplayRuleByIds(@QueryMap Map<String, Object> map, @Body RequestBody body);

    /**
     * 我的奖励
     */
    @Headers({"Content-Type: application/json;charset=UTF-8", "Accept: application/json"})
    @POST("fbb-mobile-client/api/platformActivityReward/myReward")
    Flowable<HttpResult<CommonPageBean<MyRewardBean>>> getReward(@QueryMap Map<String, Object> map, @Body RequestBody body);

    /**
     * 实时更新最近微信访客信息
     */
    @GET("fbb-mobile-client/api/visitRecord/getRecentWechatVisitorsInfo")
    Flowable<HttpResult<RecentWechatVisitorsInfoBean>> getRecentWechatVisitorsInfo(@QueryMap Map<String, Object> params);

    /**
     * 获取微信访客记录列表
     */
    @GET("fbb-mobile-client/api/visitRecord/getVisitRecordList")
    Flowable<HttpResult<CommonPageBean<WechatVisitRecord>>> getVisitRecordList(@QueryMap Map<String, Object> map);

    /**
     * 获取未读数量
     */
    @GET("fbb-mobile-client/api/customerdynamics/getNoReadInfo")
    Flowable<HttpResult<ReadInfoBean>> getNoReadInfo(@QueryMap Map<String, Object> map);

    /**
     * 已读客户动态信息
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/customerdynamics/readCustomerDynamics")
    Flowable<HttpResult<EmptyBean>> readCustomerDynamics(@FieldMap Map<String, Object> map);

    /**
     * 分页获取客户动态
     */
    @GET("fbb-mobile-client/api/customerdynamics/pageList")
    Flowable<HttpResult<PageBean<CustomerDynamicsBean>>> pageList(@QueryMap Map<String, Object> paramsMap);

    /**
     * 添加用户日志
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/userLog/add")
    Flowable<HttpResult<EmptyBean>> addUserLog(@FieldMap Map<String, String> stringMap);

    /**
     * 分页查询楼盘的视频列表
     */
    @GET("fbb-mobile-client/api/buildingVideo/listByBuildingId")
    Flowable<HttpResult<PageBean<SwitchVideoBean>>> listByBuildingId(@QueryMap Map<String, String> stringMap);

    /**
     * 添加用户设备号
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/system/bindUserEquipment")
    Flowable<HttpResult<EmptyBean>> bindUserEquipment(@FieldMap Map<String, String> stringMap);

    /**
     * 查询楼盘的图纸列表
     */
    @GET("/fbb-mobile-client/api/building/mediaByBuildingId")
    Flowable<HttpResult<PicsBean>> mediaByBuildingId(@QueryMap Map<String, String> stringMap);

    /**
     * 查询楼盘的视频
     */
    @GET("fbb-mobile-client/api/buildingVideo/detail")
    Flowable<HttpResult<SwitchVideoBean>> detail(@QueryMap Map<String, String> stringMap);

    /**
     * 根据id查询楼盘的视频
     */
    @GET("fbb-mobile-client/api/buildingVideo/videoForHotBuilding")
    Flowable<HttpResult<List<SwitchVideoBean>>> videoForHotBuilding(@QueryMap Map<String, String> stringMap);

    /**
     * 获取微信访客列表
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/visitor/listPage")
    Flowable<HttpResult<CommonPageBean<WechatVisitor>>> findWechatVisitor(@FieldMap Map<String, String> params);

    /**
     * 根据ID获取微信访客详情
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/visitor/getById")
    Flowable<HttpResult<WechatVisitor>> getWechatVisitorById(@FieldMap Map<String, String> stringMap);

    /**
     * 给微信访客添加备注信息
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/visitor/remark")
    Flowable<HttpResult<EmptyBean>> addWechatVisitorRemark(@FieldMap Map<String, String> params);

    /**
     * 根据条件查询微信访问记录列表
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/visitRecord/listPage")
    Flowable<HttpResult<CommonPageBean<WechatVisitRecord>>> findWechatVisitRecord(@FieldMap Map<String, Object> params);

    /**
     * 将微信访客记录标为已读
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/visitRecord/readVisitRecord")
    Flowable<HttpResult<EmptyBean>> readVisitRecord(@FieldMap Map<String, Object> map);

    /**
     * 根据候选条件查询楼盘
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/building/findBuildingByCandidate")
    Flowable<HttpResult<FindBuildingByCandidate>> findBuildingByCandidate(@FieldMap Map<String, Object> map);

    /**
     * 绑定手机号
     */
    @Headers({"Content-Type: application/json;charset=UTF-8", "Accept: application/json"})
    @POST("fbb-mobile-client/api/bindPhone")
    Flowable<HttpResult<AccountBean>> bindPhone(@QueryMap Map<String, Object> queryParams, @Body RequestBody body);

    /**
     * 获取短信验证码（注册）
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/getSmsVerificationCode")
    Flowable<HttpResult<com.zenvolia.fbb.entity.remote.GetSmSVerificationCode>> getSmsVerificationCode(@FieldMap Map<String, String> params);

    /**
     * 我的申请列表（旧版）
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/order/findMyApply")
    Flowable<HttpResult<com.zenvolia.fbb.entity.remote.FindMyApply>> findMyApply(@FieldMap Map<String, String> params);

    /**
     * 二维码订单列表（旧版）
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/order/findQRCodeList")
    Flowable<HttpResult<FindMyOrder>> findQRCodeList(@FieldMap Map<String, String> params);

    /**
     * 待办数量、订单数量和未读消息（旧版首页）
     */
    @FormUrlEncoded
    @POST("fbb-mobile-client/api/order/findOrderAndMsgCount")
    Flowable<HttpResult<com.zenvolia.fbb.entity.remote.FindOrderAndMsgCount>> findOrderAndMsgCount(@FieldMap Map<String, String> params);

}
