/*
 * Renders views, drawables and bitmaps into new screen-width share images and saves them as JPEG
 * files. The cover and Piiic builders stack an image, a title, a memo and a QR code on one canvas;
 * createQrCode encodes the URL, deleteWhite trims the margin and addLogo centers the launcher
 * icon. The title and memo are cut to fit using calculateMaxlength, which calls
 * calculateLineMaxLength once per row. The save helpers build a directory and a "saved_..." file
 * name, write the file through saveBitmap and then ask the media scanner to index it.
 */
package com.dorrerio.agate.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.dorrerio.agate.R;
import com.dorrerio.agate.application.App;
import com.leo.afbaselibrary.utils.ScreenUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

public class ViewBitmapUtils {
    /**
     * Builds "<public Pictures dir>/<app_name>/share/<id>", which saveShareBitmap uses as the
     * target directory.
     */
    public static String getCrowdfundingPath(Context context, String id) {
        return String.format("%s%s%s%s%s%s%s", Environment.getExternalStoragePublicDirectory(Environment
                .DIRECTORY_PICTURES), File.separator, context.getString(R.string.app_name), File
                .separator, "share", File.separator, id);
    }

    /**
     * Turning the drawing cache off destroys the cached bitmap, so its pixels are copied before
     * the cache is disabled.
     */
    public static Bitmap createBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Lays out a card on a white canvas: the drawable inset by 16dp, then the title and memo on
     * the left with the QR code on the right. Example at a density where 16dp is 48px: screen
     * 1080, imageWidth 984, and an 800x600 source gives imageHeight 738.
     */
    public static Bitmap createBitmapCover(Context context, Drawable drawable, int width, int height, String title, String memo, String url) {
        int paddingWidth = ScreenUtil.dp2px(16);
        int bitmapWidth = ScreenUtil.getScreenWidth(App.getContext());
        int imageWidth = bitmapWidth - 2 * paddingWidth;
        // Keeps the source aspect ratio: the drawn height is the inset width times height/width.
        int imageHeight = (int) ((float) (imageWidth * height) / width);
        int titleHeight = ScreenUtil.dp2px(20);
        int descHeight = ScreenUtil.sp2px(12);
        int qrcodeHeight = ScreenUtil.dp2px(40);
        int qrcodeBottomHeight = ScreenUtil.sp2px(14);
        int qrCodeTopHeight = ScreenUtil.sp2px(14);
        // The QR square is as tall as the whole text block below the image: 14sp + 14sp + 40dp +
        // 12sp.
        int qrcodeSize = qrCodeTopHeight + qrcodeBottomHeight + qrcodeHeight + descHeight;
        int topHeight = paddingWidth;
        int bottomHeight = paddingWidth + ScreenUtil.dp2px(4);
        int bitmapHeight = topHeight + imageHeight + titleHeight + descHeight + qrcodeHeight + qrcodeBottomHeight + qrCodeTopHeight +
                bottomHeight;
        drawable.getOpacity();
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // The drawable draws into its bounds, so the bounds position it just inside the top and
        // left padding.
        drawable.setBounds(paddingWidth, paddingWidth, paddingWidth + imageWidth, paddingWidth + imageHeight);
        drawable.draw(canvas);
        // String.valueOf turns a null url into the text "null", so a QR code is still produced.
        Bitmap qrcodeBitmap = createQrCode(context, String.valueOf(url), qrcodeSize, qrcodeSize);
        if (qrcodeBitmap != null) {
            canvas.drawBitmap(qrcodeBitmap, null, new Rect(bitmapWidth - paddingWidth - qrcodeSize, paddingWidth + imageHeight +
                            titleHeight, bitmapWidth - paddingWidth, paddingWidth + imageHeight + titleHeight + qrcodeSize),
                    null);
        }
        // Keeps the text clear of the QR square and of one extra padding gap before it.
        int textWidth = imageWidth - qrcodeSize - paddingWidth;
        String titleString = String.valueOf(title);
        if (!TextUtils.isEmpty(titleString)) {
            TextPaint textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(0xff333333);
            textPaint.setStrokeWidth(ScreenUtil.dp2px(0.6f));
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(ScreenUtil.sp2px(18));
            // Allows at most two rows of title. When the title is longer, it is cut to maxLength-1
            // characters and "..." is added. Example: 10 characters per row and a 25-character
            // title give maxLength 20, so 19 characters plus "..." are drawn.
            int maxLength = calculateMaxlength(textPaint, titleString, 2, textWidth);
            String titleRealString = maxLength > 1 && titleString.length() > maxLength ? String.format("%s...", titleString.substring(0,
                    maxLength - 1)) : titleString;
            // StaticLayout wraps the cut title to textWidth. The translate below moves the canvas
            // origin to the text's top-left corner, and save/restore undoes that move.
            StaticLayout layout = new StaticLayout(titleRealString, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.1f, 0.0f, false);
            canvas.save();
            canvas.translate(paddingWidth, paddingWidth + imageHeight + titleHeight);
            layout.draw(canvas);
            canvas.restore();
        }
        if (!TextUtils.isEmpty(memo)) {
            TextPaint textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(0xff333333);
            textPaint.setStrokeWidth(ScreenUtil.dp2px(0.6f));
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(ScreenUtil.sp2px(14));
            // The memo gets one row, cut the same way as the title.
            int maxLength = calculateMaxlength(textPaint, memo, 1, textWidth);
            String memoRealString = maxLength > 1 && memo.length() > maxLength ? String.format("%s...", memo.substring(0, maxLength - 1)) :
                    memo;
            StaticLayout memoLayout = new StaticLayout(memoRealString, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0.0f, false);
            canvas.save();
            // Starts the memo 2*14sp + 40dp below the top of the title area.
            canvas.translate(paddingWidth, paddingWidth + imageHeight + titleHeight + 2 * ScreenUtil.sp2px(14) + ScreenUtil.dp2px(40));
            memoLayout.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /**
     * Same card as the cover, but the bitmap spans the full width with no top padding. The text
     * column loses three paddings, and the cut keeps maxLength characters before adding "...".
     */
    public static Bitmap createBitmapPiiic(Context context, Bitmap imageBitmap, int width, int height, String title, String memo, String url) {
        int paddingWidth = ScreenUtil.dp2px(16);
        int bitmapWidth = ScreenUtil.getScreenWidth(App.getContext());
        int imageWidth = bitmapWidth;
        int imageHeight = (int) ((float) (imageWidth * height) / width);
        int titleHeight = ScreenUtil.dp2px(20);
        int descHeight = ScreenUtil.sp2px(12);
        int qrcodeHeight = ScreenUtil.dp2px(40);
        int qrcodeBottomHeight = ScreenUtil.sp2px(14);
        int qrCodeTopHeight = ScreenUtil.sp2px(14);
        int qrcodeSize = qrCodeTopHeight + qrcodeBottomHeight + qrcodeHeight + descHeight;
        int bottomHeight = paddingWidth + ScreenUtil.dp2px(4);
        int bitmapHeight = imageHeight + titleHeight + descHeight + qrcodeHeight + qrcodeBottomHeight + qrCodeTopHeight +
                bottomHeight;
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(imageBitmap, null, new Rect(0, 0, imageWidth, imageHeight), null);
        Bitmap qrcodeBitmap = createQrCode(context, String.valueOf(url), qrcodeSize, qrcodeSize);
        if (qrcodeBitmap != null) {
            canvas.drawBitmap(qrcodeBitmap, null, new Rect(bitmapWidth - paddingWidth - qrcodeSize, imageHeight + titleHeight, bitmapWidth -
                    paddingWidth, imageHeight + titleHeight + qrcodeSize), null);
        }
        int textWidth = imageWidth - qrcodeSize - 3 * paddingWidth;
        String titleString = String.valueOf(title);
        if (!TextUtils.isEmpty(titleString)) {
            TextPaint textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(0xff333333);
            textPaint.setStrokeWidth(ScreenUtil.dp2px(0.6f));
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(ScreenUtil.sp2px(18));
            int maxLength = calculateMaxlength(textPaint, titleString, 2, textWidth);
            String titleRealString = maxLength > 1 && titleString.length() > maxLength ? String.format("%s...", titleString.substring(0,
                    maxLength)) : titleString;
            StaticLayout layout = new StaticLayout(titleRealString, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.1f, 0.0f, false);
            canvas.save();
            canvas.translate(paddingWidth, titleHeight + imageHeight);
            layout.draw(canvas);
            canvas.restore();
        }
        if (!TextUtils.isEmpty(memo)) {
            TextPaint textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(0xff333333);
            textPaint.setStrokeWidth(ScreenUtil.dp2px(0.6f));
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(ScreenUtil.sp2px(14));
            int maxLength = calculateMaxlength(textPaint, memo, 1, textWidth);
            String memoRealString = maxLength > 1 && memo.length() > maxLength ? String.format("%s...", memo.substring(0, maxLength)) : memo;
            StaticLayout memoLayout = new StaticLayout(memoRealString, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0.0f, false);
            canvas.save();
            canvas.translate(paddingWidth, imageHeight + titleHeight + 2 * ScreenUtil.sp2px(14) + ScreenUtil.dp2px(40));
            memoLayout.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /**
     * Puts the view on a canvas at least as wide as the mark, horizontally centered, with the mark
     * centered right below it. The padding below the mark is left as background. view.layout moves
     * the view's own bounds, so the view keeps the centered position after this call.
     */
    public static Bitmap createBitmapWithWaterMark(View view, Bitmap mark, int color) {
        int padding = ScreenUtil.dp2px(12);
        int width = view.getWidth();
        int height = view.getHeight();
        int markWidth = mark.getWidth();
        int markHeight = mark.getHeight();
        int bitmapWidth = width > markWidth ? width : markWidth;
        int bitmapHeight = height + padding + markHeight;
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        view.layout((bitmapWidth - width) / 2, 0, (bitmapWidth + width) / 2, height);
        view.draw(canvas);
        canvas.drawBitmap(mark, (bitmapWidth - markWidth) / 2, height, null);
        return bitmap;
    }

    /**
     * Uses a bitmap shorter than the view by hideHeight. The view draws from the top, so its
     * bottom hideHeight pixels fall outside and are dropped. Negative results become 0.
     */
    public static Bitmap createBitmapOnHide(View view, int hideHeight) {
        int width = view.getWidth();
        int height = view.getHeight() - hideHeight;
        if (height < 0) {
            height = 0;
        }
        // Draws through a software layer for this call only, then switches back to no layer.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xffffffff);
        view.draw(canvas);
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        return bitmap;
    }

    /**
     * 将区域内的控件转换成字节数组
     *
     * @param view 要转换的控件
     * @return 字节数组
     */
    public static byte[] createBitmapOnHideToBytes(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        // 生成背景为透明的画布
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Lays the view out at its current size at the origin before drawing, so it fills the
        // bitmap.
        view.layout(0, 0, width, height);
        view.draw(canvas);
        // 将Bitmap转换成字节数组
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value. Pixels left undrawn stay transparent.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bitmapBytes = baos.toByteArray();
        // Only the bytes are returned, so the bitmap is recycled here.
        bitmap.recycle();
        return bitmapBytes;
    }

    /**
     * Writes the bitmap as JPEG at quality 90 into path/fileName, creating directories and
     * replacing any existing file. Returns the File on success, or null if writing or closing
     * throws an IOException.
     */
    public static File saveBitmap(Context context, Bitmap b, String path, String fileName) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        FileOutputStream fos = null;
        File fileReal = null;
        try {
            fileReal = new File(file, fileName);
            if (fileReal.exists()) {
                fileReal.delete();
            }
            fos = new FileOutputStream(fileReal);
            b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            Uri uri = Uri.fromFile(fileReal);
            // Sends a media-scanner broadcast for the new file so that gallery apps can see it.
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
        } catch (IOException e) {
            e.printStackTrace();
            fileReal = null;
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    fileReal = null;
                }
            }
        }
        return fileReal;
    }

    // 计算在 rowNum 行内最多能显示的字符数
    private static int calculateMaxlength(TextPaint textPaint, String text, int rowNum, int width) {
        // Adds up the characters that fit on each of rowNum rows of the given width. Example: 10
        // per row, a 12-character text and 2 rows give 10, then 2 (the rest is emptied), so 12 in
        // total. The callers add "..." only when the result is greater than 1 and shorter than the
        // text.
        int totalIndex = 0;
        String leftText = text + "";
        int totalTextLength = TextUtils.isEmpty(leftText) ? 0 : leftText.length();
        if (totalTextLength > 0) {
            for (int i = 0; i < rowNum; i++) {
                int index = calculateLineMaxLength(textPaint, leftText, width);
                if (index > 0 && index < leftText.length()) {
                    // The next row starts right after the last character that fit. Each row's
                    // count is added to the total, and once the rest is empty, later rows add 0.
                    leftText = leftText.substring(index, leftText.length());
                } else {
                    leftText = "";
                }
                totalIndex += index;
            }
        }
        return totalIndex;
    }

    /**
     * Measures ever longer prefixes and keeps the longest one whose width is at most width.
     * Returns 0 if even the first character is too wide or the text is empty. Each call measures
     * up to n prefixes.
     */
    private static int calculateLineMaxLength(TextPaint textPaint, String text, int width) {
        String strTemp = text + "";
        int totleLenght = TextUtils.isEmpty(strTemp) ? 0 : strTemp.length();
        int maxLength = 0;
        if (totleLenght > 0) {
            for (int index = 1; index <= totleLenght; index++) {
                String measureText = strTemp.substring(0, index);
                float measureLength = textPaint.measureText(measureText);
                if (measureLength > width) {
                    break;
                } else {
                    maxLength = index;
                }
            }
        }
        return maxLength;
    }

    /**
     * Returns null for empty content or when encoding throws. Otherwise it returns a
     * black-and-white code, with the logo when addLogo succeeds.
     */
    private static Bitmap createQrCode(Context context, String content, int width, int height) {
        if (!TextUtils.isEmpty(content)) {
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            try {
                Map<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
                // Level H error correction lets the code still be read when the logo covers its
                // center.
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                hints.put(EncodeHintType.MARGIN, 1);
                BitMatrix matrix = deleteWhite(multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints));
                // After the trim, the matrix can be smaller than the requested size. The callers
                // scale the bitmap back into a qrcodeSize square when they draw it.
                width = matrix.getWidth();
                height = matrix.getHeight();

                // Fills an ARGB array in row-major order (index y*width+x), then sets all pixels
                // in one call.
                int[] pix = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (matrix.get(x, y)) {
                            pix[y * width + x] = 0xff000000;
                        } else {
                            pix[y * width + x] = 0xffffffff;
                        }
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pix, 0, width, 0, 0, width, height);
                Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                Bitmap logoedBitmap = addLogo(bitmap, logo);
                if (logoedBitmap == null) {
                    return bitmap;
                } else {
                    return logoedBitmap;
                }
            } catch (WriterException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {

            }
        }
        return null;
    }

    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        if (src == null) {
            return null;
        }

        if (logo == null) {
            return src;
        }

        //获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }

        //logo宽度为二维码整体宽度的1/6
        float scaleFactor = srcWidth * 1.0f / 6 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

    /**
     * 删除多余白边
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        //计算有无白边，并截去白边
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;
        int startx = rec[0];
        int starty = rec[1];

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(startx + i, starty + j)) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }

    /**
     * Scales both bitmaps to screen width, keeping their aspect ratios, and stacks top above
     * bottom. Example: a 720x400 top on a 1080 screen becomes 1080x600.
     */
    public static Bitmap dealCrowdfundingPiicBitmap(Bitmap top, Bitmap bottom) {
        int bitmapWidth = ScreenUtil.getScreenWidth(App.getContext());
        int topHeight = (int) (1.0f * top.getHeight() * bitmapWidth / top.getWidth());
        int bottomHeight = (int) (1.0f * bottom.getHeight() * bitmapWidth / bottom.getWidth());
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, topHeight + bottomHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        canvas.drawBitmap(top, null, new Rect(0, 0, bitmapWidth, topHeight), null);
        canvas.drawBitmap(bottom, null, new Rect(0, topHeight, bitmapWidth, topHeight + bottomHeight), null);
        return bitmap;
    }


    /**
     * Here url is the target directory and path only goes into the file name.
     */
    public static File saveBitmap(Context context, Bitmap bmp, String url, String path, long time) {
        return saveBitmap(context, bmp, url, getUploadFileName(path, time));
    }

    public static File saveShareBitmap(Context context, Bitmap bmp, String id, String path, long time) {
        String fileName = getUploadFileName(path, time);
        return saveBitmap(context, bmp, getCrowdfundingPath(context, id), fileName);
    }

    private static String getUploadFileName(String url, long time) {
        // Produces "saved_<digits of time>_<url>.jpg".
        return String.format("saved_%s_%s.jpg", CommonUtil.getShareDigits(time), url);
    }
}
