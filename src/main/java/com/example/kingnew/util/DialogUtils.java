/*
 * Builders for common dialogs: AlertDialogs with up to three buttons, a custom-view dialog, a
 * one-button icon dialog, a date picker preset to today and a non-cancelable spinner. It also has
 * helpers that add or remove a DialogFragment by tag through a FragmentManager transaction. The
 * builders only create dialogs; callers must show them.
 */
package com.example.kingnew.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.Calendar;

/**
 * @Description: 对话框工具 对话框有两种实现： 一种是AlertDialog，另一种带有自定义样式的是DialogFragment
 */
public class DialogUtils
{

    /**
     * 创建自定义对话框
     *
     * @param context 环境
     * @param title 标题
     * @param buttons 按钮组
     * @param listener 监听器
     */
    public static AlertDialog createMessageDialog(Context context, String title, String message, String[] buttons,
            DialogInterface.OnClickListener... listener)
    {
        // Button texts map by position: index 0 is positive, 1 is neutral and 2 is negative, and
        // listener i pairs with button i. Buttons without a listener only dismiss the dialog, and
        // entries past the third are ignored. For example, buttons {"OK", "Cancel"} with one
        // listener give a positive OK with that listener and a neutral Cancel with none.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);

        // A null title or message is skipped rather than set.
        if (title != null)
        {
            dialog.setTitle(title);
        }

        if (message != null)
        {
            dialog.setMessage(message);
        }

        // buttons must not be null; an empty array leaves the dialog without buttons.
        if (buttons.length > 0)
        {
            if (listener == null || listener.length < 1)
            {
                dialog.setPositiveButton(buttons[0], null);
            }
            else
            {
                dialog.setPositiveButton(buttons[0], listener[0]);
            }
        }

        if (buttons.length > 1)
        {
            if (listener == null || listener.length < 2)
            {
                dialog.setNeutralButton(buttons[1], null);
            }
            else
            {
                dialog.setNeutralButton(buttons[1], listener[1]);
            }
        }

        if (buttons.length > 2)
        {
            if (listener == null || listener.length < 3)
            {
                dialog.setNegativeButton(buttons[2], null);
            }
            else
            {
                dialog.setNegativeButton(buttons[2], listener[2]);
            }
        }

        return dialog.create();
    }


    /**
     * 创建自定义图标AlertDialog
     *
     * @param context 环境
     * @param message 消息
     * @param title 标题
     * @param button1 按钮文本
     * @return 返回AlertDialog对象
     */
    public static AlertDialog createIconAlertDialog(Context context, String message, String title, String button1)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_menu_more);
        builder.setTitle(title);
        builder.setMessage(message);
        // The single button goes in the negative slot with no listener, so tapping it only
        // dismisses the dialog.
        builder.setNegativeButton(button1, null);
        return builder.create();
    }

    /**
     * 生成DatePickerDialog对话框
     *
     * @param context 环境
     * @param callBack 回调接口
     * @return 返回DatePickerDialog对象
     */
    public static DatePickerDialog createDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener callBack)
    {
        // Presets the picker to today in the device's default time zone; Calendar.MONTH is
        // zero-based, which is what DatePickerDialog takes.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(context, callBack, year, month, day);
    }


    /**
     * Uses the same positional button and listener mapping as createMessageDialog, with the given
     * view as the body instead of a message text.
     */
    public static AlertDialog createCustomViewDialog(Context context, String title, String[] buttons, View view,
            DialogInterface.OnClickListener... listener)
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);

        if (title != null)
        {
            dialog.setTitle(title);
        }
        dialog.setView(view);

        if (buttons.length > 0)
        {
            if (listener == null || listener.length < 1)
            {
                dialog.setPositiveButton(buttons[0], null);
            }
            else
            {
                dialog.setPositiveButton(buttons[0], listener[0]);
            }
        }

        if (buttons.length > 1)
        {
            if (listener == null || listener.length < 2)
            {
                dialog.setNeutralButton(buttons[1], null);
            }
            else
            {
                dialog.setNeutralButton(buttons[1], listener[1]);
            }
        }

        if (buttons.length > 2)
        {
            if (listener == null || listener.length < 3)
            {
                dialog.setNegativeButton(buttons[2], null);
            }
            else
            {
                dialog.setNegativeButton(buttons[2], listener[2]);
            }
        }

        return dialog.create();
    }

    /**
     * DialogFragment
     * 显示DialogFragment对话框
     *
     * @param manager FragmentManager对象
     * @param dialog DialogFragment对象
     * @param tag 与DialogFragment绑定的可检索的标签
     */
    public static void showFragmentDialog(FragmentManager manager, DialogFragment dialog, String tag)
    {
        // Any existing fragment with the same tag is removed in the same transaction before
        // the new dialog is added, so only one dialog per tag is shown. Exceptions are silently
        // dropped and no dialog is shown.
        try
        {
            FragmentTransaction ft = manager.beginTransaction();
            Fragment prev = manager.findFragmentByTag(tag);
            if (prev != null)
            {
                ft.remove(prev);
            }
            ft.add(dialog, tag);
            // commit runs asynchronously; if the state was already saved it throws
            // IllegalStateException, which the empty catch drops, so no dialog appears.
            ft.commit();
        }
        catch (Exception e)
        {
        }
    }


    /**
     * 关闭DialogFragment对话框
     *
     * @param manager FragmentManager
     * @param tag String类型，与DialogFragment绑定的可检索的标签
     */
    public static void dismissFragmentDialog(FragmentManager manager, String tag)
    {
        // Commits only when a fragment with that tag exists; unlike showFragmentDialog, exceptions
        // from this transaction propagate to the caller.
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null)
        {
            ft.remove(prev);
            ft.commit();
        }
    }


    public static ProgressDialog createProgressDialog(Context context, String title)
    {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(title);
        progressDialog.setIndeterminate(false);
        // Neither back press nor an outside touch closes it, so the caller must dismiss it when
        // the work ends.
        progressDialog.setCancelable(false);
        return progressDialog;
    }

}
