package common.file.type;

/**
 * Names of the type codes that FileUtils.getFileTypeCode gives; the type sorts compare them.
 */
public class FileTypes {
    private static final String[] NAMES = {"", "目录", "文本", "压缩包", "视频", "音频", "图片", "安装包",
            "Word", "Excel", "PPT", "PDF", "其他"};

    public static String getTypeName(int typeCode) {
        return typeCode > 0 && typeCode < NAMES.length ? NAMES[typeCode] : NAMES[12];
    }
}
