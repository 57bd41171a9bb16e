/*
 * Process-wide mutable state kept in public static fields that other classes read and write
 * directly, with no accessors or synchronization. Being static, every field returns to the default
 * declared here whenever the process starts. Most defaults are empty strings, false, 0 or 1, and a
 * few fields are null until assigned. AppStartupHelper replaces bannerList (which starts as an
 * empty list) and startPageInfo (which starts null), and only after a full successful parse.
 * AppUtils reads languageTag and measureWidth.
 */
package com.example.kingnew.util;

import android.graphics.Bitmap;

import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.javabean.ActivityBean;
import com.example.kingnew.javabean.BannerBean;
import com.example.kingnew.javabean.UpdateVersionBean;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.network.JsonRpcClient;

import java.util.ArrayList;

public class AppState {

    /**
     * Compared with Constants.ExperienceZH in AppUtils.isExperienceVersion; at this empty default
     * that check returns false.
     */
    public static String languageTag = "";

    public static String fieldFString = "";
    public static String fieldGString = "";
    public static String fieldHString = "";
    public static String fieldIString = "";

    /**
     * userId and token start null, unlike most String fields here that start empty, so readers
     * must allow for null.
     */
    public static String userId;

    public static String token;

    /**
     * apiClient and defaultAvatar also start null and stay null until some code assigns them.
     */
    public static JsonRpcClient apiClient = null;

    public static Bitmap defaultAvatar = null;

    public static boolean isDebug = false;

    /***
     * 是否允许在service中写保活
     */
    public static boolean isEnabled = true;

    /**
     * Null until assigned, as is storeList further down.
     */
    public static UserLoginBean.StoresBean currentStore;

    /***
     * 版本更新信息
     */
    public static UpdateVersionBean updateVersionInfo;

    /***
     * 注册返回的手机号
     */
    public static String phoneNumber;

    /**
     * 渠道
     */
    public static String channelName;

    /**
     * Used by AppUtils.setListViewHeightByChildren as the AT_MOST width for measuring list items;
     * while it is still 0, every item is measured against a zero width and its height reflects
     * that.
     */
    public static int measureWidth;
    public static int measureHeight;

    public static boolean flagM = false;

    public static boolean flagN = false;

    /***
     * 设备id
     */
    public static String deviceId;

    public static String stringO = "";

    /***
     * app key
     */
    public static String stringP = "";

    /***
     * 版本号
     */
    public static int intQ = 1;

    public static boolean flagV = false;


    public static int intW = 1;

    public static int sizeY = 40;
    public static int sizeZ = 32;
    public static int sizeA = 48;
    public static String stringB = "";
    public static String stringC = "";
    public static String stringD = "";
    public static String stringE = "";

    /**
     * Starts null, while the neighbouring strings start empty.
     */
    public static String stringF;

    public static String stringG = "";
    public static String stringH = "";


    public static boolean flagK = true;
    /**
     * 是否开启手势密码
     */
    public static int intL = 1;

    public static boolean flagM2 = false;
    public static boolean flagN2 = false;

    /***
     * vip的等级
     */
    public static int vipLevel = VipHelper.NOTVIP;

    /***
     * 这两个首页中保存的状态
     */
    public static int intP = 0;
    public static int intQ2 = 3;
    /***
     * 此处记录最远的一次通知的id
     */
    public static int intR = 1;
    /***
     * 记录上次看过的id
     */
    public static int intS = 2;

    /**
     * 未读消息数量
     */
    public static long longT = 0;

    /**
     * 首页是否显示绩效按钮
     */
    public static boolean flagU = true;

    public static boolean flagV2 = true;
    public static boolean flagW = true;
    public static boolean flagX = true;
    /**
     * 首页是否显示储值按钮
     */
    public static boolean flagY = true;

    /**
     * 每日推荐文案显示与否
     */
    public static String stringZ = "";

    /**
     * 储值账户，待收货账户，会员，积分
     */
    public static long longAa = 0;

    /**
     * 是否有礼金帖
     */
    public static String stringAb = "";

    /**
     * 弹窗提示信息
     */
    public static String stringAc = "";

    /**
     * 精灵图图片网址
     */
    public static String stringAd = "";

    /***
     * 是否允许没有储值进货
     */
    public static boolean flagAe = false;

    /**
     * 是否开启分销
     */
    public static boolean flagAf = false;
    /***
     * 店铺模式是否开启了ls分单
     */
    public static boolean flagAg = false;
    /***
     * 是否没相关或代理
     */
    public static boolean flagAh = false;

    /***
     * 如此人相关，是否允许销售赊销
     */
    public static boolean flagAi = false;
    /***
     * 是否允许为代理分单，需要在相关的前提下
     */
    public static boolean flagAj = false;

    public static boolean flagAk = true;

    /***
     * 进销宝充值金额变化时的timestamp
     */
    public static long longAm = 0;

    /**
     * 轮播数据
     */
    public static ArrayList<BannerBean> bannerList = new ArrayList<>();

    /**
     * 启动页数据
     */
    public static ActivityBean startPageInfo;

    /***
     * 最后确认的keycoe
     */
    public static String stringAo = "";

    public static long longAp = 1;
    public static long longAq = 1;

    /***
     * 存储那个最低毛利率
     */
    public static String stringAr = "";

    /***
     * 是店长
     */
    public static boolean flagAs = false;
    /***
     * 是导购
     */
    public static boolean flagAt = false;
    /***
     * 是订货商
     */
    public static boolean flagAu = false;

    /**
     * Null until assigned, so code iterating it must check for null first.
     */
    public static ArrayList<UserLoginBean.StoresBean> storeList;

    // Store and user of the session (ChineseTextUtil.saveStoreInfo and handleLoginSuccess).
    public static String storeId = "";
    public static String groupId = "";
    public static String storeName = "";
    /** Province to street. */
    public static String storeAddress = "";
    /** County to street. */
    public static String storeDistrictAddress = "";
    public static String storeAddressText = "";
    /** The store's contact line (联系方式). */
    public static String contactInfo = "";
    /** The owner's phone number of the store. */
    public static String shopKeeperNumber = "";
    public static boolean isStoreOwner = true;
    public static int viewOwn = 1;
    public static int vipId = 0;
    /** The user's display name (开单人). */
    public static String firstName = "";
    public static String password = "";
    public static String userPassword = "";
    /** Per-user prefix of preference keys. */
    public static String userToken = "";
    public static String accountName = "";
    public static String screenName = "";
    public static String sessionText = "";
    public static String companyPrefValue = "";
    public static String cachedLoginData = "";
    public static String cachedPassword = "";
    public static String smsToken = "";
    public static String jpushId = "";
    public static String lockPassword = "";
    public static String gesturePassword = "";
    /** Set to re-enable the default home buttons once at the next auto login. */
    public static boolean needInitFeatures = false;

    // First-run guides of the home, goods and select screens.
    public static boolean isGuide = false;
    public static boolean isGuideSide = false;
    public static boolean isGuideAdd = false;
    public static boolean isGuideGoods = false;
    /**
     * Only isGuideSelect starts true among these guide flags.
     */
    public static boolean isGuideSelect = true;

    // Printing (print preferences).
    public static boolean printEnabled = false;
    /** Printer paper size; 1 and 0 pick the two receipt layouts. */
    public static int printSize = 1;

    // SMS switches (SwitchSettingsHelper): goods out, money gathered, refund, reminder.
    public static boolean goodsOutTb = true;
    public static boolean gatheredTb = true;
    public static boolean refundTb = true;
    /**
     * A String, not a boolean like the three switches before it.
     */
    public static String remindTb = "";
    public static String switchRemark = "";
    public static boolean accountingRemindEnabled = false;
    public static boolean refundRemindDefault = false;
    public static String smsSign = "";
    public static long smsQuantity = 0;
    public static boolean skipReminderRecord = false;
    public static boolean checkPromptFlag = false;
    public static String remindYear = "";
    public static String remindMonth = "";
    public static boolean arrearsReminded = false;
    public static boolean hasUnreadMsg = false;

    // Customer points (IntegralTasks): integralPoints points for each integralConsume yuan.
    public static long integralConsume = 1;
    /**
     * Both start at 1, so until they are set the ratio is one to one.
     */
    public static long integralPoints = 1;
    /**
     * A boxed Boolean, unlike the primitive flags around it, so it may hold null, and unboxing
     * null in a condition throws NullPointerException; it and integralDescriptionSwitch start
     * false.
     */
    public static Boolean integralSwitch = false;
    public static Boolean integralDescriptionSwitch = false;
    public static String integralDescription = "";
    public static boolean useIntegral = false;
    public static boolean useDescription = false;
    public static String lastDescription = "";

    // Funds account application.
    public static long applyId = 0;
    public static int applyStatus = 0;
    public static int applyState = 0;
    public static int applyType = 0;
    public static int applyMode = 0;
    public static int applyPageState = 0;
    /** 1 personal, 2 business. */
    public static int accountType = 0;
    public static int fundsAccountType = 0;
    public static boolean amountsVisible = true;
}
