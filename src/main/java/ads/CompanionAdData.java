/*
 * Banner typed as companion that adds a title and a description.
 */
package ads;

public final class CompanionAdData extends AdBanner {

    public String title;
    public String description;

    public CompanionAdData() {
        type = "companion";
    }

}
