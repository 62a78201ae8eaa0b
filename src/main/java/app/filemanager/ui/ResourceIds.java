/*
 * Holds three constant int arrays named for icons, drawables and colors; the class only stores
 * them and has no logic.
 */
package app.filemanager.ui;

public final class ResourceIds {

    /**
     * Only the array references are final; any caller can still reassign individual elements.
     */
    public static final int[] iconIds = new int[]{
            2130903297, 2130903298, 2130903299, 2130903300, 2130903301, 2130903302, 2130903303,
            2130903304, 2130903305, 2130903306, 2130903307, 2130903308, 2130903309, 2130903310,
            2130903311, 2130903312, 2130903313, 2130903314, 2130903315, 2130903316, 2130903317,
            2130903318, 2130903319
    };

    public static final int[] drawableIds = new int[]{
            2130903151, 2130903152, 2130903153, 2130903154, 2130903466, 2130903477, 2130903842,
            2130903843, 2130903850, 2130904054
    };

    public static final int[] colorIds = new int[]{
            2130903250, 2130903251, 2130903252, 2130903253, 2130903372, 2130903885
    };
}
