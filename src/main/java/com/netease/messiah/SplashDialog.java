/*
 * Shows a splash image in a dialog over an activity and can overlay patch hint, progress and
 * repair text on it. showSplash decodes the drawable, scales it to the real display size, records
 * that size and its arguments in static fields, then init builds the dialog through Builder and
 * shows it as the single static instance. Builder.create picks either the logo layout or the patch
 * layout, and for the latter stores the text views statically. showPatcherHint and
 * showPatcherRepair write those views and remember their texts, so onConfigurationChanged can
 * rebuild the splash at a new screen size and replay them. removeSplash dismisses the dialog and
 * drops the view references.
 */
package com.netease.messiah;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SplashDialog extends Dialog {
    //加载启动画面的dialog
    private static SplashDialog instance;
    /**
     * Size of the last scaled splash bitmap; onConfigurationChanged compares the current real
     * display size with it to decide whether a rebuild is needed.
     */
    private static int mImageWidth;
    private static int mImageHeight;

    public SplashDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SplashDialog(Context context) {
        super(context);
    }

    /**
     * setImage must be called before create, because both layouts put the bitmap into an ImageView
     * and the patch layout also reads its height.
     */
    public static class Builder {

        private Context context;
        private Bitmap image;

        public Builder(Context context) {
            this.context = context;
        }

        public Bitmap getImage() {
            return image;
        }

        public void setImage(Bitmap image) {
            this.image = image;
        }

        /**
         * fullscreen picks an opaque black theme over a translucent one (init always passes
         * false); isLogo picks the bare logo layout over the patch layout with its text views.
         */
        public SplashDialog create(boolean fullscreen, boolean isLogo) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            SplashDialog dialog = null;
            if (fullscreen) {
                dialog = new SplashDialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            } else {
                dialog = new SplashDialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            }
            Window window = dialog.getWindow();
            int flags = 0;
            // IMMERSIVE_STICKY exists only from KitKat on, so older devices get the same hide
            // flags without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN       // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            } else {
                flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;      // hide status bar
            }
            window.getDecorView().setSystemUiVisibility(flags);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            {
                //And give it permission to render contents under the DisplayCutOut area
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                //apply the attributes
                window.setAttributes(layoutParams);
            }
            View layout = null;
            // The logo branch sets none of the static view fields, so after a logo splash the hint
            // and repair calls find them null and do nothing.
            if (isLogo) {
                layout = inflater.inflate(R.layout.splashlogo, null);
                dialog.addContentView(layout, new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));

                ImageView imageView = layout
                        .findViewById(R.id.img_splash);
                imageView.setImageBitmap(getImage());
            } else {
                layout = inflater.inflate(R.layout.splashdialog, null);

                dialog.addContentView(layout, new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));

                ImageView imageView = layout
                        .findViewById(R.id.img_splash);
                imageView.setImageBitmap(getImage());

                // Text positions scale with the bitmap height, which showSplash has set to the
                // screen height; for 1920 px the tip gets a top margin of 1248 and the progress
                // text 1344.
                int height = image.getHeight();

                TextView patchtip = layout
                        .findViewById(R.id.patchtip);
                RelativeLayout.LayoutParams patchtipParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                patchtipParams.setMargins(0, (int) (height * 0.65d), 0, 0);

                patchtipParams.alignWithParent = true;
                patchtipParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                patchtip.setLayoutParams(patchtipParams);
                mPatchtip = patchtip;

                TextView patchprogress = layout
                        .findViewById(R.id.patchprogress);
                RelativeLayout.LayoutParams patchprogressParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                patchprogressParams.setMargins(0, (int) (height * 0.7d), 0,
                        0);
                patchprogressParams.alignWithParent = true;
                patchprogressParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                patchprogress.setLayoutParams(patchprogressParams);
                mPatchprogress = patchprogress;

                mPatchrepair = layout
                        .findViewById(R.id.patchrepair);
                mSplashView = layout;
                // The whole patch layout, image included, stays invisible until showPatcherRepair
                // makes it visible; hint text set earlier is not seen until then.
                mSplashView.setVisibility(View.INVISIBLE);
            }

            return dialog;
        }
    }

    /**
     * Arguments of the last showSplash, kept so onConfigurationChanged can rebuild the same
     * splash.
     */
    private static int mSplashRes;
    private static boolean mIsLogo;
    /**
     * Last texts shown; removeSplash does not clear them, which is what lets a rebuild replay
     * them.
     */
    private static String mHint;
    private static String mProgress;
    
    private static TextView mPatchprogress;
    private static TextView mPatchtip;
    
    private static TextView mPatchrepair;
    private static String mRepairTip;
    
    private static View mSplashView;

    /**
     * Rebuilds only when a splash exists and the display size differs from the bitmap size;
     * rotating a 1080x2340 screen to 2340x1080 triggers a remove, a fresh showSplash and a replay
     * of saved texts.
     */
    public static void onConfigurationChanged(Activity activity) {
        if (instance == null) {
            return;
        }

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point displayPoint = new Point();
        display.getRealSize(displayPoint);

        int screenWidth = displayPoint.x;
        int screenHeight = displayPoint.y;

        // If scaling failed in showSplash, the stored size is the unscaled bitmap's, so any
        // display size that differs from it causes a rebuild.
        if (screenWidth == mImageWidth && screenHeight == mImageHeight) {
            return;
        }

        removeSplash();
        showSplash(activity, mSplashRes, mIsLogo);

        if (null != mProgress && null != mHint) {
            showPatcherHint(mHint, mProgress);
        }

        if (null != mRepairTip) {
            showPatcherRepair(mRepairTip);
        }
    }

    public static void showSplash(Activity activity, int drawableId, boolean isLogo) {
        // Decoding happens on every call, including each rebuild after a configuration change.
        Bitmap img = BitmapFactory.decodeResource(activity.getResources(), drawableId);

        // Any exception from the display query or scaling leaves the unscaled decoded bitmap in
        // img.
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point displayPoint = new Point();
            display.getRealSize(displayPoint);

            int screenWidth = displayPoint.x;
            int screenHeight = displayPoint.y;

            // Scales to the exact screen width and height, stretching the image when its aspect
            // ratio differs.
            img = Bitmap.createScaledBitmap(img, screenWidth, screenHeight, true);
        } catch (Exception e) {
        }

        mImageHeight = img.getHeight();
        mImageWidth = img.getWidth();

        mSplashRes = drawableId;
        mIsLogo = isLogo;

        init(activity, img, isLogo);
    }

    /**
     * Overwrites the static instance with the new dialog; touches outside it and the back key do
     * not close it, so only removeSplash does.
     */
    public static void init(Activity activity, Bitmap bitmap, boolean isLogo) {
        Builder splashBuilder = new Builder(activity);
        splashBuilder.setImage(bitmap);
        instance = splashBuilder.create(false, isLogo);
        // 使点击对话框以外的区域对话框不消失
        instance.setCanceledOnTouchOutside(false);
        //显示对话框的时候屏幕常亮
        instance.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        instance.show();
    }

    /**
     * Empty on purpose so the back key cannot dismiss the splash.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * Clearing the view references makes later hint and repair calls no-ops, while the saved texts
     * and resource id stay for a rebuild.
     */
    public static void removeSplash() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
            mPatchprogress = null;
            mPatchtip = null;
            mPatchrepair = null;
            mSplashView = null;
        }
    }

    /**
     * Texts are remembered only when the views exist, so a hint sent with no patch splash is
     * neither shown nor replayed later.
     */
    public static void showPatcherHint(final String str, final String progress) {
        if (null != mPatchprogress && null != mPatchtip) {
            mPatchprogress.setText(progress);
            mPatchtip.setText(str);

            mHint = str;
            mProgress = progress;
        }
    }

    /**
     * Setting a repair tip is what reveals the patch layout hidden in create, along with any hint
     * text already written into it.
     */
    public static void showPatcherRepair(final String str) {
        if (null != mPatchrepair) {
            mPatchrepair.setText(str);
            mRepairTip = str;

            if (null != mSplashView) {
                mSplashView.setVisibility(View.VISIBLE);
            }
        }
    }
}
