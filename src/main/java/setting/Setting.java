/*
 * Reads the size setting from preferences, 2 when unset.
 */
package setting;

import common.Prefs;

public class Setting {
    // The default keeps FileUtil.getColumnCount at least 1 in either orientation.
    public static int getSize() {
        return Prefs.getInt("size", 2);
    }
}
