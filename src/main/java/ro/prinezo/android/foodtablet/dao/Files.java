/*
 * Declares an empty class with no fields or methods.
 */
package ro.prinezo.android.foodtablet.dao;

public class Files {
}
