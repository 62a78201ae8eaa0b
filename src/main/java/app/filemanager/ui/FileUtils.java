/*
 * Collects static helpers for a file manager: APK signature and file content hashing, size,
 * duration and dp formatting, theme application over view trees, LitePal records for pinned files,
 * bookmarks and file descriptions, media metadata and media scan requests, Storage Access
 * Framework queries, DialogX prompts, and unsigned reads from a ByteBuffer. The methods are mostly
 * independent. The links are internal: saveTopFile deletes by path before saving, setPosition
 * range-checks through checkedToInt, and getDocumentUris closes its cursor through closeStream.
 * Many failures are caught and become a null, zero, empty or placeholder result instead of an
 * exception, so callers must check what comes back.
 */
package app.filemanager.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import app.ui.callback.DialogClickListener;
import app.apkinfo.ui.DialogBinder;
import app.media.load.StoragePermissionClickListener;
import app.media.load.UpdateDialogClickListener;
import app.storage.file.HybridFile;

import com.garronex.filemanager.bean.FileBookMarkBean;
import com.garronex.filemanager.bean.FileDescribeBean;
import com.garronex.filemanager.bean.FileTopBean;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.litepal.LitePal;

import app.common.util.text.TextBuilder;
import okhttp3.HttpUrl;
import androidx.core.content.ContextCompat;
import colorui.base.widget.contract.ThemedView;
import com.garronex.appmanage.R;
/**
 * 应用程序工具类：用于一些简单操作
 */
public final class FileUtils {

    public static boolean initialized = false;

    /**
     * 读取Apk签名的散列值
     *
     * @param context     上下文
     * @param packageName Apk包名
     * @param method      散列算法
     * @return Apk签名的散列值
     */
    public static String getSignatureDigest(Context context, String packageName, String method) {
        // Stays null unless method is exactly "MD5", so any other algorithm name makes the method
        // return null.
        String hashValue = null;    //Apk签名的散列值
        //获取包合集
        PackageInfo packageInfo = null;
        try {
            // GET_SIGNATURES fills packageInfo.signatures; an unknown package is only logged and
            // leads to the null return below.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) return null;
        //获取Apk签名
        Signature[] signatures = packageInfo.signatures;
        if (signatures == null) return null;
        // Only the first signature is ever hashed, because both exits of the MD5 branch break out
        // of the loop.
        for (Signature signature : signatures) {
            if ("MD5".equals(method)) {
                byte[] digest = signature.toByteArray();
                try {
                    final MessageDigest MD5 = MessageDigest.getInstance("MD5");
                    if (MD5 != null) {
                        byte[] bytes = MD5.digest(digest);//计算Apk签名的MD5散列值
                        StringBuilder sb = new StringBuilder();
                        for (byte b : bytes) {
                            // OR-ing 0x100 forces three hex digits and substring(1, 3) drops the
                            // leading 1, so each byte gives exactly two digits: 0x0A becomes "10a"
                            // and then "0a".
                            sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
                        }
                        hashValue = sb.toString();
                        break;
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                // Reached only when the digest could not be computed, since the success path has
                // already broken out of the loop.
                hashValue = "error!";
                break;
            }
        }
        return hashValue;
    }

    /**
     * 将任何可遍历列表转换为单个重组字符串，中间有一些分隔符
     *
     * @param iterable 任何{@link Iterable}对象
     * @param delim    转换后分隔符
     */
    public static String join(Iterable<?> iterable, String delim) {

        // A null iterable throws NullPointerException here.
        Iterator<?> it = iterable.iterator();
        String result = null;
        if (it != null) {
            if (!it.hasNext()) {
                // Empty input gives "" rather than null.
                result = "";
            } else {
                Object first = it.next();
                if (!it.hasNext()) {
                    // A single null element gives null, unlike the multi-element path, which skips
                    // nulls.
                    result = first != null ? first.toString() : null;
                } else {
                    StringBuilder sb = new StringBuilder(256);

                    if (first != null)
                        sb.append(first);

                    // 使用不带多个字符串串联的迭代
                    while (it.hasNext()) {
                        // Null elements are skipped but their delimiters are still written, so [a,
                        // null, b] with "," gives "a,,b"; a null delim joins with no separator.
                        if (delim != null)
                            sb.append(delim);
                        Object elem = it.next();
                        if (elem != null)
                            sb.append(elem);
                    }
                    result = sb.toString();
                }
            }
        }
        return result;
    }

    /**
     * 设置缓冲区的位置
     *
     * @param buffer   指定字节缓冲区
     * @param position 字节缓冲区的位置值
     */
    public static void setPosition(ByteBuffer buffer, long position) {
        // checkedToInt throws ArithmeticException for negative positions or positions above
        // Integer.MAX_VALUE before the buffer sees them; the buffer itself then rejects positions
        // beyond its limit.
        buffer.position(FileUtils.checkedToInt(position));
    }

    public static void skipBytes(ByteBuffer buffer, int amount) {
        // amount may be negative to step back; the buffer throws IllegalArgumentException if the
        // result falls outside 0..limit.
        buffer.position(buffer.position() + amount);
    }

    /**
     * 通知媒体库扫描文件；缓存文件只扫描常见图片和视频格式
     */
    public static void scanMedia(Context context, HybridFile hybridFile) {

        // Files backed by a document are never scanned.
        if (hybridFile.document != null) return;

        // Files that are not cached skip the extension filter and are always broadcast.
        if (hybridFile.isFileCached()) {
            String name = hybridFile.getName();
            if (name == null || name.length() < 4) return;
            String ext = "";

            int index = name.lastIndexOf(".");
            // The dot must not be the first character and at most four characters may follow it:
            // "photo.jpeg" has length 10 and index 5, so 10 - 5 = 5 passes and ext becomes
            // ".JPEG".
            if (index > 0 && name.length() - index < 6) {
                if (index + 1 != name.length()) {
                    ext = name.substring(index).toUpperCase();
                }
            }

            // Rejects names where no extension was taken (ext stays empty) or the extension has
            // one character, such as ".7".
            if (ext == null || ext.length() < 3) return;

            // This is a substring test on the joined list, so the extension keeps its leading dot
            // and gains a trailing one to line up with a whole entry.
            if (!".JPG.JPEG.PNG.BMP.GIF.HEIC.MP4.".contains(ext + ".")) return;

        }

        // The scan request uses the absolute path of hybridFile.file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(hybridFile.file.getAbsolutePath()))));
    }

    /**
     * 保存置顶文件记录
     *
     * @param name     文件夹名称
     * @param path     文件夹路径
     * @param filePath 文件路径
     */
    public static void saveTopFile(String name, String path, String filePath) {
        // Deleting first keeps at most one pinned record per filePath, so saving the same file
        // again replaces its old record.
        deleteTopFileByPath(filePath);
        FileTopBean fileTopBean = new FileTopBean();
        fileTopBean.setName(name);
        fileTopBean.setPath(path);
        fileTopBean.setFilePath(filePath);
        fileTopBean.save();
    }

    /**
     * 设置子View的背景
     *
     * @param subTree 子View
     * @param theme   主题
     * @param attrId  属性Id
     */
    public static void applyThemeBackground(ThemedView subTree, Resources.Theme theme, int attrId) {
        int[] attrs = {attrId};
        // The one-element array makes index 0 of the TypedArray refer to attrId; recycle must come
        // after the value is read.
        TypedArray a = theme.obtainStyledAttributes(attrs);
        final Drawable backgroundDrawable = a.getDrawable(0);
        // An attribute that does not resolve gives a null drawable, which removes the background.
        subTree.getView().setBackgroundDrawable((backgroundDrawable));
        a.recycle();
    }

    /**
     * 设置子View的文字样式
     *
     * @param subTree 子View
     * @param theme   主题
     * @param attrId  属性Id
     */
    public static void applyTextAppearance(ThemedView subTree, Resources.Theme theme, int attrId) {
        int[] attrs = {attrId};
        TypedArray a = theme.obtainStyledAttributes(attrs);
        // 0 when the attribute is absent.
        int resourceId = a.getResourceId(0, 0);
        // Tests the ThemedView object itself, not the view returned by getView.
        if (subTree instanceof TextView) {
            ((TextView) subTree.getView()).setTextAppearance(subTree.getView().getContext(), resourceId);
        }
        a.recycle();
    }

    /**
     * 设置子View的文字颜色
     *
     * @param subTree 子View
     * @param theme   主题
     * @param attrId  属性Id
     */
    public static void applyTextColor(ThemedView subTree, Resources.Theme theme, int attrId) {
        int[] attrs = {attrId};
        TypedArray a = theme.obtainStyledAttributes(attrs);
        // An unresolved attribute yields 0, which is fully transparent; the cast that follows
        // throws ClassCastException if the view is not a TextView.
        int color = a.getColor(0, 0);
        ((TextView) subTree.getView()).setTextColor(color);
        a.recycle();
    }

    /**
     * 为当前子View树递归设置主题
     *
     * @param subTree 子View
     * @param theme   主题
     */
    public static void applyThemeRecursive(android.view.View subTree, Resources.Theme theme) {
        // A themed node receives setTheme before its children are visited, so every child is
        // themed after its parent.
        if (subTree instanceof ThemedView) {
            ((ThemedView) subTree).setTheme(theme);

            if (subTree instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) subTree;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    // Recursion goes as deep as the view tree.
                    applyThemeRecursive(viewGroup.getChildAt(i), theme);
                }
            }

            // Clears the private RecycleBin of AbsListView through reflection, so scrap item views
            // built under the old theme are not reused; any reflection failure is only logged and
            // the cached views remain.
            if (subTree instanceof AbsListView) {
                //清除列表内的缓存
                try {
                    // The field and RecycleBin.clear are looked up by name on every call.
                    Field mRecycler = AbsListView.class.getDeclaredField("mRecycler");
                    mRecycler.setAccessible(true);
                    final Method method = Class.forName("android.widget.AbsListView$RecycleBin").getDeclaredMethod("clear");
                    method.setAccessible(true);
                    method.invoke(mRecycler.get(subTree));

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

        } else {
            // A plain view is not themed itself, but its children still are, so themed views
            // nested in ordinary layouts are reached.
            if (subTree instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) subTree;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    applyThemeRecursive(viewGroup.getChildAt(i), theme);
                }
            }

            // Same recycle-bin clearing as for themed lists.
            if (subTree instanceof AbsListView) {

                try {
                    Field mRecycler = AbsListView.class.getDeclaredField("mRecycler");
                    mRecycler.setAccessible(true);
                    final Method method = Class.forName("android.widget.AbsListView$RecycleBin").getDeclaredMethod("clear");
                    method.setAccessible(true);
                    method.invoke(mRecycler.get(subTree));

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 查看指定权限的状态
     *
     * @param context 应用上下文
     * @param perm    指定权限名称
     * @return 该权限是否可用
     */
    public static boolean hasPermission(Context context, String perm) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(context, perm) == 0;
    }

    /**
     * 以安全方式关闭{@link AutoCloseable}，忽略在关闭时发生的非运行时异常
     * @param closeable 要关闭的目标{@link AutoCloseable}
     */
    public static void closeQuietly(AutoCloseable closeable) {
        // A null argument is ignored; runtime exceptions from close propagate, and checked ones
        // are swallowed.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    /**
     * 以安全方式关闭{@link AutoCloseable}，忽略在关闭时发生的非运行时异常
     * @param autoCloseable 要关闭的目标{@link AutoCloseable}
     */
    public static void closeStream(AutoCloseable autoCloseable) {
        // Same contract as closeQuietly; getDocumentUris closes its cursor through this one.
        try {
            if (autoCloseable != null) {
                autoCloseable.close();
            }
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    /**
     * 删除指定路径的书签
     *
     * @param path 指定路径
     */
    public static void deleteBookmarkByPath(String path) {
        // The path is bound as a query argument, and every bookmark with exactly that path is
        // removed.
        LitePal.deleteAll(FileBookMarkBean.class, "path = ?", path);
    }

    /**
     * 根据文件路径删除置顶文件记录
     *
     * @param filePath 文件路径
     */
    public static void deleteTopFileByPath(String filePath) {
        // Removes all pinned records for filePath; saveTopFile calls this before inserting.
        LitePal.deleteAll(FileTopBean.class, "filePath = ?", filePath);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     *
     * @param context  上下文
     * @param dpValue  dp值
     * @return 像素值
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result: density 2.75 and 10 dp give 27.5 + 0.5 =
        // 28.0, so 28.
        return (int) (dpValue * scale + 0.5f);// 最后加0.5f用来四舍五入
    }

    /**
     * 检查{@code long}值是否位于非负{@code int}范围内，并将其转换为{@code int}返回
     *
     * @param value 要检查的数据
     * @return 转换后的整数
     * @throws ArithmeticException 超出范围时抛出
     */
    public static int checkedToInt(final long value) {
        // 检查是否存在值的溢出
        if (value < 0L || value > 0x7FFFFFFF) {
            // 2147483648L (one past Integer.MAX_VALUE) and -1L both land here; 0 and 0x7FFFFFFF
            // pass.
            throw new ArithmeticException("unsigned integer overflow");
        } else {
            return (int) value;
        }
    }


    /**
     * 从数据库查询记录返回所有对象
     *
     * @return 所有文件描述记录
     */
    public static List<FileDescribeBean> loadFileDescribes() {
        // Returns every row, highest id first.
        return LitePal.select().order("id desc").find(FileDescribeBean.class);
    }

    /**
     * 从数据库查询记录返回所有对象
     *
     * @return 所有置顶文件记录
     */
    public static List<FileTopBean> loadTopFiles() {
        // Same ordering as loadFileDescribes.
        return LitePal.select().order("id desc").find(FileTopBean.class);
    }


    /**
     * 动态创建颜色状态表
     * @param color 原始颜色
     * @return 颜色状态表
     */
    public static ColorStateList createColorStateList(int color) {
        // ColorStateList picks the first state set that matches, so the disabled rows must stay
        // ahead of the checked and pressed rows, and the final unchecked row catches what is left.
        final int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_checked, android.R.attr.state_pressed},
                new int[]{-android.R.attr.state_checked, android.R.attr.state_pressed},
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked}

        };
        // Subtracting from the top byte lowers alpha: for an opaque 0xFF3366CC, minus 0xE1000000
        // gives 0x1E3366CC and minus 0xD0000000 gives 0x2F3366CC; a color whose alpha is below the
        // subtracted byte wraps around. The fixed entries are black at low alpha.
        final int[] colors = new int[]{
                color - 0xE1000000,
                0x10000000,
                color - 0xD0000000,
                0x20000000,
                color - 0xD0000000,
                0x20000000
        };
        return new ColorStateList(states, colors);
    }

    /**
     * 动态创建替代颜色状态表
     * @param color 原始颜色
     * @return 替代颜色状态表
     */
    public static ColorStateList createAltColorStateList(int color) {
        // Pressed rows are listed unchecked first here, but both get the same color, so their
        // order does not change the result.
        final int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_pressed, -android.R.attr.state_checked},
                new int[]{android.R.attr.state_pressed, android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked}

        };
        // For an opaque color, minus 0xAA000000 leaves alpha 0x55 and minus 0x99000000 leaves
        // 0x66; OR with 0xFF000000 forces full opacity whatever the input alpha. Disabled and
        // unchecked use fixed opaque grays.
        final int[] colors = new int[]{
                color - 0xAA000000,
                0xFFBABABA,
                color - 0x99000000,
                color - 0x99000000,
                color | 0xFF000000,
                0xFFEEEEEE
        };
        return new ColorStateList(states, colors);
    }

    // 处理属性引用相关的工具方法
    public static int resolveAttributeReference(AttributeSet attr, int attrId) {
        // Returns on the first attribute whose name resource equals attrId and whose value is a
        // "?" reference.
        for (int i = 0; i < attr.getAttributeCount(); i++) {
            if (attr.getAttributeNameResource(i) == attrId) {
                String attribute = attr.getAttributeValue(i);
                if (attribute != null && attribute.startsWith("?")) {
                    // A raw value such as "?123" becomes 123; a non-numeric remainder throws
                    // NumberFormatException.
                    return Integer.valueOf(attribute.substring(1, attribute.length()));
                }
            }
        }
        // -1 when the attribute is missing or its value is not a "?" reference.
        return -1;
    }


    /**
     * Streams the file in 8 KB chunks, so memory use does not grow with file size.
     */
    public static String computeMd5(HybridFile hybridFile, Context context) {
        BigInteger bi = null;
        try {
            byte[] buffer = new byte[8192];
            int len;
            MessageDigest md = MessageDigest.getInstance("MD5");
            InputStream inputStream = hybridFile.openInputStream(context);
            try {
                while ((len = inputStream.read(buffer)) != -1) {
                    md.update(buffer, 0, len);
                }
            } finally {
                // Closed in finally, so a read error does not leave the stream open.
                inputStream.close();
            }
            byte[] digest = md.digest();
            // Signum 1 keeps the value positive.
            bi = new BigInteger(1, digest);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // %032x pads with leading zeros to 32 hex digits, so a digest starting with a zero byte
        // still gives 32 characters.
        return String.format("%032x", bi);
    }

    /**
     * Unlike computeMd5, hashes through memory-mapped regions and needs the stream to be a
     * FileInputStream; any other stream type throws ClassCastException, which is not caught here.
     */
    public static String computeSha1(HybridFile hybridFile, Context context) {
        StringBuilder sbDes = new StringBuilder();
        FileInputStream in = null;
        MessageDigest md = null;
        try {
            in = (FileInputStream) hybridFile.openInputStream(context);
            FileChannel channel = in.getChannel();
            // The file is mapped in regions of at most Integer.MAX_VALUE bytes, the largest size
            // FileChannel.map accepts.
            long size = hybridFile.length();
            md = MessageDigest.getInstance("SHA-1");
            // For a 5 GiB file (5368709120 bytes), the regions start at 0, 2147483647 and
            // 4294967294, and the last one covers the remaining bytes.
            for (long position = 0; position < size; position += Integer.MAX_VALUE) {
                MappedByteBuffer byteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, position, Math.min(Integer.MAX_VALUE, size - position));
                md.update(byteBuffer);
            }

            byte[] bytes = md.digest();
            int length = bytes.length;
            for (int i = 0; i < length; i++) {
                // A byte below 0x10 gives one hex digit, so a 0 is prepended to keep every byte at
                // two characters.
                String hexStr = Integer.toHexString(bytes[i] & 0xFF);
                if (hexStr.length() < 2) {
                    sbDes.append(0);
                }
                sbDes.append(hexStr);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {

                }
            }
        }
        // Empty when hashing failed, since digits are appended only after a complete digest.
        return sbDes.toString();

    }

    /**
     * 将文件的大小转换为带单位的字符串
     * @param fileS 文件大小
     * @return 带单位的字符串
     */
    public static String formatFileSize(double fileS) {
        // Thresholds are powers of 1024; each branch above bytes rounds half up to two decimals.
        String fileSizeString = "";

        double k = 1024;
        double m = k * 1024;
        double g = m * 1024;
        double t = g * 1024;

        if (fileS < k) {
            // No rounding here, and the text gets an extra 0: 512.0 becomes "512.0" + "0B", that
            // is "512.00B".
            fileSizeString = fileS + "0B";
        } else if (fileS < m) {
            // Building from Double.toString rounds the printed decimal: 1536 gives 1.5 and then
            // "1.50KB".
            BigDecimal bigDecimal = new BigDecimal(Double.toString(fileS / k));
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            fileSizeString = bigDecimal.toPlainString() + "KB";
        } else if (fileS < g) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(fileS / m));
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            fileSizeString = bigDecimal.toPlainString() + "MB";
        } else if (fileS < t) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(fileS / g));
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            fileSizeString = bigDecimal.toPlainString() + "GB";
        } else {
            // Everything from 1 TB up stays in TB, so 2048 TB prints as "2048.00TB".
            BigDecimal bigDecimal = new BigDecimal(fileS / t);
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            fileSizeString = bigDecimal.toPlainString() + "TB";
        }
        return fileSizeString;
    }


    public static String getChannelName(Context context) {
        // The string "null", not a null reference, is the fallback on every failure path.
        String channelName = "null";
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object baiduMobAdValue = null;
            if (applicationInfo != null) {
                if (applicationInfo.metaData != null) {
                    // Reads one key from this app's own manifest metadata; the value may be of any
                    // metadata type and is turned into text below.
                    baiduMobAdValue = applicationInfo.metaData.get("BaiduMobAd_CHANNEL");
                }
            }
            // Only an empty String counts as empty; the final value is lowercased.
            if (baiduMobAdValue == null || baiduMobAdValue.equals("")) {
                baiduMobAdValue = "null";
            }
            channelName = baiduMobAdValue.toString().toLowerCase();
        } catch (PackageManager.NameNotFoundException e) {
            channelName = "null";
        }
        return channelName;
    }

    //获取视频时长
    public static int getMediaDurationSeconds(String path, Context context, Uri uri){
        // Stays 0 when any step fails, including a missing duration, which makes parseInt throw.
        int durationSeconds = 0;
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            // A content URI takes priority; path is used only when uri is null.
            if(uri != null){
                mmr.setDataSource(context, uri);
            }else {
                mmr.setDataSource(path);
            }
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);// 播放时长单位为毫秒
            // Milliseconds are truncated, so 61999 becomes 61.
            durationSeconds = Integer.parseInt(duration)/1000;
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mmr != null) {
                try {
                    // Released in finally, so the retriever is freed on every path.
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return durationSeconds;
    }

    /**
     * 将时长显示为00:00:00
     * @param durationSeconds 时长（秒）
     * @return 格式化后的时长
     */
    public static String formatDuration(long durationSeconds){
        // Values above Integer.MAX_VALUE seconds do not survive this cast.
        int seconds = (int) durationSeconds;
        // For 3725 s: hours 1, minutes 62 % 60 = 2, seconds 5. Hours are not wrapped at 24, so
        // 90000 s gives 25 hours.
        int hours = seconds / 60 / 60;
        int minutes = seconds / 60 % 60;
        int secs = seconds % 60;
        // Each field below 10 goes through TextBuilder.concat with "0", so single digits fill two
        // places.
        return (hours < 10 ? TextBuilder.concat("0", hours) : hours) + ":" + (minutes < 10 ? TextBuilder.concat("0", minutes) : minutes) + ":" + (secs < 10 ? TextBuilder.concat("0", secs) : secs);
    }

    //获取视频的宽高
    public static String[] getMediaSize(String path, Context context, Uri uri){
        // Index 0 holds the width and index 1 the height, as strings; either stays null if the
        // metadata is absent or the retriever fails.
        String[] res = new String[2];
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            if(uri != null){
                mmr.setDataSource(context, uri);
            }else {
                mmr.setDataSource(path);
            }
            String mediaWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);//视频的宽
            String mediaHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);//视频的高
            res[0] = mediaWidth;
            res[1] = mediaHeight;
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mmr != null) {
                try {
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * 通过反射检测是否存在主Looper
     * @return 有无主Looper
     */
    public static boolean hasMainLooper() {
        // Looper is reached by reflection, so where the class or method is absent the method
        // returns false instead of failing to link.
        try {
            Class<?> Looper = Class.forName("android.os.Looper");
            Method getMainLooper = Looper.getDeclaredMethod("getMainLooper");
            // getMainLooper is static, hence the null receiver.
            return getMainLooper.invoke(null) != null;
        } catch (ClassNotFoundException ignore) {
        } catch (NoSuchMethodException ignore) {
        } catch (IllegalAccessException ignore) {
        } catch (InvocationTargetException ignore) {
        }
        return false;
    }


    /**
     * 返回给定文档URI的子树中的所有文档URI.
     *
     * @param resolver An instance of {@link ContentResolver}.
     * @param documentUri Document uri for which subtree documents uris are needed.
     * @param treeUri  The uri used to get access such as via {@link Intent#ACTION_OPEN_DOCUMENT_TREE}
     * @param depth To prevent infinite loop and stack overflow.
     * @return An array of subtree document uris.
     */
    public static Uri[] getDocumentUris(final ContentResolver resolver, final Uri documentUri, final Uri treeUri,   int depth) {
        // depth counts retries of the same failed query; starting from 0, there are at most six
        // attempts before null is returned.
        if (depth > 5) {
            return null;
        }
        List<Uri> uris = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Lists only the rows returned for documentUri; the code does not descend into child
            // documents.
            cursor = resolver.query(documentUri, new String[]{
                    "document_id"}, null, null, null);
            while (cursor.moveToNext()) {
                // Each document_id is rebuilt as a document URI under treeUri.
                Uri subTreeUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, cursor.getString(0));
                uris.add(subTreeUri);
            }
        } catch (Exception e) {
            // Any failure, including a null cursor, retries the identical query one level deeper;
            // finally still closes this attempt's cursor.
            return getDocumentUris(resolver, documentUri, treeUri, depth + 1);
        } finally {
            FileUtils.closeStream(cursor);
        }
        // Callers must handle null from the depth cap as well as an empty array.
        return uris.toArray(new Uri[uris.size()]);
    }

    public static void showLongToast(String msg) {
        // PopTip shows the message with the long display duration.
        PopTip
                .show(msg)
                .showLong();
    }

    //显示软件更新的dialog
    public static void showUpdateDialog(final Activity mActivity){
        // Not cancelable, so the dialog stays until a button is pressed; UpdateDialogClickListener
        // handles the confirm button.
        MessageDialog
                .show(mActivity.getString(R.string.text_hint),
                        mActivity.getString(R.string.text_update_message),
                        mActivity.getString(R.string.text_confirm),
                        mActivity.getString(R.string.text_cancel))
                .setOkButtonClickListener(new UpdateDialogClickListener(mActivity))
                .setCancelable(false);
    }
    //显示申请存储空间设置dialog
    public static void showSettingsDialog(final Activity mActivity) {
        // Same layout as showUpdateDialog; the confirm button goes to
        // StoragePermissionClickListener.
        MessageDialog
                .show(mActivity.getString(R.string.text_hint),
                        mActivity.getString(R.string.text_storage_permission_message),
                        mActivity.getString(R.string.text_confirm),
                        mActivity.getString(R.string.text_cancel))
                .setOkButtonClickListener(new StoragePermissionClickListener(mActivity))
                .setCancelable(false);
    }

    //申请获取存储空间的权限
    public static void requestAllFilesAccess(final Activity mActivity) {
        // Opens the all-files-access settings screen; the outcome arrives in onActivityResult with
        // requestCode 6.
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        // A package: URI with this app's package name selects this app on that screen.
        Uri uri = Uri.parse(TextBuilder.of("package:").append(mActivity.getPackageName()).toString());
        intent.setData(uri);
        mActivity.startActivityForResult(intent, 6);
    }

    public static void showCustomDialog(int viewResourceId, DialogClickListener clickListener){
        // Title and message are empty; the content comes from the view that DialogBinder supplies.
        MessageDialog
                .show("",
                        "")
                .setCustomView(new DialogBinder(viewResourceId, clickListener));
    }

    /**
     * 此方法用于检查HTTP请求方法是否含有请求正文
     */
    public static boolean hasRequestBody(String method) {
        // Comparisons are case-sensitive, so "post" returns false; a null method throws
        // NullPointerException.
        return method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH")
                || method.equals("REPORT");
    }

    public static boolean isWebDavMethod(String method) {
        // Every method that hasRequestBody accepts counts, plus the listed bodiless ones; GET and
        // HEAD return false.
        return FileUtils.hasRequestBody(method) || method.equals("OPTIONS") || method.equals("DELETE")
                || method.equals("PROPFIND") || method.equals("MKCOL") || method.equals("LOCK");
    }

    //查询指定列的值
    public static String queryColumn(Context context,Uri uri, String columnName,String value){
        String result = null;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // Only the first row of the single requested column is read.
            cursor = resolver.query(uri, new String[]{columnName}, null, null, null);
            // An empty result or an SQL NULL gives null; any exception, including one from a null
            // cursor, also yields null.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                result = cursor.getString(0);
            } else {
                result = null;
            }
        } catch (Exception e) {
            result = null;
        } finally {
            // Closed only after the value has been copied out.
            closeQuietly(cursor);
        }
        return result;
    }

    public static short readUnsignedByte(ByteBuffer b) {
        // Masking turns the sign-extended byte into 0..255, so -1 (0xFF) becomes 255; position
        // advances by 1.
        return (short) (b.get() & 0xFF);
    }

    public static int readUnsignedShort(ByteBuffer b) {
        // Yields 0..65535; byte order follows the buffer's order, and position advances by 2.
        return b.getShort() & 0xFFFF;
    }

    public static long readUnsignedInt(ByteBuffer b) {
        // -1 becomes 4294967295; position advances by 4.
        return b.getInt() & 0xFFFFFFFFL;
    }

    public static long toUnsignedLong(final int i) {
        // Same widening as readUnsignedInt, for an int that has already been read.
        return i & 0x00000000ffffffffL;
    }

    public static String readString(ByteBuffer b, int length) {
        // Each character consumes two bytes as a UTF-16 unit in the buffer's byte order, so
        // position advances by 2 * length; too few remaining bytes throw BufferUnderflowException.
        StringBuilder stringBuilder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            stringBuilder.append(b.getChar());
        }
        String text = stringBuilder.toString();
        return text;
    }

    public static String toFullPath(HttpUrl url){
        String path = url.encodedPath();
        String query = url.encodedQuery();
        // Both parts stay percent-encoded, for example "/dav/a%20b?x=1"; without a query, only the
        // path is returned.
        return query != null ? path + "?" + query: path;
    }



}
