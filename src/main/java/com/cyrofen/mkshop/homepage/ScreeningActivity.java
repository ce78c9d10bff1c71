/*
 * Filter screen that edits the SearchModel passed in the "searchmodel" extra. Brand, type and
 * attribute choices come back from BoltingActivity and BoltingAttributeActivity through
 * onActivityResult, while the price range and minimum order are typed in. updateUI repaints every
 * field from the model after each change. OK copies the text fields and the checked attribute ids
 * into the model and returns it as the "data" extra with RESULT_OK.
 */
package com.cyrofen.mkshop.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.model.search.BrModel;
import com.cyrofen.mkshop.model.search.PaModel;
import com.cyrofen.mkshop.model.search.PtModel;
import com.cyrofen.mkshop.model.search.SearchModel;
import com.cyrofen.mkshop.model.search.SuperPaModel;

import java.util.ArrayList;

/**
 * 筛选：品牌、类目、属性、价格区间、起订量
 */
public class ScreeningActivity extends BaseBarActivity {
    /**
     * Request codes that tell onActivityResult which picker answered. Each one is used by exactly
     * one startActivityForResult call in onClick.
     */
    private static final int SELECT_BRAND = 1;
    private static final int SELECT_TYPE = 2;
    private static final int SELECT_ATTRIBUTE = 3;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_attribute)
    TextView tvAttribute;
    @BindView(R.id.et_min_amount)
    EditText etMinAmount;
    @BindView(R.id.et_max_amount)
    EditText etMaxAmount;
    @BindView(R.id.et_moq)
    EditText etMoq;
    /**
     * The screen's shared state. updateUI reads it, while reset, picker results and the OK button
     * write it. It must be in the starting intent, because onCreate calls updateUI, which
     * dereferences it at once.
     */
    private SearchModel mSearchModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screening);
        ButterKnife.bind(this);
        mSearchModel = (SearchModel) getIntent().getSerializableExtra("searchmodel");
        updateUI();
    }

    /**
     * Shows "不限" for an unset brand, an unset type, or no checked attribute. Otherwise the checked
     * attribute names are joined with commas in list order; for example, checked names A and C
     * give "A,C".
     */
    private void updateUI() {
        tvBrand.setText(mSearchModel.selectBr == null ? "不限" : mSearchModel.selectBr.brname);
        tvType.setText(mSearchModel.selectPt == null ? "不限" : mSearchModel.selectPt.ptname);
        String names = "";
        for (PaModel pa : mSearchModel.palist) {
            for (SuperPaModel sPaValue : pa.sPavalues) {
                if (sPaValue.isChecked) {
                    names = names.isEmpty() ? sPaValue.paname : names + "," + sPaValue.paname;
                }
            }
        }
        tvAttribute.setText(names.isEmpty() ? "不限" : names);
        etMinAmount.setText(mSearchModel.minamount);
        etMaxAmount.setText(mSearchModel.maxamount);
        etMoq.setText(mSearchModel.moq);
    }

    /**
     * Walks the same lists as updateUI but collects pavid values; checked ids 12 and 40 give
     * "12,40". With nothing checked the result is the empty string.
     */
    private String getSelectPa() {
        String pavstr = "";
        for (PaModel pa : mSearchModel.palist) {
            for (SuperPaModel sPaValue : pa.sPavalues) {
                if (sPaValue.isChecked) {
                    pavstr = pavstr.isEmpty() ? "" + sPaValue.pavid : pavstr + "," + sPaValue.pavid;
                }
            }
        }
        return pavstr;
    }

    private void reset() {
        // Reset selects the first brand and the first type rather than clearing them, so their
        // names appear in the labels. Only an empty list gives null and "不限".
        mSearchModel.selectBr = mSearchModel.brlist.size() > 0 ? mSearchModel.brlist.get(0) : null;
        mSearchModel.selectPt = mSearchModel.ptlist.size() > 0 ? mSearchModel.ptlist.get(0) : null;
        for (PaModel pa : mSearchModel.palist) {
            for (SuperPaModel sPaValue : pa.sPavalues) {
                sPaValue.isChecked = false;
            }
        }
        mSearchModel.minamount = "";
        mSearchModel.maxamount = "";
        mSearchModel.moq = "";
        updateUI();
    }

    @OnClick({R.id.rl_brand, R.id.rl_type, R.id.rl_attribute, R.id.btn_reset, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_brand:
                Intent intentbr = new Intent(this, BoltingActivity.class);
                intentbr.putExtra("state", BoltingActivity.BRAND_NAME);
                // Copied into an ArrayList so the list can travel as a Serializable extra.
                intentbr.putExtra("data", new ArrayList<>(mSearchModel.brlist));
                intentbr.putExtra("select", mSearchModel.selectBr);
                startActivityForResult(intentbr, SELECT_BRAND);
                break;
            case R.id.rl_type:
                Intent intentpt = new Intent(this, BoltingActivity.class);
                intentpt.putExtra("state", BoltingActivity.TYPE_NAME);
                intentpt.putExtra("data", new ArrayList<>(mSearchModel.ptlist));
                intentpt.putExtra("select", mSearchModel.selectPt);
                startActivityForResult(intentpt, SELECT_TYPE);
                break;
            case R.id.rl_attribute:
                Intent intentpa = new Intent(this, BoltingAttributeActivity.class);
                // The attribute picker gets a copy of palist, and its result replaces palist
                // entirely in onActivityResult.
                intentpa.putExtra("data", new ArrayList<>(mSearchModel.palist));
                startActivityForResult(intentpa, SELECT_ATTRIBUTE);
                break;
            case R.id.btn_reset:
                reset();
                break;
            case R.id.btn_ok:
                // Typed amounts reach the model only here, trimmed. After a picker result,
                // updateUI refills these fields from the model.
                mSearchModel.minamount = etMinAmount.getText().toString().trim();
                mSearchModel.maxamount = etMaxAmount.getText().toString().trim();
                mSearchModel.moq = etMoq.getText().toString().trim();
                mSearchModel.selectPa = getSelectPa();
                Intent intent = new Intent();
                intent.putExtra("data", mSearchModel);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker changes nothing and skips the repaint.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_BRAND:
                    mSearchModel.selectBr = (BrModel) data.getSerializableExtra(BoltingActivity.BRAND_NAME);
                    break;
                case SELECT_TYPE:
                    mSearchModel.selectPt = (PtModel) data.getSerializableExtra(BoltingActivity.TYPE_NAME);
                    break;
                case SELECT_ATTRIBUTE:
                    mSearchModel.palist = (ArrayList<PaModel>) data.getSerializableExtra("data");
                    break;
            }
            updateUI();
        }
    }
}
