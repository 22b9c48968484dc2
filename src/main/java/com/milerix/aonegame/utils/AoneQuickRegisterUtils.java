/*
 * Holds, in static fields, the context given to init and the guest account map set by
 * setQAccountInfo. saveStrsToPhotoAlbum draws an account line and a password line in black on a
 * white bitmap. It inserts the bitmap into MediaStore images and asks the media scanner to pick up
 * the result. init must run first, because the save reads its strings and the content resolver
 * through that context.
 */
package com.milerix.aonegame.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the guest account of the last quick login / quick register, and saves its
 * account and password as a picture in the gallery.
 */
public class AoneQuickRegisterUtils {
    private static final String TAG = "AoneQuickRegisterUtils";
    private static Context mContext;
    /**
     * Replaced by reference in setQAccountInfo and handed out as that same object by
     * getQAccountInfo.
     */
    private static Map<String, String> mQAccountInfo = new HashMap<String, String>();

    public static void init(Context context) {
        mContext = context;
    }

    public static void setQAccountInfo(Map<String, String> info) {
        mQAccountInfo = info;
    }

    public static Map<String, String> getQAccountInfo() {
        return mQAccountInfo;
    }

    public static void saveStrsToPhotoAlbum(String account, String password) {
        try {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(40);
            String line1 = AoneUiUtils.getResString(mContext, "aone_qr_account_label") + account;
            String line2 = AoneUiUtils.getResString(mContext, "aone_qr_password_label") + password;
            // The width fits the longer line plus a 40 px margin on each side and is never under
            // 400; the height is fixed at 200 for two lines at baselines 80 and 150.
            int width = (int) Math.max(paint.measureText(line1), paint.measureText(line2)) + 80;
            Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 400), 200, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawText(line1, 40, 80, paint);
            canvas.drawText(line2, 40, 150, paint);

            // The account becomes the image title and the account line its description.
            // insertImage returns null on failure, hence the check below.
            String url = MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                    bitmap, account, line1);
            Log.d(TAG, "saved to album: " + url);
            if (url != null) {
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(url)));
            }
        } catch (Exception e) {
            // Any failure, including a context never set by init, is only logged; the caller gets
            // no result.
            Log.d(TAG, "saveStrsToPhotoAlbum failed: " + e);
        }
    }
}
