/*
 * Toolbar that replaces its built-in content with an inflated bar holding a back icon, avatar,
 * title, right-hand follow button and bottom line, and exposes these views directly.
 * applyTitleState and showUserInfo switch the bar between two looks: white with line, avatar and
 * title shown, or transparent with those parts hidden. The follow flag is shared state:
 * applyTitleState and setFollow set it, while toggleFollow flips it, restyles the button and
 * reports the change to FollowTracker. Avatar images load through ImageLoader with the user-head
 * placeholder.
 */
package cmj.app_government.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cmj.app_government.R;

import app.util.ImageLoader;

public class TitleToolbar extends Toolbar {

    public ImageView leftIcon;
    public TextView titleView;
    public ImageView icon;
    public TextView rightText;
    public View bottomLine;
    public boolean follow;
    public ConstraintLayout rootLayout;
    /**
     * Holds the context passed to the constructor, which is used for color lookups and image
     * loading.
     */
    public Context context;

    public TitleToolbar(Context context) {
        this(context, null);
    }

    public TitleToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.govern_weight_title_bar, null);
        rootLayout = view.findViewById(R.id.govern_bar);
        leftIcon = view.findViewById(R.id.govern_mLeftImageView);
        icon = view.findViewById(R.id.govern_icon);
        titleView = view.findViewById(R.id.govern_mTitle);
        rightText = view.findViewById(R.id.govern_rightTextView);
        bottomLine = view.findViewById(R.id.govern_bottom_line);
        // The bar is inflated with no parent, so its height comes from the base_dp_50 dimension
        // here and not from the layout's XML.
        addView(view, new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.base_dp_50)));
    }

    public boolean isFollow() {
        return follow;
    }

    /**
     * Flips the flag first, then styles for the new value: followed gets a transparent button and
     * FollowTracker.onFollow, while not followed gets the light red background and
     * FollowTracker.onUnfollow.
     */
    public void toggleFollow() {
        follow = !follow;
        if (follow) {//如果当前是以关注
            rightText.setText("");
            rightText.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTran));
            FollowTracker.onFollow(getContext(),"");
        } else {//点击去关注
            rightText.setText("");
            rightText.setBackgroundColor(ContextCompat.getColor(context, R.color.base_red_light));
            FollowTracker.onUnfollow(getContext(),"");
        }
    }

    /**
     * Two independent flags are used. status sets the stored follow field and the button style,
     * while the follow parameter picks the bar's look. userTitle is passed to ImageLoader as the
     * avatar source. The right button is always made visible here.
     */
    public void applyTitleState(boolean follow, String title, String userTitle, boolean status) {
        this.follow = status;

        if (rightText.getVisibility() == View.GONE) {
            rightText.setVisibility(View.VISIBLE);
        }

        if (status) {//如果当前是以关注
            rightText.setText("");
            rightText.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTran));
        } else {//点击去关注
            rightText.setText("");
            rightText.setBackgroundColor(ContextCompat.getColor(context, R.color.base_red_light));
        }

        if (follow) {
            rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
            if (bottomLine.getVisibility() == View.GONE) {
                bottomLine.setVisibility(View.VISIBLE);
            }
            if (icon.getVisibility() == View.GONE) {//个人页则可见头像
                icon.setVisibility(View.VISIBLE);
            }
            if (titleView.getVisibility() == View.GONE) {
                titleView.setVisibility(View.VISIBLE);
            }
            //设置title文字
            titleView.setText(title);
            // setTextSize with a plain number uses scaled sp units, so this gives 16sp.
            titleView.setTextSize(16);

            ImageLoader.loadWithType(context, userTitle, icon, ImageLoader.PlaceholderType.USER_HEAD);

        } else {
            rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTran));
            if (bottomLine.getVisibility() == View.VISIBLE) {
                bottomLine.setVisibility(View.GONE);
            }
            if (titleView.getVisibility() == View.VISIBLE) {
                titleView.setVisibility(View.GONE);
            }
            if (icon.getVisibility() == View.VISIBLE) {
                icon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Here the follow argument only chooses between the two titles: true shows title at 14sp with
     * the avatar loaded from userHeadUrl, false shows title2 at 16sp without an avatar. It changes
     * neither the stored follow field nor the background, and it always hides the right button.
     */
    public void showUserInfo(boolean follow, String title, String title2, String userHeadUrl) {

        if (rightText.getVisibility() == View.VISIBLE) {
            rightText.setVisibility(View.GONE);
        }
        if (follow) {
            titleView.setText(title);
            titleView.setTextSize(14);

            if (icon.getVisibility() == View.GONE) {//个人页则可见头像
                icon.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadWithType(context, userHeadUrl, icon, ImageLoader.PlaceholderType.USER_HEAD);

        } else {
            titleView.setText(title2);
            titleView.setTextSize(16);
            if (icon.getVisibility() == View.VISIBLE) {
                icon.setVisibility(View.GONE);
            }
        }
    }

    public ImageView getIv_back() {
        return leftIcon;
    }

    public ImageView getIv_icon() {
        return icon;
    }

    public TextView getTv_right() {
        return rightText;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Overrides Toolbar's own title color so that the color applies to the custom title view.
     */
    @Override
    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleTextSize(int size) {
        titleView.setTextSize(size);
    }

    /**
     * Expects a resolved color int, not a resource id, because the value goes straight to
     * setBackgroundColor.
     */
    public void setConstraintLayoutBackground(int colorWhite) {
        rootLayout.setBackgroundColor(colorWhite);
    }

    /**
     * Only stores the flag; unlike toggleFollow, it neither restyles the button nor calls
     * FollowTracker.
     */
    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
