/*
 * Builds the home tab from one HomePageModel: a carousel, a top banner area, lists of queue calls
 * and reports, and a grid of function shortcuts. initData first passes onLoadFinish the model that
 * HomePageParamsUtils.loadHomePage returns at once. loadHomePage then requests the "PatientHP" API
 * and runs onLoadFinish again with the parsed reply, so every bind step must be safe to repeat.
 * onLoadFinish picks either the single-top layout or the two-action layout, and each list or grid
 * hides itself when its data is null or empty. The root view and the loaded flag outlive view
 * recreation, so views are looked up only once.
 */
package com.lanrelor.monkey.rubikhomepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingFragment;
import com.lanbevo.lanrelor.httpclient.builder.RequestBuilder;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.waplink.activity.WapLinkMainActivity;
import com.lanbevo.lanrelor.rubikwaplink.WapLinkMainFragment;
import com.lanrelor.monkey.rubikhomepage.R;
import com.lanrelor.monkey.rubikhomepage.adapter.ListItemCarouselAdapter;
import com.lanrelor.monkey.rubikhomepage.model.HomePageModel;
import com.lanrelor.monkey.rubikhomepage.model.ListItemFunctiom;
import com.lanrelor.monkey.rubikhomepage.model.ListItemPatient;
import com.lanrelor.monkey.rubikhomepage.model.ListItemTopAction;
import com.lanrelor.monkey.rubikhomepage.utils.FullyLinearLayoutManager;
import com.lanrelor.monkey.rubikhomepage.utils.HomePageParamsUtils;
import com.lanrelor.monkey.rubikhomepage.utils.HomePictureUtils;
import com.lanrelor.monkey.rubikhomepage.widget.CatchViewPager;
import com.lanrelor.monkey.rubikhomepage.widget.ScrollGridView;
import com.lanrelor.monkey.rubikhomepage.widget.ScrollRecyclerView;
import com.lanrelor.monkey.rubikroutemanage.RouteUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageFragment extends BaseLoadingFragment<HomePageModel> {
    /**
     * Shared through a static field; refreshCarousel calls refresh() on it whenever a non-empty
     * slider list arrives, so it must hold an adapter by then, and this class never assigns it.
     */
    public static ListItemCarouselAdapter carouselAdapter;

    private View rootView;
    private ScrollRecyclerView callRecycler;
    private ScrollRecyclerView reportRecycler;
    private ScrollGridView functionGrid;
    private CatchViewPager carouselPager;
    private TextView headerTitle;
    private LinearLayout carouselDots;
    private RelativeLayout singleTopLayout;
    private RelativeLayout singleLeftLayout;
    private RelativeLayout singleRightLayout;
    private LinearLayout actionMain;
    private LinearLayout singleTopMain;
    private LinearLayout actionLeftLayout;
    private LinearLayout actionRightLayout;
    private ImageView singleTopImg;
    private ImageView singleLeftImg;
    private ImageView singleRightImg;
    private TextView singleTopTitle;
    private TextView singleTopTip;
    private TextView singleLeftText;
    private TextView singleRightText;
    private TextView carouselText;
    private TextView actionLeftText;
    private ImageView actionLeftImg;
    private TextView actionRightText;
    private ImageView actionRightImg;
    /**
     * Set by the first onLoadFinish; once true, onViewCreated skips view lookup and the initial
     * load because the reused rootView's children are already bound.
     */
    private Boolean loaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is kept across view recreations, so earlier bindings and adapters stay
        // in place.
        if (rootView == null)
            rootView = inflateView(R.layout.layout_home_page_main);
        // A view can have only one parent, so the kept root is detached from its old container
        // before being returned; adding it again while still attached would throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: bindViews fills every view field, and initData's first onLoadFinish
        // writes into those fields.
        if (!loaded) {
            bindViews(view);
            initPictureView(view);
            initData();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public void onLoadFinish(HomePageModel model) {
        loaded = true;
        this.createFadeInAnimation();
        // HomePageMainActivity later passes this static value to loadUrl(...) when it gets flag 0, so it
        // must be set before that intent can arrive.
        WapLinkMainFragment.currentUrl = model.visitRecordUrl;
        // The carousel is refreshed only for a non-empty array; a null or empty slider list leaves
        // the previous pictures in place.
        this.refreshCarousel(model.sliderList);
        Log.v("HomePageFragment", "onLoadFinish");
        // The single-top layout needs non-blank text, so a text of "   " trims to length 0 and
        // falls through to the two-action layout.
        if (model.singleTop != null && model.singleTop.text != null && model.singleTop.text.trim().length() > 0) {
            this.bindSingleTop(model);
        } else {
            this.bindTopActions(model.topActions);
        }

        // Each of these three steps hides its own view when its list is null or empty.
        this.setupCallList(model.patients);

        this.setupReportList(model.reportPatients);

        this.setupFunctionGrid(model.functions);
    }

    /**
     * Only the first two topActions are used: the right slot is bound when there are two or more.
     */
    private void bindSingleTop(final HomePageModel model) {
        // Shows the single-top block and hides the two-action row, the reverse of bindTopActions.
        ViewUtils.setGone(singleTopMain, false);
        ViewUtils.setGone(actionMain, true);
        if (model.topActions != null && model.topActions.size() > 0) {
            singleLeftText.setText(model.topActions.get(0).text);
            Glide.with(getActivity()).load(model.topActions.get(0).img).placeholder(R.drawable.bg_circle_52).into(singleLeftImg);
            singleLeftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click reads model.topActions at click time, so it routes with whatever
                    // list the model holds then.
                    RouteUtils.route(getActivity(), model.topActions.get(0).type, model.topActions.get(0).action);
                }
            });
            if (model.topActions.size() >= 2) {
                singleRightText.setText(model.topActions.get(1).text);
                Glide.with(getActivity()).
                        load(model.topActions.get(1).img).
                        placeholder(R.drawable.ico_function_logo_default).into(singleRightImg);
                singleRightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RouteUtils.route(getActivity(), model.topActions.get(1).type, model.topActions.get(1).action);
                    }
                });
            }
        }
        singleTopTitle.setText(model.singleTop.text);
        singleTopTip.setText(model.singleTop.desc);
        Glide.with(getActivity()).
                load(model.singleTop.img).
                placeholder(R.drawable.ico_home_page_single_top).
                into(singleTopImg);
        singleTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The banner always routes with type "02", while every other click here uses the
                // item's own type.
                RouteUtils.route(getActivity(), "02", model.singleTop.action);
            }
        });
    }

    /**
     * Must run before any bind method; every field used later is filled only here.
     */
    private void bindViews(View view) {
        headerTitle = ((TextView) view.findViewById(R.id.header_title));
        carouselPager = ((CatchViewPager) view.findViewById(R.id.carousel_view_page));
        carouselText = ((TextView) view.findViewById(R.id.carousel_text));
        carouselDots = ((LinearLayout) view.findViewById(R.id.carousel_dots));
        singleTopMain = ((LinearLayout) view.findViewById(R.id.single_top_main));
        singleTopLayout = ((RelativeLayout) view.findViewById(R.id.single_top));
        singleTopImg = (ImageView) view.findViewById(R.id.single_top_img);
        singleTopTitle = ((TextView) view.findViewById(R.id.single_top_title));
        singleTopTip = ((TextView) view.findViewById(R.id.single_top_tip));
        singleLeftLayout = ((RelativeLayout) view.findViewById(R.id.single_left));
        singleLeftImg = (ImageView) view.findViewById(R.id.single_left_img);
        singleLeftText = ((TextView) view.findViewById(R.id.single_left_text));
        singleRightLayout = ((RelativeLayout) view.findViewById(R.id.single_right));
        singleRightImg = (ImageView) view.findViewById(R.id.single_right_img);
        singleRightText = ((TextView) view.findViewById(R.id.single_right_text));

        actionMain = ((LinearLayout) view.findViewById(R.id.action_main));
        actionLeftLayout = ((LinearLayout) view.findViewById(R.id.action_left));
        actionLeftImg = (ImageView) view.findViewById(R.id.action_left_img);
        actionLeftText = ((TextView) view.findViewById(R.id.action_left_text));
        actionRightLayout = ((LinearLayout) view.findViewById(R.id.action_right));
        actionRightImg = (ImageView) view.findViewById(R.id.action_right_img);
        actionRightText = ((TextView) view.findViewById(R.id.action_right_text));

        callRecycler = (ScrollRecyclerView) view.findViewById(R.id.home_page_call);
        reportRecycler = (ScrollRecyclerView) view.findViewById(R.id.home_page_report);
        functionGrid = (ScrollGridView) view.findViewById(R.id.home_page_function);
        // Both recyclers get a FullyLinearLayoutManager, while the function grid is a
        // ScrollGridView that needs no layout manager.
        callRecycler.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        reportRecycler.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
    }

    private void createFadeInAnimation() {
        AlphaAnimation headAnim = new AlphaAnimation(1, 0);
        headAnim.setDuration(1000);
    }

    private void initPictureView(View view) {
        HomePictureUtils.setupCarousel(getActivity(), view);
    }

    private void refreshCarousel(JSONArray array) {
        if (array != null && array.length() > 0) {
            // The raw JSON text is handed to HomePictureUtils before the adapter refresh, so the
            // refresh can pick up the new pictures.
            HomePictureUtils.saveTopPicture(getActivity(), array.toString());
            carouselAdapter.refresh();
        }
    }

    /**
     * The same two-slot rule as bindSingleTop applies: two or more bind the right slot, and one
     * binds only the left and hides the right.
     */
    private void bindTopActions(final ArrayList<ListItemTopAction> arrayList) {
        // Hides the single-top block; the action row is shown only when at least one action
        // exists, and is hidden entirely for a null or empty list.
        ViewUtils.setGone(singleTopMain, true);
        if (arrayList != null && arrayList.size() > 0) {
            ViewUtils.setGone(actionMain, false);
            actionLeftText.setText(arrayList.get(0).text);
            Glide.with(getActivity()).load(arrayList.get(0).img).placeholder(R.drawable.bg_circle_52).into(actionLeftImg);
            // Both slots are made visible or hidden explicitly, so a reload with fewer actions
            // than the last one hides the stale right slot.
            ViewUtils.setGone(actionLeftLayout, false);
            actionLeftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteUtils.route(getActivity(), arrayList.get(0).type, arrayList.get(0).action);
                }
            });
            if (arrayList.size() >= 2) {
                actionRightText.setText(arrayList.get(1).text);
                Glide.with(getActivity()).
                        load(arrayList.get(1).img).
                        placeholder(R.drawable.ico_function_logo_default).into(actionRightImg);
                ViewUtils.setGone(actionRightLayout, false);
                actionRightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouteUtils.route(getActivity(), arrayList.get(1).type, arrayList.get(1).action);
                    }
                });
            } else {
                ViewUtils.setGone(actionRightLayout, true);
            }
        } else {
            ViewUtils.setGone(actionMain, true);
        }
    }

    /**
     * Shows the grid with one cell per function, or hides it for a null or empty list.
     */
    private void setupFunctionGrid(final ArrayList<ListItemFunctiom> functions) {
        if (functions != null && functions.size() > 0) {
            ViewUtils.setGone(functionGrid, false);
            functionGrid.setAdapter(new Adapter<ListItemFunctiom>(getActivity(), functions,
                    new int[]{R.layout.list_item_home_page_function}) {

                @Override
                protected void convert(AdapterHelper adapterHelper, final ListItemFunctiom model) {
                    adapterHelper.setText(R.id.function_text, model.text);
                    // hide the divider for items in the last full row and beyond
                    if (adapterHelper.getPosition() > functions.size() / 4 * 4 - 1) {
                        ViewUtils.setInvisible(adapterHelper.getView(R.id.line), true);
                    }
                    Glide.with(getActivity()).
                            load(model.img).placeholder(R.drawable.ico_function_logo_default).
                            into((ImageView) adapterHelper.getView(R.id.function_img));
                    adapterHelper.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RouteUtils.route(getActivity(), model.type, model.action);
                        }
                    });
                }
            });
        } else {
            ViewUtils.setGone(functionGrid, true);
        }
    }

    /**
     * Each report row shows department, completion time, patient and check item, and a tap opens
     * WapLinkMainActivity with the row's action as the "url" extra.
     */
    private void setupReportList(final ArrayList<ListItemPatient> recent) {
        if (recent != null && recent.size() > 0) {
            ViewUtils.setGone(reportRecycler, false);
            reportRecycler.setAdapter(new RecyclerAdapter<ListItemPatient>(getActivity(), recent, R.layout.list_item_home_page_report) {

                @Override
                protected void convert(RecyclerAdapterHelper holder,
                                 final ListItemPatient model) {
                    holder.setText(R.id.report_dept, model.dept_name)
                            .setText(R.id.report_date, model.complete_time)
                            .setText(R.id.report_patient, model.patient_name)
                            .setText(R.id.report_name, model.checkitem_name);
                    holder.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            getActivity().startActivity(new Intent(context,
                                    WapLinkMainActivity.class).putExtra("url", model.action));
                        }
                    });
                }
            });
        } else {
            ViewUtils.setGone(reportRecycler, true);
        }
    }

    /**
     * Each call row shows department, date, patient, the current queue number, the patient's own
     * number and the time-of-day label; a tap opens the row's action in WapLinkMainActivity.
     */
    private void setupCallList(final ArrayList<ListItemPatient> visit) {
        if (visit != null && visit.size() > 0) {
            ViewUtils.setGone(callRecycler, false);
            callRecycler.setAdapter(new RecyclerAdapter<ListItemPatient>(getActivity(), visit, R.layout.list_item_home_page_call) {

                @Override
                protected void convert(RecyclerAdapterHelper holder,
                                 final ListItemPatient model) {
                    holder.setText(R.id.call_dept, model.dept_name)
                            .setText(R.id.call_date, model.medical_date)
                            .setText(R.id.call_patient, model.patient_name)
                            .setText(R.id.call_number, model.current_queue_number)
                            .setText(R.id.call_patient_number, model.my_queue_number)
                            .setText(R.id.call_time, model.ampm_view);
                    holder.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            getActivity().startActivity(new Intent(context,
                                    WapLinkMainActivity.class).putExtra("url", model.action));
                        }
                    });
                }

            });
        } else {
            ViewUtils.setGone(callRecycler, true);
        }
    }

    private void initData() {
        // The synchronous model fills the screen before the network reply arrives; loadHomePage
        // then replaces it through the success listener.
        this.onLoadFinish(HomePageParamsUtils.loadHomePage(getActivity()));
        headerTitle.setText(R.string.app_name);
        loadHomePage();
    }

    /**
     * Public so the host activity can reload this tab; it is called there when an intent with flag
     * 0 arrives.
     */
    public void loadHomePage() {
        // Both lists are unhidden before the request, so they show again after resetLists;
        // onLoadFinish hides either one again if its new list is empty.
        ViewUtils.setGone(callRecycler, false);
        ViewUtils.setGone(reportRecycler, false);
        new RequestBuilder(getActivity(), this).api("PatientHP").
                setParse(new RequestBuilder.RequestParse() {
                    @Override
                    public Object parse(JSONObject json) {
                        // Parsing runs inside the request builder's parse step, and its result
                        // reaches onSuccess below as a plain Object.
                        return parseModel(json);
                    }

                    public HomePageModel parseModel(JSONObject json) {
                        return HomePageParamsUtils.parseHomePage(getActivity(), json);
                    }
                }).setOnSuccessListener(new RequestBuilder.OnSuccessListener() {
            @Override
            public void onSuccess(Object o) {
                // The cast holds because parse always returns what
                // HomePageParamsUtils.parseHomePage gives back.
                HomePageFragment.this.onLoadFinish((HomePageModel) o);
            }
        }).request();
    }

    /**
     * Called by the host activity for an intent with flag 1; the lists stay hidden until
     * loadHomePage or a non-empty onLoadFinish shows them.
     */
    public void resetLists() {
        ViewUtils.setGone(callRecycler, true);
        ViewUtils.setGone(reportRecycler, true);
    }


}
