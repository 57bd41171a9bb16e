/*
 * Runs one long walk through the customer screens in a single test, so each step builds on what
 * earlier steps saved: a customer with 300 of arrears and 50 points, then the pickers and the
 * contacts import. The server and the signed-in home are set up first, and the finally block stops
 * the server even when a step fails. Where follow gets null, the test takes the picture itself
 * after awaiting the expected text, so the picture shows loaded data.
 */
package com.example.kingnew;

import static com.example.kingnew.CustomerTest.await;
import static com.example.kingnew.CustomerTest.row;
import static com.example.kingnew.CustomerTest.texts;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kingnew.basis.customer.CustomerSelectActivity;
import com.example.kingnew.basis.customer.OffLineCustomerSelectActivity;
import com.example.kingnew.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The customer command (see README): the customer jobs against the server stand-in, saving a PNG of
 * each screen reached under target/screens/ as customer-N-Screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class CustomerScreens {

    @Test
    public void customerScreens() throws Exception {
        StubServer server = new StubServer();
        StartSupport.serve(server);
        // The contacts provider and the permission are set before any screen starts, because the
        // contacts import near the end reads them.
        Robolectric.setupContentProvider(CustomerTest.Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(StartSupport.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity home = HomeSupport.signedInHome(server);
        // Every picture file name starts with this prefix.
        SignInTest.Shots shots = new SignInTest.Shots("customer-");
        try {
            // The settings and points-rule screens are opened only so both are pictured; nothing
            // is changed there.
            HomeSupport.tap(home.findViewById(R.id.shezhill));
            Activity settings = SignInTest.follow(home, shots);
            settings.findViewById(R.id.integral_set_ll).performClick();
            SignInTest.follow(settings, shots);

            // Passing shots lets addCustomer hand them to each follow and also picture the filled
            // form.
            Activity list = CustomerTest.addCustomer("张三", "13800000001", shots);
            await(() -> texts(list).contains("张三"));
            CustomerTest.account(list, "张三", "初始欠款", null, "300", shots);
            await(() -> texts(list).contains("欠款: 300.00 元"));
            shots.take(list);

            // The row is found again by name each time, because detail_btn, whole_ll and
            // points_manage_btn on the same row each open a different screen.
            row(list, R.id.list_rv, "张三").findViewById(R.id.detail_btn).performClick();
            Activity entries = SignInTest.follow(list, null);
            await(() -> texts(entries).contains("300"));
            shots.take(entries);
            row(entries, R.id.list_rv, "300").findViewById(R.id.all_ll).performClick();
            Activity entry = SignInTest.follow(entries, null);
            await(() -> texts(entry).contains("300.00 元"));
            shots.take(entry);

            row(list, R.id.list_rv, "张三").findViewById(R.id.whole_ll).performClick();
            Activity details = SignInTest.follow(list, null);
            await(() -> texts(details).contains("13800000001"));
            shots.take(details);
            details.findViewById(R.id.edit_btn).performClick();
            Activity edit = SignInTest.follow(details, null);
            await(() -> texts(edit).contains("13800000001"));
            shots.take(edit);

            row(list, R.id.list_rv, "张三").findViewById(R.id.points_manage_btn).performClick();
            Activity points = SignInTest.follow(list, null);
            // right_rb selects adding points, so 50 are added to the 0 a new customer starts with,
            // as CustomerTest's points test also expects.
            points.findViewById(R.id.exchange_tb).findViewById(R.id.right_rb).performClick();
            ((EditText) points.findViewById(R.id.add_points_tv)).setText("50");
            points.findViewById(R.id.save_btn).performClick();
            await(() -> "50".equals(((TextView) points.findViewById(R.id.available_points_num_tv)).getText().toString()));
            shots.take(points);
            points.findViewById(R.id.points_details_btn).performClick();
            Activity records = SignInTest.follow(points, null);
            // The records list is only checked for a first row; the record's text is read on its
            // own screen.
            await(() -> ((ViewGroup) records.findViewById(R.id.list_rv)).getChildCount() >= 1);
            shots.take(records);
            ((ViewGroup) records.findViewById(R.id.list_rv)).getChildAt(0).performClick();
            Activity record = SignInTest.follow(records, null);
            await(() -> texts(record).contains("50 分"));
            shots.take(record);

            // The picker is launched directly, with the same extras an order passes.
            Activity picker = StartSupport.launch(new Intent(StartSupport.app(), CustomerSelectActivity.class)
                    .putExtra("isFromOrder", "true").putExtra("finishAfterChoose", true));
            await(() -> texts(picker).contains("张三"));
            shots.take(picker);

            // Opens the same menu entry that addCustomer uses; its add_bygroup_btn leads to the
            // phone's contacts.
            Activity add = HomeSupport.openFromMenu(1051);
            add.findViewById(R.id.add_bygroup_btn).performClick();
            Activity contacts = SignInTest.follow(add, null);
            await(() -> texts(contacts).contains("13800000008"));
            shots.take(contacts);

            // This step comes last, because StartSupport.offline is not undone before the server
            // is stopped.
            StartSupport.offline();
            Activity offline = StartSupport.launch(new Intent(StartSupport.app(), OffLineCustomerSelectActivity.class)
                    .putExtra("isFromOrder", "true").putExtra("finishAfterChoose", true));
            await(() -> texts(offline).contains("张三"));
            shots.take(offline);
        } finally {
            StartSupport.stop(server);
        }
    }
}
