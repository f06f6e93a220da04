/*
 * Shows every goodnight the user has received, as the first tab of the received-goodnights screen.
 * Loading, deleting, collecting and bulk actions each put their own keys on top of the common
 * parameters and send them to an endpoint under the API base URL. Responses go to callback objects
 * that hold this fragment. The fragment relabels and wires the host activity's right-hand title
 * button. While its view exists, it publishes its own Handler through the static handler field so
 * other screens can message it. On creation it marks stored messages read and posts messages to
 * the static handlers of FragmentMine and MainActivity, if they are set.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.b.a.a_2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.GoodnightAdapter;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.ui.FragmentMine;
import com.quaveto.goodmonight.ui.MainActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.NotificationHelper;
import com.quaveto.goodmonight.widget.ActionListener;

/**
 * MyReceivedGoodnightFragment
 * 我收到的所有晚安
 */
public class MyReceivedGoodnightFragment extends Fragment {

    // log tag
    static final String TAG = MyReceivedGoodnightFragment.class.getSimpleName();
    // controls
    PullToRefreshListView pullRefreshList;
    /**
     * listView, adapter and emptyLayout are package-private so this package's listeners and
     * callbacks can reach them.
     */
    ListView listView;
    GoodnightAdapter adapter;
    RelativeLayout emptyLayout;
    /**
     * This button belongs to the host activity's title bar (it is found through getActivity()),
     * not to this fragment's view.
     */
    private Button rightButton;
    // other data
    private View rootView;
    private MfApplication app;
    Context context;
    /**
     * The paging cursor sent as "offset" with both list requests. It starts empty and is not
     * changed in this class.
     */
    String offset = "";
    private AppPrefs userSession;
    private String apiBaseUrl;
    public static boolean isForeground = false;
    private com.quaveto.goodmonight.ui.chat.ChatMessageStore chatManager;


    // Initialize Views
    private void initViews() {
        // Right button
        rightButton = (Button) getActivity().findViewById(R.id.btnTopRightBtn);
        // Relabels the shared title-bar button for this tab.
        rightButton.setText("更多");
        // Empty layout
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.layout_empty);
        // List view
        pullRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        pullRefreshList.getLoadingLayoutProxy(false, true).setPullLabel("查看更多");
        pullRefreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel("疯狂加载中...");
        pullRefreshList.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
        // Pull gestures go to ReceivedRefreshListener, which gets this fragment.
        pullRefreshList.setOnRefreshListener(new ReceivedRefreshListener(this));
        // Register context menu for long click event
        listView = (ListView) pullRefreshList.getRefreshableView();
        // Registering the context menu needs listView to be set on the line before.
        registerForContextMenu(listView);
    }

    // Initialize Listeners
    private void initListeners() {
        // Listener for right button
        rightButton.setOnClickListener(new ActionSheetClickListener(this));
        // Listener for list item
        listView.setOnItemClickListener(new ReceivedGoodnightItemClickListener(this));
        // listener for list items long click event -- Context Menu
        listView.setOnItemLongClickListener(new GoodnightItemLongClickListener(this));
    }

    // Load goodnights from the current offset
    final void loadReceivedGoodnights() {
        // Same endpoint and offset as loadGoodnights, but the response goes to
        // RefreshGoodnightsCallback and carries no isRefreshing flag.
        com.quaveto.goodmonight.util.SystemParams params = new com.quaveto.goodmonight.util.SystemParams();
        params.addParams(context);
        params.put("offset", offset);

        String url = apiBaseUrl + "my_received_goodnight";
        new a_2().a(com.b.a.c.b.d.GET, url, params, new RefreshGoodnightsCallback(this));
    }

    // delete operation
    void deleteGoodnight(final Goodnight goodnight) {
        com.quaveto.goodmonight.util.SystemParams params = new com.quaveto.goodmonight.util.SystemParams();
        params.addParams(context);
        // Unlike MyGoodnightActivity's delete, this request has no "type" key.
        params.put("goodnight_id", goodnight.id + "");

        String url = apiBaseUrl + "del_goodnight";
        new a_2().a(com.b.a.c.b.d.GET, url, params, new DeleteReceivedGoodnightCallback(this, goodnight));
    }

    static void access$1800(MyReceivedGoodnightFragment fragment, Goodnight goodnight) {
        fragment.deleteGoodnight(goodnight);
    }

    // listener for the actions of the right button
    ActionListener listener = new ReadAllMenuListener(this);

    // Apply an action to all received goodnights
    void operateAll(int type) {
        // action_type is the caller's integer sent as a string, so type 2 goes out as "2".
        com.quaveto.goodmonight.util.SystemParams params = new com.quaveto.goodmonight.util.SystemParams();
        params.addParams(context);
        params.put("action_type", type + "");

        String url = apiBaseUrl + "operation_all_goodnight";
        // The response is handled by ReadAllCallback.
        new a_2().a(com.b.a.c.b.d.GET, url, params, new ReadAllCallback(this));
    }

    /**
     * Static forwarder to operateAll.
     */
    static void access$1200(MyReceivedGoodnightFragment fragment, int type) {
        fragment.operateAll(type);
    }

    // Load Goodnights from server
    void loadGoodnights(final boolean isRefreshing) {
        com.quaveto.goodmonight.util.SystemParams params = new com.quaveto.goodmonight.util.SystemParams();
        params.addParams(context);
        params.put("offset", offset);

        String url = apiBaseUrl + "my_received_goodnight";
        // isRefreshing is passed through to LoadGoodnightsCallback and is not read here.
        new a_2().a(com.b.a.c.b.d.GET, url, params, new LoadGoodnightsCallback(this, isRefreshing));
    }

    /**
     * Static forwarder to loadGoodnights.
     */
    static void access$1600(MyReceivedGoodnightFragment fragment, boolean isRefreshing) {
        fragment.loadGoodnights(isRefreshing);
    }

    // collect or abandon for collect operation
    void toggleCollect(final Goodnight goodnight) {
        // The requested state is the opposite of the current one. If is_collect is 1 the request
        // sends "0"; for any other value, such as 0, it sends "1".
        final String collectState = goodnight.is_collect == 1 ? "0" : "1";
        String url = apiBaseUrl + "collect_goodnight";

        com.quaveto.goodmonight.util.SystemParams params = new com.quaveto.goodmonight.util.SystemParams();
        params.addParams(context);
        params.put("goodnight_id", goodnight.id + "");
        params.put("collect_state", collectState);

        // The goodnight is passed to CollectCallback so that the callback can update that item
        // after the reply.
        new a_2().a(com.b.a.c.b.d.GET, url, params, new CollectCallback(this, goodnight));
    }

    /**
     * Static forwarder to toggleCollect.
     */
    static void access$1400(MyReceivedGoodnightFragment fragment, Goodnight goodnight) {
        fragment.toggleCollect(goodnight);
    }

    // initialize unread number
    private void notifyUnreadChanged() {
        // markAsRead(101) runs before either handler is messaged. Each handler is null-checked
        // because the static field may not be set.
        chatManager.markAsRead(101);

        if (FragmentMine.messageHandler != null) {
            Message m1 = FragmentMine.messageHandler.obtainMessage();
            // FragmentMine gets what 1, and MainActivity gets what 2 (NoticeActivity sends what 1
            // to MainActivity).
            m1.what = (1);
            m1.sendToTarget();
        }

        if (MainActivity.handler != null) {
            Message m2 = MainActivity.handler.obtainMessage();
            m2.what = (2);
            m2.sendToTarget();
        }
    }

    // Notify changes to all collect goodnights tab
    final void notifyCollectChanged() {
        // Posts what 1 to the collect tab's static handler, but only if that handler has been set.
        if (MyCollectGoodnightFragment.handler != null) {
            Message m2 = MyCollectGoodnightFragment.handler.obtainMessage();
            m2.what = (1);
            m2.sendToTarget();
        }
    }

    // handler of the current instance, exposed to other screens
    public static Handler handler = null;
    /**
     * The instance handler that is published through the static field.
     */
    private Handler messageHandler = new ReceivedGoodnightRefreshHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_my_received_goodnight, container, false);
        context = getActivity();
        app = MfApplication.getInstance();
        userSession = AppPrefs.getInstance(context);
        apiBaseUrl = userSession.getApiUrl();
        // Integer.parseInt throws NumberFormatException if the stored uid is not numeric.
        chatManager = new com.quaveto.goodmonight.ui.chat.ChatMessageStore(context, Integer.parseInt(userSession.getUid()));

        // The handler is published before the first load, so messages can reach this fragment
        // while the load is in flight.
        MyReceivedGoodnightFragment.handler = this.messageHandler;

        initViews();
        initListeners();

        // initialize data
        loadGoodnights(false);
        // initialize unread number
        notifyUnreadChanged();
        // cancel notifications
        NotificationHelper.cancelNotification(9528);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is cleared only if it still holds this instance's handler, so a newer
        // fragment's handler is not wiped out.
        if (MyReceivedGoodnightFragment.handler == this.messageHandler) {
            MyReceivedGoodnightFragment.handler = null;
        }
    }
}
