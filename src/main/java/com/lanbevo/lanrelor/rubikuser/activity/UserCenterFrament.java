/*
 * Shows the user center: a header, two fixed rows that route to service management and settings,
 * and a list of function entries. loadData first shows the locally stored functions through
 * onLoadFinish. It then requests the current list from the server with a custom parser, passing
 * this fragment to the request builder. The root view is inflated once and reused when the view is
 * recreated. isDataLoaded stops a recreated view from loading again.
 */
package com.lanbevo.lanrelor.rubikuser.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.pacific.recyclerview.SuperScrollRecyclerView;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingFragment;
import com.lanbevo.lanrelor.httpclient.builder.RequestPagerBuilder;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.lanrelor.rubikuser.R;
import com.lanbevo.lanrelor.rubikuser.widget.SBHeaderView;
import com.lanbevo.lanrelor.rubikuser.model.UserFunctionModel;
import com.lanbevo.lanrelor.rubikuser.utils.UserFunctionParamsUtils;
import com.lanrelor.monkey.rubikroutemanage.RouteAction;
import com.lanrelor.monkey.rubikroutemanage.RouteUtils;

import org.json.JSONObject;

import java.util.ArrayList;

public class UserCenterFrament extends BaseLoadingFragment<ArrayList<UserFunctionModel>> {

    /**
     * Root View
     */
    private View rootView;
    private ArrayList<UserFunctionModel> functionModels = new ArrayList<>();
    /**
     * Set by the first onLoadFinish, which the local call in loadData triggers immediately, so the
     * network request is only issued on this instance's first view creation.
     */
    private Boolean isDataLoaded = false;

    SuperScrollRecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated only once per fragment instance; later onCreateView calls return the same view
        // tree, which still holds the list adapter.
        if (rootView == null) {
            rootView = inflateView(R.layout.layout_sb_user_center);
        }

        ViewGroup viewGroup = (ViewGroup) rootView.getParent();

        // A reused root may still be attached to the previous container. It must be detached
        // first, because a view can have only one parent and adding it again would throw.
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle saveInstanceState) {
        super.onViewCreated(view, saveInstanceState);

        initHeaderAndList(view);

        bindClickListeners(view);

        // Skipped when the same instance recreates its view, since the list has already been
        // loaded.
        if (!isDataLoaded)
            loadData();
    }

    private void loadData() {
        // Shows the stored function list right away, before any network answer arrives; this call
        // also sets isDataLoaded.
        onLoadFinish(UserFunctionParamsUtils.getFunctions(getActivity()));

        new RequestPagerBuilder(getActivity(), this)
                .api("Z013001")
                .param("dynamic_func", "02")
                .setParse(new RequestPagerBuilder.RequestPagerParse() {
                    @Override
                    public ArrayList<Object> parse(JSONObject json) {
                        return UserFunctionParamsUtils.parseFunctions(getActivity(), json);
                    }
                }).setHandler(new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        })).request();
    }

    private void bindClickListeners(View view) {
        //服务管理
        view.findViewById(R.id.lisltv_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteUtils.routeByCode(getActivity(), RouteAction.SUPERBOOK_SERVICE_MANAGE);
            }
        });
        //设置
        view.findViewById(R.id.lisltv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteUtils.routeByCode(getActivity(), RouteAction.SUPERBOOK_SETTINGS);
            }
        });
    }

    private void initHeaderAndList(View view) {
        new SBHeaderView(getActivity(), view).setTitle(R.string.user_center).setLeftVisible(true);

        recyclerView = (SuperScrollRecyclerView) view.findViewById(R.id.rclv);

        recyclerView.setEmptyView(R.layout.layout_sb_user_function);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onLoadFinish(final ArrayList<UserFunctionModel> t) {

        isDataLoaded = true;

        recyclerView.setAdapter(new RecyclerAdapter<UserFunctionModel>(getActivity(), t, new int[]{R.layout.list_item_sb_single_line_text_image}) {

            @Override
            protected void convert(RecyclerAdapterHelper helper, final UserFunctionModel item) {
                // Compares the row position with the last index, t.size() - 1, so the last row
                // gets the opposite setting from every other row for the two divider views. For
                // example, with 4 items only position 3 differs.
                ViewUtils.setGone(helper.getView(R.id.iv_buttom_line), helper.getAdapterPosition() != t.size() - 1);
                ViewUtils.setGone(helper.getView(R.id.iv_line), helper.getAdapterPosition() == t.size() - 1);
                helper.setText(R.id.tv, item.name);
                Glide.with(getActivity())
                        .load(item.pic)
                        .placeholder(R.drawable.ico_function_logo_default)
                        .into((ImageView) helper.getView(R.id.iv));
                ViewUtils.setGone(helper.getView(R.id.iv), false);

                // The listener is set again each time a row is bound, so a recycled row always
                // routes with the current item's type and url.
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouteUtils.route(getActivity(), item.type, item.url);
                    }
                });
            }
        });
    }
}
