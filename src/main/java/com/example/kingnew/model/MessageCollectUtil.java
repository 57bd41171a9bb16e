/*
 * Gathers in one place the string values used as event message keys, one for each list refresh,
 * page close or status update named in its comments.
 */
package com.example.kingnew.model;

/**
 * Eventbus Message的统一维护
 */
public class MessageCollectUtil {

    /**
     * These fields are public static but not final, so an assignment anywhere changes the key that
     * all later readers see.
     */
    public static String UPDATE_TOUXIANG_MESSAGE="touxiang change";

    /**
     * 更新已出库商品单列表页面
     */
    public static String UPDATE_GOODSOUT_LIST = "goodsOutListUpdate";

    /**
     * 更新已出库商品退货页面
     */
    public static String UPDATE_GOODSOUT_RETURN_LIST = "goodsOutReturnListUpdate";

    /**
     * 更新采购单列表页面
     */
    public static String UPDATE_GOODSIN_LIST = "goodsInListUpdate";


    /**
     * 更新采购单退货页面
     */
    public static String UPDATE_GOODSIN_RETURN_LIST="goodsInReturnListUpdate";

    /**
     * 关闭活动finished页面
     */
    public static String HUODONG_ACTIVITY_FINISH = "huodongActivityFinished";

    /**
     * 功能升级发布页面之后要finishActivity
     */
    public static String UPDATE_ACTIVITY_FINISH = "updateFinished";

    /**
     * 提醒卖家检查是否需要退出登录页面
     */
    public static String CHECK_PROMPT_ACTIVITY_FINISH = "checkPromptFinished";


    /**
     * 更新消息未读状态
     */
    public static String UPDATE_MSG_UNREAD_STATUS="updateMsgUnreadStatus";

    /**
     * 更新损耗列表
     */
    public static String UPDATE_GOODS_FRMLOSS_LIST="updateGoodsFrmLossList";

    /**
     * No comment describes this key; like the other list-update keys, its value mirrors its name.
     */
    public static String UPDATE_CUSTOMER_LIST = "updateCustomerList";

}
