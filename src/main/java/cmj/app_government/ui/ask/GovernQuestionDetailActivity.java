/*
 * Shows one government question with its title, status, category, description, up to three photos,
 * first official answer and comment count, and lets the user post a comment on it. initView reads
 * the question id from the "pid" extra and wires the views and click handlers, and initData builds
 * the presenter with that id. setPresenter keeps the presenter and calls bindPresenter.
 * updateQuestionDetailsView, the contract callback, pulls the loaded result through
 * presenter.getDetailData, and addCommentSuccess closes the comment dialog after the presenter
 * accepts a post. Taps open the image viewer, the font-size dialog, the comment dialog or the
 * comment list.
 */
package cmj.app_government.ui.ask;

import presenter.GovernQuestionDetailPresenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cmj.app_government.R;
import cmj.app_government.mvp.contract.GovernQuestionDetailContract;
import cmj.app_government.ui.dialog.WriteCommentDialog;
import cmj.app_government.ui.info.ScanGovernImageActivity;
import cmj.app_government.weight.FollowTracker;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.result.GetGovernQuestionResult;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.support.ParameterSupport;

import font.TextFontDialog;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.ImageLoader;

/**
 * The list screen forwards to this route path with the question id under "pid", which initView
 * reads back.
 */
@RouterAnno(path = "govern_question_detial")
public class GovernQuestionDetailActivity extends BaseActivity implements GovernQuestionDetailContract.View, View.OnClickListener {
    public AppBarLayout appBarLayout;
    public CollapsingToolbarLayout collapsingToolbar;
    public TextView titleText;
    public Toolbar toolbar;
    public AppCompatImageButton backButton, fontSizeButton;
    public TextView dateText;
    public TextView stateText;
    public TextView typeText;
    public TextView contentText;
    public ConstraintLayout imageIconsLayout;
    public ImageView firstImage, secondImage, thirdImage;
    public ConstraintLayout answerLayout;
    public TextView answerInstructor;
    public TextView answerDate;
    public TextView answerContent;
    public TextView bottomEditText;
    public TextView commentNumText;
    public View commentListView;

    /**
     * Stays 0 when no "pid" extra is present; it is sent as the qid of each new comment and passed
     * to the comment list screen.
     */
    public int questionId;

    public GovernQuestionDetailContract.Presenter presenter;
    /**
     * Set only when the result has at least one image, so it is null until details with images
     * have loaded; the three image taps pass it to the viewer.
     */
    public String[] imageUrls;
    /**
     * Created on the first font-size tap and reused after that.
     */
    public TextFontDialog fontSizeDialog;
    /**
     * Created with its listener on the first showCommentDialog call and reused for later calls.
     */
    public WriteCommentDialog commentDialog;

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_question_detail;
    }

    @Override
    public View getStatueLayout(int statueCode) {
        return null;
    }

    @Override
    public void initData(Bundle bundle) {
        // questionId is passed by value, so the presenter gets whatever initView has stored by
        // this point, or 0 if nothing is stored yet.
        new GovernQuestionDetailPresenter(this, questionId);
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Falls back to 0 when the extra is absent; with no extras bundle at all the field
            // keeps its default of 0.
            questionId = ParameterSupport.getInt(bundle, "pid", 0);
        }
        appBarLayout = findViewById(R.id.question_detail_appbar);
        collapsingToolbar = findViewById(R.id.question_detail_collapsing);
        titleText = findViewById(R.id.question_detail_title);
        toolbar = findViewById(R.id.question_detail_toolbar);
        backButton = findViewById(R.id.question_detail_mBackIB);
        fontSizeButton = findViewById(R.id.question_detail_mFontSizeIB);
        dateText = findViewById(R.id.question_detail_date);
        stateText = findViewById(R.id.question_detail_state);
        typeText = findViewById(R.id.question_detail_type);
        contentText = findViewById(R.id.question_detail_content);
        imageIconsLayout = findViewById(R.id.question_detail_icons);
        firstImage = findViewById(R.id.question_detail_image0);
        secondImage = findViewById(R.id.question_detail_image1);
        thirdImage = findViewById(R.id.question_detail_image2);
        answerLayout = findViewById(R.id.question_detail_answer);
        answerInstructor = findViewById(R.id.question_detail_answer_ins);
        answerDate = findViewById(R.id.question_detail_answer_date);
        answerContent = findViewById(R.id.question_detail_answer_content);
        bottomEditText = findViewById(R.id.question_detail_bottom_editText);
        commentNumText = findViewById(R.id.question_detail_bottom_comment_num);
        commentListView = findViewById(R.id.question_detail_bottom_lock_1);

        // With a total scroll range of 300, an offset of 0 (fully expanded) shows the title and an
        // offset of -150 hides it. An offset of -300 (fully collapsed) meets neither test and
        // leaves the visibility as it was.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {
                titleText.setVisibility(View.VISIBLE);
            } else if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()) {
                titleText.setVisibility(View.INVISIBLE);
            }
        });

        backButton.setOnClickListener(this);
        fontSizeButton.setOnClickListener(this);
        firstImage.setOnClickListener(this);
        secondImage.setOnClickListener(this);
        thirdImage.setOnClickListener(this);
        bottomEditText.setOnClickListener(this);
        commentListView.setOnClickListener(this);
    }

    @Override
    public void getEmptyData() {

    }

    @Override
    public void updateQuestionDetailsView() {
        GetGovernQuestionResult result = presenter.getDetailData();
        collapsingToolbar.setTitle(result.getTitle());
        titleText.setText(result.getTitle());
        dateText.setText(DateUtils.getRelativeTime(result.getCreatetime()));
        stateText.setText(result.getStateinfo());
        // Status colour bands: 1 or lower is blue, exactly 2 is light red, anything above 2 is
        // grey.
        if (result.getState() <= 1) {
            stateText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlue));
        } else if (result.getState() == 2) {
            stateText.setTextColor(ContextCompat.getColor(getContext(), R.color.base_red_light));
        } else {
            stateText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGrey_9));
        }
        typeText.setText(result.getClassname());
        contentText.setText(result.getDescription());

        // 加载内容图片
        if (result.getImages() != null && result.getImages().size() > 0) {
            // Keeps the URLs as an array so the viewer gets the whole set plus the tapped index.
            imageUrls = result.getImages().toArray(new String[result.getImages().size()]);
            if (imageIconsLayout.getVisibility() == View.GONE) {
                imageIconsLayout.setVisibility(View.VISIBLE);
            }
            // Counts of 1 to 3 fill the matching image views in order and hide the unused ones;
            // any other count matches no case and loads nothing.
            switch (result.getImages().size()) {
                case 1:
                    ImageLoader.loadRoundedWithType(this, result.getImages().get(0), firstImage, ImageLoader.PlaceholderType.SQUARE, 6);
                    secondImage.setVisibility(View.GONE);
                    thirdImage.setVisibility(View.GONE);
                    break;
                case 2:
                    ImageLoader.loadRoundedWithType(this, result.getImages().get(0), firstImage, ImageLoader.PlaceholderType.SQUARE, 6);
                    ImageLoader.loadRoundedWithType(this, result.getImages().get(1), secondImage, ImageLoader.PlaceholderType.SQUARE, 6);
                    thirdImage.setVisibility(View.GONE);
                    break;
                case 3:
                    ImageLoader.loadRoundedWithType(this, result.getImages().get(0), firstImage, ImageLoader.PlaceholderType.SQUARE, 6);
                    ImageLoader.loadRoundedWithType(this, result.getImages().get(1), secondImage, ImageLoader.PlaceholderType.SQUARE, 6);
                    ImageLoader.loadRoundedWithType(this, result.getImages().get(2), thirdImage, ImageLoader.PlaceholderType.SQUARE, 6);
                    break;
            }
        } else {
            if (imageIconsLayout.getVisibility() == View.VISIBLE) {
                imageIconsLayout.setVisibility(View.GONE);
            }
        }

        // 加载回复信息
        if (result.getAnswerdata() != null && result.getAnswerdata().size() > 0) {
            if (answerLayout.getVisibility() == View.GONE) {
                answerLayout.setVisibility(View.VISIBLE);
            }
            answerInstructor.setText(result.getAnswerdata().get(0).getXendomu());
            answerDate.setText(DateUtils.getRelativeTime(result.getAnswerdata().get(0).getCreatetime()));
            answerContent.setText(result.getAnswerdata().get(0).getNotes());
        } else {
            if (answerLayout.getVisibility() == View.VISIBLE) {
                answerLayout.setVisibility(View.GONE);
            }
        }

        // Zero or a negative count hides the badge instead of showing "0".
        if (result.getCommentnum() > 0) {
            if (commentNumText.getVisibility() == View.GONE) {
                commentNumText.setVisibility(View.VISIBLE);
            }
            // A count of 150 shows "99+" and a count of 42 shows "42".
            if (result.getCommentnum() > 99) {
                commentNumText.setText("99+");
            } else {
                commentNumText.setText(result.getCommentnum() + "");
            }
        } else {
            if (commentNumText.getVisibility() == View.VISIBLE) {
                commentNumText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.question_detail_mBackIB) {
            finish();
        } else if (v.getId() == R.id.question_detail_mFontSizeIB) {
            if (fontSizeDialog == null) {
                // The dialog gets both the description and the answer text views, so a font-size
                // change applies to both.
                fontSizeDialog = new TextFontDialog(this, contentText, answerContent);
            }
            fontSizeDialog.show();
        } else if (v.getId() == R.id.question_detail_image0) {
            // Each image view passes its fixed position (0, 1 or 2) as the start index into
            // imageUrls.
            startActivity(ScanGovernImageActivity.createIntent(getContext(), imageUrls, 0));
        } else if (v.getId() == R.id.question_detail_image1) {
            startActivity(ScanGovernImageActivity.createIntent(getContext(), imageUrls, 1));
        } else if (v.getId() == R.id.question_detail_image2) {
            startActivity(ScanGovernImageActivity.createIntent(getContext(), imageUrls, 2));
        } else if (v.getId() == R.id.question_detail_bottom_editText) {
            showCommentDialog();
        } else if (v.getId() == R.id.question_detail_bottom_lock_1) {
            Bundle bundle = new Bundle();
            // The comment list screen reads the question id under this key, not under "pid".
            bundle.putInt("QUESTION_COMMENT_LIST", questionId);
            Intent intent = new Intent(getContext(), GovernQuestionCommentListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    public final void showCommentDialog() {
        if (commentDialog == null) {
            commentDialog = new WriteCommentDialog();
            // The lambda reads questionId and presenter when it runs, so comments posted later use
            // the current values.
            commentDialog.setOnCommentListener(editText -> {
                // Empty input gets its own tip before the length check, which would reject it
                // anyway.
                if (editText.getText().toString().isEmpty()) {
                    showToastTips("评论内容不能为空");
                    return;
                }
                // Four characters are rejected with the "say more" tip; five or more pass on to
                // the login check.
                if (editText.getText().length() < 5) {
                    showToastTips("再多说点什么吧");
                    return;
                }
                // When checkLogin returns false no request is built, and the dialog stays open
                // with the text kept.
                if (AppUtils.checkLogin(GovernQuestionDetailActivity.this)) {
                    ReqGovernQuestionAddComment req = new ReqGovernQuestionAddComment();
                    req.setUserid(BaseApplication.getInstance().getUserIdSafe());
                    req.setQid(questionId);
                    req.setComment(editText.getText().toString());
                    presenter.addQuestionComment(req);
                }
            });
        }
        // The isAdded check keeps a second tap from showing the same fragment again while it is
        // already attached.
        if (!commentDialog.isAdded()) {
            commentDialog.show(getSupportFragmentManager(), getLocalClassName());
        }
    }

    @Override
    public void addCommentSuccess() {
        FollowTracker.show(getContext(), "评论成功");
        // The null check covers a success callback that arrives before the dialog was ever
        // created.
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
    }

    @Override
    public void setPresenter(GovernQuestionDetailContract.Presenter presenter) {
        this.presenter = presenter;
        // bindPresenter runs right after the reference is stored, so presenter calls made during
        // binding can already reach this view's fields.
        presenter.bindPresenter();
    }
}
