/*
 * Shows one of four record lists, chosen in onCreate from the "type" extra. Each show method sets
 * the title and requestPath and then calls a request method; every request method builds
 * SystemParams and passes GET, requestPath, the params and a callback object to a_2.a. The
 * balance, today's-earnings and earnings lists send a time parameter, while the withdrawal list
 * sends page. buildRecordList turns a JSONArray of records into day sections with per-category
 * totals for the list.
 */
package com.quaveto.goodmonight.ui.task;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.a_2;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedSectionListView;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.BalanceRecord;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.SystemParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额记录活动，显示收支、收益和今日收益、提现。
 * <p/>
 * 传入参数:收益类型
 * 返回参数:无
 */
public class BalanceRecordActivity extends BaseActivity {
    private MfApplication app;
    private AppPrefs userPrefs;
    private String apiBaseUrl;

    /**
     * Full request address set by the chosen show method; refreshRecords and
     * loadMoreDrawCashRecords reuse it, so a show method must run before they are called.
     */
    private String requestPath;

    /**
     * From the "type" extra: 1002, 1003 and 1004 pick their own lists, and any other value,
     * including the default 1001, picks the general balance list.
     */
    int recordType;
    /**
     * Starts at 0, so the request made from onCreate sends time=0.
     */
    long lastTime;
    /**
     * Sent as "page" by both withdrawal request methods, and neither changes it, so the request
     * from onCreate sends page=0.
     */
    int page = 0;

    BalanceRecordAdapter adapter;
    DrawcashRecordAdapter loader;

    private TextView titleView;
    private Button rightButton;
    PullToRefreshPinnedSectionListView pullRefreshList;
    ListView listView;
    private TextView emptyText;
    RelativeLayout emptyLayout;

    /**
     * Needs the layout from setContentView for every lookup, and must run before bindListeners,
     * which uses rightButton.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tvTopTitle);
        rightButton = (Button) findViewById(R.id.btnTopRightBtn);
        rightButton.setText("提现");

        emptyLayout = (RelativeLayout) findViewById(R.id.layout_empty);
        emptyText = (TextView) findViewById(R.id.tv_empty);

        pullRefreshList = (PullToRefreshPinnedSectionListView) findViewById(R.id.pull_refresh_list);
        // getLoadingLayoutProxy(false, true) addresses only the end loading layout, so these
        // labels change the pull-up load-more footer and leave the header's labels unchanged.
        pullRefreshList.getLoadingLayoutProxy(false, true).setPullLabel("查看更多");
        pullRefreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel("疯狂加载中...");
        pullRefreshList.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
        pullRefreshList.setOnRefreshListener(new BalanceRecordRefreshListener(this));
        listView = (ListView) pullRefreshList.getRefreshableView();

        registerForContextMenu(listView);
    }

    private void bindListeners() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(new BalanceRecordBackListener(this));
        rightButton.setOnClickListener(new BalanceRecordDrawcashListener(this));
    }

    private void showRecords() {
        titleView.setText("收支记录");
        // apiBaseUrl is taken from getApiUrl(), so each request path is that value plus a
        // list-specific suffix.
        requestPath = apiBaseUrl + "balance_record";
        requestRecords();
    }

    private void showTodayEarnRecords() {
        titleView.setText("今日收益记录");
        requestPath = apiBaseUrl + "today_earn_record";
        requestRecords();
    }

    private void showEarnRecords() {
        titleView.setText("收益记录");
        requestPath = apiBaseUrl + "earn_record";
        requestRecords();
    }

    private void showDrawCashRecords() {
        titleView.setText("提现记录");
        requestPath = apiBaseUrl + "drawcash_record";
        requestDrawCashRecords();
    }

    /**
     * Used by the three time-based lists; refreshRecords sends the same parameters and passes a
     * different callback object.
     */
    private void requestRecords() {
        SystemParams params = new SystemParams();
        params.addParams(context);
        params.addParam("time", lastTime + "");
        a_2 httpClient = new a_2();
        httpClient.a(com.b.a.c.b.d.GET, requestPath, params, new BalanceRecordErrorCallback(this));
    }

    /**
     * Builds day sections: a title row for the day, then one row for each category whose sum is
     * above 0. Grouping assumes newest-first order, because a record older than currentDay closes
     * that day and opens the record's own day. Returns null for a null or empty array, or when any
     * getter throws JSONException (for example an entry without time), which drops rows already
     * built.
     */
    final List<BalanceRecord> buildRecordList(JSONArray array) {
        if (array == null || array.length() == 0) {
            return null;
        }

        List<BalanceRecord> list = new ArrayList<BalanceRecord>();
        try {
            // currentDay starts at today's local midnight in epoch seconds, the same unit as each
            // record's time, so today's records join the first group.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long currentDay = (int) (calendar.getTimeInMillis() / 1000);
            // Per-day sums for the six recognised record types, kept until a record from an
            // earlier day arrives.
            float newbieMoney = 0f, basicTaskMoney = 0f, taskZone1Money = 0f, taskZone2Money = 0f, alipayMoney = 0f, chargeMoney = 0f;

            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = array.getJSONObject(i);
                long recordTime = object.getLong("time");
                // Example, newest first: today type 1 amount 2, today type 0 amount 1, yesterday
                // type 10000 amount 5. The third record enters here: today's title, 新手体验 1 and
                // 基础任务 2 are added, and currentDay moves to yesterday. The tail after the loop
                // then adds yesterday's title and 支付宝转账 -5.
                if (recordTime < currentDay) {
                    // At i == 0 nothing has been summed, so a title here would head an empty today
                    // section; the zero sums below add nothing either.
                    if (i != 0) {//避免开头多加
                        BalanceRecord title = new BalanceRecord();
                        title.isTitle = true;
                        title.content = AppUtils.formatDateShort(this, currentDay);
                        list.add(title);
                    }

                    if (newbieMoney > 0) {
                        BalanceRecord record = new BalanceRecord();
                        record.content = "新手体验";
                        record.money = newbieMoney;
                        list.add(record);
                    }

                    if (basicTaskMoney > 0) {
                        BalanceRecord record = new BalanceRecord();
                        record.content = "基础任务";
                        record.money = basicTaskMoney;
                        list.add(record);
                    }

                    if (taskZone1Money > 0) {
                        BalanceRecord record = new BalanceRecord();
                        record.content = "任务一区";
                        record.money = taskZone1Money;
                        list.add(record);
                    }

                    if (taskZone2Money > 0) {
                        BalanceRecord record = new BalanceRecord();
                        record.content = "任务二区";
                        record.money = taskZone2Money;
                        list.add(record);
                    }

                    // Types 10000 and 10001 are summed as positive amounts and negated only when a
                    // row is added, so they show as negative money.
                    if (alipayMoney > 0) {
                        BalanceRecord record = new BalanceRecord();
                        record.content = "支付宝转账";
                        record.money = -alipayMoney;
                        list.add(record);
                    }

                    if (chargeMoney > 0) {
                        BalanceRecord record = new BalanceRecord();
                        record.content = "话费充值";
                        record.money = -chargeMoney;
                        list.add(record);
                    }

                    // currentDay jumps straight to this record's midnight, so days without records
                    // get no title row.
                    calendar.setTimeInMillis(recordTime * 1000);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    currentDay = (int) (calendar.getTimeInMillis() / 1000);
                    newbieMoney = basicTaskMoney = taskZone1Money = taskZone2Money = alipayMoney = chargeMoney = 0f;
                }

                // Any record_type other than these six is skipped, and its amount is never read.
                switch (object.getInt("record_type")) {
                    case 0:
                        newbieMoney += (float) object.getDouble("amount");
                        break;
                    case 1:
                        basicTaskMoney += (float) object.getDouble("amount");
                        break;
                    case 2:
                        taskZone1Money += (float) object.getDouble("amount");
                        break;
                    case 10:
                        taskZone2Money += (float) object.getDouble("amount");
                        break;
                    case 10000:
                        alipayMoney += (float) object.getDouble("amount");
                        break;
                    case 10001:
                        chargeMoney += (float) object.getDouble("amount");
                        break;
                }
            }

            // Closes the last open day; this title is added even when every sum is zero, so a
            // non-null result always has at least one title row.
            BalanceRecord title = new BalanceRecord();
            title.isTitle = true;
            title.content = AppUtils.formatDateShort(this, currentDay);
            list.add(title);

            if (newbieMoney > 0) {
                BalanceRecord record = new BalanceRecord();
                record.content = "新手体验";
                record.money = newbieMoney;
                list.add(record);
            }

            if (basicTaskMoney > 0) {
                BalanceRecord record = new BalanceRecord();
                record.content = "基础任务";
                record.money = basicTaskMoney;
                list.add(record);
            }

            if (taskZone1Money > 0) {
                BalanceRecord record = new BalanceRecord();
                record.content = "任务一区";
                record.money = taskZone1Money;
                list.add(record);
            }

            if (taskZone2Money > 0) {
                BalanceRecord record = new BalanceRecord();
                record.content = "任务二区";
                record.money = taskZone2Money;
                list.add(record);
            }

            if (alipayMoney > 0) {
                BalanceRecord record = new BalanceRecord();
                record.content = "支付宝转账";
                record.money = -alipayMoney;
                list.add(record);
            }

            if (chargeMoney > 0) {
                BalanceRecord record = new BalanceRecord();
                record.content = "话费充值";
                record.money = -chargeMoney;
                list.add(record);
            }
        } catch (JSONException e) {
            list = null;
        }

        return list;
    }

    /**
     * Sends the current lastTime to the current requestPath, just as requestRecords does, but
     * passes a BalanceRecordLoadCallback.
     */
    final void refreshRecords() {
        SystemParams params = new SystemParams();
        params.addParams(context);
        params.addParam("time", lastTime + "");
        a_2 httpClient = new a_2();
        httpClient.a(com.b.a.c.b.d.GET, requestPath, params, new BalanceRecordLoadCallback(this));
    }

    /**
     * The withdrawal list is paged by page instead of time; loadMoreDrawCashRecords sends the same
     * parameters with a different callback.
     */
    private void requestDrawCashRecords() {
        SystemParams params = new SystemParams();
        params.addParams(context);
        params.addParam("page", page + "");
        a_2 httpClient = new a_2();
        httpClient.a(com.b.a.c.b.d.GET, requestPath, params, new BalanceRecordInitCallback(this));
    }

    final void loadMoreDrawCashRecords() {
        SystemParams params = new SystemParams();
        params.addParams(context);
        params.addParam("page", page + "");
        a_2 httpClient = new a_2();
        httpClient.a(com.b.a.c.b.d.GET, requestPath, params, new BalanceRecordRefreshCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_record);

        app = MfApplication.getInstance();
        userPrefs = AppPrefs.getInstance(this);
        // Read before any show method runs, because each requestPath is built from it.
        apiBaseUrl = userPrefs.getApiUrl();

        bindViews();
        // Must follow bindViews, which assigns the rightButton this method uses.
        bindListeners();

        // With no extras nothing is requested and the title is left as the layout sets it; with
        // extras but no "type", 1001 falls through to showRecords.
        if (getIntent().getExtras() != null) {
            recordType = getIntent().getIntExtra("type", 1001);

            switch (recordType) {
                case 1004:
                    showDrawCashRecords();
                    break;

                case 1002:
                    showTodayEarnRecords();
                    break;

                case 1003:
                    showEarnRecords();
                    break;

                default:
                    showRecords();
                    break;
            }
        }
    }
}
