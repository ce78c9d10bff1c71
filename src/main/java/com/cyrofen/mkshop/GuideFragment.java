/*
 * Shows one page of a four-page first-run guide, taking its background from a fixed drawable array
 * by the index given to newInstance. Only the page with index 3 makes the welcome button visible.
 * Tapping it records in the "setting" preferences that the first run is over, finishes the host
 * activity and opens the login route, so SplashActivity skips the guide on later launches.
 */
package com.cyrofen.mkshop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mzule.activityrouter.router.Routers;

public class GuideFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_BACKGROUND = "background";
    /**
     * Index into guides, read from the arguments. It must be 0 to 3, or onCreateView throws
     * ArrayIndexOutOfBoundsException.
     */
    private int background_id;
    private int[] guides = new int[]{R.drawable.guid_0, R.drawable.guid_1, R.drawable.guid_2,
            R.drawable.guid_3};

    public GuideFragment() {
    }

    public static GuideFragment newInstance(int background_id) {
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_BACKGROUND, background_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, as when the fragment is made through the empty constructor, the index
        // stays 0 and the first guide image shows.
        if (getArguments() != null) {
            background_id = getArguments().getInt(ARG_BACKGROUND, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        view.findViewById(R.id.fl_base).setBackgroundResource(guides[background_id]);
        view.findViewById(R.id.bt_welcome).setOnClickListener(this);
        if (background_id == 3) {
            view.findViewById(R.id.bt_welcome).setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_welcome:
                setFirstFalse();
                getActivity().finish();
                startLrActivity();
                break;
        }
    }

    /**
     * 第一次进入APP 跳转到登录页面
     */
    private void startLrActivity() {
        Routers.open(getContext(), "mk://login");
    }

    /**
     * 修改配置文件
     */
    private void setFirstFalse() {
        SharedPreferences sp = getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // SplashActivity reads this key with a default of true, so writing false here is what
        // sends later launches past the guide.
        editor.putBoolean("isfirst", false);
        editor.apply();
    }
}
