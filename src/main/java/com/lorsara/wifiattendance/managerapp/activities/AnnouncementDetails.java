/*
 * Shows one announcement received through the launching intent: its title, its author, its
 * paragraphs joined into one text view, and its image URLs as an auto-scrolling slider. onCreate
 * binds the views and the back listener first, then reads the intent, because reading the intent
 * writes straight into those views. When the announcement has no image URLs the slider is hidden;
 * otherwise one slider page is built for each URL. Tapping the back label closes the screen.
 */
package com.lorsara.wifiattendance.managerapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.custom_views.SliderLayout;
import com.lorsara.wifiattendance.managerapp.custom_views.SliderView;
import com.lorsara.wifiattendance.managerapp.models.NewsList;

import java.util.ArrayList;

public class AnnouncementDetails extends BaseActivity implements View.OnClickListener {

    private TextView announcementTitle, announcementDesc,tvBack, tvNoData;
    private NewsList announcementDetails;
    /**
     * Holds the announcement's paragraphs so they can be joined into the description text; it
     * starts empty and is filled in getIntentData.
     */
    ArrayList<String> paragraphList = new ArrayList<>();
    private SliderLayout sliderLayout;
    private TextView mTvCreatorName;
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        mContext = this;
        // initView must run before getIntentData, which sets text on the views that initView
        // finds; in the other order those fields would still be null.
        initView();
        initListener();
        getIntentData();
    }

    @Override
    protected void initView() {
        announcementTitle = findViewById(R.id.tv_title);
        announcementDesc = findViewById(R.id.tv_desc);
        tvBack = findViewById(R.id.tv_back);
        mTvCreatorName = findViewById(R.id.tv_createdByName);
        TextView tvtitle =  findViewById(R.id.tv_screentitle);
        tvtitle.setText(getResources().getString(R.string.announcement));

        // The slider shows a filled indicator animation and turns to the next page every 3
        // seconds.
        sliderLayout = findViewById(R.id.imageSlider);
        sliderLayout.setIndicatorAnimation(SliderLayout.Animations.FILL); //set indicator animation
        sliderLayout.setScrollTimeInSec(3); //set scroll delay in seconds

    }

    @Override
    protected void initListener() {
        tvBack.setOnClickListener(this);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // If the intent lacks the announcement_details extra, or it deserializes to null, nothing
        // is filled in: the layout keeps its default text and the slider stays visible.
        if (intent != null && intent.hasExtra("announcement_details")) {
            announcementDetails = (NewsList) getIntent().getSerializableExtra("announcement_details");
            if (announcementDetails != null) {
                announcementTitle.setText(announcementDetails.getTitle());
                mTvCreatorName.setText(announcementDetails.getAnnouncementBy());
                if(announcementDetails.getParagraphs() != null && announcementDetails.getParagraphs().size() >0 ){
                    paragraphList.addAll(announcementDetails.getParagraphs());
                    if (paragraphList != null) {
                        // Paragraphs are shown one after another, a blank line between them.
                        for (int k = 0; k < paragraphList.size(); k++) {
                            // Example: paragraphs ["A", "B", "C"] give "A", then "A\n\nB", then
                            // "A\n\nB\n\nC".
                            announcementDesc.setText(k == 0 ? paragraphList.get(k) : announcementDesc.getText() + "\n\n" + paragraphList.get(k));
                        }
                    }
                }
                // With at least one URL the slider is filled; with a null or empty list it is set
                // to GONE, so it takes no space in the layout.
                if(announcementDetails.getImageUrls().getUrls() != null && announcementDetails.getImageUrls().getUrls().size() > 0){
                    setSliderViews();
                }else{
                    sliderLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setSliderViews() {

        // Builds one SliderView for each image URL, in list order; whichever switch case an index
        // hits, it loads the URL at that same index.
        for (int i = 0; i < announcementDetails.getImageUrls().getUrls().size(); i++) {

            SliderView sliderView = new SliderView(mContext);

            switch (i) {
                case 0:
                    sliderView.setImageUrl(announcementDetails.getImageUrls().getUrls().get(i));
                    break;
                case 1:
                    sliderView.setImageUrl(announcementDetails.getImageUrls().getUrls().get(i));
                    break;
                case 2:
                    sliderView.setImageUrl(announcementDetails.getImageUrls().getUrls().get(i));
                    break;
                case 3:
                default:
                    sliderView.setImageUrl(announcementDetails.getImageUrls().getUrls().get(i));
                    break;
            }

            sliderView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

            // The click callback is empty, so tapping a slide does nothing.
            sliderView.setOnSliderClickListener(new SliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(SliderView sliderView) {
                }
            });

            // at last add this view in the slider layout
            sliderLayout.addSliderView(sliderView);
        }

    }


    @Override
    public void onClick(View v) {
        // Only the back label is given this listener, and it closes the screen; any other id
        // matches no case.
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
