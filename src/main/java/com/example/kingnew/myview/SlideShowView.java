/*
 * Shows a paged banner strip with one page and one dot per image, built from AppState.bannerList,
 * or from a default picture when that list is null or empty. Construction inflates the layout,
 * fills imageViews and dotViews, and wires the pager, its adapter and its page listener. Auto-play
 * has two stages: a delayed message on scrollHandler starts a single-thread scheduler, and its
 * AutoPlayTask advances currentPosition off the UI thread and posts to pageHandler, which moves
 * the pager. Attaching to a window queues that start, and detaching shuts the scheduler and drops
 * the pending message.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.bumptech.glide.Glide;
import com.example.kingnew.R;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppState;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 自定义广告条
 */
public class SlideShowView extends FrameLayout {
    /**
     * 轮播的图片数组
     */
    private List<ImageView> imageViews;
    /**
     * 轮播的小点
     */
    private List<View> dotViews;
    /**
     * 小点的容器
     */
    private LinearLayout dotLayout;
    /**
     * 轮播的viewpager
     */
    private ViewPager viewPager;
    /**
     * 当前viewpager的位置
     */
    private int currentPosition = 0;
    /**
     * 图片播放间隔
     */
    private ScheduledExecutorService scheduler;

    /**
     * Constructor context, used to inflate the layout, load images and start WebViewActivity.
     */
    private Context context;
    /**
     * 是否添加了Handler信息
     */
    private boolean handlerPosted = false;
    /**
     * 是否放置了消息
     */
    private boolean messagePosted = false;

    /**
     * 自动播放的处理方法
     */
    private Handler pageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Handler is built without a Looper argument, so this runs on the Looper of the
            // thread that created the view. AutoPlayTask has already advanced currentPosition, so
            // this only moves the pager there with animation.
            viewPager.setCurrentItem(currentPosition, true);
        }

    };

    private Handler scrollHandler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                // Message 1 is posted with a 10 second delay by start and onAttachedToWindow, and
                // it begins the periodic page ticks.
                case 1:
                    startAutoPlay();
            }
        }
    };

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Builds the pages and queues the delayed auto-play start as soon as the view is
        // constructed.
        start();
    }

    public void start() {
        Log.d("slideshow", "hDstatus: " + handlerPosted);

        initLists();
        // messagePosted stops start and onAttachedToWindow from queueing a second delayed start.
        // onDetachedFromWindow clears it together with the queued message.
        if (!messagePosted) {
            scrollHandler.sendEmptyMessageDelayed(1, 10 * 1000); // 10秒后开始自动轮播
            messagePosted = true;
        }
    }


    /**
     * 开始轮播图切换
     */
    private void startAutoPlay() {
        // Each call builds a new executor. The first tick comes 1 second after this and then every
        // 10 seconds, so the first page change lands about 11 seconds after the start message was
        // posted.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // 每隔10秒切换一张图片
        scheduler.scheduleAtFixedRate(new AutoPlayTask(), 1, 10,
                TimeUnit.SECONDS);// 参数：首次执行的延迟，每次执行操作间隔时间，时间单位
    }

    /**
     * 停止轮播图切换
     */
    private void stopAutoPlay() {
        if (scheduler != null) {
            // shutdown stops the periodic task from repeating. The executor is not reused;
            // startAutoPlay builds a fresh one.
            scheduler.shutdown();
        }
    }


    /**
     * 从窗口移除时停止轮播
     */
    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks and any pending start before the view leaves the window.
        stopAutoPlay();
        scrollHandler.removeMessages(1);
        messagePosted = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!messagePosted) {
            scrollHandler.sendEmptyMessageDelayed(1, 10 * 1000); // 10秒后开始自动轮播
            messagePosted = true;
        }
    }


    /**
     * Keeps currentPosition and the dot alphas in step with the pager, and wraps between the two
     * ends when a scroll comes to rest.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        // 开始拖动时清除，自动滑动时置位
        boolean userDragging = false;

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                // State 1 is SCROLL_STATE_DRAGGING, 2 is SETTLING and 0 is IDLE.
                case 1:
                    userDragging = false;
                    break;
                case 2:
                    userDragging = true;
                    break;
                case 0:
                    // On idle the flag is still false only when no settling phase followed the
                    // latest drag start. In that case, resting on the last page jumps without
                    // animation to page 0, and resting on page 0 jumps to the last page. With a
                    // single page the first test matches and the pager stays at 0.
                    if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !userDragging) {
                        viewPager.setCurrentItem(0);
                    } else if (viewPager.getCurrentItem() == 0 && !userDragging) {
                        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int pos) {
            // Also feeds AutoPlayTask, so the next tick continues from the page the user chose.
            currentPosition = pos;

            // Every dot keeps the same drawable; only alpha marks the selected one, 1 against 0.4.
            for (int i = 0; i < dotViews.size(); i++) {
                if (i == pos) {
                    dotViews.get(pos).setBackgroundResource(R.drawable.point_selected_white);
                    dotViews.get(pos).setClickable(true);
                    dotViews.get(pos).setAlpha(1);
                } else {
                    dotViews.get(i).setBackgroundResource(R.drawable.point_selected_white);
                    dotViews.get(i).setClickable(true);
                    dotViews.get(i).setAlpha((float) 0.4);
                }
            }
        }
    }


    /**
     * 轮播图切换任务
     *
     */
    private class AutoPlayTask implements Runnable {

        @Override
        public void run() {
            // Example with 3 images: position 2 becomes (2 + 1) % 3 = 0, wrapping back to the
            // first page.
            synchronized (viewPager) {
                // 顺序轮播
                currentPosition = (currentPosition + 1) % imageViews.size();
                // The pager is not touched on the scheduler thread; the empty message hands the
                // move to pageHandler's thread.
                pageHandler.obtainMessage().sendToTarget();
            }
        }

    }



    /**
     * 初始化相关Data
     */
    private void initLists() {
        // Fresh lists on each call, so the pages and dots reflect only the current
        // AppState.bannerList.
        imageViews = new ArrayList<ImageView>();
        dotViews = new ArrayList<View>();
        initViews(context);
    }

    /**
     * Opens WebViewActivity with the printer URL and title from string resources and a cancel
     * label. It adds no share extras.
     */
    private View.OnClickListener printerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            /** 跳转到定制我的订单*/
            String thisUrl = context.getString(R.string.url_printer);
            String title = context.getString(R.string.title_printer);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", thisUrl);
            intent.putExtra("title", title);
            intent.putExtra("back","取消");
            context.startActivity(intent);
        }
    };

    /**
     * Like printerClickListener but with the VIP activity URL and title, plus share and action
     * extras passed to the web page.
     */
    private View.OnClickListener activityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            /** 跳转到会员专享*/
            String thisUrl = context.getString(R.string.url_activity);
            String title = context.getString(R.string.title_vip_activity);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", thisUrl);
            intent.putExtra("title", title);
            intent.putExtra("back","取消");
            intent.putExtra("share","分享朋友圈");
            intent.putExtra("action","分享朋友圈");
            context.startActivity(intent);
        }
    };


    /**
     * 初始化views
     *
     * @param context
     */

    private void initViews(final Context context) {
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout and the
        // findViewById calls below search inside it.
        LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);

        dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        // Emptied first, so the only dots present are the ones setupDotsAndPager adds.
        dotLayout.removeAllViews();
        // A null or empty list gives exactly one page, the default image, and one dot.
        if (AppState.bannerList == null || AppState.bannerList.size() == 0) {
            // 没有广告时显示默认图片
            ImageView view = new ImageView(context);
            view.setBackgroundResource(R.drawable.banner_default);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(view);
            setupDotsAndPager();
        } else {
            for (int i = 0; i < AppState.bannerList.size(); i++) {
                String imageUrl;
                int bannerIndex;
                // Banners without an image URL are skipped, so an image's pager index can differ
                // from its banner index. bannerIndex keeps the banner's own index for the click
                // handler.
                if (!TextUtils.isEmpty(AppState.bannerList.get(i).getImageUrl())) {
                    ImageView view = new ImageView(context);
                    imageUrl = AppState.bannerList.get(i).getImageUrl();

                    // Glide loads the image asynchronously into the view, so the page appears
                    // before its picture arrives.
                    Glide.with(context).load(imageUrl).centerCrop().into(view);
                    view.setScaleType(ImageView.ScaleType.FIT_XY);

                    // Only banners that have a web URL get a click handler; the others show but do
                    // nothing when tapped.
                    if (!TextUtils.isEmpty(AppState.bannerList.get(i).getWebUrl())) {
                        bannerIndex = i;
                        // 点击图片后跳转到相应网页
                        view.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MobclickAgent.onEvent(context, "110201");
                                // 跳到广告网页
                                Intent intent = new Intent(context, WebViewActivity.class);
                                // Reads bannerList at tap time through the saved index, so the URL
                                // and title come from the list as it is then.
                                intent.putExtra("url", AppState.bannerList.get(bannerIndex).getWebUrl());
                                intent.putExtra("title", AppState.bannerList.get(bannerIndex).getShareTitle());
                                intent.putExtra("banner",bannerIndex);
                                intent.putExtra("share","分享banner");
                                intent.putExtra("action","分享");
                                intent.putExtra("back", "返回");
                                context.startActivity(intent);
                            }
                        });
                    }
                    imageViews.add(view);
                }
            }
            setupDotsAndPager();
        }
    }

    private void setupDotsAndPager() {
        for (int i = 0; i < imageViews.size(); i++) {
            //  populate the dots and put it into the View
            ImageView dotView = new ImageView(context);
            int dotsize = 7;
            // Converts 7 dp to pixels for the screen density. At density 2.0 this gives 14 px dots
            // with 7 px margins on each side.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dotsize, (getResources().getDisplayMetrics()));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px, px);
            params.leftMargin = px / 2;
            params.rightMargin = px / 2;
            dotLayout.addView(dotView, params);

            dotViews.add(dotView);

            if (i == currentPosition) { // 判断的是在数组中位置，是给图片数组的图片准备的
                dotViews.get(currentPosition).setBackgroundResource(R.drawable.point_selected_white);
                dotViews.get(currentPosition).setClickable(true);
                dotViews.get(currentPosition).setAlpha(1);
            } else {
                dotViews.get(i).setBackgroundResource(R.drawable.point_selected_white);
                dotViews.get(i).setClickable(true);
                dotViews.get(i).setAlpha((float) 0.4);
            }

        }

        // 滑动view
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setFocusable(true);

        // The adapter reads imageViews live, so the lists must already be filled before it is set.
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.addOnPageChangeListener(new PageChangeListener());
        try {

            // Replaces the pager's private field "mScroller" with a FixedDurationScroller through
            // reflection. If the field is absent or has another type, the exception is printed and
            // the pager keeps its own scroller.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedDurationScroller mScroller = new FixedDurationScroller(viewPager.getContext(), new AccelerateDecelerateInterpolator());
            // Each page change takes 500 ms, replacing the scroller's default of 1500.
            mScroller.setDuration(500);
            mField.set(viewPager, mScroller);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 填充ViewPager的数据适配器
     */
    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // imageViews keeps ownership of the views. Removing one from the container leaves it
            // in the list, ready for instantiateItem to add again.
            container.removeView(imageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page object is the view itself, which is why isViewFromObject compares by
            // identity.
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public int getCount() {
            // Follows imageViews, so it is 1 when the default image is shown.
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        /**
         * No state is saved, and restoreState ignores what it receives.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(ViewGroup container) {

        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }
    }

    /**
     * 控制播放时间
     */
    class FixedDurationScroller extends Scroller {
        /**
         * Applied to every scroll started through this scroller, whatever duration the caller
         * passes. setupDotsAndPager sets it to 500.
         */
        private int duration = 1500;

        public FixedDurationScroller(Context context) {
            super(context);
        }

        public FixedDurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int dur) {
            // The dur argument is ignored, so every page scroll started here takes the fixed
            // duration.
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getScrollDuration() {
            return duration;
        }
    }

}
