/*
 * Lists the supported languages, each constant storing a display name.
 */
package unnamed;

public enum Language
{
    RO("Romana"), EN("English"), CN("\u5b98\u8bdd");

    private String language;

    Language(String lang)
    {
        this.language = lang;
    }

}
