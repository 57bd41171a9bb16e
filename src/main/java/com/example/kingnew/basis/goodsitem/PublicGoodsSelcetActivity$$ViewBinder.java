/*
 * Binds the view fields of PublicGoodsSelcetActivity to the views in its layout, and releases them
 * again. bind looks up each resource id in the given source through the ButterKnife Finder, casts
 * the view to the field's declared type and stores it on the target. unbind sets the same fields
 * back to null. The two methods have to list the same fields, so a view added to the activity must
 * be added to both.
 */
package com.example.kingnew.basis.goodsitem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.QuickIndexBar;

/**
 * Generic over T so the same binder also serves subclasses of the activity. The activity's
 * improveBtn, areaAllText and categoryAllText are absent because the activity reads them from
 * views it inflates itself.
 */
public class PublicGoodsSelcetActivity$$ViewBinder<T extends PublicGoodsSelcetActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so each of these ids must be present in the inflated
     * layout. The "field '...'" text is passed so that a failed lookup or cast names the field
     * concerned.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each line follows the same pattern: find the view by id in source, check it against the
        // field's type with castView, then assign it to the target field.
        target.btnBack = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'"), R.id.btn_back, "field 'btnBack'");
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.goods_list, "field 'mRecyclerView'"), R.id.goods_list, "field 'mRecyclerView'");
        target.producingAreaText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.producing_area_text, "field 'producingAreaText'"), R.id.producing_area_text, "field 'producingAreaText'");
        target.producingAreaLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.producing_area_ll, "field 'producingAreaLl'"), R.id.producing_area_ll, "field 'producingAreaLl'");
        target.categoryText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.category_text, "field 'categoryText'"), R.id.category_text, "field 'categoryText'");
        target.categoryLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.category_ll, "field 'categoryLl'"), R.id.category_ll, "field 'categoryLl'");
        target.producingEnterpriseText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.producing_enterprise_text, "field 'producingEnterpriseText'"), R.id.producing_enterprise_text, "field 'producingEnterpriseText'");
        target.producingEnterpriseLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.producing_enterprise_ll, "field 'producingEnterpriseLl'"), R.id.producing_enterprise_ll, "field 'producingEnterpriseLl'");
        // ClearableEditText and QuickIndexBar are the app's own view classes, so the ids here must
        // point at those view types in the layout.
        target.searchEdittext = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.search_edittext, "field 'searchEdittext'"), R.id.search_edittext, "field 'searchEdittext'");
        target.noData = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.no_data_ll, "field 'noData'"), R.id.no_data_ll, "field 'noData'");
        // The popup container and its three panels (area, category, company) are bound like any
        // other view. The activity switches their visibility instead of creating them at runtime.
        target.popWindow = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.pop_window, "field 'popWindow'"), R.id.pop_window, "field 'popWindow'");
        target.firstListArea = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.first_list_area, "field 'firstListArea'"), R.id.first_list_area, "field 'firstListArea'");
        target.secondListArea = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.second_list_area, "field 'secondListArea'"), R.id.second_list_area, "field 'secondListArea'");
        target.producingAreaPop = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.producing_area_pop, "field 'producingAreaPop'"), R.id.producing_area_pop, "field 'producingAreaPop'");
        target.firstListCategory = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.first_list_category, "field 'firstListCategory'"), R.id.first_list_category, "field 'firstListCategory'");
        target.secondListCategory = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.second_list_category, "field 'secondListCategory'"), R.id.second_list_category, "field 'secondListCategory'");
        target.categoryPop = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.category_pop, "field 'categoryPop'"), R.id.category_pop, "field 'categoryPop'");
        target.firstListCompany = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.first_list_company, "field 'firstListCompany'"), R.id.first_list_company, "field 'firstListCompany'");
        target.quickIndexBar = (QuickIndexBar) finder.castView((View) finder.findRequiredView(source, R.id.quick_index_bar, "field 'quickIndexBar'"), R.id.quick_index_bar, "field 'quickIndexBar'");
        target.companyPop = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.company_pop, "field 'companyPop'"), R.id.company_pop, "field 'companyPop'");
        target.goodsitemCountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.goodsitem_count_tv, "field 'goodsitemCountTv'"), R.id.goodsitem_count_tv, "field 'goodsitemCountTv'");
        target.allCompanyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.all_company_tv, "field 'allCompanyTv'"), R.id.all_company_tv, "field 'allCompanyTv'");
        target.searchListTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_list_tv, "field 'searchListTv'"), R.id.search_list_tv, "field 'searchListTv'");
        target.searchListSelected = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.search_list_selected, "field 'searchListSelected'"), R.id.search_list_selected, "field 'searchListSelected'");
        target.searchListLl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.search_list_ll, "field 'searchListLl'"), R.id.search_list_ll, "field 'searchListLl'");
        target.improveBtnPublic = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.improve_btn_public, "field 'improveBtnPublic'"), R.id.improve_btn_public, "field 'improveBtnPublic'");
        target.improveTvPublic = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.improve_tv_public, "field 'improveTvPublic'"), R.id.improve_tv_public, "field 'improveTvPublic'");
    }

    /**
     * Nulls every field that bind set, so the target no longer holds the views. Only call this
     * after bind; the fields stay null until bind runs again.
     */
    @Override public void unbind(T target) {
        target.btnBack = null;
        target.mRecyclerView = null;
        target.producingAreaText = null;
        target.producingAreaLl = null;
        target.categoryText = null;
        target.categoryLl = null;
        target.producingEnterpriseText = null;
        target.producingEnterpriseLl = null;
        target.searchEdittext = null;
        target.noData = null;
        target.popWindow = null;
        target.firstListArea = null;
        target.secondListArea = null;
        target.producingAreaPop = null;
        target.firstListCategory = null;
        target.secondListCategory = null;
        target.categoryPop = null;
        target.firstListCompany = null;
        target.quickIndexBar = null;
        target.companyPop = null;
        target.goodsitemCountTv = null;
        target.allCompanyTv = null;
        target.searchListTv = null;
        target.searchListSelected = null;
        target.searchListLl = null;
        target.improveBtnPublic = null;
        target.improveTvPublic = null;
    }
}
