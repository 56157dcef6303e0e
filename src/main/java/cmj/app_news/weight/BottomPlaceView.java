/*
 * Builds a collapsible bottom panel: tapping the tip bar flips an arrow icon and shows or hides a
 * ViewPager, a bottom area and a control overlay. setData fills the pager with fragment pages from
 * a list of places, shows the first place's title and builds one indicator dot per place. When the
 * page changes, onPageSelected recolours the dots and updates the title. The shared state linking
 * these two is indicatorDots plus currentPage, the index of the dot currently drawn white.
 */
package cmj.app_news.weight;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cmj.app_news.R;
import cmj.app_news.adapter.HomePageBottomPlaceAdapter;
import cmj.baselibrary.data.result.HomePageBottomPlaceResult;

import java.util.ArrayList;
import java.util.List;

public class BottomPlaceView extends FrameLayout implements ViewPager.OnPageChangeListener{
    public int layoutResId = R.layout.news_layout_bottom_place;
    public LinearLayout bottomTipLayout;
    public ViewPager viewPager;
    public View bottomLayout;
    public TextView titleView;
    public ImageView stateIcon;
    public LinearLayout scrollIndicator;
    public List<ImageView> indicatorDots;
    public View controlView;
    public HomePageBottomPlaceAdapter pagerAdapter;
    /**
     * Index of the white dot; starts at 0 to match buildIndicators, and setData does not reset it.
     */
    public int currentPage = 0;

    public BottomPlaceView(@NonNull Context context) {
        this(context,null);
    }

    public BottomPlaceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both full constructors run initViews; the shorter ones chain here, so every path inflates
     * and wires the layout.
     */
    public BottomPlaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context,attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BottomPlaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context,attrs);
    }

    public final void initViews(Context context, AttributeSet attrs) {
        // With attachToRoot true, inflate returns this view itself, and the lookups below search
        // the inflated children.
        View layout = LayoutInflater.from(context).inflate(layoutResId,this,true);
        bottomTipLayout = layout.findViewById(R.id.mBottomTip);
        viewPager = layout.findViewById(R.id.mBottomVP);
        bottomLayout = layout.findViewById(R.id.mLayoutBottom);
        titleView = layout.findViewById(R.id.mBottomTItle);
        stateIcon = layout.findViewById(R.id.mBottomState);
        scrollIndicator = layout.findViewById(R.id.mScrollIndicator);

        bottomTipLayout.setOnClickListener(v -> toggleBottomPanel(v));
        controlView = layout.findViewById(R.id.mControl);
        // The control overlay, when clicked, hides itself and replays a tip-bar click.
        controlView.setOnClickListener(v->onControlClick(v));
        viewPager.addOnPageChangeListener(this);
        bottomLayout.setOnClickListener(v-> onBottomLayoutClick(v));
        layout.findViewById(R.id.mLine).setOnClickListener(v-> onLineClick(v));

    }

    /**
     * Any exception is printed and swallowed, leaving the view partly set up. An empty list throws
     * at get(0) before the adapter is set, so no pages or dots appear. The adapter is attached to
     * the pager before setPlaces fills it.
     */
    public void setData(List<HomePageBottomPlaceResult> result, FragmentManager fragmentManager){
        try{
            titleView.setText(result.get(0).title);
            pagerAdapter = new HomePageBottomPlaceAdapter(fragmentManager);
            viewPager.setAdapter(pagerAdapter);
            pagerAdapter.setPlaces(result);
            buildIndicators(getContext(),result.size());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Existing dots are dropped before rebuilding, so repeated calls never accumulate. Each dot is
     * 10x10 px with 4 px side margins. The first is white and the rest black, e.g. 3 places give
     * white, black, black.
     */
    public final void buildIndicators(Context context, int places) {
        if(indicatorDots == null){
            indicatorDots = new ArrayList<>();
        }
        indicatorDots.clear();
        scrollIndicator.removeAllViews();
        for(int i = 0; i < places; i++){
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params;
            if(i == 0){
                params = new LinearLayout.LayoutParams(10,10);
                params.leftMargin = 4;
                params.rightMargin = 4;
                imageView.setBackgroundColor(Color.WHITE);
            }else{
                params = new LinearLayout.LayoutParams(10,10);
                params.leftMargin = 4;
                params.rightMargin = 4;
                imageView.setBackgroundColor(Color.BLACK);
            }
            indicatorDots.add(imageView);
            scrollIndicator.addView(imageView,params);
        }
    }

    public static void onLineClick(View v) {

    }

    public static void onBottomLayoutClick(View v) {
    }

    /**
     * Hiding the control and clicking the tip means that, when the panel is open (icon at 180),
     * this closes it.
     */
    private void onControlClick(View v) {
        controlView.setVisibility(GONE);
        bottomTipLayout.performClick();
    }

    /**
     * The icon's rotation doubles as the open state: 0 means closed, so a click opens the panel
     * and turns the icon to 180; any other angle closes it and resets the icon to 0.
     */
    private void toggleBottomPanel(View v) {
        if(stateIcon.getRotation() != 0){
            stateIcon.setRotation(0);
            controlView.setVisibility(GONE);
            viewPager.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }else{
            stateIcon.setRotation(180);
            controlView.setVisibility(VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }




    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Assumes currentPage and position are both valid indexes into indicatorDots, so
        // buildIndicators must have run for at least that many pages.
        ImageView preDot = indicatorDots.get(currentPage);
        preDot.setBackgroundColor(Color.BLACK);

        LinearLayout.LayoutParams preParams = (LinearLayout.LayoutParams)preDot.getLayoutParams();

        ImageView curDot = indicatorDots.get(position);
        curDot.setBackgroundColor(Color.WHITE);

        LinearLayout.LayoutParams curParams = (LinearLayout.LayoutParams)curDot.getLayoutParams();

        // Both dots' params are swapped, so each keeps the same 10x10 size with 4 px margins. When
        // position equals currentPage, the single dot ends white.
        preDot.setLayoutParams(curParams);
        curDot.setLayoutParams(preParams);
        titleView.setText(pagerAdapter.getPageTitle(position));
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
