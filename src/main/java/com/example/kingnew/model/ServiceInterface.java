/*
 * Holds fixed path segments for calls to the app's server, as string constants with no behaviour
 * of their own. Most values are lowercase hyphenated action names such as "get-accounting", while
 * a block near the end holds single lowercase words such as "goodsoutorder" and "user". Each field
 * is a public static final String set from a literal, so it is a compile-time constant that Java
 * copies into the class files of code that reads it; after changing a value, recompile every class
 * that uses it, or it keeps the old string. Several names share one string, and some names and
 * values are spelled differently, so search by value as well as by name.
 */
package com.example.kingnew.model;

/**
 * Declares only static constants and no constructor, so Java supplies a public no-argument
 * constructor; an instance would carry no state, and fields are read as ServiceInterface.NAME.
 */
public class ServiceInterface {

    //登录
    public static  final String USER_LOGIN_SUBURL = "is-login";
    //新登录
    public static  final String USER_LOGIN_NEW_SUBURL = "is-login-multistore";
    //短信登录
    public static  final String IS_SMS_LOGIN_SUBURL = "is-sms-login";
    //获取当前版本
    public static  final String GET_APPVERSION_MANAGE_SUBURL = "get-app-version-manage";
    //获取注册信息
    public static  final String GET_REGISTER_INFO_SUBURL = "get-register-info";
    //根据注册网址的id获取公司id
    public static  final String GET_COMPANYID_SUBURL = "get-company-by-web-id-from-with-app";
    //校验验证码
    public static  final String CODE_PASS_CREATE_SUBURL = "is-verify-pass";
    //跟新密码
    public static  final String SET_PASSWORD_CODE_SUBURL = "set-password-code";
    //设置密码
    public static  final String SET_PASSWORD_BY_VERIFY_CODE_SUBURL = "set-password-by-verify-code";
    //修改密码
    public static  final String UPDATE_PASSWORD_SUBURL = "update-password";
    //获取经营简报
    public static  final String GET_BUSINESS_PROFILE_SUBURL = "get-business-profile";
    //上传图片
    public static  final String UPLOAD_IMAGE_SUBURL = "upload-image";
    /**
     * These profile updates and update-password above differ only in the words after "update-";
     * nothing here checks or builds the strings, so each must be kept character for character.
     */
    public static  final String UPDATE_PORTRAIT_SUBURL = "update-portrait";
    public static  final String UPDATE_SCREEN_NAME_SUBURL = "update-screen-name";
    public static  final String UPDATE_CONTACT_INFO_SUBURL = "update-contact-info";

    /**
     * The value is plural and ends in "-new", while GET_STORE_CUSTOMER_WITH_APP_SUBURL below is
     * singular with no suffix, so the two are separate strings despite similar names.
     */
    public static  final String GET_CUSTOMER_LIST_SUBURL = "get-store-customers-with-app-new";
    //更新account的status
    public static  final String UPDATE_GOODS_OUT_ACCOUNT_STATUS_SUBURL = "update-goods-out-account-status";
    /**
     * Mirrors the out-account status value above with "in" in place of "out"; nothing in this
     * class links the two, so changing one leaves the other as is.
     */
    public static  final String UPDATE_GOODS_IN_ACCOUNT_STATUS_SUBURL = "update-goods-in-account-status";
    /**
     * Holds exactly the same string as UPDATE_GOODS_OUT_ACCOUNT_STATUS_SUBURL two lines up; they
     * are independent fields, so editing one value does not change the other.
     */
    public static  final String REVERT_ACCOUNT_SUBURL = "update-goods-out-account-status";
    //更新goodsitem的status
    public static  final String UPDATE_GOODSITEM_STATUS_SUBURL = "update-status";
    //更新organization的status
    public static  final String UPDATE_ORGANIZATION_STATUS_SUBURL = "update-status";

    /**
     * Unlike the two fields above that share the value "update-status", this string appears only
     * once in the class.
     */
    public static  final String GET_ORDER_ACCOUNT_BY_CUSTOMER_SUBURL = "get-order-account-by-customer";

    /**
     * Uses singular "in-order", while the out-order query below uses plural "out-orders"; the two
     * forms are not interchangeable.
     */
    public static  final String GET_IN_ORDER_BY_GROUP_SUPPLIER_TIME_STATUS_SUBURL = "get-in-order-by-group-supplier-time-status";

    //根据company里查找在某个时间段内与某一个customer有关的，status下所有的outorders
    public static  final String GET_OUT_ORDERS_BY_GROUP_CUSTOMER_TIME_STATUS_SUBURL = "get-out-orders-by-group-customer-time-status";
    /**
     * The name ends in VIEW_OWN but the value ends in "-view-owner", so a search for the string
     * must use the value as written.
     */
    public static  final String GET_OUT_ORDERS_BY_GROUP_CUSTOMER_TIME_STATUS_VIEW_OWN_SUBURL = "get-out-orders-by-group-customer-time-status-view-owner";
    //根据company里查找在某个时间段内与某个inventory有关的，status下所有的outorders
    public static  final String GET_OUT_ORDERS_BY_G_C_U_T_S_SUBURL = "get-out-orders-by-g_-c_-u_-t_-s";
    /**
     * Company-wide form; the next constant is the same string with "user-" inserted after "get-".
     */
    public static  final String GET_SALE_BY_GROUP_COMPANY_TYPE_TIME_STATUS_SUBURL = "get-sale-by-group-company-type-time-status";
    public static  final String GET_USER_SALE_BY_GROUP_COMPANY_TYPE_TIME_STATUS_SUBURL = "get-user-sale-by-group-company-type-time-status";
    //根据company里查找在某个时间段内与某个repertory有关的，status下所有的inorders
    public static  final String GET_IN_ORDERS_BY_GROUP_SUBURL = "get-in-orders-by-group";
    /**
     * Unlike most fields, this name has no _SUBURL suffix, and its value says "in-order" while the
     * out-order counterpart on the next line says "out-orders".
     */
    public static  final String GET_IN_ORDERS_WITH_FILTER_SEARCH_BY_PAGE = "get-in-order-with-filter-search-by-page";
    public static  final String GET_OUT_ORDERS_WITH_FILTER_SEARCH_BY_PAGE_SUBURL = "get-out-orders-with-filter-search-by-page";
    public static  final String GET_IN_ORDERS_RETURNS_BY_GROUP_COMPANY_SUBURL = "get-in-orders-returns-by-group-company";
    //获取某company所有的outorder
    public static  final String GET_OUT_ORDERS_BY_GROUP_SUBURL = "get-out-orders-by-group";
    /**
     * One of several by-order-id values; the others below use different word orders, for example
     * "get-in-order-details-by-order-id" against "get-out-orders-by-order-id" here.
     */
    public static  final String GET_OUT_ORDERS_BY_ORDER_ID_SUBURL = "get-out-orders-by-order-id";
    //获得某company的逾期客户
    public static  final String GET_ARREARS_CUSTOMERS_BY_STORE_SUBURL = "get-arrears-customers-by-store";
    //获得某company的逾期outorder
    public static  final String GET_ARREARS_ORDER_SUBURL = "get-arrears-order";
    //添加customers
    public static  final String ADD_CUSTOMERS_WITH_APP_SUBURL = "add-customers-with-app";
    public static  final String CHECK_GOODS_INFO_BY_CODE_SUBURL = "check-goods-info-by-code";
    /**
     * Singular "add-customer-with-app" sits next to the plural "add-customers-with-app" above; the
     * two differ by one letter and are distinct values.
     */
    public static  final String ADD_CUSTOMER_WITH_APP_SUBURL = "add-customer-with-app";
    public static  final String UPDATE_CUSTOMER_WITH_APP_SUBURL = "update-customer-with-app";
    /**
     * Singular and without the "-new" suffix, unlike GET_CUSTOMER_LIST_SUBURL near the top.
     */
    public static  final String GET_STORE_CUSTOMER_WITH_APP_SUBURL = "get-store-customer-with-app";
    //根据某个user的id，返回所有的分期账户
    public static  final String GET_COLLEC_ACCOUNT_PAGE_BY_USER_ID = "get-collec-account-page-by-user-id";
    //用户反馈
    public static  final String ADD_USER_FEED_SUBURL = "add-user-feed";
    /**
     * The value spells "assistents" and must stay that way to match; ADD_ASSISTANT_WITH_APP_SUBURL
     * further down spells it "assistant".
     */
    public static  final String GET_STORE_ASSISTENTS_WITH_APP_SUBURL = "get-store-assistents-with-app";
    /**
     * The name says WITH_APP but the value is "get-store-suppliers-with-search-page"; the singular
     * supplier lookup further down does use "with-app".
     */
    public static  final String GET_STORE_SUPPLIERS_WITH_APP_SUBURL = "get-store-suppliers-with-search-page";
    public static  final String GET_CATEGORIES_WITH_APP_SUBURL = "get-categories-with-app";
    public static  final String ADD_CATEGORY_SUBURL = "add-category";
    public static  final String DELETE_CATEGORY_WITH_APP_SUBURL = "delete-category-with-app";
    public static  final String GET_ITEMS_BY_GROUP_CATEGORY_SUBURL = "get-items-by-group-category";
    public static  final String UPDATE_STORE_ADDRESS_SUBURL = "update-store-address";
    public static  final String UPDATE_STORE_USER_SUBURL = "update-store-user";
    /**
     * Its customer counterpart, GET_ARREARS_CUSTOMERS_BY_STORE_SUBURL, puts "arrears" before the
     * party and ends "-by-store", so the word order differs.
     */
    public static  final String GET_SUPPLIER_ARREARS_LIST_SUBURL = "get-supplier-arrears-list";
    //采购退货
    public static  final String REVOKE_GOODS_IN_ORDER_RETURN_SUBURL = "revoke-goods-in-order-return";
    //根据供应商查询商品
    public static  final String GET_REPERTORY_BY_S_C_SUBURL = "get-repertory-by-s_-c";


    /**
     * These notification and banner fields, like several below, have no _SUBURL suffix; the suffix
     * is only a naming habit and does not change the stored string.
     */
    public static  final String MARK_READ = "mark-read";
    public static  final String NOTIFICATION = "notification";
    public static  final String HAS_USER_UNREAD = "has-user-unread";
    public static  final String BANNER = "banner";

    public static  final String CREATE_NOTIFICATION = "create-notification";
    /**
     * Both delete values begin with "delete-notification"; the second adds "-by-order-id", so any
     * prefix match on the first would also match the second.
     */
    public static  final String DELETE_NOTIFICATION= "delete-notification";
    public static  final String DELETE_NOTIFICATION_BY_ORDER_ID= "delete-notification-by-order-id";

    public static  final String ACTIVITY = "activity";
    public static  final String GOODS_RELATION = "goodsrelation";
    /**
     * The name is NOW but the value is "startPage", the only value in the class with an upper-case
     * letter and no hyphen-separated words.
     */
    public static  final String NOW = "startPage";
    //删除账号
    public static  final String DELETE_USER_ALL = "delete-user-all";


    //建立stream
    public static  final String BIND_STREAM = "bind-stream";
    //获得可以绑定的device信息
    public static  final String GET_STREAM_LIST_TO_BIND = "get-stream-list-to-bind";

    //更改信息
    public static  final String UPDATE_FIRSTNAME_SUBURL = "update-tian-user-name-with-app";
    public static  final String GET_APPLY_STATUS = "get-apply-status";


    //添加供应商
    public static  final String ADD_SUPPLIER_WITH_APP_SUBURL = "add-supplier-with-app";
    //修改供应商
    public static  final String UPDATE_SUPPLIER_WITH_APP_SUBURL = "update-supplier-with-app";
    //获取供应商信息
    public static  final String GET_STORE_SUPPLIER_WITH_APP_SUBURL = "get-store-supplier-with-app";
    //添加商品 货值
    public static  final String ADD_ITEM_WITH_APP_SUBURL = "add-item-with-app";
    /**
     * Update and delete counterparts to the add-item value above; the register-code and code
     * variants below are further separate strings.
     */
    public static  final String UPDATE_ITEM_WITH_APP_SUBURL = "update-item-with-app";
    public static  final String DELETE_ITEM_WITH_APP_SUBURL = "delete-item-with-app";

    /**
     * This pair differs from the "-with-code" pair below only by "register-", so choosing the
     * wrong constant sends a different value.
     */
    public static  final String ADD_ITEM_WITH_REGISTER_CODE_SUBURL = "add-item-with-register-code";
    public static  final String UPDATE_ITEM_WITH_REGISTER_CODE_SUBURL = "update-item-with-register-code";

    //添加商品返回货值
    public static  final String ADD_ITEM_WITH_CODE_SUBURL = "add-item-with-code";
    /**
     * Pairs with ADD_ITEM_WITH_CODE_SUBURL on the line above.
     */
    public static  final String UPDATE_ITEM_WITH_CODE_SUBURL = "update-item-with-code";
    /**
     * The value ends in "-distinct-py", while GET_GOODS_ITEMS_BY_GROUP_SUPPLIER_DISTINCT_SUBURL
     * further down is the same string without "-py".
     */
    public static  final String GET_GOODS_BY_SUPPLIERID_SUBURL = "get-goods-items-by-group-supplier-distinct-py";
    public static  final String GET_ALL_REPERTORY_WITH_PAGE_SUBURL = "get-all-repertory-with-page";
    public static  final String SEARCH_REPERTORY = "search-repertory";
    /**
     * The "-new" form of the search value above; both fields exist side by side, and callers pick
     * one by name.
     */
    public static  final String SEARCH_REPERTORY_NEW = "search-repertory-new";
    /**
     * Three group-account values share a stem: this one ends "-with-discount",
     * GET_GROUP_ACCOUNT_WITH_APP_SUBURL ends "-with-app", and the customer variant inserts
     * "customer-".
     */
    public static  final String GET_GROUP_ACCOUNT_WITH_DISCOUNT_SUBURL = "get-group-account-with-discount";

    public static  final String GET_GOODS_OUT_ORDER_RETURN_BY_USER_ID_SUBURL = "get-goods-out-order-return-by-user-id";
    public static  final String GET_USER_SALE_AND_PROFIT_SUBURL = "get-user-sale-and-profit";


    /**
     * This and UPDATE_FUNDS_ACCOUNT_APPLY share the stem "funds-account-apply";
     * PUBLIC_FUNDSACCOUNTAPPLY_URL further down holds the same words without hyphens.
     */
    public static  final String GET_FUNDS_ACCOUNT_APPLY = "get-funds-account-apply";

    public static  final String UPDATE_FUNDS_ACCOUNT_APPLY = "update-funds-account-apply";
    /**
     * User and item forms; the operation-statement values further down follow the same user/item
     * split, ending "-for-user" and "-for-item".
     */
    public static  final String GET_USER_SALES_STATEMENT_LIST = "get-user-sales-statement-list";
    public static  final String GET_ITEM_SALES_STATEMENT_LIST = "get-item-sales-statement-list";

    public static  final String GET_USER_NOTIFICATION = "get-user-notification";
    //建立account
    public static  final String ADD_GOODS_OUT_ACCOUNT = "add-goods-out-account";
    /**
     * Same string as ADD_GOODS_OUT_ACCOUNT on the line above, so either name yields
     * "add-goods-out-account"; the next line and ADD_ACCOUNT_SUBURL add "-with-discount" and
     * "-new".
     */
    public static  final String ADD_GOODS_OUT_ACCOUNT_SUBURL = "add-goods-out-account";
    public static  final String ADD_ACCOUNT_SUBURL_NEW = "add-goods-out-account-with-discount";

    //系统日志
    public static  final String SYSTEM_OPERATION_LOG_SUBURL = "add-system-operation-log-with-counts";

    public static  final String GET_GROUP_ACCOUNT_WITH_APP_SUBURL = "get-group-account-with-app";
    //账款相关
    public static  final String HE_MA_YUN_PAY = "he-ma-yun-pay";

    /**
     * Both values wrap the HE_MA_YUN_PAY string with "get-" in front and "-detail" or "-list"
     * after.
     */
    public static  final String GET_HE_MA_YUN_PAY_DETAIL = "get-he-ma-yun-pay-detail";

    public static  final String GET_HE_MA_YUN_PAY_LIST = "get-he-ma-yun-pay-list";




    //记账本
    public static  final String GET_ACCOUNTING = "get-accounting";
    public static  final String DELETE_ACCOUNTING = "delete-accounting";
    public static  final String GET_ACCOUNTING_CATEGORY = "get-accounting-category";
    /**
     * The name has no suffix, but the value ends in "-new" and uses plural "accountings".
     */
    public static  final String SEARCH_ACCOUNTING = "search-accountings-new";
    public static  final String SEARCH_ACCOUNTING_CATEGORYS = "search-accounting-categorys";
    public static  final String DELETE_ACCOUNTING_CATEGORY = "delete-accounting-category";
    /**
     * The name is spelled UPDATA while the value is "update-accounting-category";
     * UPDATA_STORE_IMAGE_SUBURL follows the same spelling.
     */
    public static  final String UPDATA_ACCOUNTING_CATEGORY = "update-accounting-category";
    public static  final String UPDATE_ACCOUNTING = "update-accounting";


    /**
     * Ends in _URL rather than _SUBURL, yet holds a hyphenated action like its neighbours.
     */
    public static  final String UPDATE_JPUSH_ID_URL = "update-jpush-id";
    public static  final String GET_ALL_ITEMS_SUBURL = "get-all-items";
    public static  final String COPY_STORE_ITEMS_SUBURL = "copy-store-items";
    public static  final String SEARCH_ITEMS_SUBURL = "search-items";

    public static  final String GET_SMS_QUANTITY_BY_STORE_ID_SUBURL = "get-sms-quantity-by-store-id";

    /**
     * Inserts "all-" into the value of GET_CATEGORIES_WITH_APP_SUBURL.
     */
    public static final String GET_ALL_CATEGORIES_WITH_APP_SUBURL = "get-all-categories-with-app";
    public static final String GET_FUNDS_ACCOUNT_OVERVIEW = "get-funds-account-overview";
    /**
     * The names are spelled FUNS, but both values contain "funds-account-stream"; the month form
     * adds "-month" before "-list".
     */
    public static final String GET_FUNS_ACCOUNT_STREAM_LIST = "get-funds-account-stream-list";
    public static final String GET_FUNS_ACCOUNT_STREAM_MONTH_LIST = "get-funds-account-stream-month-list";

    /**
     * Adds "-with-page" to the value of GET_ALL_ITEMS_SUBURL.
     */
    public static final String GET_ALL_ITEMS_WITH_PAGE_SUBURL = "get-all-items-with-page";

    //客户流水
    public static final String GET_REVOKE_ACCOUNT_SUBURL = "revoke-account";
    public static final String GET_GROUP_CUSTOMER_ACCOUNT_WITH_DISCOUNT_SUBURL = "get-group-customer-account-with-discount";
    //销售统计
    public static final String GET_GOODS_IN_REPAY_LIST_SUBURL = "get-goods-in-repay-list";
    /**
     * The name spells GOOODS with three o's and mentions ORDER_RETURN, but the value is
     * "get-goods-in-return-arrears-list", with no "order".
     */
    public static final String GET_GOOODS_IN_ORDER_RETURN_ARREARS_LIST_SUBURL = "get-goods-in-return-arrears-list";
    public static final String GET_GOODS_OUT_INFO_BY_USER_ID_SUBURL = "get-goods-out-info-by-user-id";
    //逾期
    public static final String GET_SUPPLIER_ACCOUNTING_DETAIL_SUBURL = "get-supplier-accounting-detail";
    public static final String GET_GOODS_ITEMS_BY_GROUP_SUPPLIER_DISTINCT_SUBURL = "get-goods-items-by-group-supplier-distinct";
    /**
     * Three out-order add values follow: "-with-app", plain, and "-with-app-notify"; the
     * WITH_RECEIPT name maps to the plain value.
     */
    public static final String ADD_GOODS_OUT_ORDER_WITH_APP_SUBURL = "add-goods-out-order-with-app";
    public static final String ADD_GOODS_OUT_ORDER_WITH_RECEIPT = "add-goods-out-order";
    public static final String ADD_GOODS_OUT_ORDER_WITH_APP_NOTIFY_SUBURL = "add-goods-out-order-with-app-notify";

    /**
     * The name says ALL_STORE, but the value is "get-user-stores".
     */
    public static final String GET_ALL_STORE_SUBURL = "get-user-stores";

    //退货
    public static final String GET_IN_ORDERS_RETURNS_WITH_FILTER_SEARCH_BY_PAGE_SUBURL = "get-in-order-return-with-filter-search-by-page";
    public static final String GET_GOOODS_IN_ORDER_RETURN_DETAIL_BY_ORDER_ID_SUBURL = "get-goods-in-order-return-detail-by-order-id";
    public static final String GET_OUT_ORDER_RETURN_BY_ORDER_ID_SUBURL = "get-out-order-return-by-order-id";
    public static final String REVOKE_IN_ORDER_SUBURL = "revoke-in-order";
    public static final String ADD_GOODS_IN_ORDER_RETURN_WITH_ACCOUNT_SUBURL = "add-goods-in-order-return-with-account";
    /**
     * The value includes "-new-" before "-with-app".
     */
    public static final String ADD_GOODS_OUT_ORDER_RETURN_WITH_APP_SUBURL = "add-goods-out-order-return-new-with-app";
    /**
     * The name ends in VIEW_OWN, but the value has no "view-owner" part, unlike
     * GET_OUT_ORDERS_BY_GROUP_CUSTOMER_TIME_STATUS_VIEW_OWN_SUBURL.
     */
    public static final String GET_GOODS_OUT_ORDER_RETURN_VIEW_OWN_SUBURL = "get-goods-out-order-return-with-filter-search-by-page";
    public static final String GET_GOODS_OUT_ORDER_RETURN_SUBURL = "get-goods-out-order-return";
    /**
     * In-order return adds come in two values: "-with-app" here and "-with-account" a few lines
     * above.
     */
    public static final String ADD_GOODS_IN_ORDER_RETURN_WITH_APP_SUBURL = "add-goods-in-order-return-with-app";

    //退货
    public static final String REVOKE_OUT_ORDER_RETURN_WITH_APP_SUBURL = "revoke-out-order-return-with-app";
    //添加开票账户
    public static final String ADD_ACCOUNT_SUBURL = "add-goods-out-account-new";

    //    服务短信
    public static final String GET_SMS_BY_STORE_ID_SUBURL = "get-sms-by-store-id";
    public static final String SEARCH_SMS_SUBURL = "search-sms";
    public static final String GET_SMS_BY_SMS_ID_SUBURL = "get-sms-by-sms-id";
    public static final String ADD_SMS_SUBURL = "add-sms";
    /**
     * Adds "-with-app" to ADD_SMS_SUBURL; the order and pay values below extend "sms" with
     * "-order" and "-order-pay".
     */
    public static final String ADD_SMS_WITH_APP_SUBURL = "add-sms-with-app";
    public static final String ADD_SMS_ORDER_SUBURL = "add-sms-order";
    public static final String GET_SMS_ORDER_PAY_SUBURL = "get-sms-order-pay";

    //积分
    public static final String GET_POINT_DETAIL_LIST = "get-point-detail-list";
    public static final String GET_POINT_DETAIL = "get-point-detail";
    public static final String ADD_USER_SUBURL = "add-user-with-app";
    public static final String ADD_ASSISTANT_WITH_APP_SUBURL = "add-assistant-with-app";
    //积分订单
    public static final String GET_POINT_OVERVIEW_SUBURL = "get-point-overview";
    public static final String ADD_POINT_RECORD = "add-point-record";
    /**
     * The name ends in _LIST, but the value is "revoke-point-record".
     */
    public static final String REVOKE_POINT_RECORD_LIST = "revoke-point-record";
    public static final String UNSET_STORE_USER_SUBURL = "unset-store-user";
    //软删除
    public static final String DELETD_CUSTOMER_SUPPLIER_SUBURL = "delete-customer-supplier";

    /**
     * A name-only update and a full update; UPDATE_STORE_ADDRESS_SUBURL and
     * UPDATE_STORE_USER_SUBURL earlier are further variants.
     */
    public static final String UPDATE_STORE_NAME_SUBURL = "update-store-name";
    public static final String UPDATE_STORE_SUBURL = "update-store";
    //会员
    public static final String GET_VIP_STATUS_SUBURL ="get-vip-audit-status";
    public static final String GET_VIP_INFO_SUBURL = "get-vip-info";
    public static final String ADD_VIP_USER_SUBURL = "add-vip-user";
    public static final String ADD_VIP_ORDER_SUBURL = "add-vip-order";
    /**
     * Named GET_, but its value begins with "add-".
     */
    public static final String GET_VERIFYSMSCODE_SUBURL = "add-verify-sms-code";

    //经营流水
    public static final String GET_CUSTOMER_DETAIL_SALES_INFOMATION = "get-customer-detail-sales-information";


    public static final String ADD_GOODS_IN_ORDER_WITH_APP_SUBURL = "add-goods-in-order-with-app";
    public static final String ADD_GOODS_IN_ORDER_WITH_ACCOUNT_SUBURL = "add-goods-in-order-with-account";
    /**
     * The value ends in "-new-with-app", while REVOKE_IN_ORDER_SUBURL has neither part.
     */
    public static final String REVOKE_OUT_ORDER_SUBURL = "revoke-out-order-new-with-app";
    public static final String UPDATA_STORE_IMAGE_SUBURL = "update-store-image";
    public static final String CREATE_NEW_STORE_SUBURL = "create-store";
    public static final String GET_BANK_ACCOUNT_INFO = "get-bank-account-info";
    public static final String GET_OPERATION_STATEMENT_FOR_ITEM = "get-operation-statement-for-item";
    public static final String GET_OPERATION_STATEMENT_FOR_USER = "get-operation-statement-for-user";

    public static final String GET_GOODS_STOCKTAKE_DETAIL_SUBURL = "get-goods-stocktake-detail";

    public static final String GET_GOODS_BY_STORE_ACCOUNT_GROUP = "get-goods-by-store-account-group";
    public static final String ADD_GOODS_STOCKTAKE_SUBURL = "add-goods-stocktake";
    public static final String DELETE_GOODS_STOCKTAKE_SUBURL = "delete-goods-stocktake";
    /**
     * The value spells "bussines", as do the clear-data status values and
     * PUBLIC_CLEARBUSSINESDATA_URL further down; all must keep it.
     */
    public static final String ADD_CLEAR_BUSSINES_DATA_WITH_APP_SUBURL = "add-clear-bussines-data-with-app";
    public static final String GET_IN_ORDER_DETAILS_BY_ORDER_ID_SUBURL = "get-in-order-details-by-order-id";

    public static final String GET_CHECK_DETAIL_BYID_SUBURL = "get-goods-stocktake-detail-by-id";
    /**
     * The value holds both "frm-loss" and the joined "frmloss"; it must match exactly as written.
     */
    public static final String GET_FRMLOSS_DETAIL_BYID_SUBURL = "get-goods-frm-loss-detail-by-frmloss-id";
    public static final String ADD_GOODS_FRM_LOSS_WITH_APP_SUBURL = "add-goods-frm-loss-with-app";
    public static final String ADJUST_REPERTORY_SUBURL = "adjust-repertory";
    public static final String REVOKE_ADJUST_REPERTORY_SUBURL = "revoke-adjust-repertory";
    public static final String GET_ADJUST_REPERTORY_DETAIL_SUBURL = "get-adjust-repertory-detail";
    public static final String GOODS_FRM_LOSS_REVOKE_SUBURL = "goods-frm-loss-revoke";
    /**
     * Ends in "-new", unlike the other frm-loss values around it.
     */
    public static final String GET_GOODS_FRM_LOSS_BY_GROUP_COMPANY_SUBURL = "get-goods-frm-loss-by-group-company-new";
    public static final String ADD_GOODS_IN_ACCOUNT_SUBURL = "add-goods-in-account";
    public static final String ADD_SUPPLIER_IN_ACCOUNT_SUBURL = "add-supplier-in-account";


    /**
     * This field and the next both hold "get-group-account-type-with-app"; the _OUT_ in the name
     * does not change the value.
     */
    public static final String GET_GROUP_ACCOUNT_TYPE_WITH_APP_OUT_SUBURL = "get-group-account-type-with-app";
    public static final String GET_GROUP_ACCOUNT_TYPE_WITH_APP_SUBURL = "get-group-account-type-with-app";
    public static final String GET_SINGLE_GOODS_STOCKTAKE_DETAIL_SUBURL = "get-single-goods-stocktake-detail";
    public static final String GET_SINGLE_GOODS_STOCKTAKE_DETAIL_PAGE_SUBURL = "get-single-goods-stocktake-detail-page";


    /**
     * From here most fields start with PUBLIC_ and hold single lowercase words without hyphens;
     * none shares a value with the hyphenated actions above.
     */
    public static final String PUBLIC_COMPANYID_URL = "company";

    public static final String PUBLIC_FUNDSACCOUNTAPPLY_URL = "fundsaccountapply";

    public static final String PUBLIC_FUNDSACCOUNT_URL = "fundsaccount";

    /**
     * Lacks the PUBLIC_ prefix, unlike its neighbours, but has the same single-word form.
     */
    public static final String FUNDSACCOUNTSTREAM_URL = "fundsaccountstream";

    public static final String PUBLIC_ORDER_URL = "order";

    public static final String PUBLIC_POINT_URL = "point";

    public static final String PUBLIC_POINT_DETAIL_URL = "pointdetail";

    public static final String PUBLIC_SMS_URL = "sms";

    public static final String PUBLIC_SMSORDER_URL = "smsorder";

    public static final String PUBLIC_SMSORDERPAY_URL = "smsorderpay";

    public static final String PUBLIC_USER_URL = "user";

    public static final String PUBLIC_USERFEEDBACK_URL = "userfeedback";

    public static final String PUBLIC_VERIFYSMSCODE_URL = "verifysmscode";

    public static final String PUBLIC_ACCOUNTINGCATEGORY_URL = "accountingcategory";

    public static final String PUBLIC_ACCOUNTING_URL = "accounting";

    public static final String PUBLIC_APPFUNCTION_URL = "appfunction";

    public static final String PUBLIC_APPVERSIONMANAGE_URL = "appversionmanage";

    /**
     * The name is plural but the value is singular "goodscategory"; PUBLIC_GOODSINORDERS_URL
     * likewise maps to "goodsinorder".
     */
    public static final String PUBLIC_GOODSCATEGORIES_URL = "goodscategory";

    public static final String PUBLIC_GOODSFRMLOSS_URL = "goodsfrmloss";

    public static final String PUBLIC_GOODSINACCOUNT_URL = "goodsinaccount";

    public static final String PUBLIC_GOODSINORDERRETURN_URL = "goodsinorderreturn";

    public static final String PUBLIC_GOODSINORDERS_URL = "goodsinorder";

    public static final String PUBLIC_GOODSITEM_URL = "goodsitem";

    public static final String PUBLIC_GOODSOUTACCOUNT_URL = "goodsoutaccount";

    public static final String PUBLIC_GOODSOUTORDERRETURN_URL = "goodsoutorderreturn";

    public static final String PUBLIC_GOODSOUTORDER_URL = "goodsoutorder";

    public static final String PUBLIC_GOODSSTOCKTAKE_URL = "goodsstocktake";

    public static final String PUBLIC_ORGANIZATION_URL = "organization";

    public static final String PUBLIC_SYSTEMOPERATIONLOG_URL = "systemoperationlog";

    public static final String PUBLIC_CLEARBUSSINESDATA_URL = "clearbussinesdata";

    public static final String CANCEL_CLEAR_BUSSINES_DATA_STATUS_SUBURL = "cancel-clear-bussines-data-status";
    public static final String GET_GROUP_CLEAR_BUSSINES_DATA_STATUS_SUBURL = "get-group-clear-bussines-data-status";

    /**
     * No _SUBURL suffix, but the value is a hyphenated action like those above.
     */
    public static final String GET_APP_FUNCTION_ALL="get-app-function-all";

    public static final String CALL_BACK_WX_PAY_SUBURL = "call-back-wx-pay";

    //供应商订单
    public static final String ADD_SUPPLIER_ORDER_SUBURL = "add-store-repayment";

    //语音验证码
    public static final String CALL_VOICE_VERIFY_SUBURL = "call-voice-verify";

    /**
     * The supplier-order add further up maps to "add-store-repayment", so this value and that one
     * share no "supplier-order" stem.
     */
    public static final String GET_SUPPLIER_ORDER_ACCOUNT_SUBURL = "get-supplier-order-account";

    /**
     * The name reads REREST; the value "re-set-user-passwd" splits "re-set" and shortens the
     * password word, unlike "update-password" above.
     */
    public static final String REREST_PASSWORD_SUBURL = "re-set-user-passwd";
    //会员支付跳转链接
    public static final String ACTIVITY_PAY_SUBURL = "pay";
    /**
     * Together with ACTIVITY_PAY_SUBURL, "pay" and "callback" are the shortest action values here,
     * single words despite the _SUBURL suffix.
     */
    public static final String ACTIVITY_PAY_CALLBACK_SUBURL = "callback";
}
