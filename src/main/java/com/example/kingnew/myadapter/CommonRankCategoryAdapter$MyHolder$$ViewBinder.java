/*
 * ButterKnife view binder for CommonRankCategoryAdapter.MyHolder: it fills the holder's cl, tv and
 * iv fields from the item view and clears them again on unbind.
 */
package com.example.kingnew.myadapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class CommonRankCategoryAdapter$MyHolder$$ViewBinder<T extends CommonRankCategoryAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is required, so a layout without one of these ids fails at bind time with an
        // error naming the quoted field.
        view = (View) finder.findRequiredView(source, R.id.customer_rank_category_ll, "field 'cl'");
        target.cl = (ConstraintLayout) finder.castView(view, R.id.customer_rank_category_ll, "field 'cl'");
        view = (View) finder.findRequiredView(source, R.id.customer_rank_category_tv, "field 'tv'");
        target.tv = (TextView) finder.castView(view, R.id.customer_rank_category_tv, "field 'tv'");
        view = (View) finder.findRequiredView(source, R.id.customer_rank_category_iv, "field 'iv'");
        target.iv = (ImageView) finder.castView(view, R.id.customer_rank_category_iv, "field 'iv'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the views after unbinding.
        target.cl = null;
        target.tv = null;
        target.iv = null;
    }
}
