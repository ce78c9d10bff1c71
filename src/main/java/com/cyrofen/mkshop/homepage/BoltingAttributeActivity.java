/*
 * Shows a list of attribute groups, received as the serializable "data" extra, in an expandable
 * list where each group's values can be ticked, and returns that list to the caller as its result.
 * The inner adapter reads the activity's data field directly. The checkbox toggles, the reset
 * button and the OK button therefore all act on one shared list of PaModel groups and their
 * SuperPaModel values. onCreate must load data before initRecyclerView attaches the adapter,
 * because every adapter count and view lookup goes through that list. Only one group stays open at
 * a time: whenever a group expands, every other group is collapsed.
 */
package com.cyrofen.mkshop.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.model.BoltingAttributeLevel0Item;
import com.cyrofen.mkshop.model.BoltingAttributeLevel1Item;
import com.cyrofen.mkshop.model.search.PaModel;
import com.cyrofen.mkshop.model.search.SuperPaModel;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;

/**
 * Registers this screen with the router under bolt_attribute. The OK button hands the list back
 * through setResult, so the caller only receives it if it started this screen for a result.
 */
@Router("bolt_attribute")
public class BoltingAttributeActivity extends BaseBarActivity {
    @BindView(R.id.elv_pa)
    ExpandableListView elvPa;

    /**
     * Attribute groups passed in by the caller. The checkboxes and reset change their isChecked
     * flags in place, and on OK the list goes back into the result intent, so the caller sees the
     * edited selection.
     */
    private ArrayList<PaModel> data;
    private MyExpandableListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bolting_attribute);
        ButterKnife.bind(this);
        // The cast assumes the caller stored an ArrayList of PaModel under "data"; any other type
        // fails here with a ClassCastException.
        data = (ArrayList<PaModel>) getIntent().getSerializableExtra("data");
        Log.e("tag", "size:"+data.size());
        // Must come after data is assigned, because the adapter created here reads data for every
        // count and row.
        initRecyclerView();
    }

    /**
     * Attaches the adapter and an expand listener that makes the groups behave like an accordion.
     * For example, with 5 groups, expanding group 2 collapses groups 0, 1, 3 and 4.
     */
    private void initRecyclerView() {
        mAdapter = new MyExpandableListAdapter();
        elvPa.setAdapter(mAdapter);
        //设置expandListView点击事件监听器 让一个parent展开另外parent收起来
        //OnGroupExpandListener在组展开时进行回调
        elvPa.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //判断同时只能有一个组被打开
                int count = elvPa.getExpandableListAdapter().getGroupCount();
                //循环所有父控件 如果打开的父控件不是我们点击的父控件，把其他的父控件都给他收起来
                for (int j = 0; j < count; j++) {
                    // Skips the group that has just expanded so that it stays open; every other
                    // index gets a collapse call, whether it was open or not.
                    if (j != groupPosition) {
                        elvPa.collapseGroup(j);
                    }
                }
            }
        });
    }

    /**
     * Builds a fixed two-level list of five attribute titles, each with the same four sub-items,
     * as MultiItemEntity objects. Each level-0 item starts with 不限, which is also the first
     * sub-item name.
     */
    private ArrayList<MultiItemEntity> getTest() {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        int lv0Count = 5;
        int lv1Count = 4;

        String[] attributeTitle = {"功能","形状","成分","使用人群","价格"};
        String[] attributeName = {"不限","美白","补水","祛斑"};
        // lv0Count and lv1Count must not exceed the array lengths of 5 and 4, or the array lookups
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < lv0Count; i++) {
            BoltingAttributeLevel0Item lv0 = new BoltingAttributeLevel0Item(attributeTitle[i],"不限");
            for (int j = 0; j < lv1Count; j++) {
                lv0.addSubItem(new BoltingAttributeLevel1Item(attributeName[j]));
            }
            res.add(lv0);
        }
        return res ;
    }

    /**
     * Reset clears every tick in place and stays on the screen. OK returns the whole list, ticked
     * and unticked values alike, under the same "data" key it arrived with, then closes the
     * screen.
     */
    @OnClick({R.id.btn_reset, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                reset();
                break;
            case R.id.btn_ok:
                Intent intent = new Intent();
                intent.putExtra("data", data);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Sets isChecked to false on every value of every group, then redraws so the visible
     * checkboxes pick up the cleared flags.
     */
    private void reset() {
        for (PaModel pa : data) {
            for (SuperPaModel sPaValue : pa.sPavalues) {
                sPaValue.isChecked = false;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps no data of its own: groups are the entries of the activity's data list and children
     * are each group's sPavalues, so any change to those lists shows up on the next redraw.
     */
    public class MyExpandableListAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return data.size();
        }

        //获取当前父item下的子item的个数
        @Override
        public int getChildrenCount(int groupPosition) {
            return data.get(groupPosition).sPavalues.size();
        }

        //获取当前父item的数据
        @Override
        public Object getGroup(int groupPosition) {
            return data.get(groupPosition);
        }

        //获取当前父item下的子item的数据
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return data.get(groupPosition).sPavalues.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        //子item的id
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        //获取当前父item的视图
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Inflates a new row on each call and ignores convertView, so no state from a recycled
            // row can carry over into this one.
            View view = View.inflate(getBaseContext(), R.layout.item_bolt_attribute_lv0, null);
            TextView tvAttributeTitle = view.findViewById(R.id.tv_attribute_title);
            TextView tvAttributeName = view.findViewById(R.id.tv_attribute_name);
            // The group row shows the group's paname as its title and the getName() result beside
            // it.
            tvAttributeName.setText(data.get(groupPosition).getName());
            tvAttributeTitle.setText(data.get(groupPosition).paname);
            return view;
        }

        //获取当前子item的视图
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // The model is captured for the click listener below, so a tap flips this exact value.
            final SuperPaModel superPaModel = data.get(groupPosition).sPavalues.get(childPosition);
            View view = View.inflate(getBaseContext(), R.layout.item_bolt_attribute_lv1, null);
            TextView tvSubName = view.findViewById(R.id.tv_sub_name);
            tvSubName.setText(superPaModel.paname);
            CheckBox cbName = view.findViewById(R.id.cb_name);
            cbName.setChecked(superPaModel.isChecked);
            cbName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the stored flag rather than reading the box, then redraws the whole
                    // list. The model therefore stays the source of truth, and setChecked above
                    // restores the box on every rebind.
                    superPaModel.isChecked = !superPaModel.isChecked;
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        //指定位置上的子元素是否可选择
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning false means the list does not treat child rows as clickable items. Ticking
            // happens only through the checkbox's own click listener.
            return false;
        }
    }
}
