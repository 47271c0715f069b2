/*
 * Shows a course's cover and title, or plays a downloaded lesson file in a VideoView with a
 * MediaController. The factory used decides the mode. newInstance(courseId, lessonId) sets
 * lessonId, so onCreateView calls playLesson; newInstance(courseDetailData) leads to initView
 * instead. initView can also be called from outside, and it keeps the data until the views exist.
 * onDestroyView stops playback and drops the view fields.
 */
package com.valdelio.ebooksystem.ui.video.ijk.media;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.model.detail.CourseDetailData;
import com.valdelio.ebooksystem.offlineResource.OfflineEntity;
import com.valdelio.ebooksystem.offlineResource.OfflineResourceManager;

import java.util.List;

/**
 * 视频区：课程封面与标题；指定课时时播放其已下载的文件（android.widget.VideoView）
 */
public class IjkVideoFragment extends Fragment {

    /**
     * Set by one factory or by initView, and read in onCreateView when no lessonId is set.
     */
    private CourseDetailData courseDetailData;
    private String courseId;
    /**
     * A non-null lessonId selects playback mode; courseId narrows which download matches.
     */
    private String lessonId;

    private VideoView videoView;
    private ImageView coverIv;
    private TextView titleTv;

    public static IjkVideoFragment newInstance(CourseDetailData courseDetailData) {
        IjkVideoFragment fragment = new IjkVideoFragment();
        fragment.courseDetailData = courseDetailData;
        return fragment;
    }

    public static IjkVideoFragment newInstance(String courseId, String lessonId) {
        IjkVideoFragment fragment = new IjkVideoFragment();
        fragment.courseId = courseId;
        fragment.lessonId = lessonId;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ijk_video, container, false);
        videoView = view.findViewById(R.id.video_view);
        coverIv = view.findViewById(R.id.iv_cover);
        titleTv = view.findViewById(R.id.tv_video_title);
        // Playback takes precedence, so a fragment with a lessonId does not show course data here.
        if (lessonId != null) {
            playLesson();
        } else {
            initView(courseDetailData);
        }
        return view;
    }

    /**
     * 显示课程封面和标题；视图未创建时先保存，创建后显示
     */
    public void initView(CourseDetailData courseDetailData) {
        this.courseDetailData = courseDetailData;
        if (coverIv == null || courseDetailData == null || courseDetailData.getCourse_basic_info() == null) {
            return;
        }
        CourseDetailData.CourseBasicInfoEntity info = courseDetailData.getCourse_basic_info();
        titleTv.setText(info.getTitle());
        if (!TextUtils.isEmpty(info.getImg_src())) {
            Glide.with(this).load(info.getImg_src()).into(coverIv);
        }
    }

    /**
     * 播放该课时已下载完成的文件
     */
    private void playLesson() {
        OfflineEntity downloaded = null;
        try {
            List<OfflineEntity> entities = OfflineResourceManager.queryByLessonId(lessonId);
            for (OfflineEntity entity : entities) {
                // A null courseId accepts a download from any group; otherwise the entry's group
                // id must match. The first entry that has also finished downloading wins: a failed
                // entry followed by a successful one picks the second.
                if ((courseId == null || courseId.equals(entity.getGroupId()))
                        && entity.getStatus() == OfflineEntity.Status.DOWNLOAD_SUCCESSFUL) {
                    downloaded = entity;
                    break;
                }
            }
        } catch (Exception ignore) {
        }
        if (downloaded == null) {
            App.showToast("该课时尚未下载");
            return;
        }
        titleTv.setText(downloaded.getLessonName());
        // The cover is hidden only once a file is found, so it stays visible when the lesson is
        // missing.
        coverIv.setVisibility(View.GONE);
        videoView.setMediaController(new MediaController(getContext()));
        videoView.setVideoPath(downloaded.getLocalPath());
        videoView.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the player before the view goes away; clearing the fields makes a later initView
        // return early until the views are created again.
        videoView.stopPlayback();
        videoView = null;
        coverIv = null;
        titleTv = null;
    }
}
