/*
 * Binds customer rows for a RecyclerView that are grouped under sticky headers by the first
 * character of each customer's name spelling, with optional checkbox multi-selection. Two lists
 * track the choice: selectedCustomers across loads, and pageCustomers for the customers of the
 * current data set. setData rebuilds pageCustomers and the initial index used for jumping.
 * Checkbox changes go through updateSelection, which updates both lists and reports to the
 * listener. Matching of selected customers depends on how CustomerSimpleBean defines equality,
 * because each bind builds a new instance.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.kingnew.R;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.javabean.CustomerSimpleBean;
import com.example.kingnew.util.AppUtils;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.MoneyFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

/**
 * 单选与多选的adapter
 */

public class CustomerSelectAdapter extends BaseRecyclerAdapter<CustomerListBean> implements StickyHeaderAdapter {
    /**
     * Rebuilt by setData from loaded customers already in selectedCustomers, and changed by
     * updateSelection and setCustomers.
     */
    private List<CustomerSimpleBean> pageCustomers; // 一页的数据

    public interface OnCustomerSelectListener {
        void onItemClick(CustomerListBean customer);// 非选择模式条目点击事件

        void onSelectionChanged(boolean isComplete); // 选择模式选择数据改变, isComplete:true 表示已选中; isComplete:false 表示没有选中
    }

    private OnCustomerSelectListener listener;
    /**
     * Raw first characters in order of first appearance. getInitials later folds non-letters into
     * "#".
     */
    private List<String> initials = new ArrayList<>(); // 所有有的索引
    /**
     * Maps each raw first character to the index of its first row.
     */
    private HashMap<String, Integer> initialPositions = new HashMap<>(); // 首字母对应的起始位置

    private Context context;
    /**
     * When true, rows show a checkbox, and a row tap toggles it instead of calling onItemClick.
     */
    private boolean selectable = false; //是否可多选的标志
    /**
     * Chooses between the offline row layout and the normal one in onCreateItemViewHolder.
     */
    private boolean offline = false; //是否离线数据
    private List<CustomerSimpleBean> selectedCustomers = new ArrayList<>(); //选中的客户（多选）

    private int normalTextColor; // 普通文字颜色
    private int themeColor; // 主题色

    /**
     * Delegates to createHeaderViewHolder so that the layout choice stays in one place.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    /**
     * The holder passed here is always one created by onCreateHeaderViewHolder, so the cast to
     * HeaderViewHolder holds.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((HeaderViewHolder) holder, position);
    }

    /**
     * Colors are resolved once here and not on every bind.
     */
    public CustomerSelectAdapter(Context context, boolean selectable, boolean offline) {
        this.context = context;
        this.selectable = selectable;
        this.offline = offline;
        normalTextColor = this.context.getResources().getColor(R.color.list_text_normal_color);
        themeColor = this.context.getResources().getColor(R.color.the_theme_color);
    }

    public void setListener(OnCustomerSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The given list becomes the page list as is. Each entry not yet selected is added to
     * selectedCustomers, so no entry is added twice.
     */
    public void setCustomers(List<CustomerSimpleBean> customers) {
        this.pageCustomers = customers;
        if (!CollectionUtils.isEmptyCollection(customers)) {
            for (CustomerSimpleBean customerSimpleBean : customers) {
                if (!selectedCustomers.contains(customerSimpleBean)) {
                    selectedCustomers.add(customerSimpleBean);
                }
            }
        }
    }

    public List<CustomerSimpleBean> getSelectedCustomers() {
        return selectedCustomers;
    }

    /**
     * 获取当前选中的数据数目
     */
    public int getSelectedCount() {
        // Returns 0 instead of throwing when the selection list is null.
        return selectedCustomers != null ? selectedCustomers.size() : 0;
    }

    /**
     * 获取当前页数据数目
     */
    public int getCustomerCount() {
        return pageCustomers != null ? pageCustomers.size() : 0;
    }

    /**
     * 清除本批次查询的数据
     */
    public void clearPageSelection() {
        // Drops the current page's customers from the overall selection, then empties the page
        // list and refreshes. A null or empty page list changes nothing and skips the refresh.
        if (!CollectionUtils.isEmptyCollection(pageCustomers)) {
            for (CustomerSimpleBean customerSimpleBean : pageCustomers) {
                selectedCustomers.remove(customerSimpleBean);
            }
            pageCustomers = new ArrayList<>();
            notifyDataSetChanged();
        }
    }

    /**
     * The offline flag is fixed at construction, so every row uses the same layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(offline) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_customer_select_offline, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_customer_select, parent, false);
        }
        return new CustomerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, final CustomerListBean bean) {
        if (holder instanceof CustomerViewHolder) {
            final CustomerViewHolder customerViewHolder = (CustomerViewHolder) holder;
            // A new CustomerSimpleBean is built on each bind. Selection lookups therefore rely on
            // equality, not on identity.
            final CustomerSimpleBean customerSimpleBean = new CustomerSimpleBean(bean.getCustomerName(), bean.getCustomerId(), bean.getAccount(), bean.getScreenName());
            // 选择模式
            if(selectable) {
                customerViewHolder.checkBox.setVisibility(View.VISIBLE);
                // The listener is attached before setChecked, so a change of state during binding
                // also calls updateSelection for this row's customer.
                customerViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        updateSelection(b, customerSimpleBean);
                    }
                });
                //更新选中状态
                if(selectedCustomers.contains(customerSimpleBean)) {
                    customerViewHolder.checkBox.setChecked(true);   //选中
                } else {
                    customerViewHolder.checkBox.setChecked(false);  //未选中
                }
            } else {
                customerViewHolder.checkBox.setVisibility(View.GONE);
            }
            customerViewHolder.nameView.setText(bean.getCustomerName());

            //联系人
            String mobileNo = bean.getScreenName();
            // When AppUtils.hasLsOrAmMarker is true for the screen name, the contact line is
            // hidden.
            if(AppUtils.hasLsOrAmMarker(mobileNo)) {
                customerViewHolder.phoneView.setVisibility(View.GONE);
            } else {
                customerViewHolder.phoneView.setVisibility(View.VISIBLE);
                customerViewHolder.phoneView.setText(mobileNo);
            }
            // 欠款或余额
            if (!TextUtils.isEmpty(bean.getAccount())) {
                // A positive account is debt and is shown in the theme color. Other values are
                // shown as a balance with the sign flipped. Example: "-50" becomes 50.0, which is
                // then passed to formatMoney.
                double account = Double.parseDouble(bean.getAccount());
                String accountStr;
                if (account > 0) {
                    accountStr = "欠款：" + MoneyFormatter.formatMoney("" + account) + " 元";
                    customerViewHolder.accountView.setTextColor(themeColor);
                } else {
                    customerViewHolder.accountView.setTextColor(normalTextColor);
                    accountStr = "余额：" + MoneyFormatter.formatMoney("" + (-account)) + " 元";
                }
                customerViewHolder.accountView.setText(accountStr);
            } else {
                customerViewHolder.accountView.setTextColor(normalTextColor);
                customerViewHolder.accountView.setText("");
            }

            // 条目点击; with no listener set (the offline picker), the base adapter's item click stays
            if (listener != null) customerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                // In selection mode, a tap only toggles the checkbox, and the checkbox listener
                // does the bookkeeping.
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // In selection mode a row tap only toggles the checkbox, and the checkbox
                        // listener does the bookkeeping.
                        if (selectable) {
                            customerViewHolder.checkBox.setChecked(!customerViewHolder.checkBox.isChecked());
                        } else {
                            listener.onItemClick(bean);
                        }
                    }
                }
            });
        }
    }

    // 列表条目
    class CustomerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Package-private fields, so the enclosing adapter binds them directly.
         */
        TextView nameView;
        TextView phoneView;
        TextView accountView;
        CheckBox checkBox;

        public CustomerViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.user_name_tv);
            phoneView = (TextView) itemView.findViewById(R.id.phone_number_tv);
            accountView = (TextView) itemView.findViewById(R.id.account_tv);
            checkBox = (CheckBox) itemView.findViewById(R.id.select_cb);
        }
    }

    // 选择刷选的数据
    private void updateSelection(boolean isChecked, CustomerSimpleBean customerSimpleBean) {
        // Unchecking removes the customer from both lists only when it is in the page list.
        // Checking adds it to both only when it is absent. The listener is called with the new
        // state either way, so it must be set before selection mode is used.
        if (!isChecked) {
            if (pageCustomers.contains(customerSimpleBean)) {
                pageCustomers.remove(customerSimpleBean);
                selectedCustomers.remove(customerSimpleBean);
            }
            listener.onSelectionChanged(false);
        } else {
            if (!pageCustomers.contains(customerSimpleBean)) {
                pageCustomers.add(customerSimpleBean);
                selectedCustomers.add(customerSimpleBean);
            }
            listener.onSelectionChanged(true);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // The position is clamped to the last row, so the load row shares the last group. With an
        // empty list the position becomes -1, and 0 is returned.
        long headerId = 0;
        // 列表底部的加载行归入最后一个分组
        if (position > dataList.size() - 1)
            position = dataList.size() - 1;
        if (position >= 0 && position <= dataList.size() - 1) {
            String firstName;
            // 为空时候, 以"#"代替
            if (TextUtils.isEmpty(dataList.get(position).getCustomerNameSpell())) {
                firstName = "#";
            } else {
                firstName = dataList.get(position).getCustomerNameSpell().substring(0, 1);
            }
            // The pattern matches any single non-letter character. Since firstName is one
            // character, "3abc" gives "#" (35), while "zhang" gives 'z' (122).
            Pattern p = Pattern.compile("^[^a-zA-Z]");
            Matcher m = p.matcher(firstName);
            if (m.matches()) {
                firstName = "#";
            }
            char currInitial = firstName.charAt(0);
            headerId = currInitial; // 以首字母作为分组id, 与调用顺序无关

        }
        return headerId;
    }

    /**
     * Inflated from the adapter's context rather than the parent's.
     */
    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_head, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * Must derive the initial the same way as getHeaderId(int), including the "#" fallback, or headers would
     * show a different letter from the section they group.
     */
    public void bindHeader(HeaderViewHolder holder, int position) {
        // There is no clamping here, unlike getHeaderId, so the position must index an existing
        // row.
        String initial;
        if (TextUtils.isEmpty(dataList.get(position).getCustomerNameSpell())) {
            initial = "#";
        } else {
            initial = dataList.get(position).getCustomerNameSpell().substring(0, 1);
        }
        Pattern p = Pattern.compile("^[^a-zA-Z]");
        Matcher m = p.matcher(initial);
        if (m.matches()) {
            initial = "#";
        }
        holder.titleView.setText(initial);
    }

    @Override
    public void setData(List<CustomerListBean> data) {
        // The base adapter's data is set first, so dataList matches the index built below. data
        // must be non-null, because size() is called on it.
        super.setData(data);

        // New collections drop the index of the previous load instead of merging into it.
        initials = new ArrayList<>();
        initialPositions = new HashMap<>();

        pageCustomers = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            CustomerListBean bean = data.get(i);
            String initial;
            String spell = bean.getCustomerNameSpell();
            if (!TextUtils.isEmpty(spell)) {
                // Unlike getHeaderId(int) and bindHeader, non-letter initials are kept as-is here;
                // getInitials later folds them into "#".
                initial = spell.substring(0, 1);
            } else {
                initial = "#"; // "#"作为拼音首字母
            }
            // 初始化索引
            if (!initials.contains(initial)) {
                initials.add(initial);
            }
            // 指定号:首字母对应的起始位置
            if (!initialPositions.containsKey(initial)) {
                initialPositions.put(initial, i);
            }

            // 初始化当前选中的客户
            CustomerSimpleBean customerSimpleBean = new CustomerSimpleBean(bean.getCustomerName(), bean.getCustomerId(), bean.getAccount(), bean.getScreenName());
            // Only customers already in the overall selection join the new page list, so
            // checkboxes for this load start from earlier choices.
            if (selectedCustomers.contains(customerSimpleBean)) {
                pageCustomers.add(customerSimpleBean);
            }
        }
    }

    /**
     * Edits the initials list in place and returns null when it is empty. Example:
     * ["a","3","b","#"] loses "3" and "#", then "#" is appended, giving ["a","b","#"]. A repeat
     * call gives the same result.
     */
    public String[] getInitials() {
        String[] initialsArray = null;

        if (!CollectionUtils.isEmptyCollection(initials)) {
            Pattern p = Pattern.compile("^[^a-zA-Z]");
            Matcher m;
            boolean hasUncommon = false;
            Iterator<String> iterator = initials.iterator();
            while (iterator.hasNext()) {
                String initial = iterator.next();
                m = p.matcher(initial);
                if (m.matches()) {
                    iterator.remove();
                    hasUncommon = true;
                }
            }
            if (hasUncommon) {
                initials.add("#");
            }
            initialsArray = new String[initials.size()];
            initialsArray = initials.toArray(initialsArray);

        }
        return initialsArray;
    }

    /**
     * The lookup uses the raw initials kept by setData. '#' therefore finds only the first row
     * with an empty spelling, and an initial that is absent returns -1.
     */
    public int getPositionForInitial(char c) {
        return initialPositions.containsKey("" + c) ? initialPositions.get("" + c) : -1;
    }

    /**
     * Static, since it needs nothing from the adapter apart from the title view.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        HeaderViewHolder(View headerView) {
            super(headerView);
            titleView = (TextView) headerView.findViewById(R.id.title);
        }
    }
}
