/*
 * A serializable holder for a single string value.
 */
package filemanager.model;

import java.io.Serializable;

public class StringValueBean implements Serializable {

    public String   value;

}
