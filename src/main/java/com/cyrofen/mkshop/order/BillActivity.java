/*
 * Lets the user pick yes or no for an invoice and hands the choice back to the activity that
 * opened it. The starting value comes from the int extra flag, which the router fills from the
 * bill/:flag path. The radio listener keeps flag in step with the selection, and the OK button
 * returns it under ISBILL with RESULT_OK before closing. Leaving by back sets no result.
 */
package com.cyrofen.mkshop.order;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.github.mzule.activityrouter.annotation.Router;

@Router(value = "bill/:flag",intParams = "flag")
public class BillActivity extends BaseBarActivity {

    private int flag = 0;
    public static final String ISBILL = "isBill";

    @BindView(R.id.rg_bill)
    RadioGroup mRgBill;
    @BindView(R.id.rb_yes)
    RadioButton mRbYes;
    @BindView(R.id.rb_no)
    RadioButton mRbNo;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        ButterKnife.bind(this);

        flag = getIntent().getIntExtra("flag",0);
        // Any nonzero flag checks rb_yes but keeps its own value. If the screen opens with flag 2
        // and is confirmed untouched, the result carries 2, not 1.
        if (flag == 0){
            mRgBill.check(R.id.rb_no);
        }else {
            mRgBill.check(R.id.rb_yes);
        }


        mRgBill.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.rb_yes:
                        flag = 1;
                        break;
                    case R.id.rb_no:
                        flag = 0;
                        break;
                }
            }
        });

    }


    @OnClick(R.id.bt_ok)
    public void onClick() {
        Intent intent = new Intent();
        intent.putExtra(ISBILL, flag);
        setResult(RESULT_OK, intent);
        finish();
    }
}
