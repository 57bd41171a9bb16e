/*
 * Lists the third-level categories under one second-level category. In editable mode, each one can
 * be added to or removed from the group's own category tree through remote calls. The constructor
 * picks selectedCategory, the entry in categories whose name and description match the parent.
 * Binding maps each row to matching local entries, decides whether the row is already added, and
 * wires the button to a DelayedLoadingTask. That task calls the server in the background and
 * updates the categories lists on success. It reports failure through the errorMessage field,
 * which onPostExecute shows and clears; in read-only mode row taps go to OnCategoryClickListener.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.javabean.SecondCategories;
import com.example.kingnew.javabean.ThridCategories;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DelayedLoadingTask;
import com.example.kingnew.util.ToastUtil;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class SecondCategoriesAdapter extends RecyclerView.Adapter<SecondCategoriesAdapter.MyViewHolder>{
    private Context context;
    private LayoutInflater inflater;
    private List<ThridCategories> subCategories;
    private List<SecondCategories> categories;
    /**
     * Stays null when no entry in categories matches the parent. With several matches the last one
     * wins, since the loop does not break.
     */
    private SecondCategories selectedCategory;
    /**
     * Shared by all rows: it is set by the background work or the remote helpers and cleared after
     * being shown, so two tasks running at once use the same slot.
     */
    private String errorMessage;
    private boolean editable;
    public OnCategoryAddedListener addedListener;
    public OnCategoryClickListener clickListener;
    public SecondCategoriesAdapter(Context context, SecondCategories parentCategory, List<SecondCategories> categories, boolean editable, OnCategoryAddedListener listener1, OnCategoryClickListener listener2) {
        this.context = context;
        subCategories = parentCategory.getSubCategorys();
        // For parent id "0", entries with id "1" are dropped through the iterator, which avoids
        // ConcurrentModificationException. The removal is made on the list getSubCategorys
        // returned.
        if(parentCategory.getCategoryId().equals("0")){
            Iterator<ThridCategories> iter = subCategories.iterator();
            while (iter.hasNext()) {
                ThridCategories item = iter.next();
                if(item.getCategoryId().equals("1")){
                    iter.remove();
                }
            }
        }
        this.categories = categories;
        if(categories!=null&&categories.size()>0) {
            for(SecondCategories item:categories){
                if(item.getName().equals(parentCategory.getName())
                        &&item.getDescription().equals(parentCategory.getDescription())){
                    selectedCategory = item;
                }
            }
        }
        this.editable = editable;
        addedListener = listener1;
        clickListener = listener2;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_category_secondlist,parent,false);
        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // selectedCategory is dereferenced in the loop below only when the constructor found a
        // match for it in a non-empty list.
        SecondCategories secondCategory = selectedCategory;
        ThridCategories subCategory = subCategories.get(position);
        if(selectedCategory!=null&&categories!=null&&categories.size()>0){
            for(SecondCategories second:categories){
                if(second.getName().equals(selectedCategory.getName())
                        &&second.getDescription().equals(selectedCategory.getDescription())){
                    secondCategory = second;
                    break;
                }
            }
        }
        // Replaces the row's category with an entry from the matching group's sub list when one
        // matches, so the text and the added check below use that entry.
        if(secondCategory!=null){
            List<ThridCategories> thirds = secondCategory.getSubCategorys();
            if(thirds!=null&&thirds.size()>0){
                for(ThridCategories third:thirds){
                    if(third.getName().equals(subCategory.getName()) && third.getDescription().equals(secondCategory.getDescription())){
                        subCategory = third;
                        break;
                    }
                }
            }
        }
        holder.tv.setText(subCategory.getDescription());
        if (editable) {
            // added is computed at bind time and captured by the click handler, so a click does
            // what the button label showed. notifyItemChanged after success rebinds the row and
            // recomputes it.
            final boolean added = isCategoryAdded(subCategory);
            updateButton(added, holder.btn);
            final SecondCategories finalSecondCategory = secondCategory;
            final ThridCategories finalSubCategory = subCategory;
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Disabling the clicked button blocks repeat taps until onPostExecute
                    // re-enables it.
                    v.setEnabled(false);
                    new DelayedLoadingTask(context) {
                        @Override
                        protected String doInBackground(Object... params) {
                            // Removal looks up the entry by name and description in the group's
                            // sub list, and removes it locally only after deleteCategoryRemote
                            // reports success.
                            if (added) {
                                ThridCategories thirdCategory=null;
                                if(finalSecondCategory!=null) {
                                    List<ThridCategories> thirds = finalSecondCategory.getSubCategorys();
                                    if(thirds!=null&&thirds.size()>0){
                                        for(ThridCategories third:thirds){
                                            if(third.getName().equals(finalSubCategory.getName()) && third.getDescription().equals(finalSubCategory.getDescription())){
                                                thirdCategory = third;
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (thirdCategory!=null && deleteCategoryRemote(thirdCategory)) {
                                    finalSecondCategory.getSubCategorys().remove(thirdCategory);
                                }
                            }else {
                                // Addition turns the server's JSON reply into a ThridCategories
                                // with Gson and appends it to every entry in categories that
                                // matches selectedCategory by name and description. A null reply
                                // sets the error text.
                                JSONObject result = addCategoryRemote(selectedCategory, finalSubCategory);
                                ThridCategories data = result == null ? null : new Gson().fromJson(result.toString(), ThridCategories.class);
                                if (data != null && categories != null) {
                                    for (int i = 0;i < categories.size();i++) {
                                        SecondCategories second = categories.get(i);
                                        if(second.getName().equals(selectedCategory.getName())
                                                &&second.getDescription().equals(selectedCategory.getDescription())){
                                            second.getSubCategorys().add(data);
                                        }
                                    }
                                } else {
                                    errorMessage = "添加失败";
                                }
                            }
                            return null;
                        }
                        @Override
                        protected void onPostExecute(Object o) {
                            super.onPostExecute(o);
                            // Re-enables the button on both the success and the failure path.
                            holder.btn.setEnabled(true);
                            if (!TextUtils.isEmpty(errorMessage)) {
                                ToastUtil.showToast(context, errorMessage);
                                errorMessage="";
                            } else {
                                // position is the one captured at bind time. addedListener is
                                // called without a null check, so an editable adapter needs one.
                                addedListener.onCategoryAdded(position);
                                notifyItemChanged(position);
                            }
                        }
                    }.execute();
                }
            });
        } else {
            // Read-only rows report taps with the bind-time position, and clickListener may be
            // null.
            holder.btn.setVisibility(View.GONE);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener!=null){
                        clickListener.onCategoryClick(position);
                    }
                }
            });
        }
    }
    /**
     * Returns the server reply parsed as a JSONObject, or null when either argument is null or any
     * step throws. Only the throwing case sets errorMessage here; the null-argument case leaves it
     * to the caller. The name is sent as both name and code, and the parent's id becomes
     * parentCategoryId.
     */
    private JSONObject addCategoryRemote(SecondCategories parent, ThridCategories category) {
        JSONObject result = null;
        if (parent != null && category != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("groupId", AppState.groupId);
                object.put("parentCategoryId", parent.getCategoryId());
                object.put("name", category.getName());
                object.put("code",category.getName());
                object.put("description", category.getDescription());
                object.put("serviceContext", "{}");
                Object response = AppState.apiClient.call("goodscategory", "add-category", object);
                result = new JSONObject(response.toString());
            } catch (Exception e) {
                errorMessage = "添加失败";
            }
        }
        return result;
    }
    /**
     * A null category returns false without calling the server.
     */
    private boolean deleteCategoryRemote(ThridCategories category) {
        boolean result = false;
        if (category != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("groupId", AppState.groupId);
                object.put("categoryId", category.getCategoryId());
                AppState.apiClient.call("goodscategory", "delete-category-with-app", object).toString();
            } catch (Exception e) {
                // The delete call treats an exception whose message is "empty" as success; any
                // other message becomes the toast text.
                if("empty".equals(e.getMessage())){
                    result = true;
                }else {
                    errorMessage = ToastUtil.getErrorMessage(e.getMessage(),context);
                }
            }
        }
        return result;
    }
    /**
     * True when any group entry in categories holds a sub-category with the same name and
     * description. Null or empty group entries are skipped, and a null argument gives false.
     * categories is iterated without a null check, so it must be non-null in editable mode.
     */
    private boolean isCategoryAdded(ThridCategories subCategory) {
        if (subCategory != null) {
            for(SecondCategories second:categories){
                if(second==null||second.getSubCategorys()==null||second.getSubCategorys().size()<=0){
                    continue;
                }else {
                    for(ThridCategories third:second.getSubCategorys()){
                        if (subCategory.getName().equals(third.getName()) && subCategory.getDescription().equals(third.getDescription())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    /**
     * Sets label, text colour and background together, so a recycled button never keeps the other
     * state's look.
     */
    private void updateButton(boolean added, Button button) {
        if (added) {
            button.setText("取消");
            button.setTextColor(context.getResources().getColor(R.color.list_text_gray_color));
            button.setBackgroundResource(R.drawable.select_btn_unselected);
        } else {
            button.setText("添加");
            button.setTextColor(context.getResources().getColor(R.color.the_theme_color));
            button.setBackgroundResource(R.drawable.select_btn_selected);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the parent's sub-categories after the constructor's removal, not the entries in
        // categories.
        return subCategories.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.item_text_addcropcategory_list)
        TextView tv;//小类名称
        @Bind(R.id.addcategory_or_cancel)
        Button btn;//添加或取消
        View rootView;
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
            rootView = view;
        }
    }

    public interface OnCategoryAddedListener{
        void onCategoryAdded(int position);
    }

    public interface OnCategoryClickListener{
        void onCategoryClick(int position);
    }
}
