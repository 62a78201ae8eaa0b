/*
 * Pairs an integer code with a message, both set at construction.
 */
package filemanager.model;

public class CodeMessageBean {

    public int      code;
    public String message;


    public CodeMessageBean(int i, String msg) {
        this.code = i;
        this.message = msg;
    }
}
