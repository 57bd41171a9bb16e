package com.example.kingnew.model;

import java.util.ArrayList;
import java.util.List;

/** Names and switches shared by the screens. */
public class Constants {

    /** This build is the dian build (video tutorial button on the home screen). */
    public static final boolean APP_IS_DIAN = true;

    /** Preferences of the session: company and user ids, store, lock and reminder values. */
    public static final String SP_NAME_COMPANY = "company";
    /** Printer settings ("isprint", "printsize"). */
    public static final String PRINTPREFERENCES = "print";
    /** The paired printer ("deviceAddress"). */
    public static final String DEVICEADDRESSPREFERENCES = "device_address";
    public static final String SP_KEY_JPUSHID = "jpushId";

    /**
     * Account name and password of the experience login. Empty: this build has no experience
     * account, so AppUtils.isExperienceVersion is always false.
     */
    public static final String ExperienceZH = "";
    public static final String ExperienceMM = "";

    /** "type" of the SMS-code login reply: an existing user logged in, or a new one registered. */
    public static final String SMS_TYPE_LOGIN = "login";
    public static final String SMS_TYPE_REGISTER = "register";

    /** Groups of the home-screen menu, for the quick buttons and the menu editor. */
    public static final List<OneTubiao> ONLIST = new ArrayList<OneTubiao>();
    /** Groups of the menu drop-down (MyLinearLayout). */
    public static final List<OneTubiao> ONLIST_POINT = new ArrayList<OneTubiao>();
}
