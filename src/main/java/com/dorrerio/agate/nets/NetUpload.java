/*
 * Uploads images, videos or a byte array to Qiniu storage. Each entry point first asks NetApi for
 * an upload token and domain, then puts each file through the UploadManager, optionally
 * compressing images with Luban first. Completion handlers turn the returned keys into full links
 * under the domain. uploadCallback then pairs those links with the source entries and calls the
 * listener on the activity's UI thread. A multi-file upload reports success once every file has a
 * link, and each failing file sends its own failure report. getUploadResultLinks and
 * getUploadResultString turn a result list into a comma-joined string or Gson JSON.
 */
package com.dorrerio.agate.nets;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.UploadParamsEnitty;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class NetUpload {
    private UploadManager uploadManager;
    private NetApi netApi;

    NetUpload(NetApi netApi, UploadManager uploadManager) {
        this.netApi = netApi;
        this.uploadManager = uploadManager;
    }

    /**
     * Throws ResultException 9011 when there are no links. Otherwise it sorts the links, because
     * completions can arrive in any order, and pairs sorted link i with files.get(i). Links beyond
     * files.size() are dropped. Each result is a new entry holding the remote link plus the video
     * flag, ratio and points of its paired file.
     */
    @NonNull
    private List<ImageEntity> dealUploadResult(List<ImageEntity> files, List<String> images) {
        if (images == null || images.size() < 1) {
            throw new ResultException(9011, "images == null");
        }
        Collections.sort(images);
        List<ImageEntity> results = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            String image = images.get(i);
            if (i >= 0 && i < files.size()) {
                ImageEntity file = files.get(i);
                ImageEntity object = new ImageEntity();
                object.setImgLink(image);
                object.setVideo(file.isVideo());
                object.setRatio(file.getRatio());
                object.setPoints(file.getPoints());
                results.add(object);
            }
        }
        return results;
    }

    /**
     * Builds the storage key from the index prefix, a dash, the uuid and the extension after the
     * last dot of the base name. For index 0, uuid u and "/sd/a.b.jpg" it gives the prefix plus
     * "-u.jpg"; a name without a dot gets no extension.
     */
    private String getUploadFileName(String uuid, int index, String filename) {
        // An empty or null filename is kept as-is rather than passed to new File, which would
        // throw on null.
        String name = TextUtils.isEmpty(filename) ? filename : new File(filename).getName();
        if (!TextUtils.isEmpty(name) && name.contains(".")) {
            return CommonUtil.getTwoDigits(index) + "-" + uuid + name.substring(name.lastIndexOf("."));
        } else {
            return CommonUtil.getTwoDigits(index) + "-" + uuid;
        }
    }

    /**
     * Adds a missing trailing slash so that domain + key forms a path, for example "host" becomes
     * "host/". Empty, null or already-slashed values are returned unchanged.
     */
    private String getDomain(String domain) {
        if (!TextUtils.isEmpty(domain) && !domain.endsWith("/")) {
            return domain + "/";
        }
        return domain;
    }

    /**
     * Puts the bytes under a fresh uuid name with index 0; filePath supplies only the extension.
     * Exactly one report reaches the listener, success or failure.
     */
    private void uploadByQiNiu(final BaseActivity baseActivity, String qiNiuToken, final String domain, final byte[] bytes, String filePath,
                               final OnUploadCompletedListener onUploadCompletedListener) {
        String uploadFileName = getUploadFileName(String.valueOf(UUID.randomUUID()), 0, filePath);
        uploadManager.put(bytes, uploadFileName, qiNiuToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                List<String> images = new ArrayList<>();
                List<ImageEntity> uploadFiles = new ArrayList<>();
                // A blank placeholder entry lets dealUploadResult pair the single link with index
                // 0, so the result's other fields come from an empty ImageEntity.
                uploadFiles.add(new ImageEntity());
                if (info.isOK()) {
                    try {
                        images.add(getDomain(domain) + res.getString("key"));
                        uploadCallback(baseActivity, onUploadCompletedListener, uploadFiles, images, null);
                    } catch (JSONException e) {
                        Logger.d(e);
                        uploadCallback(baseActivity, onUploadCompletedListener, uploadFiles, images,
                                new ApiException(e, 9001, "数据解析错误"));
                    }
                } else {
                    // On a failed upload, info.error becomes both the cause and the message
                    // reported to the listener.
                    Throwable throwable = new Throwable(info.error);
                    Logger.d(throwable);
                    uploadCallback(baseActivity, onUploadCompletedListener, uploadFiles, images,
                            new ApiException(throwable, 9001, info.error)
                    );
                }
            }

        }, null);
    }

    /**
     * Starts one put per compressed file, all sharing one uuid so that keys differ only in their
     * index prefix. compressFiles.get(i) is expected to match files.get(i), because results are
     * paired back by index.
     */
    private void uploadByQiNiu(final BaseActivity baseActivity,
                               String qiNiuToken, final String domain, final List<ImageEntity> files, final List<File> compressFiles,
                               final OnUploadCompletedListener onUploadCompletedListener) {
        // Shared by every handler of this batch; its size counts the successful uploads so far.
        final List<String> images = new ArrayList<>();
        final String uuid = String.valueOf(UUID.randomUUID());
        for (int i = 0; i < compressFiles.size(); i++) {
            File file = compressFiles.get(i);
            String uploadFileName = getUploadFileName(uuid, i, file.getName());
            uploadManager.put(file, uploadFileName, qiNiuToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    ApiException exception = null;
                    if (info.isOK()) {
                        try {
                            images.add(getDomain(domain) + res.getString("key"));
                            // Report only once every file has finished uploading
                            if (images.size() == compressFiles.size()) {
                                uploadCallback(baseActivity, onUploadCompletedListener, files, images, null);
                            }
                            // Returning here keeps successful files, even those that leave the set
                            // unfinished, out of the failure report below.
                            return;
                        } catch (JSONException e) {
                            exception = new ApiException(e, 9001, "数据解析错误");
                        }
                    } else {
                        exception = new ApiException(new Throwable(info.error), 9001, info.error);
                    }
                    // Reached only on a failure, with the links collected so far, so several
                    // failing files mean several uploadFailed calls.
                    uploadCallback(baseActivity, onUploadCompletedListener, files, images, exception);
                }

            }, null);
        }
    }

    /**
     * Joins the imgLink values with commas and removes the trailing comma, so [a, b] gives "a,b".
     * A null or empty list gives "".
     */
    String getUploadResultLinks(List<ImageEntity> images) {
        StringBuilder links = new StringBuilder();
        if (images != null && images.size() > 0) {
            Iterator<ImageEntity> iterator = images.iterator();
            while (iterator.hasNext()) {
                links.append(iterator.next().getImgLink());
                links.append(",");
            }
        }
        // A lone entry with an empty link leaves just "," (length 1), which also yields "".
        if (links.length() > 1) {
            return links.substring(0, links.length() - 1);
        }
        return "";
    }

    String getUploadResultString(List<ImageEntity> images) {
        // Serializes the whole list with the app-wide Gson instance.
        return AppContent.getInstance().getGson().toJson(images);
    }

    /**
     * Wraps the one entry in a list and reuses uploadFiles, so compression, naming and reporting
     * match the multi-file path.
     */
    void uploadFile(BaseActivity baseActivity, ImageEntity file, OnUploadCompletedListener onUploadCompletedListener, boolean lunbanCompresse) {
        List<ImageEntity> files = new ArrayList<>();
        files.add(file);
        uploadFiles(baseActivity, files, onUploadCompletedListener, lunbanCompresse);
    }

    /**
     * Requests the token and domain on the io scheduler, bound to the activity's lifecycle, then
     * uploads the bytes. A null response, or an empty token or domain, throws ResultException in
     * onNext, and no upload starts.
     */
    void uploadFile(final BaseActivity baseActivity, final byte[] bytes, final String filePath, final OnUploadCompletedListener onUploadCompletedListener) {
        Logger.d("开始上传 --> " + "bytes");
        netApi.getUploadToken()
                .compose(baseActivity.bindLifeCycle())
                .subscribeOn(Schedulers.io())
                .subscribe(new CustomApiCallback<UploadParamsEnitty>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // When the token request fails, files and images are null, and
                        // uploadCallback turns ex into an uploadFailed call.
                        uploadCallback(baseActivity, onUploadCompletedListener, null, null, ex);
                    }

                    @Override
                    public void onNext(UploadParamsEnitty uploadParamsEnitty) {
                        if (uploadParamsEnitty == null) {
                            throw new ResultException(9000, "返回参数异常");
                        } else if (TextUtils.isEmpty(uploadParamsEnitty.getToken()) || TextUtils.isEmpty(uploadParamsEnitty.getDomain())) {
                            throw new ResultException(9001, "图片上传返回参数有误");
                        }
                        uploadByQiNiu(baseActivity, uploadParamsEnitty.getToken(), uploadParamsEnitty.getDomain(),
                                bytes, filePath, onUploadCompletedListener);
                    }

                });
    }

    /**
     * After getting a token, it builds the File list from each imgLink path. With lunbanCompresse
     * set, videos are used as-is, and each image must be an existing non-empty regular file that
     * Luban compresses. Without it, every path is used unchanged.
     */
    void uploadFiles(final BaseActivity baseActivity, final List<ImageEntity> files,
                     final OnUploadCompletedListener onUploadCompletedListener, final boolean lunbanCompresse) {
        Logger.d("开始上传 --> " + files);
        netApi.getUploadToken()
                .compose(baseActivity.bindLifeCycle())
                .subscribeOn(Schedulers.io())
                .subscribe(new CustomApiCallback<UploadParamsEnitty>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // Token failure is reported with the original entries and no links.
                        uploadCallback(baseActivity, onUploadCompletedListener, files, null, ex);
                    }

                    @Override
                    public void onNext(UploadParamsEnitty uploadParamsEnitty) {
                        // A null or empty list is rejected with code 205, using the same message
                        // as a compression failure.
                        if (files == null || files.size() < 1) {
                            throw new ResultException(205, "LuBanUtils compress image error");
                        } else if (lunbanCompresse) {
                            try {
                                List<File> compressFiles = new ArrayList<>();
                                for (ImageEntity file : files) {
                                    // imgLink holds a local path on input; the result entries hold
                                    // remote links in that same field.
                                    File target = new File(file.getImgLink());
                                    if (file.isVideo()) {
                                        compressFiles.add(target);
                                    } else if (target.exists() && !target.isDirectory() && target.length() > 0) {
                                        // Luban's get() compresses within onNext and returns the
                                        // compressed file, or throws IOException, which is caught
                                        // below.
                                        compressFiles.add(Luban.with(baseActivity).load(target).get());
                                    } else {
                                        // One unusable image aborts the whole batch before any
                                        // file is uploaded.
                                        throw new ResultException(205, "LuBanUtils compress image error");
                                    }
                                }
                                uploadByQiNiu(baseActivity, uploadParamsEnitty.getToken(), uploadParamsEnitty.getDomain(),
                                        files, compressFiles, onUploadCompletedListener);
                            } catch (IOException e) {
                                throw new ResultException(205, "LuBanUtils compress image error");
                            }
                        } else {
                            List<File> temps = new ArrayList<>();
                            for (ImageEntity file : files) {
                                temps.add(new File(file.getImgLink()));
                            }
                            uploadByQiNiu(baseActivity, uploadParamsEnitty.getToken(), uploadParamsEnitty.getDomain(), files, temps, onUploadCompletedListener);
                        }
                    }

                });
    }

    /**
     * Does nothing without a listener. A non-null exception is rethrown as ResultException to
     * reach the failure branch, and that branch passes the original ApiException to uploadFailed.
     * Otherwise the paired results go to uploadSuccess. Both calls are posted to the UI thread
     * with runOnUiThread.
     */
    private void uploadCallback(final BaseActivity baseActivity, final OnUploadCompletedListener onUploadCompletedListener,
                                final List<ImageEntity> files, final List<String> images, final ApiException exception) {
        if (onUploadCompletedListener != null) {
            try {
                if (exception != null) {
                    throw new ResultException(9001, exception.getDisplayMessage());
                }
                // Built on the calling thread, before posting, so the runnable only hands over a
                // finished list.
                final List<ImageEntity> results = dealUploadResult(files, images);
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("结束上传(成功) --> " + results);
                        onUploadCompletedListener.uploadSuccess(results);
                    }
                });
            } catch (final ResultException ex) {
                try {
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("结束上传(失败) --> " + exception.getDisplayMessage());
                            onUploadCompletedListener.uploadFailed(exception);
                        }
                    });
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                }
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Receives completion reports on the UI thread. A multi-file upload can deliver several
     * uploadFailed calls, but at most one uploadSuccess.
     */
    public interface OnUploadCompletedListener {
        void uploadSuccess(List<ImageEntity> images);

        void uploadFailed(ApiException exception);
    }
}
