/*
 * Orders ScanItem lists, starts background thumbnail loads, launches intents that open, install or
 * share a HybridFile, and formats sizes, numbers and dates. The comparators read ScanItem.info,
 * size, sizeHolder and index, and the type comparators fill index lazily through getFileTypeCode.
 * loadThumbnail uses HybridFile.rootMatched as a per-file load state and hands decoding to
 * ThumbnailTask, which calls calculateInSampleSize. From API 24 the open and install methods build
 * a content URI (document URI, else FileProvider) and call grantUriPermissions after
 * setDataAndType. The share methods try getMediaUri before falling back to FileProvider.
 */
package app.media.load;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.kongzue.dialogx.dialogs.PopTip;

import java.io.File;
import java.text.Collator;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import app.storage.file.HybridFile;
import common.file.type.FileTypes;
import filemanager.model.ScanItem;
import com.garronex.appmanage.R;

public class FileUtils {

    /**
     * Directories sort before files. Any other pair compares names in natural order through the
     * shared NaturalOrderComparator.instance, which is created on first use. A natural-order tie
     * falls back to compareToIgnoreCase, so some names that tie there can still be separated.
     */
    public static Comparator sortByNameFoldersFirst = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            ScanItem f1 = (ScanItem) o1;
            ScanItem f2 = (ScanItem) o2;
            if (f1.info.isDirectory() && f2.info.isFile())
                return -1;
            else if (f1.info.isFile() && f2.info.isDirectory())
                return 1;
            else {
                if (NaturalOrderComparator.instance == null) {
                    NaturalOrderComparator.instance = new NaturalOrderComparator();
                }
                int comparison = NaturalOrderComparator.instance.compare(f1.getName(), f2.getName());
                if (comparison != 0)
                    return comparison;
                else
                    return f1.getName().compareToIgnoreCase(f2.getName());
            }
        }
    };

    /**
     * Orders by info.lastModified(), most recent first. It uses explicit comparisons because
     * subtracting two long values could overflow the int result. Equal timestamps return 0.
     */
    public static Comparator sortBySizeDesc = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            ScanItem f1 = (ScanItem) o1;
            ScanItem f2 = (ScanItem) o2;
            if (f2.info.lastModified() > f1.info.lastModified())
                return 1;
            else if (f2.info.lastModified() == f1.info.lastModified())
                return 0;
            else
                return -1;
        }
    };
    /**
     * Reverse of sortBySizeDesc: the oldest info.lastModified() comes first.
     */
    public static Comparator sortBySizeAsc = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            ScanItem f1 = (ScanItem) o1;
            ScanItem f2 = (ScanItem) o2;
            if (f1.info.lastModified() > f2.info.lastModified())
                return 1;
            else if (f1.info.lastModified() == f2.info.lastModified())
                return 0;
            else
                return -1;
        }
    };
    /**
     * Directories come first. Two files compare by info.length(), largest first. Any other pair
     * compares by case-sensitive name.
     */
    public static Comparator sortByDateDescFoldersFirst = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            ScanItem f1 = (ScanItem) o1;
            ScanItem f2 = (ScanItem) o2;

            if (f1.info.isDirectory() && f2.info.isFile())
                return -1;
            else if (f1.info.isFile() && f2.info.isDirectory())
                return 1;
            else if (f1.info.isFile() && f2.info.isFile()) {
                // Example: lengths 10 and 20 return 1, so the 20-byte file sorts first.
                if (f2.info.length() > f1.info.length()) {
                    return 1;
                } else if (f2.info.length() == f1.info.length()) {
                    return 0;
                } else {
                    return -1;
                }
            } else {
                // Reached for two directories, or when either item reports neither file nor
                // directory.
                return f1.getName().compareTo(f2.getName());
            }
        }
    };
    /**
     * Orders by the ScanItem size field, largest first. Unlike the FoldersFirst comparators, it
     * does not group directories.
     */
    public static Comparator sortByTimeDesc = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            ScanItem f1 = (ScanItem) o1;
            ScanItem f2 = (ScanItem) o2;
            if (f2.size > f1.size)
                return 1;
            else if (f2.size < f1.size)
                return -1;
            else
                return 0;
        }
    };
    public static Comparator sortByTimeAsc = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            ScanItem f1 = (ScanItem) o1;
            ScanItem f2 = (ScanItem) o2;
            if (f1.size > f2.size)
                return 1;
            else if (f1.size < f2.size)
                return -1;
            else
                return 0;
        }
    };
    /**
     * Items with a sizeHolder come before items without one, and are ordered by sizeHolder.size,
     * largest first. Items without a sizeHolder fall back to info.length(), largest first.
     */
    public static Comparator sortByMediaAsc = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            ScanItem f1 = (ScanItem) o1;
            ScanItem f2 = (ScanItem) o2;
            if (f1.sizeHolder == null) {
                if (f2.sizeHolder == null) {
                    if (f2.info.length() > f1.info.length()) {
                        return 1;
                    } else if (f2.info.length() == f1.info.length()) {
                        return 0;
                    } else {
                        return -1;
                    }
                } else {
                    return 1;
                }
            } else {
                if (f2.sizeHolder == null) {
                    return -1;
                } else {
                    if (f2.sizeHolder.size > f1.sizeHolder.size) {
                        return 1;
                    } else if (f2.sizeHolder.size == f1.sizeHolder.size) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            }
        }
    };
    /**
     * Directories come first. Two files compare by info.length(), smallest first. Any other pair
     * compares by case-sensitive name.
     */
    public static Comparator sortByDateAscFoldersFirst = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            ScanItem f1 = (ScanItem) o1;
            ScanItem f2 = (ScanItem) o2;

            if (f1.info.isDirectory() && f2.info.isFile())
                return -1;
            else if (f1.info.isFile() && f2.info.isDirectory())
                return 1;
            else if (f1.info.isFile() && f2.info.isFile()) {
                if (f1.info.length() > f2.info.length()) {
                    return 1;
                } else if (f1.info.length() == f2.info.length()) {
                    return 0;
                } else {
                    return -1;
                }
            } else {
                return f1.getName().compareTo(f2.getName());
            }
        }
    };

    /**
     * Mirror of sortByMediaAsc. Items without a sizeHolder come first, ordered by info.length(),
     * smallest first. Then come items with a sizeHolder, smallest sizeHolder.size first.
     */
    public static Comparator sortByMediaDesc = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            ScanItem f1 = (ScanItem) o1;
            ScanItem f2 = (ScanItem) o2;
            if (f1.sizeHolder == null) {
                if (f2.sizeHolder == null) {
                    if (f1.info.length() > f2.info.length()) {
                        return 1;
                    } else if (f1.info.length() == f2.info.length()) {
                        return 0;
                    } else {
                        return -1;
                    }
                } else {
                    return -1;
                }
            } else {
                if (f2.sizeHolder == null) {
                    return 1;
                } else {
                    if (f1.sizeHolder.size > f2.sizeHolder.size) {
                        return 1;
                    } else if (f1.sizeHolder.size == f2.sizeHolder.size) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            }
        }
    };

    /**
     * Compares getName() with the Locale.CHINA Collator, so Chinese names follow that locale's
     * collation rules rather than UTF-16 code order. Collator.getInstance returns a new instance
     * on each call, so one collator is built per comparison.
     */
    public static Comparator sortByNameChinaAsc = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            //        直接对中文进行排序
            ScanItem file = (ScanItem) o1;
            ScanItem file1 = (ScanItem) o2;
            Collator c = Collator.getInstance(Locale.CHINA);
            return c.compare(file.getName(), file1.getName());
        }
    };

    /**
     * Uses the same collation with the arguments swapped, which gives descending order.
     */
    public static Comparator sortByNameChinaDesc = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
//        直接对中文进行排序
            ScanItem file = (ScanItem) o1;
            ScanItem file1 = (ScanItem) o2;
            Collator c = Collator.getInstance(Locale.CHINA);
            return c.compare(file1.getName(), file.getName());
        }
    };
    /**
     * Compares the names that FileTypes.getTypeName gives for each type code, not the codes
     * themselves. An index of 0 means the code has not been computed yet. getFileTypeCode never
     * returns 0, so once an item's code is stored on the ScanItem, later comparisons reuse it.
     * Items of the same type compare as 0, and a stable sort keeps their earlier relative order.
     */
    public static Comparator sortByTypeAsc = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
//        直接对中文进行排序
            ScanItem file = (ScanItem) o1;
            ScanItem file1 = (ScanItem) o2;
            Collator c = Collator.getInstance(Locale.CHINA);
            if (file.index == 0) {
                file.index = getFileTypeCode(file.info);
            }
            if (file1.index == 0) {
                file1.index = getFileTypeCode(file1.info);
            }
            return c.compare(FileTypes.getTypeName(file.index), FileTypes.getTypeName(file1.index));
        }
    };
    /**
     * Same as sortByTypeAsc with the arguments swapped, so type names sort in descending collation
     * order.
     */
    public static Comparator sortByTypeDesc = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
//            按照类型进行排序
            ScanItem file = (ScanItem) o1;
            ScanItem file1 = (ScanItem) o2;
            Collator c = Collator.getInstance(Locale.CHINA);
            if (file.index == 0) {
                file.index = getFileTypeCode(file.info);
            }
            if (file1.index == 0) {
                file1.index = getFileTypeCode(file1.info);
            }
            return c.compare(FileTypes.getTypeName(file1.index), FileTypes.getTypeName(file.index));
        }
    };


    /**
     * Picks an inSampleSize from options.outWidth and outHeight; pass -1 to skip either limit.
     * initialSize is the smallest factor whose square brings width*height within maxNumOfPixels.
     * The minSide value gives the largest factor that keeps both sides at least minSide. Results
     * up to 8 round up to a power of two, and larger results round up to a multiple of 8. If both
     * limits are -1, the result is 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSide, int maxNumOfPixels) {
        int initialSize;
        int roundedSize;
        double height = options.outHeight;
        double width = options.outWidth;
        if (maxNumOfPixels == -1) {
            initialSize = 1;
        } else {
            // Example with the 200x200 budget ThumbnailTask passes: a 4000x3000 image gives
            // sqrt(12000000 / 40000) = 17.3, which rounds up to 18.
            initialSize = (int) Math.ceil(Math.sqrt((width * height) / maxNumOfPixels));
        }

        if (minSide == -1) {
            // With minSide at -1, the branch below leaves initialSize unchanged unless
            // maxNumOfPixels is also -1.
            roundedSize = 128;
        } else {
            roundedSize = (int) Math.min(Math.floor(width / minSide), Math.floor(height / minSide));
        }

        // When minSide is given, the larger of the two factors is kept, so the stricter limit
        // wins.
        if (roundedSize >= initialSize) {
            if (maxNumOfPixels == -1 && minSide == -1) {
                initialSize = 1;
            } else if (minSide != -1) {
                initialSize = roundedSize;
            }
        }

        // Continuing the example, 18 exceeds 8, so (18 + 7) / 8 * 8 = 24 is returned. An
        // initialSize of 5 would instead double 1, 2, 4 and stop at 8.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }


    /**
     * Returns false whenever the plain File is null, even if a document is present. Plain files
     * defer to File.isHidden(). Document-backed files count as hidden when the name starts with a
     * dot, which needs a non-empty name.
     */
    public static boolean isHiddenFile(HybridFile mFile) {
        if (mFile.file == null) {
            return false;
        }

        if (mFile.document == null) {
            return mFile.file.isHidden();
        } else {
            return mFile.getName().charAt(0) == '.';
        }
    }

    /**
     * Either shows a cached thumbnail at once or queues a ThumbnailTask on threadPool, which
     * decodes it and posts the result through handler. mainView's tag must hold the item's path. A
     * bitmap is applied only while that tag still equals item.getPath(), so a view rebound to
     * another item keeps its own image. This method never clears imageView.
     */
    public static void loadThumbnail(Context context, HybridFile file, LruCache<String, Bitmap> cache, ImageView imageView, ExecutorService threadPool, int width, int height, ScanItem item, Handler handler, View mainView) {
        // 超过 50MB 的文件不加载缩略图
        if (file.length() > 52428800L) {
            // Oversized files keep whatever imageView already shows. No task is queued and
            // rootMatched is left as it was.
            return;
        }

        // rootMatched: 0 未加载，1 已加载，2 加载失败，3 加载中
        if (file.rootMatched == 1) {
            // A cache miss, such as an entry the LruCache has evicted, or a tag mismatch falls
            // through. A new decode is then queued while rootMatched stays 1.
            Bitmap bitmap = cache.get(file.getPath());
            if (bitmap != null && TextUtils.equals(String.valueOf(mainView.getTag()), item.getPath())) {
                Log.d("TAG", "哈哈哈111：" + file.getPath());
                imageView.setImageBitmap(bitmap);
                return;
            }
        }
        // A decode for this file is already running, so a second one is not queued.
        if (file.rootMatched == 3) {
            return;
        }
        // Only state 0 is marked as loading. A file in state 2 is queued again on each call.
        if (file.rootMatched == 0) {
            file.rootMatched = 3;
        }
        threadPool.execute(new ThumbnailTask(context, file, cache, width, height, mainView, item, handler, imageView));
    }

    public static void installApk(Context context, HybridFile file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;

        if (Build.VERSION.SDK_INT >= 24) {
            // The install-permission check runs only when the SDK level equals 26. Other levels
            // from 24 go straight to the installer.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                if (!context.getPackageManager().canRequestPackageInstalls()) {
                    // 没有安装权限
                    Uri packageURI = Uri.parse("package:" + context.getPackageName());
                    Intent intent1 = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    context.startActivity(intent1);
                    return;
                }
            }

            if (file.document != null) {
                uri = file.document.uri;
            } else {
                // The authority is the package name plus ".fileprovider", so the manifest must
                // declare a provider with that authority. The file must also lie under one of its
                // configured paths, or getUriForFile throws IllegalArgumentException.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file.file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The grant must follow setDataAndType, because grantUriPermissions matches receivers
            // against this intent's data and type.
            grantUriPermissions(context, uri, intent);
        } else {
            uri = Uri.fromFile(file.file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    public static void openAnyFile(Context context, HybridFile file) {
        Intent intent = new Intent();
        Uri uri;
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            if (file.document != null) {
                uri = file.document.uri;
            } else {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file.file);
            }
            intent.setDataAndType(uri, "application/*");
            grantUriPermissions(context, uri, intent);
        } else {
            uri = Uri.fromFile(file.file);
            intent.setDataAndType(uri, "application/*");
        }
        context.startActivity(intent);
    }

    public static void openImage(Context context, HybridFile file) {
        Intent intent = new Intent();
        Uri uri;
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            if (file.document != null) {
                uri = file.document.uri;
            } else {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file.file);
            }
            intent.setDataAndType(uri, "image/*");
            grantUriPermissions(context, uri, intent);

        } else {
            uri = Uri.fromFile(file.file);
            intent.setDataAndType(uri, "image/*");
        }
        context.startActivity(intent);
    }

    /**
     * This method and openText and openVideo differ from openImage only in the MIME type passed to
     * setDataAndType.
     */
    public static void openAudio(Context context, HybridFile file) {
        Intent intent = new Intent();
        Uri uri;
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= 24) {
            if (file.document != null) {
                uri = file.document.uri;
            } else {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file.file);
            }
            intent.setDataAndType(uri, "audio/*");
            grantUriPermissions(context, uri, intent);

        } else {
            uri = Uri.fromFile(file.file);
            intent.setDataAndType(uri, "audio/*");
        }
        context.startActivity(intent);
    }

    public static void openText(Context context, HybridFile file) {
        Intent intent = new Intent();
        Uri uri;
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= 24) {
            if (file.document != null) {
                uri = file.document.uri;
            } else {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file.file);
            }
            intent.setDataAndType(uri, "text/*");
            grantUriPermissions(context, uri, intent);

        } else {
            uri = Uri.fromFile(file.file);
            intent.setDataAndType(uri, "text/*");
        }
        context.startActivity(intent);
    }

    public static void openVideo(Context context, HybridFile file) {
        Intent intent = new Intent();
        Uri uri;
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= 24) {
            if (file.document != null) {
                uri = file.document.uri;
            } else {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file.file);
            }
            intent.setDataAndType(uri, "video/*");
            grantUriPermissions(context, uri, intent);

        } else {
            uri = Uri.fromFile(file.file);
            intent.setDataAndType(uri, "video/*");
        }
        context.startActivity(intent);
    }

    /**
     * Sends the file through a chooser. From API 24 the URI is the document URI if there is one,
     * else a MediaStore URI, else a FileProvider URI. Any exception on that path shows the no-app
     * tip instead of propagating. Below 24 the raw file URI goes straight to startActivity, with
     * no chooser and no catch.
     */
    public static void shareFile(HybridFile hybridFile, Context context) {

        Intent shareFileIntent = new Intent(Intent.ACTION_SEND);
        shareFileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Uri uri;
                if (hybridFile.document != null) {
                    uri = hybridFile.document.uri;
                } else {
                    // When no row matches, getMediaUri may insert a new MediaStore row for the
                    // file as a side effect.
                    uri = getMediaUri(context, hybridFile.file);
                    if (uri == null) {
                        uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", hybridFile.file);
                    }
                }
                shareFileIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareFileIntent.setType("*/*");
                context.startActivity(Intent.createChooser(shareFileIntent, "分享"));
            } catch (Exception e) {
                PopTip.show(context.getString(R.string.tip_no_app_to_open));
                e.printStackTrace();
            }
        } else {
            shareFileIntent.setType("*/*");
            shareFileIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(hybridFile.file));
            context.startActivity(shareFileIntent);
        }


    }

    /**
     * Same flow as shareFile. This method and shareVideo only narrow the MIME type, which limits
     * the chooser to apps that accept images or videos.
     */
    public static void shareImage(HybridFile hybridFile, Context context) {
        Intent shareFileIntent = new Intent(Intent.ACTION_SEND);
        shareFileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Uri uri;
                if (hybridFile.document != null) {
                    uri = hybridFile.document.uri;
                } else {
                    uri = getMediaUri(context, hybridFile.file);
                    if (uri == null) {
                        uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", hybridFile.file);
                    }
                }
                shareFileIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareFileIntent.setType("image/*");
                context.startActivity(Intent.createChooser(shareFileIntent, "分享"));
            } catch (Exception e) {
                PopTip.show(context.getString(R.string.tip_no_app_to_open));
                e.printStackTrace();
            }
        } else {
            shareFileIntent.setType("image/*");
            shareFileIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(hybridFile.file));
            context.startActivity(shareFileIntent);
        }


    }

    public static void shareVideo(HybridFile hybridFile, Context context) {

        Intent shareFileIntent = new Intent(Intent.ACTION_SEND);
        shareFileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Uri uri;
                if (hybridFile.document != null) {
                    uri = hybridFile.document.uri;
                } else {
                    uri = getMediaUri(context, hybridFile.file);
                    if (uri == null) {
                        uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", hybridFile.file);
                    }
                }
                shareFileIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareFileIntent.setType("video/*");
                context.startActivity(Intent.createChooser(shareFileIntent, "分享"));
            } catch (Exception e) {
                PopTip.show(context.getString(R.string.tip_no_app_to_open));
                e.printStackTrace();
            }
        } else {
            shareFileIntent.setType("video/*");
            shareFileIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(hybridFile.file));
            context.startActivity(shareFileIntent);
        }


    }

    /**
     * Copies any text, not only paths, as a plain-text clip labelled "Label". The tip shown
     * afterwards is fixed, whatever was copied.
     */
    public static void copyPathToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
        PopTip.show("文件路径已复制到剪贴板");
    }


    /**
     * 将指定格式的日期字符串转化为时间戳（秒）
     */
    public static int parseDateToSeconds(String dateStr, String format) {
        // Null, empty and the literal string "null" all return 0, the same value a parse failure
        // returns. So 0 doubles as the "not available" result.
        if (dateStr == null || dateStr.isEmpty() || dateStr.equals("null")) {
            return 0;
        }
        long ts;
        try {
            // A new formatter per call means no SimpleDateFormat is shared between threads. It
            // parses in the default time zone and locale, and the getTime() milliseconds are
            // divided by 1000 to get seconds.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            ts = sdf.parse(dateStr).getTime() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // The int cast wraps any second count above Integer.MAX_VALUE to a negative value.
        return (int) ts;
    }

    /**
     * Maps a file to a type code from its lowercased extension: 1 directory, 2 text, 3 archive, 4
     * video, 5 audio, 6 image, 7 apk, 8 doc/docx, 9 xls/xlsx, 10 ppt/pptx, 11 pdf and 12 anything
     * else. It never returns 0, which the type comparators rely on.
     */
    public static int getFileTypeCode(HybridFile file) {
        // 1 目录
        if (file.isDirectory()) {
            return 1;
        }
        int index = file.getName().lastIndexOf(".");
        // The extension must follow a dot that is not the first character, and it must be 1 to 5
        // characters long. Example: ".bashrc", "file." and "notes.markdown" all return 12.
        // "a.MPEGA" lowercases to mpega and returns 5.
        if (index > 0
                && file.getName().length() - index > 1
                && file.getName().length() - index < 7
        ) {
            // The lists are checked in order and the first one containing ext wins. Extensions in
            // no list, such as heic, fall through to 12.
            String ext = file.getName().substring(index + 1).toLowerCase();
            // Video extensions such as "rm", "rmvb" and "wmv" appear only in the video list, so
            // they are classified as video (4).
            if (ext.equals("mp3") || ext.equals("m3u") || ext.equals("m4a") || ext.equals("m4b")
                    || ext.equals("m4p") || ext.equals("mp2") || ext.equals("amr") || ext.equals("mpga")
                    || ext.equals("ogg") || ext.equals("wav") || ext.equals("wma")
                    || ext.equals("flac") || ext.equals("ape") || ext.equals("aiff")
                    || ext.equals("alac") || ext.equals("mpega")) {
                // 音频
                return 5;
            } else if (ext.equals("mp4") || ext.equals("avi") || ext.equals("3gp") || ext.equals("mov")
                    || ext.equals("rmvb") || ext.equals("mkv") || ext.equals("flv") || ext.equals("rm")
                    || ext.equals("asf") || ext.equals("m4u") || ext.equals("m4v") || ext.equals("mov")
                    || ext.equals("mpe") || ext.equals("mpeg") || ext.equals("mpg") || ext.equals("mpg4")
                    || ext.equals("f4v") || ext.equals("qsv") || ext.equals("flv") || ext.equals("wmv")) {
                // 视频
                return 4;
            } else if (ext.equals("txt") || ext.equals("conf") || ext.equals("cpp") || ext.equals("h")
                    || ext.equals("htm") || ext.equals("html") || ext.equals("java") || ext.equals("log")
                    || ext.equals("prop") || ext.equals("rc") || ext.equals("sh") || ext.equals("c")
                    || ext.equals("xml") || ext.equals("css") || ext.equals("csv")) {
                // 文本
                return 2;
            } else if (ext.equals("zip") || ext.equals("rar") || ext.equals("7z") || ext.equals("cab")
                    || ext.equals("iso") || ext.equals("jar") || ext.equals("ace") || ext.equals("tar")
                    || ext.equals("gz") || ext.equals("arj") || ext.equals("uue") || ext.equals("bz2")) {
                // 压缩包
                return 3;
            } else if (ext.equals("png") || ext.equals("gif") || ext.equals("jpeg") || ext.equals("jpg")
                    || ext.equals("bmp")) {
                // 图片
                return 6;
            } else if (ext.equals("doc") || ext.equals("docx")) {
                return 8;
            } else if (ext.equals("xls") || ext.equals("xlsx")) {
                return 9;
            } else if (ext.equals("ppt") || ext.equals("pptx")) {
                return 10;
            } else if (ext.equals("pdf")) {
                return 11;
            } else if (ext.equals("apk")) {
                return 7;
            }
        }
        // 其他
        return 12;
    }

    /**
     * Finds the MediaStore Files row whose DATA column equals the absolute path and returns its
     * content URI, built from _ID. If nothing matches and the file exists, a new row holding only
     * DATA is inserted and the insert result is returned. A missing file yields null, and callers
     * then fall back to FileProvider.
     */
    public static Uri getMediaUri(Context context, File file) {
        Uri uri = MediaStore.Files.getContentUri("external");
        ContentValues contentValues;
        int matchCount = 0;
        String[] projection = {MediaStore.Files.FileColumns._ID};
        String selection = MediaStore.Files.FileColumns.DATA + "=? ";
        String[] selectionArgs = new String[]{file.getAbsolutePath()};

        Cursor c = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        // Only the first matching row is used, so matchCount ends as 0 or 1.
        if (c != null && c.moveToFirst()) {
            int columnIndex = c.getColumnIndex(MediaStore.MediaColumns._ID);
            int id = c.getInt(columnIndex);
            uri = Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), "" + id);
            matchCount++;
        }
        if (c != null) {
            c.close();
        }
        if (matchCount == 0) {
            if (file.exists()) {
                contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());

                // ContentResolver.insert can itself return null, which callers handle the same way
                // as no match.
                uri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), contentValues);
                return uri;
            }
            return null;
        }

        return uri;
    }

    /**
     * Returns null unless the state is MEDIA_MOUNTED, so a read-only mount also yields null.
     */
    public static File getExternalStorageDir() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory();
        } else {
            return null;
        }
    }

    /**
     * Grants read and write access on uri to every package with an activity that matches intent
     * under MATCH_DEFAULT_ONLY. The intent must therefore already carry its data and type. This
     * method never revokes these grants.
     */
    public static void grantUriPermissions(Context context, Uri uri, Intent intent) {
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            context.grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        }
    }

    /**
     * Divides by 1024 at each step and uses the largest unit whose value is at least 1, with two
     * decimals. Examples: 1536 gives 1.50 KB, 1048576 gives 1.00 MB and 1023 gives 1023 B.
     * DecimalFormat follows the default locale, so the decimal separator may be a comma, and it
     * rounds half-even.
     */
    public static String formatFileSize(long size) {

        DecimalFormat format = new DecimalFormat("#.00");
        double kb = size * 1.0d / 1024;
        double mb = kb / 1024;
        double gb = mb / 1024;
        if (gb >= 1) {
            return format.format(gb) + " GB";
        }

        if (mb >= 1) {
            return format.format(mb) + " MB";
        }

        if (kb >= 1) {
            return format.format(kb) + " KB";
        }

        // Counts below 1024, including 0 and negative values, print as a plain integer.
        return size + " B";
    }

    /**
     * 格式化带小数点的数字，用逗号隔开
     */
    public static String formatNumberWithCommas(String number) {
        // Groups the integer part in threes from the right and reattaches everything from the
        // first dot unchanged. Null is treated as "" and returns "".
        String result = "";
        number = number == null ? "" : number;
        String numStr = "", temp = number;
        String afterPoint = "";
        int i = 0;
        if (number.contains(".")) {
            numStr = number.substring(0, number.indexOf("."));
            afterPoint = number.substring(number.indexOf("."), number.length());
            temp = numStr;
        }
        StringBuilder sb = new StringBuilder(temp);
        // Reversing lets the chunks be cut from left to right. Example "1234567.89": the reversed
        // digits "7654321" give "765,", "432," and then the tail "1". That reverses back to
        // "1,234,567", and ".89" is appended.
        numStr = sb.reverse().toString();
        while (i < numStr.length()) {
            if (i * 3 + 3 > numStr.length()) {
                result += numStr.substring(i * 3, numStr.length());
                break;
            }
            result += numStr.substring(i * 3, i * 3 + 3) + ",";

            i++;
        }
        // 去掉最后一个","
        if (result.endsWith(",")) {
            // Needed when the digit count is a multiple of 3: "123456" builds "654,321," and the
            // final chunk is empty.
            result = result.substring(0, result.length() - 1);
        }
        sb = new StringBuilder(result);
        return sb.reverse().toString() + afterPoint;
    }


    /**
     * 格式化时间戳为字符串
     *
     * @param time    时间戳
     * @param pattern 时间格式
     * @return 格式化后的时间字符串
     */
    public static String formatDate(long time, String pattern) {
        // time is in milliseconds, since it goes to the Date constructor, and 0 returns an empty
        // string.
        if (time == 0) {
            return "";
        }
        if (pattern == null || pattern.isEmpty()) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        // Formats in the default time zone and locale, with a fresh formatter per call.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date date = new Date(time);
        return formatter.format(date);
    }



}
