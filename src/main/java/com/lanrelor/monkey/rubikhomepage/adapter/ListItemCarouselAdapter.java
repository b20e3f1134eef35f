/*
 * Shows a swipeable strip of home pictures loaded by HomePictureUtils.loadTopPictures, with one
 * inflated image view per page. Each page view serves as its own key object, so an identity
 * comparison matches views to pages. Returning POSITION_NONE makes every page rebuild after
 * refresh reloads the list. Tapping a picture whose action is not blank opens WapLinkMainActivity
 * on that action, with shared query parameters appended.
 */
package com.lanrelor.monkey.rubikhomepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.lanbevo.lanrelor.httpclient.app.AppHttpContexts;
import com.lanbevo.waplink.activity.WapLinkMainActivity;
import com.lanbevo.waplink.config.AppWapLinkConfig;
import com.lanrelor.monkey.rubikhomepage.R;
import com.lanrelor.monkey.rubikhomepage.model.ListItemHomePicture;
import com.lanrelor.monkey.rubikhomepage.utils.HomePictureUtils;
import com.lanrelor.monkey.rubikhomepage.widget.CatchViewPager;

import java.util.ArrayList;

public class ListItemCarouselAdapter extends PagerAdapter {

    /**
     * Used to reload pictures and to launch the link activity, and cast to Activity in refresh.
     */
    Context context = null;

    private LayoutInflater inflater = null;

    private CatchViewPager viewPager;

    /**
     * The dots container handed to refreshDots; it is distinct from the container parameter of the
     * page methods, which is the pager's own view group.
     */
    private LinearLayout container;

    private ArrayList<ListItemHomePicture> pictures;

    public ListItemCarouselAdapter(Context context, CatchViewPager pager, LinearLayout container) {
        this.context = context;
        pictures = HomePictureUtils.loadTopPictures(context);
        this.viewPager = pager;
        this.container = container;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Reloads before notifying so the pager rebuilds from the new list; the context must be an
     * Activity here, or the cast throws ClassCastException.
     */
    public void refresh() {
        pictures = HomePictureUtils.loadTopPictures(context);
        HomePictureUtils.refreshDots(viewPager, (Activity) context, container);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    /**
     * The index must lie between 0 and getCount() - 1, otherwise ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    public ListItemHomePicture getPicture(int index) {
        return pictures.get(index);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return inflateItemView(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Returning POSITION_NONE for every object tells the pager that no old page keeps its place,
     * so notifyDataSetChanged destroys and re-instantiates every visible page.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    public View inflateItemView(ViewGroup container, int position) {
        // Inflated with attachToRoot false so layout params come from the container, while the
        // explicit addView below attaches the view exactly once.
        View view = inflater.inflate(R.layout.list_item_home_page_carousel, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_header);
        final ListItemHomePicture picture = pictures.get(position);
        // A null or empty img uses the bundled drawable in res_id; otherwise Glide loads the URL
        // with full disk caching, but only on the main thread.
        if (TextUtils.isEmpty(picture.img)) {
            imageView.setImageResource(picture.res_id);
        } else {
            if (Util.isOnMainThread()) {
                Glide.with(AppHttpContexts.getContext())
                        .load(picture.img)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.res_bg_home_picture_default)
                        .into(imageView);
            }
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An action that is null, empty or only whitespace makes the tap do nothing.
                // Example: the action list?a=1 gives list?a=1& plus queryParams, while list gives
                // list? plus queryParams.
                if (picture.action != null && picture.action.trim().length() > 0) {
                    // Append the shared link parameters to the action URL
                    context.startActivity(
                            new Intent(context, WapLinkMainActivity.class)
                                    .putExtra("url",
                                            picture.action.contains("?") ?
                                                    picture.action + "&" + AppWapLinkConfig.queryParams :
                                                    picture.action + "?" + AppWapLinkConfig.queryParams)
                    );
                }
            }
        });
        container.addView(view);
        return view;
    }
}
