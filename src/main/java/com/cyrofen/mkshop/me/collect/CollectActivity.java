/*
 * Sets up the collect screen: it sets the layout, binds views and, on first creation only, adds a
 * CollectFragment into fl_content. The two nested classes carry an edit flag and a collect count
 * as plain event values.
 */
package com.cyrofen.mkshop.me.collect;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.main.CollectFragment;
import com.github.mzule.activityrouter.annotation.Router;

/**
 * 我的收藏
 */
@Router("collect")
public class CollectActivity extends BaseBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        // After recreation, the fragment manager restores the fragment that was already added, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, CollectFragment.newInstance())
                    .commit();
        }
    }

    /**
     * 编辑状态
     */
    public static class MessageEvent {
        public boolean isEdit;

        public MessageEvent(boolean isEdit) {
            this.isEdit = isEdit;
        }
    }

    /**
     * 收藏数量
     */
    public static class MessageEvent1 {
        public int num;

        public MessageEvent1(int num) {
            this.num = num;
        }
    }
}
