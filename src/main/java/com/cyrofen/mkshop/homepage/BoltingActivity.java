/*
 * A screen reached through the route "bolt/:state" that lets the user pick one brand or one
 * category from a list sent in the launching intent, then returns that pick as the activity
 * result. The "state" extra chooses the mode, BRAND_NAME or TYPE_NAME. The "data" extra carries
 * the list and the "select" extra carries the earlier choice. initRecycler reads these extras,
 * builds both adapters, marks the earlier choice, and attaches only the adapter for the mode along
 * with a tap handler that moves curPosition. In onClick, Reset moves the mark back to the first
 * row, and OK returns the marked item under the mode's name, then finishes.
 */
package com.cyrofen.mkshop.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.model.BrandModel;
import com.cyrofen.mkshop.model.TypeModel;
import com.cyrofen.mkshop.model.search.BrModel;
import com.cyrofen.mkshop.model.search.PtModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

@Router("bolt/:state")
public class BoltingActivity extends BaseBarActivity implements View.OnClickListener {
    public static final String BRAND_ID = "brandid";
    /**
     * BRAND_NAME and TYPE_NAME serve both as the accepted values of the "state" extra and as the
     * keys of the returned item in the result intent.
     */
    public static final String BRAND_NAME = "brandname";
    public static final String TYPE_ID = "typeid";
    public static final String TYPE_NAME = "typename";
    private static final String TAG = BoltingActivity.class.getSimpleName();
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rv_bolting)
    RecyclerView rvBolting;
    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.btn_ok)
    Button btnOk;
    /**
     * Both adapters are built in every mode, but only the one matching SELECT_STATE is attached
     * and used.
     */
    private BoltingBrandAdapter boltingBrandAdapter;
    private BoltingTypeAdapter boltingTypeAdapter;
    /**
     * The mode string from the "state" extra, read again by onClick to decide which adapter to
     * reset or read from.
     */
    private String SELECT_STATE;
    private ArrayList<BrModel> brLists;
    private ArrayList<PtModel> ptLists;
    /**
     * The earlier choice from the "select" extra; when it is null, the first row is marked.
     */
    private BrModel mBrModel;
    private PtModel mPtModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bolting);
        // Binding must come before initRecycler, which uses rvBolting and tvTitle.
        ButterKnife.bind(this);
        initRecycler();
    }

    private void initRecycler() {
        // The "state" extra must be present, because switching on a null string below throws
        // NullPointerException.
        SELECT_STATE = getIntent().getStringExtra("state");
        Log.e(TAG, SELECT_STATE);
        switch (SELECT_STATE) {
            case BRAND_NAME:
                // Unchecked cast: the "data" extra must hold an ArrayList of BrModel for this
                // mode.
                brLists = (ArrayList<BrModel>) getIntent().getSerializableExtra("data");
                mBrModel = (BrModel) getIntent().getSerializableExtra("select");
                break;
            case TYPE_NAME:
                ptLists = (ArrayList<PtModel>) getIntent().getSerializableExtra("data");
                mPtModel = (PtModel) getIntent().getSerializableExtra("select");
                break;
        }
        LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBolting.setLayoutManager(manager);
        rvBolting.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getBaseContext()).color(getResources().getColor(R.color.divider_color)).sizeResId
                (R.dimen.divider_height).build());
        // In brand mode ptLists stays null, so the type adapter is built with a null list, and the
        // same holds for the brand adapter in type mode.
        boltingBrandAdapter = new BoltingBrandAdapter(brLists);
        boltingTypeAdapter = new BoltingTypeAdapter(ptLists);
        switch (SELECT_STATE) {
            case BRAND_NAME:
                // Called after the adapters exist because it scans the adapter's data.
                updateBrPosition();
                tvTitle.setText("选择品牌");
                rvBolting.setAdapter(boltingBrandAdapter);
                // Each tap stores the row index and redraws the whole list, so both the old and
                // the new marked row are updated.
                rvBolting.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        boltingBrandAdapter.curPosition = i;
                        boltingBrandAdapter.notifyDataSetChanged();
                    }
                });
                break;
            case TYPE_NAME:
                updatePtPosition();
                tvTitle.setText("选择类目");
                rvBolting.setAdapter(boltingTypeAdapter);
                rvBolting.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        boltingTypeAdapter.curPosition = i;
                        boltingTypeAdapter.notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    /**
     * Scans every row and compares brid with equals; with no break, the last matching row wins.
     * For brids a, b, a and a chosen a, curPosition ends at 2. With no match, curPosition keeps
     * its earlier value.
     */
    private void updateBrPosition() {
        if (mBrModel == null) boltingBrandAdapter.curPosition = 0;
        else {
            for (int i = 0; i < boltingBrandAdapter.getData().size(); i++) {
                if (boltingBrandAdapter.getData().get(i).brid.equals(mBrModel.brid)) {
                    boltingBrandAdapter.curPosition = i;

                }
            }
        }
    }

    /**
     * Same scan as updateBrPosition, but compares ptid with ==, and the last match wins.
     */
    private void updatePtPosition() {
        if (mPtModel == null) boltingTypeAdapter.curPosition = 0;
        else {
            for (int i = 0; i < boltingTypeAdapter.getData().size(); i++) {
                if (boltingTypeAdapter.getData().get(i).ptid == mPtModel.ptid) {
                    boltingTypeAdapter.curPosition = i;

                }
            }
        }
    }

    /**
     * Builds a list of ten default-constructed BrandModel objects.
     */
    private ArrayList<BrandModel> getBrandTest() {
        ArrayList<BrandModel> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new BrandModel());
        }
        return list;
    }

    /**
     * Builds a list of ten default-constructed TypeModel objects.
     */
    private ArrayList<TypeModel> getTypeTest() {
        ArrayList<TypeModel> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new TypeModel());
        }
        return list;
    }

    /**
     * Wired to btn_reset and btn_ok by the view binding class.
     */
    @Override
    @OnClick({R.id.btn_reset, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                // A state matching neither name leaves the selection unchanged.
                switch (SELECT_STATE) {
                    case BRAND_NAME:
                        boltingBrandAdapter.curPosition = 0;
                        boltingBrandAdapter.notifyDataSetChanged();
                        break;
                    case TYPE_NAME:
                        boltingTypeAdapter.curPosition = 0;
                        boltingTypeAdapter.notifyDataSetChanged();
                        break;
                }
                break;
            case R.id.btn_ok:
                int position;
                Intent intent;
                switch (SELECT_STATE) {
                    case BRAND_NAME:
                        position = boltingBrandAdapter.curPosition;
                        intent = new Intent();
                        // The item was read with getSerializableExtra, so putExtra stores it back
                        // as a Serializable.
                        intent.putExtra(BRAND_NAME, boltingBrandAdapter.getItem(position));
                        setResult(RESULT_OK, intent);
                        break;
                    case TYPE_NAME:
                        position = boltingTypeAdapter.curPosition;
                        intent = new Intent();
                        intent.putExtra(TYPE_NAME, boltingTypeAdapter.getItem(position));
                        setResult(RESULT_OK, intent);
                        break;
                }
                // Runs for any state; when the state matches neither name, no result is set and
                // the caller receives the default RESULT_CANCELED.
                finish();
                break;
        }
    }
}
