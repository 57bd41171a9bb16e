package com.example.kingnew.util.share;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

public class ShareLauncher {
	
	
    /**
     * @param isCircle		是否是朋友圈  如果是circle，直接走微信分享
     * @param context		从哪个activity中调用分享列表
     * @param imageUrl		分享的图片连接地址
     * @param contentUrl	分享的url地址
     * @param title			分享的标题
     * @param description	分享的描述
     */
    public void startShareActivity(boolean isCircle, @NonNull Context context, @NonNull String imageUrl
    		, @NonNull String contentUrl, @NonNull String title, @NonNull String description) {
        final Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("isCircle", isCircle);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("contentUrl", contentUrl);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
