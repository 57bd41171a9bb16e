/*
 * Connects the payment activity's annotated view fields to the views of its inflated layout, and
 * disconnects them again. bind looks up each id in the source through the Finder, requires that
 * view to exist and casts it to the field's declared type, so a missing id or a wrong widget type
 * fails when binding rather than later in the activity. unbind clears the same fields, so the two
 * methods must be changed together whenever a bound field is added, renamed or removed.
 */
package com.example.kingnew.basis.customer;

import butterknife.ButterKnife;

import com.example.kingnew.R;

/**
 * Generic over T so one binder also serves subclasses of the activity. It assigns the activity's
 * fields directly, so those fields must stay visible within the package and can't be private.
 */
public class CustomerReturnaccountAddActivity$$ViewBinder<T extends CustomerReturnaccountAddActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes the same id for finding and for casting. The quoted field name is used
     * only in the error text produced when the view is absent or has the wrong type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The order of these lookups has no effect, since each one is independent of the others
        // and of the order in which the activity declares its fields.
        target.sendtogglebtn = finder.castView(finder.findRequiredView(source, R.id.sendtogglebtn, "field 'sendtogglebtn'"), R.id.sendtogglebtn, "field 'sendtogglebtn'");
        target.sendSMSLayout = finder.castView(finder.findRequiredView(source, R.id.sendSMS_Layout, "field 'sendSMSLayout'"), R.id.sendSMS_Layout, "field 'sendSMSLayout'");
        target.billTypeList = finder.castView(finder.findRequiredView(source, R.id.billType_list, "field 'billTypeList'"), R.id.billType_list, "field 'billTypeList'");
        target.preferentialAmount = finder.castView(finder.findRequiredView(source, R.id.preferentialAmount, "field 'preferentialAmount'"), R.id.preferentialAmount, "field 'preferentialAmount'");
        target.preferentialLl = finder.castView(finder.findRequiredView(source, R.id.preferential_ll, "field 'preferentialLl'"), R.id.preferential_ll, "field 'preferentialLl'");
        target.amount = finder.castView(finder.findRequiredView(source, R.id.amount, "field 'amount'"), R.id.amount, "field 'amount'");
        target.countvalNameTv = finder.castView(finder.findRequiredView(source, R.id.countval_name_tv, "field 'countvalNameTv'"), R.id.countval_name_tv, "field 'countvalNameTv'");
        target.countval = finder.castView(finder.findRequiredView(source, R.id.countval, "field 'countval'"), R.id.countval, "field 'countval'");
        target.linkToReceiptBtn = finder.castView(finder.findRequiredView(source, R.id.link_to_receipt_btn, "field 'linkToReceiptBtn'"), R.id.link_to_receipt_btn, "field 'linkToReceiptBtn'");
        target.paymentMeansLl = finder.castView(finder.findRequiredView(source, R.id.payment_means_ll, "field 'paymentMeansLl'"), R.id.payment_means_ll, "field 'paymentMeansLl'");
        target.paymentMeansList = finder.castView(finder.findRequiredView(source, R.id.payment_means_list, "field 'paymentMeansList'"), R.id.payment_means_list, "field 'paymentMeansList'");
        target.noteSpace = finder.castView(finder.findRequiredView(source, R.id.note_space, "field 'noteSpace'"), R.id.note_space, "field 'noteSpace'");
        target.printSpace = finder.castView(finder.findRequiredView(source, R.id.print_space, "field 'printSpace'"), R.id.print_space, "field 'printSpace'");
        target.customerName = finder.castView(finder.findRequiredView(source, R.id.customerName, "field 'customerName'"), R.id.customerName, "field 'customerName'");
        target.datatimeselect = finder.castView(finder.findRequiredView(source, R.id.datatimeselect, "field 'datatimeselect'"), R.id.datatimeselect, "field 'datatimeselect'");
        target.note = finder.castView(finder.findRequiredView(source, R.id.note, "field 'note'"), R.id.note, "field 'note'");
        target.accountAmount = finder.castView(finder.findRequiredView(source, R.id.accountAmount, "field 'accountAmount'"), R.id.accountAmount, "field 'accountAmount'");
        target.customerreturnadd = finder.castView(finder.findRequiredView(source, R.id.customerreturnadd, "field 'customerreturnadd'"), R.id.customerreturnadd, "field 'customerreturnadd'");
        target.printtogglebtn = finder.castView(finder.findRequiredView(source, R.id.printtogglebtn, "field 'printtogglebtn'"), R.id.printtogglebtn, "field 'printtogglebtn'");
        // The field accountName takes its view from the id spelled accountname. Ids and fields are
        // paired only by these lines, not by spelling, so renaming either side means editing the
        // matching line here.
        target.accountName = finder.castView(finder.findRequiredView(source, R.id.accountname, "field 'accountName'"), R.id.accountname, "field 'accountName'");
        target.accountLayout = finder.castView(finder.findRequiredView(source, R.id.account_Layout, "field 'accountLayout'"), R.id.account_Layout, "field 'accountLayout'");
        target.printLL = finder.castView(finder.findRequiredView(source, R.id.print_ll, "field 'printLL'"), R.id.print_ll, "field 'printLL'");
    }

    /**
     * Sets to null every field that bind assigned, so the activity stops holding its views. Any
     * code that runs after this call and reads these fields will find null.
     */
    @Override
    public void unbind(T target) {
        target.sendtogglebtn = null;
        target.sendSMSLayout = null;
        target.billTypeList = null;
        target.preferentialAmount = null;
        target.preferentialLl = null;
        target.amount = null;
        target.countvalNameTv = null;
        target.countval = null;
        target.linkToReceiptBtn = null;
        target.paymentMeansLl = null;
        target.paymentMeansList = null;
        target.noteSpace = null;
        target.printSpace = null;
        target.customerName = null;
        target.datatimeselect = null;
        target.note = null;
        target.accountAmount = null;
        target.customerreturnadd = null;
        target.printtogglebtn = null;
        target.accountName = null;
        target.accountLayout = null;
        target.printLL = null;
    }
}
