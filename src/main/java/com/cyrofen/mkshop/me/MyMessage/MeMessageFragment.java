/*
 * Shows one category of the user's messages in a pull-to-refresh list and pages through them with
 * AccountClient.getMessage. The type string from the arguments ("0", "1" or "2") picks which of
 * three adapters is created, and every later step switches on that same string to reach that
 * adapter. A refresh resets the page counter begin to zero and replaces the list. The adapter's
 * load-more callback fetches the next page and appends it, and opreateLoadMore decides whether
 * another page exists. Each successful response is also passed to the host activity through
 * MyListener, which onAttach obtains by casting the activity.
 */
package com.cyrofen.mkshop.me.MyMessage;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseFragment;
import com.cyrofen.mkshop.me.adapter.ComplaintsMessageAdapter;
import com.cyrofen.mkshop.me.adapter.SystemMessageAdapter;
import com.cyrofen.mkshop.me.adapter.TranlationMessageAdapter;
import com.cyrofen.mkshop.model.memessage.MessageListModel;
import com.cyrofen.mkshop.model.memessage.MessageResult;
import com.cyrofen.mkshop.net.AccountClient;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EmptyLayout;
import com.github.mzule.activityrouter.router.Routers;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import rx.Subscription;

public class MeMessageFragment extends BaseFragment {


    /**
     * Argument key under which newInstance stores the message type that onNewCreateView reads
     * back.
     */
    private static final String MESSAGE_TYPE = "message_type";
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout ptrRefresh;
    @BindView(R.id.error_layout)
    EmptyLayout errorLayout;
    /**
     * Must be set before initRecyclerView, since a switch on a null String throws
     * NullPointerException; any value other than "0", "1" or "2" leaves every adapter null.
     */
    private String type;
    /**
     * Sent to the server as the start of the page. It goes up by one per full page rather than by
     * length, so with length 10 the second request sends 1, not 10.
     */
    private int begin = 0;
    /**
     * Page size; a response with fewer rows than this is taken as the last page.
     */
    private int length = 10;
    /**
     * Only the adapter matching type is created; the other two stay null.
     */
    private SystemMessageAdapter systemMessageAdapter;
    private ComplaintsMessageAdapter complaintsMessageAdapter;
    private TranlationMessageAdapter tranlationMessageAdapter;
    /**
     * Host activity, set in onAttach; getData calls it on every successful response.
     */
    private MyListener myListener;

    public MeMessageFragment() {
        // Required empty public constructor
    }

    @Override
    protected View onNewCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_me_fragment, container, false);
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            type = getArguments().getString(MESSAGE_TYPE);
        }

        // type must be read first, because this call and the next one switch on it.
        initRecyclerView();

        // Must follow initRecyclerView, because it registers the listener on the adapter created
        // there.
        loadMore();

        refresh();

        // A pull-down only starts when the list cannot scroll further up, as
        // checkContentCanBePulledDown reports; each pull reloads the first page.
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        return view;
    }

    /**
     * Sets up a vertical list, installs the adapter matching type with an empty list and its own
     * empty view, and handles item taps.
     */
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMessage.setLayoutManager(manager);

        switch (type) {
            case "0":
                systemMessageAdapter = new SystemMessageAdapter(new ArrayList<MessageResult>());
                rvMessage.setAdapter(systemMessageAdapter);
                // The adapter shows this view while its data list is empty, for example before the
                // first page arrives or when the server returns no rows.
                systemMessageAdapter.setEmptyView(getEmptyView());
                break;
            case "1":
                complaintsMessageAdapter = new ComplaintsMessageAdapter(new ArrayList<MessageResult>());
                rvMessage.setAdapter(complaintsMessageAdapter);
                complaintsMessageAdapter.setEmptyView(getEmptyView());
                break;
            case "2":
                tranlationMessageAdapter = new TranlationMessageAdapter(new ArrayList<MessageResult>());
                rvMessage.setAdapter(tranlationMessageAdapter);
                tranlationMessageAdapter.setEmptyView(getEmptyView());
                break;
            default:
                break;
        }

        // One touch listener serves all three adapters, because it reads the tapped item through
        // the adapter passed in rather than through a field.
        rvMessage.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageResult result = (MessageResult) adapter.getData().get(position);
                // Only messages whose readabled is "0" are reported with readmessage; that
                // subscription goes into mSubscription alongside the page requests.
                if ("0".equals(result.readabled)) {
                    Log.e("tag-", "" + result.mid);
                    Subscription sub = AccountClient.readmessage(result.mid, new OnRequestCallback<String>() {
                        @Override
                        protected void onResponse(String data) {

                        }

                        @Override
                        protected void onFailed(String code, String message) {

                        }

                        @Override
                        protected void onException(String message) {

                        }

                        @Override
                        protected void onFinish() {

                        }
                    });

                    mSubscription.add(sub);
                }

                // A tap on a message without murl only sends the read report; otherwise the router
                // opens the screen that the URL names.
                if (result.murl != null) {
                    Routers.open(getContext(), result.murl);
                }
            }
        });
    }

    /**
     * Sets begin to zero before the request so the first page is asked for; getData(true) then
     * replaces the list instead of appending to it.
     */
    private void refresh() {
        begin = 0;
        getData(true);
    }

    /**
     * Reloads the first page each time the fragment starts, such as on returning from a screen
     * opened by a message tap, so the list shows what the server now holds.
     */
    @Override
    public void onStart() {
        super.onStart();
        refresh();
    }

    /**
     * Registers the adapter's load-more callback, which asks for the page at the current begin and
     * appends it; opreateLoadMore advances begin beforehand.
     */
    private void loadMore() {
        switch (type) {
            case "0":
                systemMessageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        getData(false);
                    }
                });
                break;
            case "1":
                complaintsMessageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        getData(false);
                    }
                });
                break;
            case "2":
                tranlationMessageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        getData(false);
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Puts the type into the arguments; the empty constructor alone leaves type unset, so
     * fragments should be built here.
     */
    public static MeMessageFragment newInstance(String type) {
        MeMessageFragment meMessageFragment = new MeMessageFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE_TYPE, type);
        meMessageFragment.setArguments(args);
        return meMessageFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void doSomething(boolean isCan) {

    }

    /**
     * Binds the views on whatever root the base class returns; onNewCreateView also binds the
     * layout it inflates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Inflates a fresh empty view on each call. The parent is given only for layout parameters and
     * the view is not attached, so the adapter can place it.
     */
    private View getEmptyView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.me_message_empty, (ViewGroup) rvMessage.getParent(), false);
    }

    /**
     * Requests one page of length rows at the current begin; isRefresh decides whether the rows
     * replace or extend the list.
     */
    private void getData(final boolean isRefresh) {
        Subscription sub = AccountClient.getMessage(type, begin, length, new OnRequestCallback<MessageListModel>() {
            @Override
            protected void onResponse(MessageListModel data) {
                // Forwarded before the list is touched, on both refresh and load-more.
                myListener.sendData(data);
                if (isRefresh) {
                    // begin is set to zero again so that opreateLoadMore below advances it from
                    // the first page (to 1 after a full page), whatever value it held while the
                    // request ran.
                    begin = 0;
                    switch (type) {
                        case "0":
                            systemMessageAdapter.setNewData(data.rows);
                            break;
                        case "1":
                            complaintsMessageAdapter.setNewData(data.rows);
                            break;
                        case "2":
                            tranlationMessageAdapter.setNewData(data.rows);
                            break;
                        default:
                            break;
                    }
                } else {

                    switch (type) {
                        case "0":
                            systemMessageAdapter.addData(data.rows);
                            break;
                        case "1":
                            complaintsMessageAdapter.addData(data.rows);
                            break;
                        case "2":
                            tranlationMessageAdapter.addData(data.rows);
                            break;
                        default:
                            break;
                    }
                }

                // Runs on both paths and decides whether load-more may continue.
                opreateLoadMore(data.rows);
            }

            @Override
            protected void onFailed(String code, String message) {
                // Shows the message and marks a failed load-more, so it can be retried. The refresh
                // header is left to onFinish.
                CustomToast.showToastCenter(getContext(), message, Toast.LENGTH_SHORT);
                if (!isRefresh) {
                    ((BaseQuickAdapter) rvMessage.getAdapter()).loadMoreFail();
                }
            }

            @Override
            protected void onException(String message) {
                Log.e("MESSAGE", message);
                ptrRefresh.refreshComplete();
                // A failed refresh shows the network error state on errorLayout, whose click
                // handler reloads; a failed load-more marks only the list footer and keeps the
                // rows already loaded.
                if (isRefresh) {
                    errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                } else {
                    switch (type) {
                        case "0":
                            systemMessageAdapter.loadMoreFail();
                            break;
                        case "1":
                            complaintsMessageAdapter.loadMoreFail();
                            break;
                        case "2":
                            tranlationMessageAdapter.loadMoreFail();
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            protected void onFinish() {
                // Closes the pull-down header and hides errorLayout, which onClick set to the
                // loading state before retrying.
                ptrRefresh.refreshComplete();
                errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        });
        mSubscription.add(sub);
    }

    /**
     * A page shorter than length counts as the last one. With length 10, a page of 10 rows moves
     * begin from 0 to 1 and allows another load-more, while 7 rows, or 0, end loading and leave
     * begin unchanged.
     */
    private void opreateLoadMore(ArrayList<MessageResult> data) {
        if (data.size() < length) {//没有数据——停止加载更多
            switch (type) {
                case "0":
                    systemMessageAdapter.loadMoreEnd();
                    break;
                case "1":
                    complaintsMessageAdapter.loadMoreEnd();
                    break;
                case "2":
                    tranlationMessageAdapter.loadMoreEnd();
                    break;
                default:
                    break;
            }
        } else {
            begin++;
            switch (type) {
                case "0":
                    systemMessageAdapter.loadMoreComplete();
                    break;
                case "1":
                    complaintsMessageAdapter.loadMoreComplete();
                    break;
                case "2":
                    tranlationMessageAdapter.loadMoreComplete();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Tapping the error layout shows the loading state and reloads the first page; onFinish hides
     * the layout again.
     */
    @OnClick(R.id.error_layout)
    public void onClick() {
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        refresh();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement MyListener, otherwise this cast throws
        // ClassCastException when the fragment is attached.
        myListener = (MyListener) getActivity();
    }

    /**
     * Callback through which the host activity receives each page the fragment loads.
     */
    public interface MyListener {
        public void sendData(MessageListModel model);
    }

}
