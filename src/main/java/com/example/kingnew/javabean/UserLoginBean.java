/*
 * Holds the signed-in user's ids, names and portrait URL together with the stores that user
 * belongs to. Each StoresBean describes one store: ids, contact and VIP values, an address given
 * both as names and as int codes, and the user's roles there as UserStoreRoleBean entries. The
 * outer class is not Serializable while both nested classes are, so a single store or role can be
 * serialized alone but the whole login record cannot. Every field is stored as given, with no
 * copying or checks.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed in user and the stores it may open.
 */
public class UserLoginBean {
    private String userId;
    private String firstName;
    private String companyId;
    private String portraitURL;
    private String screenName;
    /**
     * Typed as ArrayList rather than List, so callers can pass it where an ArrayList is required;
     * the setter keeps the caller's list object itself.
     */
    private ArrayList<StoresBean> stores;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getPortraitURL() {
        return portraitURL;
    }

    public void setPortraitURL(String portraitURL) {
        this.portraitURL = portraitURL;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public ArrayList<StoresBean> getStores() {
        return stores;
    }

    public void setStores(ArrayList<StoresBean> stores) {
        this.stores = stores;
    }

    /**
     * Static nested, so it holds no reference to a UserLoginBean and can be created and serialized
     * on its own.
     */
    public static class StoresBean implements Serializable {
        private String storeId;
        /**
         * groupId is a long while storeId is a String, so the two ids cannot be compared without
         * conversion.
         */
        private long groupId;
        private String name;
        private String contactInfo;
        private String ownNumber;
        /**
         * createDate and vipEndDate are strings, so their format is whatever was stored; compare
         * them only after parsing.
         */
        private String createDate;
        /**
         * vipId and vipAuditStatus are ints that read as 0 when never set.
         */
        private int vipId;
        private int vipAuditStatus;
        private String vipEndDate;
        /**
         * An int here but a String in StoreMemberBean, so the same setting arrives in two types
         * across the beans.
         */
        private int viewOwn;
        private String addressId;
        private String province;
        /**
         * Each place name has a paired int code; nothing keeps a name and its code in step, so
         * setting one does not update the other.
         */
        private int provinceCode;
        private String city;
        private int cityCode;
        private String county;
        private int countyCode;
        private String town;
        private int townCode;
        private String street1;
        /**
         * The list object is kept as given; serializing a store writes the roles too when the list
         * type is serializable, since UserStoreRoleBean is.
         */
        private List<UserStoreRoleBean> userStoreRole;

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public long getGroupId() {
            return groupId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContactInfo() {
            return contactInfo;
        }

        public void setContactInfo(String contactInfo) {
            this.contactInfo = contactInfo;
        }

        public String getOwnNumber() {
            return ownNumber;
        }

        public void setOwnNumber(String ownNumber) {
            this.ownNumber = ownNumber;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getVipId() {
            return vipId;
        }

        public void setVipId(int vipId) {
            this.vipId = vipId;
        }

        public int getVipAuditStatus() {
            return vipAuditStatus;
        }

        public void setVipAuditStatus(int vipAuditStatus) {
            this.vipAuditStatus = vipAuditStatus;
        }

        public String getVipEndDate() {
            return vipEndDate;
        }

        public void setVipEndDate(String vipEndDate) {
            this.vipEndDate = vipEndDate;
        }

        public int getViewOwn() {
            return viewOwn;
        }

        public void setViewOwn(int viewOwn) {
            this.viewOwn = viewOwn;
        }

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public int getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(int provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getCityCode() {
            return cityCode;
        }

        public void setCityCode(int cityCode) {
            this.cityCode = cityCode;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public int getCountyCode() {
            return countyCode;
        }

        public void setCountyCode(int countyCode) {
            this.countyCode = countyCode;
        }

        public String getTown() {
            return town;
        }

        public void setTown(String town) {
            this.town = town;
        }

        public int getTownCode() {
            return townCode;
        }

        public void setTownCode(int townCode) {
            this.townCode = townCode;
        }

        public String getStreet1() {
            return street1;
        }

        public void setStreet1(String street1) {
            this.street1 = street1;
        }

        public List<UserStoreRoleBean> getUserStoreRole() {
            return userStoreRole;
        }

        public void setUserStoreRole(List<UserStoreRoleBean> userStoreRole) {
            this.userStoreRole = userStoreRole;
        }

        /**
         * Has only a one-argument constructor, so new UserStoreRoleBean() does not compile; Java
         * serialization still works because the first non-serializable superclass, Object, has a
         * no-argument constructor.
         */
        public static class UserStoreRoleBean implements Serializable {
            private String roleName;

            public UserStoreRoleBean(String roleName) {
                this.roleName = roleName;
            }

            public String getRoleName() {
                return roleName;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }
        }
    }
}
