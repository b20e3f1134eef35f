/*
 * Sets up the home-page carousel and caches the top-picture list. setupCarousel sizes the
 * CatchViewPager and creates a ListItemCarouselAdapter, which it publishes through the static
 * HomePageFragment.carouselAdapter. It then builds one indicator dot per page with refreshDots.
 * saveTopPicture stores the raw JSON array text under topPicKey. loadTopPictures parses that text
 * back and falls back to three bundled default images when nothing usable is stored.
 */
package com.lanrelor.monkey.rubikhomepage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanbevo.lanrelor.httpclient.utils.ParseUtils;
import com.lanrelor.monkey.rubikhomepage.R;
import com.lanrelor.monkey.rubikhomepage.activity.HomePageFragment;
import com.lanrelor.monkey.rubikhomepage.adapter.ListItemCarouselAdapter;
import com.lanrelor.monkey.rubikhomepage.model.ListItemHomePicture;
import com.lanrelor.monkey.rubikhomepage.widget.CatchViewPager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class HomePictureUtils {

    private static final String prefsName = "pictrue_config";
    public static final String topPicKey = "top_pic";

    //初始化并显示轮播图
    public static void setupCarousel(Activity fragmentActivity, View view) {
        CatchViewPager carouselTouchView = (CatchViewPager) view.findViewById(R.id.carousel_view_page);
        LinearLayout carouselDots = (LinearLayout) view.findViewById(R.id.carousel_dots);

        // The height is 13/32 of the screen width, computed with integer arithmetic that
        // multiplies first; a 1080 px wide screen gives 1080*13/32 = 438 px.
        carouselTouchView.getLayoutParams().height = ScreenUtils.getScreenWidth(fragmentActivity) * 13 / 32;
        HomePageFragment.carouselAdapter = new ListItemCarouselAdapter(fragmentActivity, carouselTouchView, carouselDots);
        carouselTouchView.setAdapter(HomePageFragment.carouselAdapter);

        // The focused and normal dot drawables are set before refreshDots, whose final
        // updateIndicators call applies them to the new dots.
        carouselTouchView.setFocused(R.drawable.bg_dot_focused);
        carouselTouchView.setNormal(R.drawable.bg_dot_normal);
        carouselTouchView.setChange(true);

        refreshDots(carouselTouchView, fragmentActivity, carouselDots);
    }

    public static void refreshDots(CatchViewPager carousel, Activity activity, LinearLayout carouselDots) {
        // Old indicators and dot views are removed first, so calling this after the page count
        // changes leaves exactly getCount() dots.
        carousel.clearIndicators();
        carouselDots.removeAllViews();
        for (int i = 0; i < carousel.getAdapter().getCount(); i++) {

            ImageView v = createDot(activity);
            carousel.addIndicator(v);
            carouselDots.addView(v);
        }
        carousel.updateIndicators();
    }

    private static ImageView createDot(Activity activity) {
        ImageView v = new ImageView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 10 px left margin is in raw pixels, not dp, and spaces consecutive dots apart.
        params.setMargins(10, 0, 0, 0);
        v.setLayoutParams(params);
        return v;
    }

    public static void saveTopPicture(Context context, String top_pic) {
        // Blank or whitespace-only input is ignored, so any previously saved value is kept.
        if (top_pic == null || top_pic.trim().length() == 0) {
            return;
        }

        if (context == null) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(topPicKey, top_pic);
        // commit() writes synchronously and blocks until the value is stored.
        editor.commit();
    }

    public static ArrayList<ListItemHomePicture> loadTopPictures(Context context) {

        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        ArrayList<ListItemHomePicture> list = new ArrayList<>();
        String top_pic = sp.getString(topPicKey, "");
        if (top_pic != null && top_pic.length() > 0) {
            try {
                // A malformed string is only logged; if this leaves the list empty, the defaults
                // below are used.
                ParseUtils.parseList(list, new JSONArray(top_pic), ListItemHomePicture.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The defaults guarantee that callers never receive an empty list, though a parsed list
        // can hold fewer than three items.
        if (list.size() == 0) {
            list.add(new ListItemHomePicture(R.drawable.res_bg_home_picture_default_1));
            list.add(new ListItemHomePicture(R.drawable.res_bg_home_picture_default_2));
            list.add(new ListItemHomePicture(R.drawable.res_bg_home_picture_default_3));
        }
        return list;
    }


}
