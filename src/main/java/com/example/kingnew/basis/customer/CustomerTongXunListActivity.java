/*
 * Lists the device's phone numbers from the Contacts provider as rows grouped under first-letter
 * pinyin headers, with search filtering, and hands the choice back to the caller. Without the
 * "isgroup" extra, a row tap returns that one name and number. With it, rows can be checked and
 * the confirm button uploads them through AppState.apiClient. onCreate binds views, installs
 * listeners, reads the mode and asks for READ_CONTACTS; only a grant starts loadContacts. The
 * pieces share allContacts, displayedContacts, the adapter's checkedStates (keyed by row position
 * in displayedContacts), selectedCount and phoneContactCount. The background import reports back
 * through errorMessage and importResult rather than a return value.
 */
package com.example.kingnew.basis.customer;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DelayedLoadingTask;
import com.example.kingnew.util.DensityUtil;
import com.example.kingnew.util.ContactFilterUtil;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.PinyinHelper;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerTongXunListActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.telphone)
    TextView telphone;
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.search_et)
    CustomSearchEditTextNew searchEt;
    @Bind(R.id.groupselectall)
    CheckBox groupselectall;
    @Bind(R.id.nobody)
    ImageView nobody;
    @Bind(R.id.customertongxunlist_layout)
    LinearLayout customertongxunlistLayout;

    @Bind(R.id.customerlistview)
    ListView customerlistview;
    @Bind(R.id.listviewll)
    FrameLayout listviewll;
    @Bind(R.id.customer_listview_top)
    FrameLayout listViewTop;
    @Bind(R.id.customer_listview_top_text)
    TextView listViewTopText;
    /**
     * Replaced on every search and by the load. Its checkedStates holds the selections, so each
     * new adapter starts with every row unchecked.
     */
    private CustomerListAdapter2 adapter;
    /**
     * Set by importSelectedCustomers on the background side and read and cleared in onPostExecute.
     * A non-empty value is shown instead of reading importResult.
     */
    private String errorMessage;
    private JSONObject importResult;
    /**
     * True shows the confirm button and row checkboxes. False makes a row tap return that contact
     * and close the screen.
     */
    private boolean isGroupMode;

    /**
     * Counts rows whose raw number is non-empty after removing "+86", over the whole query result
     * rather than the filtered list. The select-all box looks checked only when selectedCount
     * equals it.
     */
    private int phoneContactCount = 0;
    /**
     * Updated step by step by row taps, checkbox clicks and selectall. Search resets it to 0, and
     * importSelectedCustomers recomputes it from checkedStates.
     */
    private int selectedCount = 0;
    private List<Map<String, Object>> allContacts; // 所有联系人
    private List<Map<String, Object>> displayedContacts; // 当前显示的联系人
    @Bind(R.id.llgroupselectall)
    LinearLayout llgroupselectall;

    // 选择联系人
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes displayedContacts, which is the same list the current adapter was
            // built on.
            Map<String, Object> contact = displayedContacts.get(position);
            // Header rows carry an empty "telphone", so tapping one does nothing in either mode.
            if (!contact.get("telphone").toString().equals("")) {
                if (isGroupMode) {
                    // Toggles the row. For example, tapping row 3 twice takes checkedStates[3]
                    // from false to true to false, and selectedCount from +1 back to 0.
                    if (adapter.checkedStates.get(position)) {
                        adapter.checkedStates.put(position, false);
                        selectedCount--;
                    } else {
                        adapter.checkedStates.put(position, true);
                        selectedCount++;
                    }

                    // Keeps the select-all box in step: it shows checked only when every counted
                    // phone row is selected.
                    if (phoneContactCount == selectedCount) {
                        groupselectall.setBackgroundResource(R.drawable.ic_radio_sel);
                        groupselectall.setChecked(true);
                    } else {
                        groupselectall.setChecked(false);
                        groupselectall.setBackgroundResource(R.drawable.ic_radio_nor1);
                    }

                    // Redraws so the row's checkbox picks up the new state from checkedStates.
                    adapter.notifyDataSetChanged();
                } else {
                    // 返回所选联系人
                    Intent intent = new Intent();
                    intent.putExtra("username", contact.get("username").toString());
                    intent.putExtra("telphone", contact.get("telphone").toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    };
    // 搜索
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 执行搜索操作
            if (allContacts == null) {
                return;
            }
            String keyword = searchEt.getText().toString();
            // filterContacts returns fresh map copies. Header rows are kept only when the keyword
            // is empty.
            displayedContacts = filterContacts(keyword);

            // The sticky letter bar only makes sense for the unfiltered list, because a filtered
            // list has no header rows.
            if (keyword.isEmpty() || keyword.equals("")) {
                listViewTop.setVisibility(View.VISIBLE);
            } else {
                listViewTop.setVisibility(View.GONE);
            }
            // The new adapter starts all unchecked, so the count is reset to match. Any earlier
            // checks are dropped.
            selectedCount = 0;
            adapter = new CustomerListAdapter2(CustomerTongXunListActivity.this, displayedContacts, isGroupMode);
            customerlistview.setAdapter(adapter);
        }
    };
    // 确认选择联系人
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The import, which includes the network call, runs in doInBackground. It returns
            // null, and its outcome travels back through errorMessage and importResult.
            new DelayedLoadingTask(CustomerTongXunListActivity.this) {
                @Override
                protected Object doInBackground(Object[] params) {
                    return importInBackground(params);
                }

                protected String importInBackground(Object... voids) {
                    importSelectedCustomers();
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    // Validation and request errors take priority. Clearing the message lets the
                    // next confirm start fresh.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtil.showToast(CustomerTongXunListActivity.this, errorMessage);
                        errorMessage = null;
                    } else {
                        try {
                            // The screen closes with isSuccess=true only when "importResult" is
                            // "true"; otherwise it shows the failure and stays, as the other
                            // failure paths do.
                            if(importResult.getString("importResult").equals("true")){
                                ToastUtil.showToast(CustomerTongXunListActivity.this, "添加成功");
                            } else {
                                ToastUtil.showToast(CustomerTongXunListActivity.this, "添加失败");
                                return;
                            }

                            Intent intent = new Intent();
                            intent.putExtra("isSuccess", true);
                            setResult(RESULT_OK, intent);
                            finish();
                        } catch (JSONException e) {
                            ToastUtil.showToast(CustomerTongXunListActivity.this, "添加异常");
                        }
                    }
                }
            }.execute();

        }
    };

    /**
     * Column order matters: queryContacts reads index 1 as the number and index 2 as the display
     * name.
     */
    public static final String[] PHONE_PROJECTION = new String[]{
            Phone._ID,
            Phone.NUMBER,
            Phone.DISPLAY_NAME
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customertongxunlist);
        // Views must be bound before initListeners and initInjector touch them. initInjector runs
        // last because it triggers the permission request and the load.
        ButterKnife.bind(this);
        initListeners();
        initInjector();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard before the window goes away.
        imm.hideSoftInputFromWindow(searchEt.getWindowToken(), 0); //强制隐藏键盘

        finish();
    }

    private void initListeners() {
        backBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(confirmClickListener);
        customerlistview.setOnItemClickListener(itemClickListener);
        customerlistview.setOnScrollListener(scrollListener);
        customerlistview.setOnTouchListener(hideKeyboardListener);
        customertongxunlistLayout.setOnTouchListener(hideKeyboardListener);
        searchEt.addTextWatcher(searchWatcher);
    }

    private void initInjector() {
        searchEt.setTextHint("输入联系人姓名、拼音、电话");
        groupselectall.setBackgroundResource(R.drawable.ic_radio_nor1);
        // 获取群组模式标志
        isGroupMode = getIntent().getBooleanExtra("isgroup", false);

        if (isGroupMode) {
            confirmBtn.setVisibility(View.VISIBLE);
        } else {
            confirmBtn.setVisibility(View.GONE);
        }

        // Contacts load only on a grant. On denial nothing is queried, allContacts stays null, and
        // the search watcher returns early.
        requestPermissionsWithCallback(new String[]{android.Manifest.permission.READ_CONTACTS},
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        loadContacts();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                    }
                });
    }

    private void loadContacts() {
        new DelayedLoadingTask(this) {
            @Override
            protected Object doInBackground(Object... voids) {
                // Both fields start as the same list; a search later points displayedContacts at a
                // filtered copy.
                allContacts = queryContacts();
                displayedContacts = allContacts;
                return allContacts;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (allContacts.size() > 0) {
                    nobody.setVisibility(View.GONE);
                    listViewTop.setVisibility(View.VISIBLE);
                    // 初始化Adapter
                    adapter = new CustomerListAdapter2(CustomerTongXunListActivity.this, allContacts, isGroupMode);
                    customerlistview.setAdapter(adapter);

                    // Right after setAdapter the list may not have laid out children yet, so this
                    // can be null. In that case the scroll listener sets the letter later.
                    ViewGroup viewGroup = (ViewGroup) customerlistview.getChildAt(0);
                    if (viewGroup != null) {
                        String pinyinStr="";
                        try {
                            // Takes the first child of the first visible row as its name TextView.
                            // For a pinyin of "zhang" the bar shows "Z".
                            TextView item = (TextView) viewGroup.getChildAt(0);
                            String name = item.getText().toString();
                            pinyinStr= PinyinHelper.getPinyin(name);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String firstPinyin = pinyinStr.substring(0, 1);
                        listViewTopText.setText(firstPinyin.toUpperCase());
                    }
                } else {
                    nobody.setVisibility(View.VISIBLE);
                    listViewTop.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /**
     * Turns each phone row into one map, so a contact with two numbers yields two entries. It then
     * adds one header map per distinct uppercase first pinyin letter and sorts everything by
     * "usernamepinyin" ignoring case, which puts each header ahead of its contacts.
     */
    private List<Map<String, Object>> queryContacts() {
        List<Map<String, Object>> phonelist = new ArrayList<Map<String, Object>>();
        ContentResolver resolver = getContentResolver();
        Cursor phoneCursor = null;
        Map<String, Object> map;
        try {
            phoneCursor = resolver.query(Phone.CONTENT_URI, PHONE_PROJECTION, null, null, null);
            if (phoneCursor != null) {
                // The loop walks exactly getCount rows from the first, advancing with moveToNext
                // at the end of each pass.
                phoneCursor.moveToFirst();
                int PhoneNumCount = phoneCursor.getCount();
                String strPhoneNum = "";
                String strContactName = "";
                String strPinyin = "";
                String strShou = "";
                HashSet<String> namepinyin = new HashSet<String>();
                phoneContactCount = 0;
                for (int x = 0; x < PhoneNumCount; x++) {
                    map = new HashMap<String, Object>();
                    strContactName = phoneCursor.getString(2);
                    strPhoneNum = phoneCursor.getString(1);
                    // Strips the country prefix and separators, for example "+86 138-0000-0000"
                    // becomes "13800000000".
                    strPhoneNum = strPhoneNum.replace("+86", "").replace(" ", "").replace("-", "").replace("#","");
                    map.put("username", strContactName);
                    map.put("telphone", strPhoneNum);
                    // If the pinyin conversion throws, the row is never added, because
                    // phonelist.add sits after it inside this try.
                    try {
                        strPinyin = PinyinHelper.getPinyin(strContactName) + " ";
                        map.put("usernamepinyin", strPinyin);
                        strShou = PinyinHelper.getFirstLetters(strContactName);
                        map.put("usernameshou", strShou);
                        map.put("usernum", false);
                        // The uppercase first pinyin letter of each added name feeds the set of
                        // header letters.
                        String strtou = PinyinHelper.getPinyin(strContactName).substring(0, 1).toUpperCase();
                        namepinyin.add(strtou);
                        phonelist.add(map);

                        // Counts using the raw number with only "+86" removed, not the fully
                        // cleaned value.
                        if (!phoneCursor.getString(1).replace("+86", "").equals("")) {
                            phoneContactCount++;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    phoneCursor.moveToNext();
                }
                // 添加分组标题项
                Object[] str = namepinyin.toArray();
                for (int k = 0; k < str.length; k++) {
                    Map<String, Object> group = new HashMap<String, Object>();
                    // A header row uses the letter as both name and pinyin. Its empty "telphone"
                    // is what the adapter, tap handler, filter and selectall use to tell headers
                    // from contacts.
                    group.put("username", str[k]);
                    group.put("telphone", "");
                    group.put("usernamepinyin", str[k]);
                    group.put("usernameshou", "");
                    phonelist.add(group);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed whether the query succeeded or threw.
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }

        // 根据拼音（不分大小写）进行排序
        Collections.sort(phonelist, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return comparePinyin((Map<String, Object>) lhs, (Map<String, Object>) rhs);
            }

            public int comparePinyin(Map<String, Object> map1, Map<String, Object> map2) {
                String pinyin1 = (String) map1.get("usernamepinyin");
                String pinyin2 = (String) map2.get("usernamepinyin");
                // Example: header "Z" against contact "zhang san " gives "Z" against "ZHANG SAN ".
                // Because "Z" is a prefix of the other, it sorts first.
                return pinyin1.toUpperCase().compareTo(pinyin2.toUpperCase());
            }
        });

        return phonelist;
    }

    /**
     * Updates the sticky letter on every scroll callback from the pinyin of the first visible
     * row's name.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // The first laid-out child is the topmost visible row; it can be null when the list is
            // empty.
            ViewGroup viewGroup = (ViewGroup) customerlistview.getChildAt(0);

            if (viewGroup != null) {
                String pinyinStr="";
                try {
                    TextView item = (TextView) viewGroup.getChildAt(0);
                    String name = item.getText().toString();
                    pinyinStr= PinyinHelper.getPinyin(name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Uses the same first-letter rule as loadContacts, so the bar matches the headers
                // produced by queryContacts.
                String firstPinyin = pinyinStr.substring(0, 1);
                listViewTopText.setText(firstPinyin.toUpperCase());
            }

        }
    };

    /**
     * Copies the four display keys of each row into a new map. An empty keyword or "搜索" keeps
     * every row, headers included. Otherwise header rows are dropped, and a contact is kept when
     * the keyword is a case-sensitive prefix of its number, full pinyin or first letters. Failing
     * that, ContactFilterUtil.addIfMatches decides, using the trimmed keyword against "username".
     * For example, "138" keeps "13800000000" by prefix, while "800" falls through to addIfMatches.
     */
    private List<Map<String, Object>> filterContacts(String keyword) {
        List<Map<String, Object>> filteredContacts = new ArrayList<Map<String, Object>>();

        for (int i = 0; i < allContacts.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("username", allContacts.get(i).get("username"));
            map.put("telphone", allContacts.get(i).get("telphone"));
            map.put("usernamepinyin", allContacts.get(i).get("usernamepinyin"));
            map.put("usernameshou", allContacts.get(i).get("usernameshou"));

            if (!TextUtils.isEmpty(keyword) && !"搜索".equals(keyword)) {
                if (allContacts.get(i).get("telphone").toString().length() > 0) {
                    if (map.get("telphone").toString().indexOf(keyword) == 0
                            || map.get("usernamepinyin").toString().indexOf(keyword) == 0
                            || map.get("usernameshou").toString().indexOf(keyword) == 0
                    ) {
                        filteredContacts.add(map);
                    } else {
                        ContactFilterUtil.addIfMatches(keyword.trim(), filteredContacts, map, "username");
                    }
                }
            } else {
                filteredContacts.add(map);
            }
        }

        return filteredContacts;
    }

    /**
     * A single row layout serves headers and contacts. Header rows get a grey background, a 24dp
     * name and a hidden checkbox. Contact rows get 48dp, and their checkbox is shown only in group
     * mode. Selection lives in checkedStates, which starts with one false entry per item.
     */
    private class CustomerListAdapter2 extends BaseAdapter {
        Context context;
        List<Map<String, Object>> items;
        LayoutInflater inflater;
        boolean isGroup;
        int maxItems = 10;

        CustomerListAdapter2(Context context, List<Map<String, Object>> items, boolean isgroup) {

            this.context = context;
            this.items = items;
            this.isGroup = isgroup;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // maxItems is clamped so it never exceeds the list size.
            if (maxItems > items.size()) {
                maxItems = items.size();
            }
            // 初始化状态集合
            checkedStates = new HashMap<>();
            for (int i = 0; i < items.size(); i++) {
                checkedStates.put(i, false); // 初始时，全部设置为false
            }
        }

        // 调用notifyDataSetChanged() 来更新ListView,否则界面可能不会正确地更新为正确 的state
        HashMap<Integer, Boolean> checkedStates; // 状态集合

        /**
         * A single adapter-level field, overwritten by every getView call.
         */
        ViewHolder holder;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the row's map; callers use displayedContacts
            // for the data.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates and caches child views only for new rows; recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_tongxunlustylelistgroup, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.username);
                holder.phoneView = (TextView) convertView.findViewById(R.id.telphone);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.groupselect);
                holder.container = (LinearLayout) convertView.findViewById(R.id.customerstylellid);
                convertView.setTag(holder); // 将ViewHolder绑定到convertView
            } else {
                holder = (ViewHolder) convertView.getTag(); // 从convertView中获取预先创建的ViewHolder
            }
            holder.nameView.setText(items.get((position)).get("username").toString());
            holder.phoneView.setText(items.get((position)).get("telphone").toString());
            // An empty number marks a header row.
            if (items.get(position).get("telphone").toString().equals("")) {
                holder.checkBox.setVisibility(View.GONE);
                holder.container.setBackgroundColor(0xfff6f6f6);
                holder.nameView.setHeight(DensityUtil.dip2px((Activity) context, 24));
            } else {
                if (isGroup) {
                    // Recycled views may come from a header whose checkbox was hidden, so contact
                    // rows in group mode make it visible again.
                    holder.checkBox.setVisibility(View.VISIBLE);

                }

                holder.container.setBackgroundColor(0xfffefefe);
                holder.nameView.setHeight(DensityUtil.dip2px((Activity) context, 48));

            }
            // Applies the stored state to every row, including headers whose box is hidden.
            holder.checkBox.setChecked(checkedStates.get(position));
            if (checkedStates.get(position)) {
                holder.checkBox.setBackgroundResource(R.drawable.ic_radio_sel);
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.ic_radio_nor1);
            }
            // Each bind attaches a new listener capturing this position. It toggles the row the
            // same way the row-tap handler does.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (checkedStates.get(position)) {
                        checkedStates.put(position, false);
                        holder.checkBox.setChecked(false);
                        selectedCount--;
                    } else {
                        selectedCount++;

                        checkedStates.put(position, true);
                        holder.checkBox.setChecked(true);
                    }

                    // Same select-all sync as the row-tap handler.
                    if (phoneContactCount == selectedCount) {
                        groupselectall.setBackgroundResource(R.drawable.ic_radio_sel);
                        groupselectall.setChecked(true);
                    } else {
                        groupselectall.setChecked(false);
                        groupselectall.setBackgroundResource(R.drawable.ic_radio_nor1);
                    }

                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView nameView;
            TextView phoneView;
            CheckBox checkBox;
            LinearLayout container;
        }

    }

    /**
     * Reads the select-all box, whose checked state has already flipped by the time this runs. It
     * then sets every contact row in the displayed list to that state and leaves header rows
     * alone.
     */
    public void selectall(View view) {
        selectedCount = 0;
        boolean isChecked = groupselectall.isChecked();
        if (isChecked) {
            groupselectall.setBackgroundResource(R.drawable.ic_radio_sel);
        } else {
            groupselectall.setBackgroundResource(R.drawable.ic_radio_nor1);

        }
        if (adapter == null) {
            return;
        }
        // checkedStates has one entry per row of the list the adapter was built on, which is
        // displayedContacts, so index i lines up with it.
        for (int i = 0; i < adapter.checkedStates.size(); i++) {
            if (!TextUtils.isEmpty(displayedContacts.get(i).get("telphone").toString())) {
                adapter.checkedStates.put(i, isChecked);
                selectedCount++;
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Runs inside the confirm task's doInBackground. It walks checkedStates in position order and
     * builds a JSON array of {name, phone} for the checked rows. If none are checked it sets an
     * error; otherwise it posts the array with the AppState ids and parses the reply into
     * importResult.
     */
    private void importSelectedCustomers() {
        try {
            JSONArray customerList = new JSONArray();

            HashMap<Integer, Boolean> checkedStates = adapter.checkedStates;
            // Recounted here so the check below reflects exactly what goes into customerList.
            selectedCount = 0;
            for (int i = 0; i < checkedStates.size(); i++) {
                if (checkedStates.get(i)) {
                    Map<String, Object> contact = displayedContacts.get(i);
                    JSONObject customer = new JSONObject();
                    String telPhone = "";
                    if(contact.containsKey("telphone")&&contact.get("telphone")!=null){
                        telPhone = contact.get("telphone").toString();
                    }
                    // The first checked number that fails MoneyFormatter.isMobileNumber aborts the
                    // whole import. Nothing is sent in that case.
                    if (TextUtils.isEmpty(telPhone)||!MoneyFormatter.isMobileNumber(telPhone)){
                        errorMessage="请选择正确的手机号";
                        return;
                    }
                    customer.put("name", contact.get("username"));
                    customer.put("phone", telPhone.replace(" ",""));
                    customerList.put(customer);
                    selectedCount++;
                }
            }
            // An empty selection is reported without calling the server, which leaves importResult
            // unchanged.
            if(selectedCount<=0){
                errorMessage="请先选择联系人";
            }else{
                JSONObject params = new JSONObject();
                params.put("companyId", AppState.token);
                params.put("storeId", AppState.storeId);
                params.put("customers", customerList);
                params.put("appId",AppState.userId);
                Object result =
                        AppState.apiClient.call("user", "add-customers-with-app", params);
                importResult = new JSONObject(result.toString());
            }
        } catch (Exception e) {
            // Any failure, including JSON or network errors, becomes a user message. The generic
            // request-failed text is swapped for an import-specific one.
            errorMessage = ToastUtil.getErrorMessage(e.getMessage(), this);
            if (errorMessage.equals(ToastUtil.requestFailed)) {
                errorMessage = "添加客户失败";
            }
        }
    }

    /**
     * Attached to both the list and the root layout, so touching either hides the keyboard.
     */
    private View.OnTouchListener hideKeyboardListener= new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEt.getWindowToken(), 0); //强制隐藏键盘

            // Returning false leaves the touch unconsumed, so scrolling and item clicks still
            // work.
            return false;
        }
    };
}
