/*
 * Shows a service grid and an image carousel, and sends grid taps to other screens or to notice
 * toasts. onCreateView chooses a layout by App.IFSHOW and binds tiles part_1 to part_20 to
 * onClick. It reads the login bean from the activity intent, asks BannerPresenter for banners only
 * when IFSHOW is set, and asks BankPresenter for user info when a bean exists. getBannerData
 * builds the indicator dots and adapter, then starts a thread that advances the pager every five
 * seconds until onDestroy or a view change. Several tiles open their screen only when the bean
 * exists and its merchant checkState is 2.
 */
package com.garbelor.wft.trans;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbelor.wft.AgentsUpgrade.UpgradeAgentsActivity;
import com.garbelor.wft.App;
import com.garbelor.wft.BaseFragment;
import com.garbelor.wft.Other.model.LoginInfoBean;
import com.garbelor.wft.Other.view.RegisterActivity;
import com.garbelor.wft.config.APPConfig;
import com.garbelor.wft.config.UrlConfig;
import com.garbelor.wft.friends.utils.ToastUtils;
import com.garbelor.wft.home.HomeVpAdapter;
import com.garbelor.wft.home.UpgradeActivity;
import com.garbelor.wft.home.model.BannerBean;
import com.garbelor.wft.home.presenter.BannerPresenter;
import com.garbelor.wft.home.view.IBannerView;
import com.garbelor.wft.mine.RateActivity;
import com.garbelor.wft.mine.model.BlankBean;
import com.garbelor.wft.mine.model.BranchBankBean;
import com.garbelor.wft.mine.model.PlaceBean;
import com.garbelor.wft.mine.presenter.BankPresenter;
import com.garbelor.wft.mine.view.IBankInfoView;
import com.garbelor.wft.share.RWebActivity;
import com.garbelor.wft.utils.EncryptionHelper;
import com.garbelor.wft.utils.MResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback view for both presenters, and as the click listener for every grid tile.
 */
public class InforFragment1 extends BaseFragment implements IBannerView, IBankInfoView, View.OnClickListener {
    //Banner轮播部分
    private ImageView tip_banner;
    /**
     * Built with this fragment as its view, so banner results come back through getBannerData.
     */
    private BannerPresenter presenter;
    private ViewPager viewPage;
    private TextView tv;
    private LinearLayout dotLayout;
    private List<ImageView> imageViews;
    /**
     * Captions are chosen by banner index modulo 5, so they cycle when there are more than five
     * banners.
     */
    private String[] titles = {"000", "111", "222", "333", "444"};
    /**
     * Index of the highlighted dot, which onPageSelected disables before enabling the new one.
     */
    private int prePosition = 0;
    /**
     * Polled by the carousel thread on each pass and cleared in onDestroy to end that loop.
     */
    private boolean isRunning = true;
    private BankPresenter bankPresenter;
    /**
     * Filled only by IUserInfoView, and only when the user-info result code is 1.
     */
    private LoginInfoBean.UserData.BuesinessMerchantBean buesinessMerchantBean;
    /**
     * Copied from the merchant just before an upgrade screen starts, and passed to it as the
     * "Level" extra.
     */
    private int levelValue;
    /**
     * Root view from onCreateView; initView looks up children in it, and the carousel thread
     * compares it with getView() to know when to stop.
     */
    private View mView;

    /**
     * The presenters are created here so they exist before onCreateView sends either request.
     */
    public InforFragment1() {
        presenter = new BannerPresenter(this);
        bankPresenter = new BankPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both layouts must contain tip_banner, dot_layout, viewpager, tv and part_1 to part_20,
        // because initView resolves all of them unconditionally.
        if (!App.IFSHOW) {
            mView = inflater.inflate(MResource.getIdByName(getContext(), "layout", "new_service_fragment_layout"), container, false);
        } else {
            mView = inflater.inflate(MResource.getIdByName(getContext(), "layout", "service_fragment_layout"), container, false);
        }
        initView();
        // The extra may be absent, which leaves bean null; tiles that need login then call
        // checkBean instead of opening a screen.
        bean = (LoginInfoBean) getActivity().getIntent().getSerializableExtra("loginInfo");
        long date = EncryptionHelper.getDate();
        // The key is the MD5 of the code "1057" followed by the current date value, and the same
        // code and date go into PlaceBean beside it.
        String transKey = EncryptionHelper.md5("1057" + date);
        // Without IFSHOW no banner request is made, so the carousel never starts and tip_banner
        // keeps its initial state.
        if (App.IFSHOW) {
            presenter.getBanner(new PlaceBean("1057", transKey, date, APPConfig.AgentID));
        }
        // The reply arrives asynchronously in IUserInfoView, keyed by this merchant number.
        if (bean != null) {
            bankPresenter.getUserInfo(bean.getUserData().getMerchant().getMerchantNo());
        }
        return mView;
    }

    private void initView() {
        tip_banner = mView.findViewById(MResource.getIdByName(getContext(), "id", "tip_banner"));
        dotLayout = mView.findViewById(MResource.getIdByName(getContext(), "id", "dot_layout"));
        viewPage = mView.findViewById(MResource.getIdByName(getContext(), "id", "viewpager"));
        tv = mView.findViewById(MResource.getIdByName(getContext(), "id", "tv"));

        // part_1 .. part_20 all dispatch to onClick
        for (int i = 0; i < 20; i++) {
            // part_1 to part_20 get this listener here. Each of those ids must exist in the
            // inflated layout, or findViewById returns null before setOnClickListener.
            mView.findViewById(getResources().getIdentifier("part_" + (i + 1), "id", getActivity().getPackageName())).setOnClickListener(this);
        }
    }

    /**
     * Clearing the flag does not interrupt the sleeping thread, so the loop can run up to one more
     * five-second pass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
    }

    @Override
    public void getBannerData(BannerBean bannerBean) {
        //首页轮播图显示 code message data
        if (bannerBean != null && bannerBean.getnResul() == 1) {
            ArrayList<BannerBean.DataBean> beanArrayList = bannerBean.getBeanArrayList();
            String sMessage = (String) bannerBean.getSMessage();
            // An empty or null list is skipped, so initData never runs with size 0, where
            // getChildAt(0) would return null.
            if (beanArrayList != null && beanArrayList.size() > 0) {
                Log.d("zanZQ", "getBannerData: " + beanArrayList.size());
                //tip_banner 默认显示图片,轮播图获取不成功,显示默认图片,否则显示轮播图
                tip_banner.setVisibility(View.GONE);
                // Image URLs keep the server's order, so pager index i matches dot i.
                ArrayList<String> list = new ArrayList<>();

                for (int i = 0; i < beanArrayList.size(); i++) {
                    list.add(beanArrayList.get(i).getBannerUrl());
                }
                // Dots must exist before the adapter is set, because onPageSelected indexes
                // dotLayout children by banner index.
                initData(beanArrayList.size());
                initVp(list);
            }
        }
    }

    /**
     * Adds one 10dp square dot per banner with a raw 20px left margin; the enabled flag marks the
     * highlighted dot for the dot_bg drawable.
     */
    private void initData(int size) {
        //创建自定义点
        imageViews = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            View view = new View(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
            lp.leftMargin = 20;
            view.setLayoutParams(lp);
            view.setEnabled(false);
            view.setBackgroundResource(MResource.getIdByName(getContext(), "drawable", "dot_bg"));
            dotLayout.addView(view);
        }
        //设置第一个点高亮
        dotLayout.getChildAt(0).setEnabled(true);
        // Reset so the first page change disables dot 0, which was just enabled.
        prePosition = 0;
    }

    private void initVp(final ArrayList<String> list) {
        HomeVpAdapter adapter = new HomeVpAdapter(getActivity(), list);
        viewPage.setAdapter(adapter);

        // Keeps one page on each side of the current page alive while swiping.
        viewPage.setOffscreenPageLimit(1);

        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the adapter position to a banner index; with 3 banners, position 7 gives 7
                // % 3 = 1. Titles repeat from the sixth banner on.
                int i = position % list.size();
                // With 7 banners, index 6 gives title index 6 % 5 = 1.
                tv.setText(titles[i % titles.length]);
                //确保无论多少个轮播图均可以无缝轮播
                dotLayout.getChildAt(prePosition).setEnabled(false);
                dotLayout.getChildAt(i).setEnabled(true);
                prePosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts at item 0; dot 0 is already lit by initData for this first page.
        viewPage.setCurrentItem(0);
        // Captured so the thread stops once the fragment's view is destroyed or recreated, because
        // getView() then no longer returns this instance.
        final View shown = mView;

        // The first advance is posted before the first sleep, so the pager moves from page 0 to
        // page 1 at once, then once every five seconds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("google_lenve_fb", "run: " + Thread.currentThread().getName());

                while (isRunning && getView() == shown) {
                    getActivity().runOnUiThread(new Runnable() {   //使用主线程里面的方法: runOnUiThread(new Runnable(){})
                        @Override
                        public void run() {
                            Log.d("google_lenve_fb", "run: +++++++++++++++++" + Thread.currentThread().getName());

                            // The page index only increases (0, 1, 2, ...), and onPageSelected
                            // maps each index back to a banner with position % list.size().
                            viewPage.setCurrentItem(viewPage.getCurrentItem() + 1);
                        }

                    });
                    // Runs on the background thread, so the UI thread is not blocked between
                    // advances.
                    SystemClock.sleep(5000);
                }
            }
        }).start();
    }

    /**
     * Each tile id is resolved by resource name and compared with the clicked view's id; since the
     * ids differ, at most one branch across the three if chains below runs.
     */
    @Override
    public void onClick(View v) {
        int myid = v.getId();

        // The rate screen needs a bean whose merchant checkState is exactly 2; any other state
        // shows checkSMRZBean instead.
        if (myid == MResource.getIdByName(getContext(), "id", "part_1")) {
            if (bean == null) {
                checkBean();
                return;
            } else if (bean.getUserData().getMerchant().getCheckState() != 2) {
                checkSMRZBean();
                return;
            }
            startActivity(new Intent(getActivity(), RateActivity.class).putExtra("merchantNo", bean.getUserData().getMerchant().getMerchantNo()));

        } else if (myid == MResource.getIdByName(getContext(), "id", "part_2")) {
            if (bean == null) {
                checkBean();
                return;
            }
            if (bean.getUserData().getMerchant().getCheckState() != 2) {
                checkSMRZBean();
                return;
            }
            // Stored in the field before being passed as "Level", together with the merchant
            // number.
            levelValue = bean.getUserData().getMerchant().getLevelValue();
            //升级
            startActivity(new Intent(getActivity(), UpgradeActivity.class)
                    .putExtra("merchantNo", bean.getUserData().getMerchant().getMerchantNo())
                    .putExtra("Level", levelValue));

        } else if (myid == MResource.getIdByName(getContext(), "id", "part_3")) {
            if (bean == null) {
                checkBean();
                return;
            }
            // With merchant number 123 the query ends with &RecommendNo=123&Type=1, after the
            // configured AgentID.
            String url = UrlConfig.MYEWM_URL + "?AgentID=" + APPConfig.AgentID + "&RecommendNo=" + bean.getUserData().getMerchant().getMerchantNo() + "&Type=1";
            startActivity(new Intent(getActivity(), RWebActivity.class)
                    .putExtra("url", url)
                    .putExtra("title", getResources().getString(MResource.getIdByName(getContext(), "string", "app_name")))
                    .putExtra("type", 0));
        } else if (myid == MResource.getIdByName(getContext(), "id", "part_4")) {
            // Shows the "notdo" string resource; several tiles below share this toast.
            ToastUtils.showToast(getContext(), getResources().getString(MResource.getIdByName(getContext(), "string", "notdo")));
        } else if (myid == MResource.getIdByName(getContext(), "id", "part_5")) {
            // Opens with no login check, so it also works when bean is null.
            startActivity(new Intent(getActivity(), RWebActivity.class)
                    .putExtra("url", UrlConfig.XYKSQ_URL)
                    .putExtra("title", "首页")
                    .putExtra("type", 2));
        } else if (myid == MResource.getIdByName(getContext(), "id", "part_6")) {
            ToastUtils.showToast(getContext(), getResources().getString(MResource.getIdByName(getContext(), "string", "notdo")));
        } else if (myid == MResource.getIdByName(getContext(), "id", "part_7")) {
            ToastUtils.showToast(getContext(), getResources().getString(MResource.getIdByName(getContext(), "string", "notdo")));
        } else if (myid == MResource.getIdByName(getContext(), "id", "part_8")) {
            ToastUtils.showToast(getContext(), getResources().getString(MResource.getIdByName(getContext(), "string", "notdo")));

        } else if (myid == MResource.getIdByName(getContext(), "id", "part_9")) {
            ToastUtils.showToast(getContext(), getResources().getString(MResource.getIdByName(getContext(), "string", "notdo")));

        } else if (myid == MResource.getIdByName(getContext(), "id", "part_10")) {
            // Opens the traffic-fine page only when IFSHOW is false; otherwise it shows the
            // "notdo" toast.
            if (!App.IFSHOW) {
                startActivity(new Intent(getActivity(), RWebActivity.class)
                        .putExtra("url", "http://www.122.gov.cn/m/map/select")
                        .putExtra("title", "汽车违章缴费")
                        .putExtra("type", 2));
            } else {
                ToastUtils.showToast(getContext(), getResources().getString(MResource.getIdByName(getContext(), "string", "notdo")));
            }
        } else if (myid == MResource.getIdByName(getContext(), "id", "part_15")) {
            startActivity(new Intent(getActivity(), RWebActivity.class)
                    .putExtra("url", UrlConfig.SHOPPING_URL)
                    .putExtra("title", "购物商城")
                    .putExtra("type", 2));
        } else if (myid == MResource.getIdByName(getContext(), "id", "part_20")) {
            startActivity(new Intent(getActivity(), RWebActivity.class)
                    .putExtra("url", UrlConfig.KUAIDI_URL)
                    .putExtra("title", "快递查询")
                    .putExtra("type", 2));
        } else if (myid == MResource.getIdByName(getContext(), "id", "part_19")) {
            startActivity(new Intent(getActivity(), RWebActivity.class)
                    .putExtra("url", UrlConfig.TOURISMHOTEL_URL)
                    .putExtra("title", "旅游酒店")
                    .putExtra("type", 2));
        } else if (myid == MResource.getIdByName(getContext(), "id", "part_16")) {
            ToastUtils.showToast(getContext(), getResources().getString(MResource.getIdByName(getContext(), "string", "notdo")));

        } else if (myid == MResource.getIdByName(getContext(), "id", "part_17")) {
            ToastUtils.showToast(getContext(), getResources().getString(MResource.getIdByName(getContext(), "string", "notdo")));

        } else if (myid == MResource.getIdByName(getContext(), "id", "part_18")) {
            ToastUtils.showToast(getContext(), getResources().getString(MResource.getIdByName(getContext(), "string", "notdo")));

        }

        else if (myid == MResource.getIdByName(getContext(), "id", "part_13")) {
            startActivity(new Intent(getActivity(), RWebActivity.class)
                    .putExtra("url", UrlConfig.JISUDAIKUAN_URL)
                    .putExtra("title", "极速贷款")
                    .putExtra("type", 2));
        }
        // Starts a separate if chain, so part_14 and part_11 are tested even after an earlier
        // branch has run.
        if (myid == MResource.getIdByName(getContext(), "id", "part_14")) {
            ToastUtils.showToast(getContext(), getResources().getString(MResource.getIdByName(getContext(), "string", "notdo")));

        } else if (myid == MResource.getIdByName(getContext(), "id", "part_11")) {
            // Unlike the other gated tiles, this one also requires the stored login result code to
            // be 1.
            if (bean == null || bean.getnResul() != 1) {
                checkBean();
                return;
            } else if (bean.getUserData().getMerchant().getCheckState() != 2) {
                checkSMRZBean();
                return;
            }
            // Passes the merchant's phone number as the "tjr" extra, with extra "1" set to 1.
            startActivity(new Intent(getContext(), RegisterActivity.class).putExtra("1", 1).putExtra("tjr", bean.getUserData().getMerchant().getPhoneNumber()));
        }

        // Uses the same gate as part_2 but with if/else instead of early returns, and opens the
        // agent upgrade screen.
        if (myid == MResource.getIdByName(getContext(), "id", "part_12")) {
            if (bean == null) {
                checkBean();
            } else if (bean.getUserData().getMerchant().getCheckState() != 2) {
                checkSMRZBean();
            } else {
                levelValue = bean.getUserData().getMerchant().getLevelValue();
                startActivity(new Intent(getActivity(), UpgradeAgentsActivity.class)
                        .putExtra("merchantNo", bean.getUserData().getMerchant().getMerchantNo())
                        .putExtra("Level", levelValue));
            }
        }
    }

    /**
     * Bank and branch lookups are part of IBankInfoView, but this screen ignores their results.
     */
    @Override
    public void ISumBankInfoView(BlankBean blankBean) {
    }

    @Override
    public void IBranchBankInfoView(BranchBankBean branchBankBean) {
    }

    @Override
    public void ISubmitInfoBack(String backInfo) {
    }

    /**
     * Reads the result code without a null check, so the presenter must pass a non-null bean.
     */
    @Override
    public void IUserInfoView(LoginInfoBean merchantBean) {
        //本页面初始化用户信息
        if (merchantBean.getnResul() == 1) {
            buesinessMerchantBean = merchantBean.getUserData().getBuesinessMerchantInfo();
        }
    }
}
