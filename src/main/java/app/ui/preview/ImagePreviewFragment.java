/*
 * Full-screen image page inside ImagePagerActivity. newInstance stores the shared notify handler
 * and creates a static bitmap cache once. onCreateView either shows a cached bitmap at once or
 * starts a LoadBitmapTask thread. That thread decodes the image to fit the screen and sends the
 * bitmap to loadHandler, which caches it, shows it and sends the image name to the shared handler.
 * newInstance has to run before onCreateView, or the static cache and handler are still null.
 */
package app.ui.preview;

import com.garronex.filemanager.view.ZoomImageView;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garronex.filemanager.ImagePagerActivity;
import com.garronex.appmanage.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ImagePreviewFragment extends Fragment {
    /**
     * Original pixel size as "WxH", keyed by the path that was passed to decodeSampledBitmap.
     */
    public static HashMap<String, String> imageSizes = new HashMap<>();
    public static Handler handler;
    public static LruCache<String, Bitmap> bitmapCache;
    public static int maxMemoryKb;
    public static int cacheSize;
    public ProgressBar progressBar;
    public TextView hintView;
    public String imageName, imageUri;
    public ZoomImageView imageView;
    /**
     * Receives the decoded bitmap from LoadBitmapTask. It caches the bitmap under imageName, shows
     * it, and then sends imageName to the shared handler, in the same way as the cache-hit path in
     * onCreateView.
     */
    public Handler loadHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap bitmap = (Bitmap) msg.obj;
            bitmapCache.put(imageName, bitmap);
            imageView.setImageBitmap(bitmap);
            Message imageLoadMsg = handler.obtainMessage();
            imageLoadMsg.obj = imageName;
            handler.sendMessage(imageLoadMsg);
        }
    };
    /**
     * Decodes in two passes. The first pass reads only the bounds, and the second decodes with a
     * sample size. For example, a 4000x6000 image with a 1080x1920 target gives widthRatio
     * round(3.70)=4 and heightRatio round(3.125)=3, so inSampleSize is 3. Images no larger than
     * the target keep 1. If opening the Uri throws IOException, the exception is logged and null
     * is returned.
     */
    public static Bitmap decodeSampledBitmap(ImagePreviewFragment fragment, int reqWidth, int reqHeight, String imgPath, Uri uri, Context mContext) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (uri != null) {
            try (InputStream inputStream = mContext.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(inputStream, null, options);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            BitmapFactory.decodeFile(imgPath, options);
        }
        int height = options.outHeight;
        int width = options.outWidth;
        imageSizes.put(imgPath, "" + width + "x" + height);

        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);

            //选择宽和高中最小的比例作为inSampleSize的值，这样可以保证最终图片的宽和高
            //一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            Log.i("图像inSampleSize", inSampleSize + "");
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        // The second pass opens the Uri again, because the first stream was closed by
        // try-with-resources.
        if (uri != null) {
            try (InputStream inputStream = mContext.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            bitmap = BitmapFactory.decodeFile(imgPath, options);
        }
        return bitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_preview, container, false);
        progressBar = rootView.findViewById(R.id.progress_bar);
        hintView = rootView.findViewById(R.id.hint_view);
        imageView = rootView.findViewById(R.id.image);
        Context mContext = getContext();
        progressBar.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);

        Bundle bundle = getArguments();
        if (bundle != null) {
            imageName = bundle.getString("imgName");
            imageUri = bundle.getString("imgUri");
        }
        //监听预绘制事件
        imageView.getViewTreeObserver().addOnPreDrawListener(
                new PreDrawListener(this));
        // Cache hit: the bitmap is shown on this thread with no worker thread, and the shared
        // handler is notified just as loadHandler does after a load.
        if (bitmapCache.get(imageName) != null) {
            imageView.setImageBitmap(bitmapCache.get(imageName));
            Message msg = handler.obtainMessage();
            msg.obj = imageName;
            handler.sendMessage(msg);
        } else {
            Thread loadBitmap = new Thread(new LoadBitmapTask(this,mContext));
            loadBitmap.start();
        }
        imageView.setOnClickListener(new ToolbarBackListener(this));
        return rootView;
    }

    /**
     * All fragments share the static handler, so each call replaces the handler set by earlier
     * calls.
     */
    public static ImagePreviewFragment newInstance(String imgName, String imgUri, Handler mHandler) {
        handler = mHandler;
        ImagePreviewFragment imagePreviewFragment = new ImagePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imgName", imgName);
        bundle.putString("imgUri", imgUri);
        imagePreviewFragment.setArguments(bundle);
        if (bitmapCache == null) {
            //图片缓存大小为程序最大可用内存的1/10（单位：KB）
            maxMemoryKb = (int) Runtime.getRuntime().maxMemory() / 1024;
            cacheSize = maxMemoryKb / 10;
            // sizeOf reports kilobytes, which matches the kilobyte capacity. For example, a 256 MB
            // heap gives 262144 KB, so the cache holds 26214 KB of bitmaps.
            bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount() / 1024;
                }
            };
        }
        return imagePreviewFragment;
    }

    //获取屏幕宽高
    public int cachedWidth;
    public int cachedHeight;
    public ImagePagerActivity activity;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an ImagePagerActivity, otherwise this cast throws ClassCastException.
        activity = (ImagePagerActivity) context;
    }

    public int getScreenHeight(Context context) {
        if (cachedHeight != 0) {
            return cachedHeight;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        cachedHeight = dm.heightPixels;
        return cachedHeight;
    }

    //获取屏幕宽度
    public int getScreenWidth(Context context) {
        if (cachedWidth != 0) {
            return cachedWidth;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        cachedWidth = dm.widthPixels;
        return cachedWidth;
    }
}
