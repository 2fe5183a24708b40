/*
 * Shows news as tabs: a horizontal strip of column titles above a ViewPager with one page fragment
 * per column, both built in the same order from user_name. refreshData builds user_name either
 * from five fixed columns, which it also saves to the FinalDb table (chosen by two
 * SharedPreferences counters), or from the table's stored rows, whose names are updated from
 * other_list. other_list is the full column list that getTypeData fetches on a background thread
 * and getData parses. click and onPageSelected keep the strip and pager on the same index. The add
 * button passes other_list and user_name on to ChannelActivity.
 */
package com.org.opensky.weipin.android.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.hackzhang.constant.Constant;
import com.hackzhang.topnewgrid.ChannelActivity;
import com.org.opensky.weipin.android.Fragment.NewsViewPagerFragment.NewsViewPagerFragment;
import com.org.opensky.weipin.android.adapter.NavigationAdapter;
import com.org.opensky.weipin.android.adapter.NewsFragmentPagerAdapter;
import com.org.opensky.weipin.android.bean.NewsBean;
import com.org.opensky.weipin.android.bean.NewsOrderBean;
import com.org.opensky.weipin.android.util.HttpUtils;
import com.org.opensky.weipin.android.view.NavigationHorizontalScrollView;
import com.elvano.activity.R;
import com.elvano.activity.application.CommonApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类：新闻碎片 描述：新闻碎片,继承基类碎片BaseFragment
 */
public class NewsFragment extends BaseFragment implements
		NavigationHorizontalScrollView.OnNavigationItemClickListener, View.OnClickListener, ViewPager.OnPageChangeListener {

	/** ViewPager滚动控件 */
	private ViewPager mPager;
	/**
	 * Created in getDataBase; refreshData uses it to save the default columns and to reread the
	 * NewsOrderBean table.
	 */
	FinalDb finalDb;
	private String TAG = "Zhang";
	/** 新闻类型映射分类名列表 */
	public static ArrayList<HashMap<String, Object>> user_name;// 用户列
	private static List<String> list = null;
	public static List<String> groupKey = new ArrayList<String>();
	private String SHAREDPREFERENCES_NAME = "if_add_column";
	/**
	 * Written by getData on the AsyncTask background thread and read on the main thread by
	 * refreshData and onClick, hence volatile; each map holds the raw JSON values under "id" and
	 * "name".
	 */
	public static volatile ArrayList<HashMap<String, Object>> other_list;// 其他列
	/** 新闻类型字符串组 */
	public static ArrayList<String> distinct_type;
	/**
	 * One bean is reused for all five default saves, so each save call carries whatever name,
	 * order flag and id were set just before it.
	 */
	private NewsOrderBean newsOrderBean;
	boolean if_flag;
	/** 横向滚动控件 */
	private NavigationHorizontalScrollView mHorizontalScrollView;
	private NewsFragmentPagerAdapter mNewsFragmentPagerAdapter;
	/** 添加分栏按钮 */
	private Button add_column;
	private SharedPreferences preferences;

	/** 碎片集合 */
	private ArrayList<BaseFragment> fragmentsList;

	/**
	 * Rows of the NewsOrderBean table; loaded by getDataBase and reloaded after refreshData has
	 * saved any defaults.
	 */
	List<NewsOrderBean> newsOrderList;
	// 进度条
	private ImageView iv_loading;

	private AnimationDrawable animationDrawable;

	private ListView lv_type;
	private String json_str;
	private String error_tip;
	private NavigationAdapter mNavigationAdapter;

	private boolean isFirstIn = false;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The strip, add button and pager that initView looks up live in this layout, so inflation
		// must come first.
		v = inflater.inflate(R.layout.news_fragment, null);
		initView();
		getTypeData();
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView already ran in onCreateView, so the isInitView flag makes this call return
		// without work.
		initView();
		// getTypeData has no such guard, so this starts a second background fetch besides the one
		// from onCreateView.
		getTypeData();
		// refreshData runs now on the main thread without waiting for either fetch, so the
		// other_list it reads may be empty, from an earlier fetch, or null if no fetch has reached
		// getData yet.
		refreshData();

	}

	@Override
	public void onResume() {
		Log.i(TAG, "-------------------------------------");
		super.onResume();

	}

	// 加载控件初始状态
	@Override
	public void initView() {
		// The flag is set first so that the repeated calls from onCreateView, onViewCreated and
		// refreshData look up the views only once.
		if (!isInitView()) {
			setInitView(true);
			// 根据Id锁定控件,获取View并初始化控件
			mHorizontalScrollView = (NavigationHorizontalScrollView) v
					.findViewById(R.id.column);
			mHorizontalScrollView.setOnNavigationItemClickListener(this);
			add_column = (Button) v.findViewById(R.id.add_column);
			add_column.setOnClickListener(this);
			mHorizontalScrollView.setAdd_column_btn(add_column);

			mPager = (ViewPager) v.findViewById(R.id.news_viewPager);
			// 设置滑动监听
			mPager.setOnPageChangeListener(this);

		}
	}

	/**
	 * 获取数据库
	 */
	public void getDataBase() {
		// A fresh bean per call, so the default rows saved by refreshData start from empty fields.
		this.newsOrderBean = new NewsOrderBean();
		this.finalDb = FinalDb.create(getActivity());
		this.newsOrderList = finalDb.findAll(NewsOrderBean.class);
	}

    /**
     * Returns the versionCode of the package named by Constant.PackageName, or -1 when that
     * package is not found, because NameNotFoundException is caught and ignored.
     */
    public static int getVerCode(Context context) {
        int verCode = -1;
        try {
            verCode = context.getPackageManager().getPackageInfo(Constant.PackageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return verCode;
    }


	@Override
	public void refreshData() {
		initView();
		getDataBase();

        // The "count" file holds two int counters; getInt returns 0 for a missing key, so both
        // read 0 on a fresh install.
        preferences = v.getContext().getSharedPreferences("count", v.getContext().MODE_WORLD_READABLE);
        int count = preferences.getInt("count", 0);
        int count1 = preferences.getInt("count1", 0);

        // Branches: count 0 or count1 0 saves and shows the five default columns; otherwise the
        // columns come from the table rows loaded by getDataBase.
        if (count == 0) { // 提示是第1次运行程序

            // Each default is saved as a table row and added to user_name as an {"id","name"} map,
            // in display order.
            user_name = new ArrayList<HashMap<String, Object>>();

            this.newsOrderBean.setNewsOrderName("头条");
            this.newsOrderBean.setNewsOrder(NewsOrderBean.ORDER_ABLE);
            this.newsOrderBean.setNewsOrderId("674");
            this.finalDb.save(this.newsOrderBean);

            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", newsOrderBean.getNewsOrderId());
            map.put("name", newsOrderBean.getNewsOrderName());
            user_name.add(map);

            Log.i(TAG, "类别名：" + newsOrderBean.getNewsOrderName());
            Log.i(TAG, "类别id：" + newsOrderBean.getNewsOrderId());

            this.newsOrderBean.setNewsOrderName("河南");
            this.newsOrderBean.setNewsOrder(NewsOrderBean.ORDER_ABLE);
            this.newsOrderBean.setNewsOrderId("675");
            this.finalDb.save(this.newsOrderBean);

            HashMap<String, Object> map1 = new HashMap<String, Object>();
            map1.put("id", newsOrderBean.getNewsOrderId());
            map1.put("name", newsOrderBean.getNewsOrderName());
            user_name.add(map1);

            this.newsOrderBean.setNewsOrderName("商圈");
            this.newsOrderBean.setNewsOrder(NewsOrderBean.ORDER_ABLE);
            this.newsOrderBean.setNewsOrderId("1962");
            this.finalDb.save(this.newsOrderBean);

            HashMap<String, Object> map2 = new HashMap<String, Object>();
            map2.put("id", newsOrderBean.getNewsOrderId());
            map2.put("name", newsOrderBean.getNewsOrderName());
            user_name.add(map2);

            this.newsOrderBean.setNewsOrderName("政情");
            this.newsOrderBean.setNewsOrder(NewsOrderBean.ORDER_ABLE);
            this.newsOrderBean.setNewsOrderId("1973");
            this.finalDb.save(this.newsOrderBean);

            HashMap<String, Object> map3 = new HashMap<String, Object>();
            map3.put("id", newsOrderBean.getNewsOrderId());
            map3.put("name", newsOrderBean.getNewsOrderName());
            user_name.add(map3);

            this.newsOrderBean.setNewsOrderName("悦读");
            this.newsOrderBean.setNewsOrder(NewsOrderBean.ORDER_ABLE);
            this.newsOrderBean.setNewsOrderId("1951");
            this.finalDb.save(this.newsOrderBean);

            HashMap<String, Object> map4 = new HashMap<String, Object>();
            map4.put("id", newsOrderBean.getNewsOrderId());
            map4.put("name", newsOrderBean.getNewsOrderName());
            user_name.add(map4);

        } else if (count1 == 0) {

            user_name = new ArrayList<HashMap<String, Object>>();

            this.newsOrderBean.setNewsOrderName("头条");
            this.newsOrderBean.setNewsOrder(NewsOrderBean.ORDER_ABLE);
            this.newsOrderBean.setNewsOrderId("674");
            this.finalDb.save(this.newsOrderBean);

            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", newsOrderBean.getNewsOrderId());
            map.put("name", newsOrderBean.getNewsOrderName());
            user_name.add(map);

            Log.i(TAG, "类别名：" + newsOrderBean.getNewsOrderName());
            Log.i(TAG, "类别id：" + newsOrderBean.getNewsOrderId());

            this.newsOrderBean.setNewsOrderName("河南");
            this.newsOrderBean.setNewsOrder(NewsOrderBean.ORDER_ABLE);
            this.newsOrderBean.setNewsOrderId("675");
            this.finalDb.save(this.newsOrderBean);

            HashMap<String, Object> map1 = new HashMap<String, Object>();
            map1.put("id", newsOrderBean.getNewsOrderId());
            map1.put("name", newsOrderBean.getNewsOrderName());
            user_name.add(map1);

            this.newsOrderBean.setNewsOrderName("商圈");
            this.newsOrderBean.setNewsOrder(NewsOrderBean.ORDER_ABLE);
            this.newsOrderBean.setNewsOrderId("1962");
            this.finalDb.save(this.newsOrderBean);

            HashMap<String, Object> map2 = new HashMap<String, Object>();
            map2.put("id", newsOrderBean.getNewsOrderId());
            map2.put("name", newsOrderBean.getNewsOrderName());
            user_name.add(map2);

            this.newsOrderBean.setNewsOrderName("政情");
            this.newsOrderBean.setNewsOrder(NewsOrderBean.ORDER_ABLE);
            this.newsOrderBean.setNewsOrderId("1973");
            this.finalDb.save(this.newsOrderBean);

            HashMap<String, Object> map3 = new HashMap<String, Object>();
            map3.put("id", newsOrderBean.getNewsOrderId());
            map3.put("name", newsOrderBean.getNewsOrderName());
            user_name.add(map3);

            this.newsOrderBean.setNewsOrderName("悦读");
            this.newsOrderBean.setNewsOrder(NewsOrderBean.ORDER_ABLE);
            this.newsOrderBean.setNewsOrderId("1951");
            this.finalDb.save(this.newsOrderBean);

            HashMap<String, Object> map4 = new HashMap<String, Object>();
            map4.put("id", newsOrderBean.getNewsOrderId());
            map4.put("name", newsOrderBean.getNewsOrderName());
            user_name.add(map4);
        } else {
            // user_name由数据库查找得到
            try {
                user_name = new ArrayList<HashMap<String, Object>>();
                //两个数据是否相同
                for (int i = 0; i < newsOrderList.size(); i++) {
                    for (int j = 0; j < other_list.size(); j++) {
                        if (other_list.get(j).get("id").equals(newsOrderList.get(i).getNewsOrderId()) && !other_list.get(j).get("name").equals(newsOrderList.get(i).getNewsOrderName())) {
                            Log.i(TAG, "--zhang--------------" + other_list.get(j).get("name"));
                            Log.i(TAG, "--zhang1--------------" + newsOrderList.get(i).getNewsOrderName());

                            Log.i(TAG, "--zhang order--------------" + i);
                            NewsOrderBean newsOrderBean = new NewsOrderBean();
                            newsOrderBean.setNewsOrderName(other_list.get(j).get("name").toString());
                            newsOrderBean.setNewsOrderId(other_list.get(j).get("id").toString());
                            newsOrderList.set(i, newsOrderBean);
                        }
                    }
                }
                // Turns the possibly renamed rows into user_name maps in table order.
                if (newsOrderList != null) {
                    for (int i = 0; i < newsOrderList.size(); i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("id", newsOrderList.get(i).getNewsOrderId());
                        map.put("name", newsOrderList.get(i).getNewsOrderName());
                        user_name.add(map);
                    }
                } else {
                    Toast.makeText(getActivity(), "由于网络问题，栏目未加载成功，请点击栏目重试~", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // If anything above throws, for example other_list still being null, user_name is
                // built straight from the stored rows without renames.
                for (int i = 0; i < newsOrderList.size(); i++) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("id", newsOrderList.get(i).getNewsOrderId());
                    map.put("name", newsOrderList.get(i).getNewsOrderName());
                    user_name.add(map);
                }
            }
        }
        // count is incremented once for each put, so after the first run the stored values are
        // count 1 and count1 2, and the next run takes the table branch.
        preferences.edit().putInt("count", ++count).commit();// 存入数据
        preferences.edit().putInt("count1", ++count).commit();// 存入数据
		// Rereads the table so newsOrderList holds the rows just saved; in the table branch this
		// also drops the in-memory renames, which survive only in user_name.
		newsOrderList = finalDb.findAll(NewsOrderBean.class);
		try {
			// Strip titles and pager pages are both built from user_name, so index i is the same
			// column in both, which click and onPageSelected rely on.
			mNavigationAdapter = new NavigationAdapter(getActivity(), user_name);
			mHorizontalScrollView.setAdapter(mNavigationAdapter);
			// An empty user_name still gets empty adapters below; the toast only tells the user.
			if (user_name.isEmpty()) {
				Toast.makeText(getActivity(), "由于网络问题，栏目未加载成功，请点击栏目重试~", Toast.LENGTH_LONG).show();
			}
			fragmentsList = new ArrayList<BaseFragment>();
			for (int i = 0; i < user_name.size(); i++) {
				BaseFragment fragment = NewsViewPagerFragment.newInstance(
						user_name.get(i).get("name").toString(),
						user_name.get(i).get("id").toString());
				fragmentsList.add(fragment);
			}
			mNewsFragmentPagerAdapter = new NewsFragmentPagerAdapter(
					getFragmentManager(), fragmentsList);
			mPager.setAdapter(mNewsFragmentPagerAdapter);
			mPager.setCurrentItem(0);
			// A limit equal to the column count keeps every page fragment alive once created,
			// instead of letting the pager release distant ones.
			mPager.setOffscreenPageLimit(user_name.size());
		} catch (Exception e) {

		}

	}

	@Override
	public void click(int position) {
		// The strip's tap index is passed straight to the pager, because both were built from
		// user_name in the same order.
		mPager.setCurrentItem(position);
	}




	/**
	 * 点击添加
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_column:
			// Both lists are ArrayLists of HashMaps, so they go into the Intent as Serializable
			// extras; the host activity is then finished, so this screen is rebuilt by a new
			// start.
			Intent intent_channel = new Intent(v.getContext(),
					ChannelActivity.class);
			// 跳转ChannelActivity的同时把其他新闻类型映射数据<name,id>,新闻类型分类名称传送
			intent_channel.putExtra("list", other_list);
			intent_channel.putExtra("type_name", user_name);
			startActivity(intent_channel);
			getActivity().finish();
			break;

		default:
			break;
		}
	}


	public void getTypeData() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					// The db parameter is appended with "&", so Constant.NEWS_TYPE_URL is expected
					// to already carry a query string.
					String urlstr = Constant.NEWS_TYPE_URL + "&db="+CommonApplication.CITY_NAME;
					json_str = HttpUtils.getJsonData(urlstr);
					// getData runs on the background thread and sets other_list there; if
					// getJsonData throws, getData is skipped, the failure is only logged and
					// other_list keeps its earlier value.
					getData(json_str);
				} catch (Exception e) {
					Log.i(TAG, "异常信息：" + e);
				}
				return null;
			}
			// Runs on the main thread after doInBackground returns, whether or not the fetch
			// succeeded.
			@Override
			protected void onPostExecute(Void result) {
				// 初始化ListView
				initListView();
			}
		}.execute();
	}

	private void initListView() {
	}

	/**
	 * 编辑
	 */
	public void editColumn() {
		// Rebuilds the pages from the current user_name while reusing the strip adapter that
		// refreshData created, so refreshData must have run first.
		mHorizontalScrollView.setAdapter(mNavigationAdapter);
		fragmentsList = new ArrayList<BaseFragment>();
		for (int i = 0; i < user_name.size(); i++) {
			BaseFragment fragment = NewsViewPagerFragment.newInstance(user_name
					.get(i).get("name").toString(), user_name.get(i).get("id")
					.toString());
			fragmentsList.add(fragment);
		}
		mNewsFragmentPagerAdapter = new NewsFragmentPagerAdapter(
				getFragmentManager(), fragmentsList);
		mPager.setAdapter(mNewsFragmentPagerAdapter);
		mPager.setCurrentItem(0);
		mPager.setOffscreenPageLimit(user_name.size());
	}

	/**
	 * 页面切换
	 */
	@Override
	public void onPageSelected(int position) {
		// 设置导航
		mHorizontalScrollView.changeColumn(position);

		// fragmentsList holds what NewsViewPagerFragment.newInstance returned for each column; a
		// page loads its data the first time it is selected, while its isInitView is still false.
		NewsViewPagerFragment f = (NewsViewPagerFragment) fragmentsList
				.get(position);
		if (!f.isInitView()) {
			f.refreshData();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}


	/**
	 * Json解析并分析新闻映射类的分类列
	 */
	public ArrayList<HashMap<String, Object>> getData(String jsonStr) {
		// A fresh list is set first, so callers see an empty list, never null, while parsing runs
		// or after it fails. Rows are gathered apart and set as a whole when parsing ends.
		other_list = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> type_list = new ArrayList<HashMap<String, Object>>();
		try {

			JSONObject rootObject = new JSONObject(jsonStr);
			// Only a root with at least one key is read; getJSONArray and getString throw when
			// "data" or "error" is missing, which lands in the catch with the list still empty.
			if (rootObject != null && rootObject.length() >= 1) {
				
				JSONArray dataArray = rootObject.getJSONArray("data");	
				error_tip = rootObject.getString("error");
				// Rows are read only when "error" is "0"; any other value logs and leaves the list
				// empty.
				if (error_tip.equals("0")) {

					for (int i = 0; dataArray != null && i < dataArray.length(); i++) 
					{
						JSONObject jobj = dataArray.getJSONObject(i);
						HashMap<String, Object> other_map = new HashMap<String, Object>();
						NewsBean news_bean = new NewsBean();
						news_bean.setNewsTypeId(jobj.get("id") + "");
						news_bean.setNewsTypeTitle(jobj.get("cart") + "");
						news_bean.setNewsCode(jobj.get("code") + "");
						news_bean.setNewsDomain(jobj.get("domain") + "");
						// The raw JSON values are kept, so a row {"id": 12, "cart": "X"} becomes
						// {name="X", id=12} with an Integer id; readers call toString on them.
						other_map.put("name", jobj.get("cart"));
						other_map.put("id", jobj.get("id"));
						type_list.add(other_map);
					}
				} else {
					Log.i(TAG, "net error");
				}
			}

		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
				Message msg1 = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("errorinfo", "连接服务器失败,请重试");
				msg1.setData(bundle);
			}
		}
		// The filled list replaces the empty one in a single assignment, so readers never see it
		// half built.
		other_list = type_list;
		return other_list;
	}

}
