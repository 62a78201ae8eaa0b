/*
 * Has no fields or methods, so instances carry only their type.
 */
package filemanager.model;

public class EmptyBean {
}
