/*
 * Pairs a list of string keys with a list of ScanItem entries, both stored as given.
 */
package filemanager.model;

import java.util.List;

public class KeyItemsBean {

    public List<String> keys;
    public KeyItemsBean(List<String> keys, List<ScanItem> items) {
        this.keys = keys;
        this.items = items;
    }
    public List<ScanItem> items;

}
