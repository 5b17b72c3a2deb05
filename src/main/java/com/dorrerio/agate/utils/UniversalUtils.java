/*
 * A lazily created shared helper for banner media and statistics screens. It splits ImageEntity
 * lists into images and videos and routes banner clicks to a search screen, a video screen or an
 * image viewer. It also builds a PLVideoTextureView holder once and reuses it for later videos,
 * and styles MPAndroidChart bar and line charts from StatisticsChartEntity lists. The only state
 * is the singleton instance and the fixed video suffix table. Callers of startVideoPlay must keep
 * the returned holder and pass it back, so the player set-up runs only once.
 */
package com.dorrerio.agate.utils;

import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gerry.scaledelete.DeletedImageScanDialog;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.dorrerio.agate.R;
import com.dorrerio.agate.application.App;
import com.dorrerio.agate.entities.BarObjectEntry;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.uis.activities.SearchActivity;
import com.dorrerio.agate.uis.activities.VideoPlayActivity;
import com.dorrerio.agate.uis.adapters.UniversalBannerPagerAdapter;
import com.dorrerio.agate.uis.others.StatisticsChartEntity;
import com.dorrerio.agate.uis.widgets.video.MediaController;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

public class UniversalUtils {

    /**
     * Matched exactly, dot included and case-sensitive, so ".MP4" is not treated as video.
     */
    final String[] videoSuffix = new String[]{".avi", ".wmv", ".mpeg", ".mp4", ".mov", ".moov", ".mkv", ".flv",
            ".f4v", ".m4v", ".rmvb", ".rm", ".3gp", ".dat", ".ts", ".mts", ".vob"};

    private static UniversalUtils universalUtils;

    private UniversalUtils() {
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static UniversalUtils getInstance() {
        if (universalUtils == null) {
            universalUtils = new UniversalUtils();
        }
        return universalUtils;
    }

    /**
     * The timeout is given in milliseconds (10 s), live streaming is off and opening is retried 5
     * times. Log level is 5 in debug builds and 0 otherwise.
     */
    public AVOptions createAVOptions() {
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("live-streaming", 0);
        options.setInteger("mediacodec", 2);
        int retryTimes = 5;
        options.setInteger("open-retry-times", retryTimes);
        options.setInteger("log-level", App.getInstance().isDebug() ? 5 : 0);
        return options;
    }

    /**
     * Returns a new list with the non-video entries in their original order; a null or empty input
     * gives an empty list. Elements must be non-null.
     */
    public List<ImageEntity> getAllImages(List<ImageEntity> images) {
        List<ImageEntity> currentImages = new ArrayList<>();
        if (images != null && images.size() > 0) {
            for (ImageEntity imageEntity : images) {
                if (!imageEntity.isVideo()) {
                    currentImages.add(imageEntity);
                }
            }
        }
        return currentImages;
    }

    /**
     * Returns the smallest positive ratio, but only when it is below the starting value of 100.
     * Example: ratios 0.5, 1.2, 0 give 0.5. When no ratio is positive, or every positive ratio is
     * 100 or more, minHeight stays 100 and 0 is returned. minRatio only holds the latest positive
     * ratio seen.
     */
    public float getMinRatio(List<ImageEntity> images) {
        float minHeight = 100;
        float minRatio = 0;
        if (images != null && images.size() > 0) {
            for (ImageEntity entity : images) {
                if (entity.getRatio() > 0) {
                    minRatio = entity.getRatio();
                    minHeight = Math.min(minRatio, minHeight);
                }
            }
        }
        if (minHeight == 100) {
            minHeight = 0;
        }
        return minHeight;
    }
    public boolean isVideo(String fileUrl) {
        if (!TextUtils.isEmpty(fileUrl) && fileUrl.contains(".")) {
            String lastSuffix = fileUrl.substring(fileUrl.lastIndexOf("."));
            if (!TextUtils.isEmpty(lastSuffix)) {
                for (int j = 0; j < videoSuffix.length; j++) {
                    if (TextUtils.equals(videoSuffix[j], lastSuffix)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the UniversalUtils instance
     * that created it.
     */
    public class ViewHolder {
        @BindView(R.id.video_texture_view)
        PLVideoTextureView videoView;

        @BindView(R.id.cover_image)
        ImageView coverImage;

        @BindView(R.id.loading_view)
        LinearLayout loadingView;

        @BindView(R.id.pause_view)
        ImageView pauseView;

        @BindView(R.id.media_controller)
        MediaController mediaController;

        View view;

        ViewHolder(View view) {
            this.view = view;
            // Fills the annotated fields from the view tree under view; each id must exist there.
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Keys are added only for present values. A null value1 or an empty value2 leaves that key out
     * of the bundle entirely.
     */
    public void onBannerTagClick(BaseActivity activity, Long value1, String value2) {
        Bundle bundle = new Bundle();
        if (value1 != null) {
            bundle.putLong("value_1", value1);
        }
        if (!TextUtils.isEmpty(value2)) {
            bundle.putString("value_2", value2);
        }
        activity.startActivity(SearchActivity.class, bundle);
    }

    /**
     * Does nothing for a null imageEntity. A video opens VideoPlayActivity with id and type; an
     * image opens the viewer over the non-video entries only.
     */
    public void onUniversalBannerClick(BaseActivity activity, long id, int type, int position, ImageEntity imageEntity, List<ImageEntity> images) {
        if (imageEntity != null) {
            if (imageEntity.isVideo()) {
                Bundle extras = new Bundle();
                extras.putLong("value_1", id);
                extras.putInt("value_2", type);
                activity.startActivity(VideoPlayActivity.class, extras);
            } else {
                List<ImageEntity> verticals = getAllImages(images);
                // The index is taken in the filtered list, not in images. Example: with [video,
                // imgA, imgB], clicking imgB gives 1, not 2. When equals finds no match, the
                // viewer starts at the first image.
                int index = verticals.indexOf(imageEntity);
                if (index < 0) {
                    index = 0;
                }
                new DeletedImageScanDialog(activity, verticals, index, null).show(index, false, false);
            }
        }
    }

    /**
     * Only the first call, with holder null, inflates bindings from flVideo and wires the player;
     * later calls ignore flVideo, just switch the path and restart. banner must be non-null.
     */
    public UniversalUtils.ViewHolder startVideoPlay(BaseActivity activity, UniversalUtils.ViewHolder holder, FrameLayout flVideo, final ImageEntity banner) {
        if (holder == null) {
            holder = new UniversalUtils.ViewHolder(flVideo);
            holder.videoView.setAVOptions(createAVOptions());
            // One fixed display mode for the texture view.
            holder.videoView.setDisplayAspectRatio(1);
            holder.videoView.setBufferingIndicator(holder.loadingView);
            holder.videoView.setMediaController(holder.mediaController);
            // Captured by the anonymous listeners below, since holder itself is reassigned and so
            // cannot be used inside them.
            final UniversalUtils.ViewHolder finalHolder = holder;
            holder.videoView.setOnInfoListener(new PLOnInfoListener() {
                @Override
                public void onInfo(int i, int i1) {
                    // The cover image stays up until the player reports info code 3. Other info
                    // codes leave it visible.
                    if (i == 3) {
                        finalHolder.coverImage.setVisibility(View.GONE);
                    }
                }
            });
            holder.videoView.setOnCompletionListener(new PLOnCompletionListener() {
                @Override
                public void onCompletion() {
                    // Looping is off further down, so this fires when a video ends and brings back
                    // the pause view.
                    finalHolder.pauseView.setVisibility(View.VISIBLE);
                }
            });
            // The controller toggles pauseView using the two drawables set next.
            holder.mediaController.setPauseView(holder.pauseView);
            holder.mediaController.setMediaPauseId(R.drawable.img_loading_transparent);
            holder.mediaController.setMediaPlayId(R.drawable.ic_play_big);
            // Starting state: controller and loading indicator hidden, cover shown until playback
            // reports info code 3.
            holder.mediaController.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.GONE);
            holder.videoView.setLooping(false);
            holder.coverImage.setVisibility(View.VISIBLE);
        }
        // The entry's image link is used as the video source for both new and reused holders.
        holder.videoView.setVideoPath(banner.getImgLink());
        holder.videoView.start();
        return holder;
    }

    /**
     * Each item becomes a BarObjectEntry at x = its position, carrying the entity as its cache
     * object so a selected bar can be mapped back to its item. The largest y value becomes the top
     * of the left axis.
     */
    public void updateBarChart(BarChart barChart,List<? extends StatisticsChartEntity> list) {
        barChart.invalidate();
        List<CharSequence> xValues = new ArrayList<>();
        List<BarEntry> yValues = new ArrayList<>();
        // Stays 0 for an empty list or when no value is positive, and the axis maximum is then 0.
        float maxCount = 0f;
        int index = 0;
        for (StatisticsChartEntity entity : list) {
            if (maxCount < entity.getYValue()) {
                maxCount = entity.getYValue();
            }
            BarObjectEntry entry = new BarObjectEntry(index, entity.getYValue());
            entry.setmCacheObject(entity);
            yValues.add(entry);
            xValues.add(entity.getXValue());
            index++;
        }
        int seeCount = 6;
        // Widens the viewport so about six bars fit on screen and the rest are reached by
        // dragging. Example: 12 items give 12 / 6 = 2.0; 3 items give 0.5.
        float scale = yValues.size() * 1.0f / seeCount;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, 1f);             //第一个参数是水平缩放程度，第二个参数是垂直缩放程度
        // false makes the view port apply the matrix without invalidating the chart here.
        barChart.getViewPortHandler().refresh(matrix, barChart, false);
        barChart.setExtraLeftOffset(36);
        barChart.setExtraRightOffset(36);

        barChart.setExtraBottomOffset(40);
        barChart.getDescription().setEnabled(false);
        barChart.setDrawBorders(false);
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(true);
        barChart.setScaleEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.setHighlightPerDragEnabled(false);
        barChart.setBackgroundColor(Color.TRANSPARENT);
        barChart.setNoDataText("没有统计信息");
        Legend legend = barChart.getLegend();
        legend.setEnabled(false);
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = barChart.getAxisLeft();

        leftAxis.setTextSize(10f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(Color.WHITE);
        // Pins the axis to 0..maxCount, so the tallest bar reaches the top of the plot.
        leftAxis.setAxisMaximum(maxCount);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisLineWidth(1);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setDrawLabels(false);

        leftAxis.setEnabled(true);
        XAxis xAxis = barChart.getXAxis();
        // Same value as the bar width set further down.
        xAxis.setAxisMinimum(-0.563f);//太坑了！！我不知道为什么要加0.563才能达到我想要的效果。
        xAxis.setTextSize(14f);
        xAxis.setYOffset(12f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceMin(0.5f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(1);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setDrawLabels(false);

        BarDataSet dataSet = new BarDataSet(yValues, "");
        dataSet.setColor(Color.WHITE);
        dataSet.setHighlightEnabled(true);
        dataSet.setHighLightColor(Color.rgb(0xD6, 0x00, 0x00));
        // 153 of 255 is 60% opacity for the red highlight.
        dataSet.setHighLightAlpha(153);
        dataSet.setDrawValues(false);
        BarData lineData = new BarData(dataSet);
        lineData.setBarWidth(0.563f);//柱宽
        barChart.setData(lineData);
        barChart.invalidate();
        ((BarData) barChart.getData()).notifyDataChanged();
    }

    public void updateIndicatorText(TextView tvIndicator, int selectPosition, int total) {
        // Shows a 1-based position. Example: selectPosition 2 and total 5 give "3/5".
        String text = String.format("%s/%s", selectPosition + 1, total);
        SpannableString spannableString = new SpannableString(text);
        AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan(12, true);
        // The span runs from "/" to the end, so "/5" is drawn at 12 dip while the current number
        // keeps the TextView's size.
        spannableString.setSpan(textSpan, text.indexOf("/"), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvIndicator.setText(spannableString);
    }

    /**
     * Same entry building as the bar chart, but with plain Entry objects. There is no viewport
     * scaling and dragging is off, so every point fits in one view. X labels come from the items'
     * x values, and values are printed above the points.
     */
    public void updateLineChart(LineChart lineChart, List<? extends StatisticsChartEntity> list) {
        lineChart.invalidate();
        List<CharSequence> xValues = new ArrayList<>();
        List<Entry> yValues = new ArrayList<>();
        float maxCount = 0f;
        int index = 0;
        for (StatisticsChartEntity entity : list) {
            if (maxCount < entity.getYValue()) {
                maxCount = entity.getYValue();
            }
            yValues.add(new Entry(index, entity.getYValue()));
            xValues.add(entity.getXValue());
            index++;
        }

        lineChart.setExtraLeftOffset(36);
        lineChart.setExtraRightOffset(36);

        lineChart.setExtraBottomOffset(16);
        lineChart.getDescription().setEnabled(false);
        lineChart.setDrawBorders(false);
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerDragEnabled(false);
        lineChart.setBackgroundColor(Color.TRANSPARENT);
        lineChart.setNoDataText("没有统计信息");
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = lineChart.getAxisLeft();

        leftAxis.setTextSize(10f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setAxisMaximum(maxCount);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisLineWidth(1);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setEnabled(true);
        leftAxis.setDrawLabels(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setAxisMinimum(0f);
        xAxis.setTextSize(14f);
        xAxis.setYOffset(12f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceMin(0.5f);
        xAxis.setTextColor(Color.WHITE);
        // Turns each integer x position into the matching xValues label.
        xAxis.setValueFormatter(new StringAxisValueFormatter(xValues));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        xAxis.setAxisLineWidth(1);
        xAxis.setAxisLineColor(Color.WHITE);

        // Cleared before adding so repeated updates do not stack duplicate lines.
        xAxis.removeAllLimitLines();//移除所有X轴限制线
        // One white vertical line at every point's x position, from 0 to n - 1.
        for (int i = 0; i < xValues.size(); i++) {
            LimitLine limitLine = new LimitLine(i);
            limitLine.setLineColor(Color.WHITE);
            limitLine.setLineWidth(1);
            xAxis.addLimitLine(limitLine);
        }
        // At most two labels; with force set to true they sit at both ends of the axis. Example: 7
        // points show only the first and last labels, and 1 point shows one.
        xAxis.setLabelCount(xValues.size() <= 2 ? xValues.size() : 2, true);

        LineDataSet dataSet = new LineDataSet(yValues, "");
        dataSet.setColor(Color.WHITE);
        dataSet.setCircleColor(Color.WHITE);
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(2f);
        dataSet.setDrawCircleHole(false);
        dataSet.setHighlightEnabled(true);
        dataSet.setHighLightColor(Color.rgb(0xD6, 0x00, 0x00));
        dataSet.setHighlightLineWidth(1f);
        dataSet.setDrawValues(true);
        dataSet.setValueTextColor(Color.WHITE);
        dataSet.setValueTextSize(12f);
        LineData lineData = new LineData(dataSet);
        lineChart.setData(lineData);
        lineChart.invalidate();
        ((LineData) lineChart.getData()).notifyDataChanged();
    }

    public void updateType(View tvUp, View tvDown, View vLine, int enablePosition, UniversalBannerPagerAdapter adapter) {
        // Hides vLine and changes nothing else.
        vLine.setVisibility(View.GONE);
    }
}
