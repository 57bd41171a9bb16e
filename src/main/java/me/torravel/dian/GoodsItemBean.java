/*
 * Holds one goods record as string fields plus two Long counters, and is registered with the
 * session through GoodsItemBeanDao. toJSONobject() copies a subset of the fields into a
 * JSONObject. compareTo() ranks goods by higher topNum first, then higher choiceNum, then
 * alphabetically by pinyin. Besides the no-arg constructor there is an id-only one and a full
 * positional one; the rest are plain getters and setters.
 */
package me.torravel.dian;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.example.kingnew.util.PinyinHelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comparable over its own type, so lists of goods can be sorted with Collections.sort or List.sort
 * in the order compareTo() defines.
 */
public class GoodsItemBean implements Serializable,Comparable<GoodsItemBean> {
    /**
     * Defaults to 0 rather than null so compareTo() can compare beans made with the no-arg or
     * id-only constructor; the full constructor replaces it with whatever is passed, null
     * included.
     */
    private Long choiceNum=0l;
    /**
     * Primary sort key in compareTo(), descending; it has the same 0 default as choiceNum.
     */
    private Long topNum=0l;
    private String userId;
    private String storeId;
    // 主键
    private Long id;
    // 商品编号
    private String itemId;
    // 第一张商品图片
    private String oneImageUrl;
    // 包装数量
    private String packingQuantity;
    // 主单位
    private String primaryUnit;
    // 第一张商品图片的id
    private String oneImageId;
    private String beginningOfPeriod;
    // 销售指导价
    private String salesGuidancePrice;
    // 状态
    private String status;
    private String categoryDescription;
    private String categoryId;
    // 商品拼音
    private String pinYin;

    private String accessoryUnit;
    private String groupId;
    // 分类名称
    private String categoryName;

    // 正常售价
    private String price;
    // 第三张商品图片
    private String threeImageUrl;
    private String description;
    // 生产厂家
    private String manufacturer;
    // 商品名称
    private String goodsName;
    // 第二张商品图片id
    private String twoImageId;
    /**
     * compareTo() uses this field's pinyin first and falls back to goodsName only when that pinyin
     * comes out empty.
     */
    private String name;
    private String firstLatter;
    // 第二张商品图片
    private String twoImageUrl;
    private String threeImageId;
    /**
     * These five codes, like id, price, goodsName, userId, storeId and the two counters, are
     * stored and passed through the full constructor but are not written by toJSONobject().
     */
    private String barCode;
    private String inputCode;
    private String qrCode;
    private String traceCode;
    private String registerCode;

    /**
     * Leaves every field null except choiceNum and topNum, which keep their 0 defaults.
     */
    public GoodsItemBean() {
    }

    /**
     * Sets only the key; all other fields are as with the no-arg constructor.
     */
    public GoodsItemBean(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional and their order differs from the field order (beginningOfPeriod
     * comes after categoryId, salesGuidancePrice after categoryName, name before goodsName), so
     * callers must follow this parameter list exactly; swapping two String arguments still
     * compiles but stores values in the wrong fields.
     */
    public GoodsItemBean(Long id,String itemId, String oneImageUrl, String packingQuantity, String primaryUnit, String oneImageId,
               String status, String categoryDescription, String categoryId, String beginningOfPeriod, String pinYin, String accessoryUnit,
               String groupId, String categoryName, String salesGuidancePrice, String price, String threeImageUrl,
               String description, String manufacturer, String twoImageId, String name, String goodsName, String firstLatter,
               String twoImageUrl, String threeImageId,Long choiceNum,Long topNum,String userId,String storeId,String barCode,
               String inputCode,String qrCode,String traceCode,String registerCode) {
        this.id = id;
        this.itemId = itemId;
        this.oneImageUrl = oneImageUrl;
        this.packingQuantity = packingQuantity;
        this.primaryUnit = primaryUnit;
        this.oneImageId = oneImageId;
        this.status = status;
        this.categoryDescription = categoryDescription;
        this.categoryId = categoryId;
        this.beginningOfPeriod = beginningOfPeriod;
        this.pinYin = pinYin;
        this.accessoryUnit = accessoryUnit;
        this.groupId = groupId;
        this.categoryName = categoryName;
        this.salesGuidancePrice = salesGuidancePrice;
        this.price = price;
        this.threeImageUrl = threeImageUrl;
        this.description = description;
        this.manufacturer = manufacturer;
        this.twoImageId = twoImageId;
        this.name = name;
        this.goodsName = goodsName;
        this.firstLatter = firstLatter;
        this.twoImageUrl = twoImageUrl;
        this.threeImageId = threeImageId;
        // A null passed for either counter replaces the 0 default; compareTo() then throws on it,
        // catches the exception and treats the pair as equal.
        this.choiceNum=choiceNum;
        this.topNum=topNum;
        this.userId=userId;
        this.storeId=storeId;
        this.barCode=barCode;
        this.inputCode=inputCode;
        this.qrCode=qrCode;
        this.traceCode=traceCode;
        this.registerCode=registerCode;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getItemId() {
        return this.itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getOneImageUrl() {
        return this.oneImageUrl;
    }

    public void setOneImageUrl(String oneImageUrl) {
        this.oneImageUrl = oneImageUrl;
    }

    public String getPackingQuantity() {
        return this.packingQuantity;
    }

    public void setPackingQuantity(String packingQuantity) {
        this.packingQuantity = packingQuantity;
    }

    public String getPrimaryUnit() {
        return this.primaryUnit;
    }

    public void setPrimaryUnit(String primaryUnit) {
        this.primaryUnit = primaryUnit;
    }

    public String getOneImageId() {
        return this.oneImageId;
    }

    public void setOneImageId(String oneImageId) {
        this.oneImageId = oneImageId;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCategoryDescription() {
        return this.categoryDescription;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getBeginningOfPeriod() {
        return this.beginningOfPeriod;
    }

    public void setBeginningOfPeriod(String beginningOfPeriod) {
        this.beginningOfPeriod = beginningOfPeriod;
    }

    public String getPinYin() {
        return this.pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getAccessoryUnit() {
        return this.accessoryUnit;
    }

    public void setAccessoryUnit(String accessoryUnit) {
        this.accessoryUnit = accessoryUnit;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSalesGuidancePrice() {
        return this.salesGuidancePrice;
    }

    public void setSalesGuidancePrice(String salesGuidancePrice) {
        this.salesGuidancePrice = salesGuidancePrice;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getThreeImageUrl() {
        return this.threeImageUrl;
    }

    public void setThreeImageUrl(String threeImageUrl) {
        this.threeImageUrl = threeImageUrl;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getManufacturer() {
        return this.manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getTwoImageId() {
        return this.twoImageId;
    }

    public void setTwoImageId(String twoImageId) {
        this.twoImageId = twoImageId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoodsName() {
        return this.goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getFirstLatter() {
        return this.firstLatter;
    }

    public void setFirstLatter(String firstLatter) {
        this.firstLatter = firstLatter;
    }

    public String getTwoImageUrl() {
        return this.twoImageUrl;
    }

    public void setTwoImageUrl(String twoImageUrl) {
        this.twoImageUrl = twoImageUrl;
    }

    public String getThreeImageId() {
        return this.threeImageId;
    }

    public void setThreeImageId(String threeImageId) {
        this.threeImageId = threeImageId;
    }

    public Long getChoiceNum() {
        return choiceNum;
    }

    public void setChoiceNum(Long choiceNum) {
        this.choiceNum = choiceNum;
    }

    public Long getTopNum() {
        return topNum;
    }

    public void setTopNum(Long topNum) {
        this.topNum = topNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getInputCode() {
        return inputCode;
    }

    public void setInputCode(String inputCode) {
        this.inputCode = inputCode;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getTraceCode() {
        return traceCode;
    }

    public void setTraceCode(String traceCode) {
        this.traceCode = traceCode;
    }

    public String getRegisterCode() {
        return registerCode;
    }

    public void setRegisterCode(String registerCode) {
        this.registerCode = registerCode;
    }

    /**
     * Writes 22 of the fields under keys equal to their names. Because org.json's put() removes
     * the key when given a null value, unset fields are absent from the result rather than stored
     * as JSON null.
     */
    public JSONObject toJSONobject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oneImageUrl", getOneImageUrl());
            jsonObject.put("packingQuantity", getPackingQuantity());
            jsonObject.put("primaryUnit", getPrimaryUnit());
            jsonObject.put("oneImageId", getOneImageId());
            jsonObject.put("status", getStatus());
            jsonObject.put("categoryDescription", getCategoryDescription());
            jsonObject.put("categoryId", getCategoryId());
            jsonObject.put("itemId", getItemId());
            jsonObject.put("beginningOfPeriod", getBeginningOfPeriod());
            jsonObject.put("pinYin", getPinYin());
            jsonObject.put("accessoryUnit", getAccessoryUnit());
            jsonObject.put("groupId", getGroupId());
            jsonObject.put("categoryName", getCategoryName());
            jsonObject.put("salesGuidancePrice", getSalesGuidancePrice());
            jsonObject.put("threeImageUrl", getThreeImageUrl());
            jsonObject.put("description", getDescription());
            jsonObject.put("manufacturer", getManufacturer());
            jsonObject.put("twoImageId", getTwoImageId());
            jsonObject.put("name", getName());
            jsonObject.put("firstLatter", getFirstLatter());
            jsonObject.put("twoImageUrl", getTwoImageUrl());
            jsonObject.put("threeImageId", getThreeImageId());

        } catch (JSONException e) {
            // On a JSONException the keys written so far are kept and the partly filled object is
            // still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

    // Orders by topNum, then choiceNum (both descending), then by pinyin of the name
    @Override
    public int compareTo(@NonNull GoodsItemBean another) {
        // Any exception thrown while comparing, for example a NullPointerException from a null
        // topNum or choiceNum, is logged under the "dev" tag and makes the pair compare as equal
        // (0).
        try {
            int val;
            if (this.topNum.compareTo(another.topNum) != 0) {
                // Negating reverses Long's natural order. With this.topNum 5 and another.topNum 2,
                // compareTo gives 1, which is negated to -1, so the item with 5 sorts first.
                val = -this.topNum.compareTo(another.topNum);
            } else if (this.choiceNum.compareTo(another.choiceNum) != 0) {
                val = -this.choiceNum.compareTo(another.choiceNum);
            } else if (!TextUtils.isEmpty(this.pinYin) && !TextUtils.isEmpty(another.pinYin)) {
                val = this.pinYin.compareTo(another.pinYin);
            } else {
                // Each side's key is the pinyin of name, or the pinyin of goodsName when that
                // comes out empty.
                String fname = PinyinHelper.getPinyin(this.name);
                if (TextUtils.isEmpty(fname)) {
                    fname = PinyinHelper.getPinyin(this.goodsName);
                }
                String lname = PinyinHelper.getPinyin(another.name);
                if (TextUtils.isEmpty(lname)) {
                    lname = PinyinHelper.getPinyin(another.goodsName);
                }
                // If either key is still empty, the pair compares as equal rather than putting the
                // empty one first or last; for example, keys "pingguo" and "" give 0.
                if (TextUtils.isEmpty(fname) || TextUtils.isEmpty(lname) || fname.compareTo(lname) == 0) {
                    val = 0;
                } else {
                    val = fname.compareTo(lname);
                }
            }
            return val;
        } catch (Exception e) {
            Log.d("dev",e.getMessage());
            return 0;
        }
    }

}
