/*
 * A header with a three-column grid of rank categories and a total-count label. populate turns a
 * list of names into maps holding name, descendingOrder and onSelect. It starts every entry as
 * descending and selects one of them. A click marks only the clicked entry as selected, keeps its
 * direction if it was not yet selected and reverses it if it was. It then hands the position, the
 * descending flag and the name to OnSelectChangeListener.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.myadapter.CommonRankCategoryAdapter;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <h2>说明</h2>
 * 通用的排行选择
 */
public class CommonRankSelectHeader extends LinearLayout {
    /**
     * Package-visible so the generated binder can assign these two fields during ButterKnife.bind
     * in the constructor.
     */
    @Bind(R.id.rank_category_rv)
    RecyclerView rankCategoryRv;
    @Bind(R.id.rank_total_count_tv)
    TextView rankTotalCountTv;

    private OnSelectChangeListener selectListener;

    /**
     * 排行的标题
     */
    private List<String> categoryNames;
    /**
     * 总共产生的数据
     */
    private List<Map<String, Object>> rankItems;

    private CommonRankCategoryAdapter categoryAdapter;
    private boolean selectable = true;

    public CommonRankSelectHeader(Context context) {
        this(context, null);
    }

    public CommonRankSelectHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRankSelectHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_header_customer_sales_rank, this, true);
        ButterKnife.bind(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        rankCategoryRv.setLayoutManager(gridLayoutManager);
        rankCategoryRv.setItemAnimator(new DefaultItemAnimator());
        categoryAdapter = new CommonRankCategoryAdapter(context);
        categoryAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Map<String, Object>>() {
            @Override
            public void onItemClick(int pos, Map<String, Object> item) {
                // A missing descendingOrder or onSelect key counts as false, and a missing name is
                // passed on as an empty string.
                boolean isDescending = false;//获得是否是降序排列的
                if (item.containsKey("descendingOrder") && (boolean) (item.get("descendingOrder"))) {
                    isDescending = true;
                }
                boolean isSelect = false;
                if (item.containsKey("onSelect") && (boolean) item.get("onSelect")) {
                    isSelect = true;
                }
                String name = item.containsKey("name") ? (String) item.get("name") : "";
                // Truth table: unselected and descending gives true, unselected and ascending
                // gives false. Selected and descending gives false, selected and ascending gives
                // true.
                if (selectable) {
                    //已选中时反转排序方向，未选中时保持原来的排序方向
                    if (isSelect != isDescending) {
                        isDescending = true;
                    } else {
                        isDescending = false;
                    }

                    //先取消所有的选项
                    for (Map<String, Object> rankItem : rankItems) {
                        rankItem.put("onSelect", false);
                    }

                    // pos indexes rankItems directly, so the adapter's positions must match this
                    // list.
                    rankItems.get(pos).put("descendingOrder", isDescending);//设置降序的选项
                    rankItems.get(pos).put("onSelect", true);//设置选中状态

                    categoryAdapter.setData(rankItems);
                }

                // Runs even when selectable is false, then reporting the item's stored direction
                // with no state change.
                if (selectListener != null) {
                    selectListener.onSelectChange(pos, isDescending, name);
                }
            }
        });
        rankCategoryRv.setAdapter(categoryAdapter);

        // Built after the adapter is set; populate clears and refills this same list rather than
        // replacing it.
        rankItems = new ArrayList<>();
        categoryNames = new ArrayList<>();

        // Forces full width and wrap-content height, replacing any params from the constructor.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置总共的计数
     */
    public void setCountText(CharSequence text) {
        rankTotalCountTv.setText(text);
    }

    /**
     * 设置标题选中状态
     *
     * @param pos 标题选中的位置
     */
    public void setSelectePosition(int pos) {
        // Rebuilds every entry, so all directions reset to descending, not only the selection.
        populate(categoryNames, pos);
    }

    public void setData(List<String> categoryNames) {
        populate(categoryNames, 0);
    }

    /**
     * 初始化数据,默认是按降序排序的
     *
     * @param categoryNames 所有的标题
     * @param selectPos     默认选中的位置
     */
    public void populate(List<String> categoryNames, int selectPos) {
        rankItems.clear();
        this.categoryNames = categoryNames;

        // Null or empty names leave the grid empty. A selectPos outside the range leaves no entry
        // selected.
        if (categoryNames != null && categoryNames.size() > 0) {
            for (int i = 0; i < categoryNames.size(); i++) {
                String category = categoryNames.get(i);
                Map<String, Object> map = new ArrayMap<>();
                map.put("name", category);
                map.put("descendingOrder", true);
                map.put("onSelect", i == selectPos);
                rankItems.add(map);
            }
        }
        categoryAdapter.setData(rankItems);
    }

    public String getCategoryName(int position) {
        return categoryNames.get(position);
    }

    public Map<String, Object> getItem(int position) {
        return rankItems.get(position);
    }

    /**
     * 设置选择监听
     *
     * @param selectListener
     */
    public void setOnSelectChangeListener(OnSelectChangeListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 设置是否可选择
     *
     * @param selectable
     */
    public void setSelectAble(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * The second argument carries the descendingOrder value: true means descending.
     */
    public interface OnSelectChangeListener {
        void onSelectChange(int position, boolean isAsc, String name);
    }
}
