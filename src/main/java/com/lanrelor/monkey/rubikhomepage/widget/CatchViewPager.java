/*
 * A ViewPager that moves to the next page on a timer and marks the current page on a list of
 * indicator ImageViews. setChange(true) posts a WeakRunnable on a Handler, and each tick advances
 * one page (wrapping at the adapter count) and posts itself again. A touch DOWN, detaching from
 * the window, or pauseRolling removes the pending tick. A touch UP or CANCEL, attaching to the
 * window, or resumeRolling posts it again. Indicators are recoloured only while auto-play is on,
 * and resumeRolling requires setFocused and setNormal to have been called first.
 */
package com.lanrelor.monkey.rubikhomepage.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CatchViewPager extends ViewPager {

    /**
     * new Handler() binds to the Looper of the thread that builds the view, so every tick runs on
     * that thread.
     */
    private final Handler handler = new Handler();
    boolean autoPlay;
    //时间间隔
    private int changeTime = 4000;
    /**
     * Created once and then reused, so removeCallbacks in startRolling and stopRolling always
     * targets the same queued instance.
     */
    private WeakRunnable runnable;
    int focusedRes;
    int normalRes;
    /**
     * The indicator at index i stands for page i; nothing ties the list size to the adapter's page
     * count.
     */
    ArrayList<ImageView> indicators = new ArrayList<>();

    private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // With auto-play off, paging by hand leaves the indicators as they were.
            if (autoPlay == false) {
                return;
            }
            int size = indicators.size();
            for (int i = 0; i < size; i++) {
                ImageView imageView = indicators.get(i);
                if (position == i) {
                    imageView.setImageResource(focusedRes);
                } else
                    imageView.setImageResource(normalRes);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    public CatchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(pageChangeListener);
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setChange(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) {
            startRolling();
        }
    }

    public void pauseRolling() {
        stopRolling();
    }

    public void resumeRolling() {
        if (autoPlay) {
            // Zero means the resource id was never set; the check fails fast instead of showing
            // blank indicators.
            if (focusedRes == 0 || normalRes == 0) {
                throw new NullPointerException(
                        "focused or normal resid is null");
            }
            startRolling();
        }
    }

    public void setFocused(int focusedRes) {
        this.focusedRes = focusedRes;
    }

    public void setNormal(int normalRes) {
        this.normalRes = normalRes;
    }

    public void addIndicator(ImageView imageView) {
        indicators.add(imageView);
    }

    public void setChangeTime(int changeTime) {
        this.changeTime = changeTime;
    }

    /*
    * 开始轮播
    * */
    private void startRolling() {
        PagerAdapter adapter = getAdapter();
        // With no adapter there is nothing to page through, so no tick is posted.
        if (autoPlay == false || adapter == null) {
            return;
        }
        if (runnable == null) {
            runnable = new WeakRunnable(CatchViewPager.this);
        }
        // 如果已经存在 runnable,则移除队列
        handler.removeCallbacks(runnable);
        // 发送并等待执行
        handler.postDelayed(runnable, changeTime);
    }

    /*
    * 停止轮播
    * */
    private void stopRolling() {
        if (autoPlay == false) {
            return;
        }
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) {
            startRolling();
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRolling();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getY() < 10000.0F) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @SuppressLint("ClickableViewAccessibility") @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Any exception from the switch or from super is printed and swallowed, and the event is
        // then reported as not handled.
        boolean handled = false;
        try {
            // Pause on DOWN and restart on UP or CANCEL, so the timer does not move the page under
            // the finger.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //用户触碰后停止轮播
                    this.stopRolling();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    //用户放开后重新开始轮播
                    this.startRolling();
                    break;
                default:
                    break;
            }
            handled = super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handled;
    }

    /**
     * Marks index 0 as focused and all others as normal, matching a pager reset to its first page.
     */
    public void updateIndicators() {
        int size = indicators.size();
        for (int i = 0; i < size; i++) {
            ImageView imageView = indicators.get(i);
            if (i == 0) {
                imageView.setImageResource(focusedRes);
            } else
                imageView.setImageResource(normalRes);
        }
    }

    public void clearIndicators() {
        indicators.clear();
    }

    private static class WeakRunnable implements Runnable {
        private WeakReference<CatchViewPager> pagerRef;

        public WeakRunnable(CatchViewPager pager) {
            this.pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void run() {
            CatchViewPager pager = pagerRef.get();
            if (pager != null) {
                // With 3 pages and current item 2, (2 + 1) % 3 = 0, so the pager wraps back to the
                // first page. The reference is weak, so a queued tick does not keep a discarded
                // view alive.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
                pager.startRolling();
            }
        }
    }

}
