// Stand-in for AndroidPicker (cn.qqtheme.framework): the bottom dialog shared by the pickers, with lists of
// choices (offset rows above and below the chosen one) and a 取消/确定 bar, built in code.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public abstract class WheelPicker {
    final Activity activity;
    int offset = 2;
    int textSize = 16;
    boolean lineVisible = true;
    int lineColor = 0xFFDDDDDD;
    private int animationStyle;
    private DialogInterface.OnDismissListener onDismissListener;

    WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setAnimationStyle(int styleRes) {
        animationStyle = styleRes;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    abstract View makeCenterView();

    abstract void onSubmit();

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = barButton("取消");
        TextView submit = barButton("确定");
        bar.addView(cancel);
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        root.addView(makeCenterView());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
    }

    private TextView barButton(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The library's wheel takes as its choice the row that settles in the middle after a fling,
     * but this list changes its choice only when a row is tapped. Scrolling it alone leaves the
     * chosen row as it was.
     */
    final class Wheel extends ListView {
        private List<String> items;
        private int selected;
        private final int rowHeight = dp(40);
        private final Runnable onChange;

        Wheel(Runnable onChange) {
            super(activity);
            this.onChange = onChange;
            setDivider(lineVisible ? new ColorDrawable(lineColor) : null);
            setDividerHeight(lineVisible ? 1 : 0);
            setVerticalScrollBarEnabled(false);
            setLayoutParams(new LinearLayout.LayoutParams(0,
                    (rowHeight + getDividerHeight()) * (2 * offset + 1), 1));
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    select(position);
                    if (Wheel.this.onChange != null) {
                        Wheel.this.onChange.run();
                    }
                }
            });
        }

        void setItems(List<String> items, int selected) {
            this.items = items;
            setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return Wheel.this.items.size();
                }

                @Override
                public Object getItem(int position) {
                    return Wheel.this.items.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = convertView != null ? (TextView) convertView : new TextView(activity);
                    view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
                    view.setGravity(Gravity.CENTER);
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    view.setText(Wheel.this.items.get(position));
                    boolean chosen = position == Wheel.this.selected;
                    view.setTextColor(chosen ? 0xFF333333 : 0xFFAAAAAA);
                    view.setTypeface(chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                    return view;
                }
            });
            select(selected);
        }

        void select(int position) {
            selected = Math.max(0, Math.min(position, items.size() - 1));
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
            setSelection(Math.max(0, selected - offset));
        }

        int getSelected() {
            return selected;
        }
    }
}
