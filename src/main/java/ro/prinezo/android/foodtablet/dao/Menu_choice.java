/*
 * Declares an empty class that adds nothing beyond Object's members.
 */
package ro.prinezo.android.foodtablet.dao;

public class Menu_choice {
}
