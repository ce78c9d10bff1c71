// Stand-in for AndroidPicker (cn.qqtheme.framework): picks one string of a list.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class OptionPicker extends WheelPicker {
    private final List<String> options;
    private int selectedIndex;
    private OnOptionPickListener onOptionPickListener;
    private Wheel wheel;

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    public OptionPicker(Activity activity, List<String> options) {
        super(activity);
        this.options = options;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setTextSize(int sp) {
        textSize = sp;
    }

    public void setLineVisible(boolean visible) {
        lineVisible = visible;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        onOptionPickListener = listener;
    }

    @Override
    View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        wheel = new Wheel(null);
        wheel.setItems(options, selectedIndex);
        layout.addView(wheel);
        return layout;
    }

    @Override
    void onSubmit() {
        int index = wheel.getSelected();
        // If no listener has been set, submitting throws here in this stub, unlike AndroidPicker,
        // which skips the call.
        onOptionPickListener.onOptionPicked(index, options.get(index));
    }
}
