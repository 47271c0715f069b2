/*
 * Shows a radio item's title and cover from a detail request and plays its audio with a single
 * MediaPlayer. onCreate fetches the detail from the "data_url" extra. initView fills the views and
 * enables the play button only for a non-empty audio URL. play() creates the player on the first
 * tap and toggles pause and resume on later taps. The player field is shared by play() and
 * onDestroy, which releases it.
 */
package com.valdelio.ebooksystem.ui.radio;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.model.detail.CourseDetailData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.valdelio.ebooksystem.utils.WebUtil;

import rx.functions.Action1;

/**
 * 电台详情：标题、封面，播放按钮用 MediaPlayer 播放音频
 */
public class FMDetailActivity extends BaseActivity {

    private TextView tvTitle;
    private ImageView ivCover;
    private Button btnPlay;
    private String audioUrl;
    private MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fm_detail);
        tvTitle = findViewById(R.id.tv_fm_detail_title);
        ivCover = findViewById(R.id.iv_fm_cover);
        btnPlay = findViewById(R.id.btn_fm_play);
        // Stays disabled until initView finds a non-empty audio URL, so play() is not reached
        // before audioUrl is set.
        btnPlay.setEnabled(false);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        findViewById(R.id.tv_fm_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ZaxueService.getFMDetailData(WebUtil.formatUrl(getIntent().getStringExtra("data_url")))
                .compose(RxUtil.<CourseDetailData>mainAsync())
                .subscribe(new Action1<CourseDetailData>() {
                    @Override
                    public void call(CourseDetailData data) {
                        initView(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorManager.handle(throwable);
                        tvTitle.setText("加载失败");
                    }
                });
    }

    private void initView(CourseDetailData data) {
        if (data == null || data.getCourse_basic_info() == null) {
            // Non-null data without basic info shows the server msg instead of the fixed failure
            // text.
            tvTitle.setText(data == null ? "加载失败" : data.getMsg());
            return;
        }
        CourseDetailData.CourseBasicInfoEntity info = data.getCourse_basic_info();
        tvTitle.setText(info.getTitle());
        Glide.with(this).load(info.getImg_src()).into(ivCover);
        audioUrl = info.getAudio_url();
        btnPlay.setEnabled(audioUrl != null && !audioUrl.isEmpty());
    }

    // 播放中点击暂停，否则开始（首次点击时准备音频）
    private void play() {
        // After the first tap the existing player is reused: if it is playing it pauses, otherwise
        // start() resumes it, including after playback has completed.
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                btnPlay.setText("播放");
            } else {
                player.start();
                btnPlay.setText("暂停");
            }
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                btnPlay.setText("暂停");
            }
        });
        // Only the label resets here; the player is kept, so the next tap goes through the resume
        // branch above.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                btnPlay.setText("播放");
            }
        });
        try {
            player.setDataSource(audioUrl);
            // Preparation is asynchronous, so playback starts in the prepared listener above
            // rather than here.
            player.prepareAsync();
        } catch (Exception e) {
            // If the source cannot be set or prepared, the player is released and cleared so the
            // next tap builds a fresh one.
            ErrorManager.handle(e);
            player.release();
            player = null;
            App.showToast("播放失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the screen is destroyed; it is null if play was never tapped or
        // if setup failed.
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
