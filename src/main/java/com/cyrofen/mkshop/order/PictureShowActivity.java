/*
 * Shows a full-screen pager of pictures, one per key in the mImageList extra, with a position
 * counter such as 2/5. onCreate reads the keys, and initView turns each one into a black-backed
 * ImageView that Picasso loads with a placeholder. PicturesAdapter then hands those prebuilt views
 * to the ViewPager. The page listener keeps curPosition in step with the selected page and redraws
 * the counter through updateNumber.
 */
package com.cyrofen.mkshop.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 图片展示
 */

public class PictureShowActivity extends BaseBarActivity {

    @BindView(R.id.vp_pictures)
    ViewPager vpPictures;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    private PicturesAdapter pages;
    @BindView(R.id.tv_back)
    TextView tvBack;
    private ArrayList<String> mImageList;
    /**
     * Zero-based index of the shown picture; initView opens the pager at this value, and the
     * counter shows it plus one.
     */
    private  int curPosition=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_show);
        ButterKnife.bind(this);
        Intent intent=getIntent();
        // The key list must be present as a serializable extra, because initView iterates it
        // directly.
        mImageList= (ArrayList<String>) intent.getExtras().getSerializable("mImageList");
        initView();
    }



    private void initView() {
        ArrayList<ImageView> images=new ArrayList<>();
        // Every view is created up front, so all images start loading when the screen opens rather
        // than as pages come into view.
        for(int i=0;i<mImageList.size();i++){
            ImageView iv=new ImageView(getBaseContext());
            iv.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iv.setBackgroundColor(0xff000000);
            Picasso.with(getBaseContext()).load("http://images.example/core/downurl.json?key="+mImageList.get(i)).placeholder(R.drawable.image_place_holder).into(iv);
            images.add(iv);
        }

        pages = new PicturesAdapter(images);


        vpPictures.setAdapter(pages);
        vpPictures.setCurrentItem(curPosition);
        vpPictures.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                curPosition=position;
                updateNumber();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        updateNumber();
    }

    private void updateNumber(){
        // Example: with 3 images and curPosition 1 the text is 2/3; a single image always shows
        // 1/1.
        if(mImageList.size()==1)curPosition=0;
        tvNumber.setText(String.format("%d/%d",curPosition+1,mImageList.size()));
    }
    public class PicturesAdapter extends PagerAdapter{

        /**
         * Holds every page view; pager positions are indexes into this list.
         */
        private ArrayList<ImageView> pictures;
        public PicturesAdapter(ArrayList<ImageView> pictures){
            this.pictures = pictures;
        }

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = pictures.get(position);
            container.addView(v);

            return v;
        }

        /**
         * This is called when notifyDataSetChanged() is called
         */
        @Override
        public int getItemPosition(Object object) {
            // Views no longer in the list report POSITION_NONE and are dropped by the pager; the
            // others report their current index.
            int index = pictures.indexOf(object);

            if (index == -1)
                return POSITION_NONE;
            else
                return index;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pictures.get(position));
        }


        public int addView(ImageView v) {
            return addView(v, pictures.size());
        }

        /**
         * Inserts without calling notifyDataSetChanged, so the pager sees the new view only after
         * the caller notifies it.
         */
        public int addView(ImageView v, int position) {
            pictures.add(position, v);

            return position;
        }

        /**
         * Detaching and reattaching the adapter makes the pager rebuild its pages from the
         * shortened list. curPosition in the activity is reset to 0, but the counter is not
         * redrawn here.
         */
        public int removeView(ViewPager pager, int position) {

            pager.setAdapter(null);
            pictures.remove(position);
            pager.setAdapter(this);
            curPosition=0;
            return position;
        }



        public View getView(int position) {
            return pictures.get(position);
        }

    }
}
