/*
 * Renders a feed of posts with a date, Base64-decoded text, a delete button on the signed-in
 * user's own posts, and either one video, one image or a 3-column image grid. player(position)
 * records the row to auto-play and rebinds it, and convert then starts playback only for that row.
 * Clicks go to one OnItemChildsClickListener: a blank tap on a video asks for full-screen play,
 * and an image tap reports either the URL or the list and the index. Each ViewHolder keeps its own
 * GSYVideoOptionBuilder, which is reused across binds.
 */
package com.fenlatec.zh.adapter.dynamic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hms.framework.common.StringUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.dynamic.DynamicBean;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.view.EmptyControlVideo;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.tencent.qcloud.core.util.Base64Utils;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public class DynamicsAdapter extends BaseQuickAdapter<DynamicBean, DynamicsAdapter.ViewHolder> {

    public static final String TAG = "VideoView";

    /**
     * Row index to auto-play. The value -1 matches no row, so nothing starts until player is
     * called.
     */
    private int playPosition = -1;

    /**
     * One listener shared by all rows. While it is null, image and video taps do nothing beyond
     * the player's own handling.
     */
    private OnItemChildsClickListener mOnItemClickListener;

    public DynamicsAdapter(int layoutResId) {
        super(layoutResId);
        // Registers the delete button, so taps on it reach the base adapter's child click
        // listener.
        addChildClickViewIds(R.id.tv_del);
    }

    /**
     * Rebinding this one row is enough, because convert compares each row's position with
     * playPosition. The row that was playing before is not rebound here.
     */
    public void player(int position) {
        this.playPosition = position;
        notifyItemChanged(position);
    }


    @Override
    protected void convert(ViewHolder helper, DynamicBean item) {
        helper.setText(R.id.tv_day, DateTimeUtil.getTimeDay(item.getCreateTime()));
        helper.setText(R.id.tv_month, DateTimeUtil.getTimeMonth(item.getCreateTime()));
        // Post text is decoded from Base64 into the string that is shown. An empty result hides
        // the text view.
        String content = StringUtils.byte2Str(Base64Utils.decode(item.getContent()));
        if (com.blankj.utilcode.util.StringUtils.isEmpty(content)) {
            helper.setGone(R.id.tv_content, true);
        } else {
            helper.setGone(R.id.tv_content, false);
            helper.setText(R.id.tv_content, content);
        }

        ///是否显示删除按钮
        if (UserInfo.getUserInfo().getId() == item.getUserId()) {
            helper.setGone(R.id.tv_del, false);
        } else {
            helper.setGone(R.id.tv_del, true);
        }


        // Pictures win over video: the video branch runs only when getPicUrl is empty. A row with
        // neither pictures nor video collapses the whole media layout.
        if (com.blankj.utilcode.util.StringUtils.isEmpty(item.getPicUrl())) {
            if (com.blankj.utilcode.util.StringUtils.isEmpty(item.getVideoUrl())) {
                helper.setGone(R.id.layout_content, true);
            } else {
                helper.setGone(R.id.layout_content, false);
                helper.setGone(R.id.recycler_photo, true);
                helper.setGone(R.id.iv_one, true);
                helper.setGone(R.id.view_video, false);
                EmptyControlVideo videoPlay = helper.getView(R.id.view_video);
                videoPlay.initUIState();
                // A new ImageView is made on each bind to serve as the thumbnail. It fills the
                // player frame and is center-cropped.
                ImageView imageView = new ImageView(videoPlay.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Thumbnail URLs that start with "http" load as they are, and relative paths get
                // the media host prefix. The video URL itself always gets the prefix.
                if(item.getVideoZipPicUrl().startsWith("http")){
                    Glide.with(getContext())
                            .load(item.getVideoZipPicUrl())
                            .into(imageView);
                }else {
                    Glide.with(getContext())
                            .load("http://media.example"+item.getVideoZipPicUrl())
                            .into(imageView);
                }
                // The builder lives in the ViewHolder and is set up again on each bind, then build
                // applies it to this row's player. The play tag and the row position identify this
                // player to the player library.
                helper.gsyVideoOption

                        .setLooping(true)
                        .setIsTouchWiget(false)
                        .setThumbImageView(imageView)
                        .setUrl("http://media.example" + item.getVideoUrl())
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(false)
                        .setLockLand(true)
                        .setPlayTag(TAG)

                        .setShowFullAnimation(false)
                        .setNeedLockFull(true)
                        .setPlayPosition(getItemPosition(item))
                        .setVideoAllCallBack(new GSYSampleCallBack() {
                            @Override
                            public void onClickStartIcon(String url, Object... objects) {
                                super.onClickStartIcon(url, objects);
                            }


                            // A tap on the video's blank area passes the player, the row position
                            // and the item to the listener for full-screen play.
                            @Override
                            public void onClickBlank(String url, Object... objects) {
                                super.onClickBlank(url, objects);
                                if (null != mOnItemClickListener) {
                                    mOnItemClickListener.onFullPlayer(videoPlay, getItemPosition(item), item);
                                }
                            }
                        }).build(videoPlay);


                // Playback starts only on the row chosen through player, and only when that row is
                // not already playing, so rebinding a playing row does not restart it.
                if (getItemPosition(item) == playPosition && !videoPlay.isInPlayingState()) {
                    videoPlay.startPlayLogic();
                }


            }
        } else {
            helper.setGone(R.id.layout_content, false);
            helper.setGone(R.id.view_video, true);

            // URLs are split on commas. When there is no comma, "|" separators are first turned
            // into commas. So "a|b" gives two URLs, "a" gives one, and "a,b|c" splits only on the
            // comma into "a" and "b|c".
            List<String> stringList;
            if(item.getPicUrl().contains(",")){
                stringList = Arrays.asList(item.getPicUrl().split(","));
            }else {
                String url = item.getPicUrl().replaceAll("\\|",",");
                stringList = Arrays.asList(url.split(","));
            }
            // A single URL uses the large single-image view, and two or more use the grid.
            if (stringList.size() == 1) {

                helper.setGone(R.id.recycler_photo, true);
                helper.setGone(R.id.iv_one, false);
                ImageView imageView = (ImageView) helper.getView(R.id.iv_one);
                String url = stringList.get(0);
                // Only URLs that start with "http" load unchanged. All other URLs get the media
                // host prefix.
                if (url.startsWith("http")) {
                    Glide.with(getContext())
                            .load(url)
                            .into(imageView);
                } else {
                    Glide.with(getContext())
                            .load("http://media.example" + url)
                            .into(imageView);
                }
                // The listener gets the raw list entry, not the prefixed URL.
                imageView.setOnClickListener(v -> {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onSingerImage(v, url);
                    }
                });

            } else {
                helper.setGone(R.id.recycler_photo, false);
                helper.setGone(R.id.iv_one, true);
                RecyclerView rvPhoto = helper.getView(R.id.recycler_photo);
                // A new layout manager and a new PhotoAdapter are created on every bind, from this
                // row's URL list.
                rvPhoto.setLayoutManager(new GridLayoutManager(getContext(), 3));
                PhotoAdapter photoAdapter = new PhotoAdapter(R.layout.photo_item2, stringList);
                rvPhoto.setAdapter(photoAdapter);

                photoAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                        if (null != mOnItemClickListener) {
                            // Reports the grid, the shared element id R.id.imageView, the full URL
                            // list and the index that was tapped.
                            mOnItemClickListener.onListImage(rvPhoto, R.id.imageView, stringList, position);
                        }
                    }
                });

            }
        }


    }


    /**
     * Holds one GSYVideoOptionBuilder per row view, which is reused each time the holder is
     * rebound.
     */
    public class ViewHolder extends BaseViewHolder {

        private GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();

        public ViewHolder(@NonNull @NotNull View view) {
            super(view);
        }
    }

    /**
     * Overloads the base adapter's setOnItemClickListener with this interface. It does not replace
     * the base item click listener.
     */
    public void setOnItemClickListener(OnItemChildsClickListener listener) {
        mOnItemClickListener = listener;
    }


    /**
     * Callbacks for a full-screen video, a tap on a single image, and a tap on a grid image.
     */
    public interface OnItemChildsClickListener {
        void onFullPlayer(EmptyControlVideo view, int playPosition, DynamicBean item);

        void onSingerImage(View view, String url);

        void onListImage(RecyclerView view, int sharedElement, List<String> list, int index);
    }
}
