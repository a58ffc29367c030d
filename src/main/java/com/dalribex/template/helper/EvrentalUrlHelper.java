/*
 * Holds the server endpoint paths and the request parameter names the client sends to them, as
 * string constants with no logic. Each nested class pairs one endpoint path with the keys that
 * endpoint takes, so a request is built from the path and keys of the same nested class. The same
 * idea often goes out under different wire names in different classes; the customer, for example,
 * is sent as "customerId", "id", "customerid" or "userid". A key must therefore never be borrowed
 * from a neighbouring class. DEFAULT_PAY is the only mutable value; everything else is a
 * compile-time constant.
 */
package com.dalribex.template.helper;

/**
 * Each static final String here that is set from a literal is a compile-time constant, which Java
 * copies into every class that reads it, so a changed path or key reaches only callers that are
 * recompiled too. DEFAULT_PAY is neither final nor inlined: any code may reassign it at run time,
 * and every later reader sees the new value. Callers reach the constants without an instance
 * whether the nested class is an inner final class or a static one.
 */
public class EvrentalUrlHelper {
    /**
     * 公共的URL,包括项目名称
     */
    public static final String PROJECT_NAME = "";
    /**
     * 版本信息
     */
    public static final String VERSION_URL = "/switchServer/list";

    /**
     * 默认支付费用
     */
    public static String DEFAULT_PAY = "299";

    /**
     * 默认的加载更多量
     */
    public static final String DEFAUTL_SIZE = "10";

    /**
     * 获取渠道版本信息
     */
    public final class GetVersionPar {
        public static final String GET_VERSION_API = "/version/channelClient";
        public static final String CLIENTTYPE = "clientType";
    }

    /**
     * 城市列表的API
     */
    public final class CityPar {
        public static final String GET_CITY_API = "/city/getAllCity";
    }

    /**
     * 获取开放的停车场
     */
    public final class OpenParkPar {
        public static final String OPENPAR_API = "/carRental/openPark";
        public static final String CITY_ID = "cityId";
        public static final String ORDER_TYPE = "orderType";
    }

    /**
     * 获取车点信息
     */
    public final class ParkCategoryPar {
        /**
         * This path has no leading slash, unlike most paths here, as do the week-order submit,
         * order step one, payment-success callback and FindPassWorld paths. Plain concatenation
         * with a base therefore joins these differently from the slash-prefixed ones.
         */
        public static final String PARK_CATEGORY_API =
                "interface/parkCategory";
        public static final String CITY_ID = "cityId";
        public static final String USER_ID = "customerId";
        public static final String LAT = "lat";
        /**
         * Longitude goes under "lon" here, as in the order step one and car-control groups, but
         * under "lng" in the GPS city lookup.
         */
        public static final String LON = "lon";
        public static final String ORDER_TYPE = "orderType";
        public static final String PARK_ID = "parkId";
    }

    /**
     * 提交周租车订单
     */
    public final class SubmitWeekOrderPar {

        /**
         * The week-order submit path has no leading slash, while the renewal path in
         * ReletWeekOrderApi starts with "/interface/", so under plain concatenation the two
         * week-order calls resolve differently.
         */
        public static final String SUBMIT_WEEK_ORDER_API = "interface/weekorder/submitWeekOrder";
        public static final String WEEK_TYPE = "weekType";
        public static final String IS_ENTERPRICE = "isEnterprise";
        public static final String USER_ID = "customerId";
        public static final String GOODID = "goodsId";
        public static final String DRIVERINSURANCE = "driverInsurance";
        public static final String PARK_ID = "parkId";
        public static final String CITY_ID = "cityId";
        /**
         * RESERVEDATE here and RESERVE_DATE in SubmitFlyOrderPar carry the same wire key
         * "reserveDate" under different constant names, so code shared by both order types cannot
         * refer to one name for both.
         */
        public static final String RESERVEDATE = "reserveDate";
        public static final String RENTCAR_LOCATION = "rentCarLocation";
        public static final String SENDCAR_SERVICE = "sendCarService";

    }

    /**
     * 提交机场租车订单
     */
    public final class SubmitFlyOrderPar {

        public static final String SUBMIT_FLY_ORDER_API = "/interface/flyOrder/submitFlyOrder";
        /**
         * Beyond the same park, city, goods, insurance and send-car keys as the week order, the
         * airport order adds a plan date, a flight number and a leave-or-arrive value.
         */
        public static final String PLAN_DATE = "planDate";
        public static final String IS_ENTERPRICE = "isEnterprise";
        public static final String USER_ID = "customerId";
        public static final String GOODID = "goodsId";
        public static final String DRIVERINSURANCE = "driverInsurance";
        public static final String PARK_ID = "parkId";
        public static final String CITY_ID = "cityId";
        public static final String RESERVE_DATE = "reserveDate";
        public static final String RENTCAR_LOCATION = "rentCarLocation";
        public static final String SENDCAR_SERVICE = "sendCarService";
        public static final String FLIGHT_NO = "flightNo";
        public static final String LEAVE_OR_ARRIVE = "leaveOrArrive";

    }

    /**
     * 根据定位获取城市
     */
    public final class GetGpsCityInfoPar {
        public static final String GET_GPS_API = "/city/gpsCity";
        public static final String LAT = "lat";
        /**
         * Longitude is sent as "lng" here, while every other coordinate pair in this file uses
         * "lon".
         */
        public static final String LNG = "lng";
    }


    /**
     * 首页获取可租车辆列表
     */
    public final class GetCarListCityInfoPar {
        /**
         * This class and GetMapCarList both name their path GET_CAR_LIST_API, yet the two paths
         * differ, so references must be qualified with the class name to say which endpoint is
         * meant.
         */
        public static final String GET_CAR_LIST_API = "/vehicle/canRentCarList";
        /**
         * The car is identified by the bare key "id", not by a goods or vehicle key.
         */
        public static final String CAR_ID = "id";
        public static final String BRANH_ID = "branchId";
        public static final String CITY_ID = "cityId";
        public static final String PARK_ID = "parkId";
        public static final String PRICE = "price";
    }

    /**
     * 首页获取地图上的可租车辆
     */
    public final class GetMapCarList {
        public static final String GET_CAR_LIST_API = "/vehicle/canRentCars";
        public static final String CITY_ID = "cityId";
    }

    /**
     * 网点获取
     */
    public final class GetCityListInfoPar {
        public static final String GET_CITY_LIST_INFO_API = "/carRental/findParkinglot";
        public static final String CITY_ID = "cityId";
        /**
         * The position is sent as one value under "xy" rather than as separate latitude and
         * longitude keys, here and in GetNetCarInfoPar.
         */
        public static final String XY = "xy";
    }


    /**
     * 网点列表获取
     */
    public final class GetNetCarInfoPar {
        public static final String GET_NET_CAR_API = "/carRental/findBranch";
        /**
         * Despite the constant name, the value goes out under the key "province", so whatever a
         * caller passes as CITY_ID reaches the server as a province.
         */
        public static final String CITY_ID = "province";
        public static final String XY = "xy";
        public static final String PARK_ID = "parkId";
    }

    /**
     * 下单第一步获取车辆信息
     */
    public final class CreateOrderStepOneCarInfoPar {
        /**
         * Step one identifies the car by "goodsId", while step two in CreateOrderStepTwoCarInfoPar
         * sends its GOODSID constant as "vehicleId". The two steps therefore cannot share one key
         * constant for the car.
         */
        public static final String CREATE_ORDER_STEP_ONE_API = "interface/orderNew/createNewOrder";
        public static final String LAT = "lat";
        public static final String LON = "lon";
        public static final String GOODSID = "goodsId";
        public static final String CUSTOMER_ID = "customerId";
    }

    /**
     * 下单第二步提交订单
     */
    public final class CreateOrderStepTwoCarInfoPar {
        public static final String CREATE_ORDER_STEP_TWO_API = "/order/submitNewOrder";
        public static final String GOODSID = "vehicleId";
        public static final String DRIVER_INSURANCE = "driverInsurance";
        public static final String IS_ENTERPRISE = "isEnterprise";
        /**
         * Compulsory and service insurance each have their own key, separate from the
         * driverInsurance key.
         */
        public static final String INSURE = "compulsoryInsuranceIds";
        public static final String SERVICE = "serviceInsuranceIds";
        public static final String SEND_CAR_SERVICE = "sendCarService";
        /**
         * The send-car address goes out under "rentCarLocation", the same wire key the week and
         * airport orders expose as RENTCAR_LOCATION.
         */
        public static final String SEND_CAR_ADRESS = "rentCarLocation";
        public static final String CUSTOMER_ID = "customerId";
        public static final String IS_OPEN_EVENT = "isOpenEvent";
    }

    /**
     * 获取订单列表信息
     */
    public final class OrderPar {
        public static final String ORDER_API = "/order/getOrderList";
        /**
         * pageNumber and pageSize are the paging keys here and in the payment-record, message,
         * coupon and invoice lists. DEFAUTL_SIZE holds "10" as a String, so it fits a string
         * parameter directly but must be parsed before any arithmetic.
         */
        public static final String PAGE_NUMBER = "pageNumber";
        public static final String PAGE_SIZE = "pageSize";
        public static final String CREATE_DATE = "createDate";
        public static final String CUSTOM_ID = "customerId";
        public static final String ORDER_STATUS = "orderStatus";
    }

    /**
     * 订单详情页面
     */
    public final class OrderDetail {
        public static final String ORDER_DETAIL_API = "/order/getOrderDetail";
        public static final String ORDER_ID = "orderId";
    }

    /**
     * 判断是否企业用户
     */
    public static final class IsCompanyApi {
        public static final String IS_COMPANY_API = "/customer/isCompanyCustomer";
        /**
         * The company check names the customer by "id", while most customer-scoped calls here use
         * "customerId".
         */
        public static final String USER_ID = "id";
    }


    /**
     * 订单价格明细
     */
    public final class PriceDetail {
        public static final String PRICE_DETAIL_API = "/order/getPriceDetail";
        public static final String ORDER_ID = "orderId";
    }

    /**
     * 取消订单 API
     */
    public final class CancelOrder {
        public static final String CANCEL_ORDER_API = "/order/orderCancel";
        public static final String CUSTOM_ID = "customerId";
        public static final String ORDER_ID = "orderId";
    }

    /**
     * 订单车辆控制
     */
    public final class ControlOrderCarPar {
        /**
         * The path is fixed, so any variation in a control request can only come through the type
         * value sent with the order, customer and coordinates.
         */
        public static final String CONTROL_ORDER_CAR_API = "/operation/lock";
        public static final String CUSTOM_ID = "customerId";
        public static final String TYPE = "type";
        public static final String ORDER_ID = "orderId";
        public static final String LAT = "lat";
        public static final String LON = "lon";
    }

    /**
     * 更换头像
     */
    public final class SaveHeadImagePar {
        public static final String PHOTO_IMAGE_API = "/customer/saveHeadImg";
        public static final String CUSTOM_ID = "id";
        /**
         * The image path key starts with a capital, "Imgpath", as does the upload field "Filedata"
         * in UploadImagePar. Parameter names are matched by exact spelling, so these must keep
         * their case.
         */
        public static final String HEAD_IMAGE_PATH = "Imgpath";
    }

    /**
     * 支付记录明细
     */
    public final class YiWeiMoneyPar {
        public static final String YIWEI_MONEY_API = "/customer/morePayRecords";
        /**
         * Payment records name the customer by "id" and take a type key besides the paging keys.
         */
        public static final String CUSTOMID = "id";
        public static final String TYPE = "type";
        public static final String PAGE_NUM = "pageNumber";
        public static final String PAGE_SIZE = "pageSize";
    }

    /**
     * 订单支付
     */
    public final class OrderPayMentPar {
        public static final String ORDER_PAY_MENT_API = "/consumption/doPayment";
        public static final String PAYMENT_TYPE = "paymentType";
        public static final String ORDERID = "orderId";
        public static final String COUPONID = "couponId";
    }

    /**
     * 客户端支付成功回调
     */
    public final class OrderPayMenSuccessCallBacktPar {
        public static final String ORDER_SUCCESS_CALLBACK_API = "interface/clientPaymentSuccess";
        /**
         * The success callback is keyed by "orderSn", not by the "orderId" that OrderPayMentPar
         * sends to start a payment, and it carries a payment time and a trade number with it.
         */
        public static final String ORDERSN = "orderSn";
        public static final String CUSTOMID = "customerId";
        public static final String PAYMENTTIME = "paymentTime";
        public static final String TRADENO = "tradeNo";
    }

    /**
     * 余额支付
     */
    public final class EventalsetMoneyPar {
        /**
         * Balance payment sends the amount under "orderPrice" with a payment type, the same keys
         * ActiveAccountApi uses.
         */
        public static final String EVENTAL_SET_MONEY_API = "/consumption/payBalance";
        public static final String PAYMENT_TYPE = "paymentType";
        public static final String ORDERPRICE = "orderPrice";
        public static final String CUSTOMID = "customerId";
    }

    /**
     * 获取押金金额
     */
    public final class GetPayValuePar {
        /**
         * This is the only absolute address in the file, with its own scheme and host, so it is
         * used as is rather than joined to a base like the other paths.
         */
        public static final String GET_PAY_VALUE_API = "http://api.example/customer/getDeposit";
        /**
         * VALUE_KEY is the only snake_case name in the file; every other key is camelCase or a
         * single word.
         */
        public static final String VALUE_KEY = "pay_value";
    }

    /**
     * 密码修改
     */
    public final class UpdatePassWorldPar {
        public static final String UPDATE_PASSWORLD_API = "/customer/modifyPassword";
        public static final String USER_NAME = "userName";
        /**
         * The current password goes under "password" and the replacement under "newPassword", with
         * the account named by "userName"; the login and register groups spell the account key
         * "username" instead.
         */
        public static final String PASSWORLD = "password";
        public static final String NEW_PAS = "newPassword";
    }

    /**
     * 上传文件
     */
    public final class UploadImagePar {
        public static final String UPLOAD_IMAGE_API = "/upload";
        public static final String FILE_DATA = "Filedata";
    }

    /**
     * 提交认证信息
     */
    public final class UploaderPhotoPar {
        public static final String UPLOADER_PHOTO_API = "/customer/updateIdentityMessage";
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String DRIVER_LICENSE_IMG = "driverLicenseImg";
        public static final String ID_CARD_NO = "idCardNo";
        public static final String ID_CARD_IMG = "idCardImg";
        public static final String INFO_CARD_IMG = "identityCardUrl";
    }

    /**
     * 获取认证信息
     */
    public final class UserTokenInfoPhotoPar {
        public static final String USER_TOKEN_INFO_API = "/customer/identityMessage";
        public static final String ID = "id";
    }

    /**
     * 获取会员信息
     */
    public final class MemberManagementInfoPar {
        public static final String MEMBER_MANAGERMENT_API = "/customer/findUser";
        public static final String ID = "id";
    }

    /**
     * 申请取消会员
     */
    public final class ReturnPaymentInfoPar {
        public static final String RETURN_PAYMENT_API = "/customer/requestCancelMember";
        public static final String ID = "customerId";
    }

    /**
     * 验证忘记密码
     */
    public final class FindPassWorldNubPar {
        /**
         * Both this class and FindPassWorld call their path FIND_PASSWORD_API. This one sends the
         * user name, a new password and a "zipCode" value to a customer path, while FindPassWorld
         * sends only the user name to an interface path without a leading slash, so each reference
         * must be qualified.
         */
        public static final String FIND_PASSWORD_API = "/customer/findVerifyPassword";
        public static final String USERNAME = "userName";
        public static final String NEW_PWD = "newPassword";
        public static final String ZIPCODE = "zipCode";
    }

    /**
     * 登录
     */
    public final class LogoinPar {
        public static final String LOGIN_API = "/customer/login";
        public static final String USER_NAME = "username";
        public static final String PASSWORD = "password";
        /**
         * Login sends a device key under "deviceKey" alongside the credentials.
         */
        public static final String DEVICE_ID = "deviceKey";
    }

    /**
     * 注册
     */
    public final class Register {
        public static final String REGISTER_API = "/customer/doRegister";
        public static final String USERNAME = "username";
        public static final String ZIPCODE = "zipCode";
        public static final String PASSWORD = "password";
        /**
         * NICKNAME is sent as "name" and INViTE_CODE as "recommendcode", so the wire keys do not
         * follow the constant names.
         */
        public static final String NICKNAME = "name";
        public static final String INViTE_CODE = "recommendcode";
    }

    /**
     * 忘记密码
     */
    public final class FindPassWorld {
        public static final String FIND_PASSWORD_API = "interface/ucenter/findPassword";
        public static final String USERNAME = "userName";
    }

    /**
     * 发送验证码
     */
    public final class SendValidateCodePar {
        public static final String SEND_VALIDATE_API = "/customer/sendValidateCode";
        public static final String TYPE = "type";
        public static final String PHONE = "phone";
        public static final String IS_SEND = "isSend";
    }

    /**
     * 消息列表
     */
    public final class WebsitePar {
        public static final String WEBSITE_API = "/message/list";
        public static final String CUSTOMERID = "customerId";
        public static final String PAGE_NUB = "pageNumber";
        public static final String PAGE_SIZEE = "pageSize";
    }
    /**
     * 消息详情
     **/
    public final class WebsiteDelReadPar {
        public static final String WEBSITE_DEL_API = "/message/detail";
        public static final String TYPE = "type";
        /**
         * The detail call takes a type as well as the message id, and the delete-all call in
         * DelWebsite sits under the same "/message" prefix.
         */
        public static final String MESSAGE_ID = "messageId";
    }

    /**
     * 激活账户
     */
    public static final class ActiveAccountApi {
        public static final String ACTIVE_ACCOUNT_API = "/consumption/activeAccount";
        public static final String CUSTOMER_ID = "customerId";
        public static final String PAYMENT_TYPE = "paymentType";
        /**
         * Account activation posts to the consumption path with the same paymentType and
         * orderPrice keys as the balance payment in EventalsetMoneyPar.
         */
        public static final String ORDER_PRICE = "orderPrice";
    }

    /**
     * 优惠卷列表
     */
    public final class CouponListPar {
        public static final String COUPON_LIST_API = "/coupon/list";
        public static final String CUSTOMER_ID = "customerId";
        public static final String PAGE_NUB = "pageNumber";
        public static final String PAGE_SIZEE = "pageSize";
        /**
         * Besides the paging keys, the coupon list takes an overdue value and an order id.
         */
        public static final String IS_OVER_DUE = "isOverdue";
        public static final String ORDER_ID = "orderId";
    }

    /**
     * 优惠卷统计
     */
    public final class CouponCountPar {
        public static final String COOUPON_COUNT_API = "/coupon/count";
        /**
         * The constant is named ID, but its wire key is "customerId".
         */
        public static final String ID = "customerId";
    }

    /**
     * 广告列表
     */
    public static final class Advertisement {
        public static final String ADVERTISEMENT_API = "/advertisement/advertisementList";
        public static final String IMAGE_TYPE = "imagesType";
    }
    /**订单评价
     * orderid 评价的订单号  customerid 评价人员
     * evaluation  评价内容
     * score 评分
     * vehiclePositionImgUrl 图片url
     * */
public   static final class  OrderReviewApi {
        public static final String ORDER_REVIEW_API = "/order/orderReview";
        /**
         * Review keys are all lowercase, "orderid" and "customerid", unlike "orderId" and
         * "customerId" elsewhere, so constants from other groups cannot stand in for them.
         */
        public static final String ORDER_ID = "orderid";
        public static final String USER_ID = "customerid";
        public static final String EVALUATION = "evaluation";
        /**
         * The constant is named SOURCE, but the rating goes out under "score".
         */
        public static final String SOURCE = "score";
        public static final String VEHICLE_POSITION_IMAGE_URL = "vehiclePositionImgUrl";
    }

    /**
     * 优惠卷兑换
     */
    public final class ExchangeCouponPar {
        public static final String EXCHANGE_COUPON_API = "/coupon/exchange";
        public static final String CODE = "code";
        public static final String CUSTOMER_ID = "customerId";
    }

    /**
     * 发票列表
     */
    public final class InvoiceListPar {
        public static final String INVOICE_LIST_API = "/customerInvoice/invoiceList";
        public static final String CUSTOMER_ID = "customerId";
        /**
         * The invoice list sends both "customerId" and "id", so the two keys must not be merged
         * into one.
         */
        public static final String ID = "id";
        public static final String PAGE_NUB = "pageNumber";
        public static final String PAGE_SIZE = "pageSize";
    }

    /**
     * 开发票
     */
    public final class ApplyInvoicePar {
        public static final String APPLLY_INVOICE_API = "/customerInvoice/invoiceAdd";
        public static final String ADRESS = "address";
        public static final String MONEY = "money";
        public static final String CUSTOMER_ID = "customerId";
        public static final String CONTACTS = "contacts";
        public static final String MOBILE = "mobile";
        public static final String INNAME = "inname";
        public static final String POSTAL_CODE = "postalCode";
    }

    /**
     * 发票可用余额
     */
    public final class ApplayMoneyCountPar {
        public static final String APPLAY_MONEY_COUNT_API = "/customerInvoice/invoiceSurplus";
        public static final String CUSTOMER_ID = "customerId";
    }
    /**
     * 优惠券花费列表
     */
    public static final class CouponSpendListApi {
        public static final String COUPON_SPEND_LIST_API = "/integral/couponSpendList";
        public static final String USER_ID = "customerId";
    }
    /**
     * 优惠券花费发送接口
     */
    public static final class CouponSpendSendApi {
        public static final String COUPON_SPEND_SEND_API = "/integral/couponSpend";
        /**
         * "ruleDetailID" ends in an uppercase "ID", unlike the "Id" endings of the other keys
         * here.
         */
        public static final String RULE_DETAIL_ID = "ruleDetailID";
        public static final String COUNT = "count";
        public static final String USER_ID = "customerId";
    }
    /**
     * 周租订单续租
     */
    public static final class ReletWeekOrderApi {
        /**
         * The renewal path begins with a slash, while the submit path in SubmitWeekOrderPar does
         * not.
         */
        public static final String RELET_WEEK_ORDER_API = "/interface/weekorder/reletWeekOrder";
        public static final String ORDER_ID = "orderId";
        public static final String USER_ID = "customerId";
    }
    /**
     * 订单车辆
     */
    public static final class OrderCar {
        public static final String ORDER_CAR_API = "/interface/orderCar";
        public static final String ORDER_ID = "orderId";
        public static final String USER_ID = "customerId";
    }
    /**
     * 删除全部消息
     */
    public static final class DelWebsite {
        public static final String DEL_ALL_MSG = "/message/deleteAll";
        public static final String USER_ID = "customerId";
    }
    /**
     * 会员用车操作
     */
    public static final class MemberActionApi {
        public static final String MEMBER_ACTION_API = "/vehicleUnLockInterface/memberUserAction";
        /**
         * The member action names the user by the lowercase "userid", a key used by no other
         * group.
         */
        public static final String USER_ID = "userid";
    }
/**
 * 订单预估价格
 */
 public static final class EsTimePriceApi {
     public static final String ES_PRICE_API = "/interface/order/estimatePrice";
     /**
      * The estimate carries no customer key, so a request is described only by the order type and
      * its subclass, the goods id, the start and end dates and "kms".
      */
     public static final String ORDER_TYPE_SUBCLASS = "orderTypeSubclass";
     public static final String GOODS_ID = "goodsId";
     public static final String ORDER_TYPE = "orderType";
     public static final String START_DATE = "startDate";
     public static final String END_DATE = "endDate";
     public static final String KMS = "kms";
 }
}
