// Stand-in for the ad SDK's banner model (the ad SDK is not served): the type the banner click
// handler is passed; it holds the banner's kind tag (set by each banner kind, e.g. ads/CompanionAdData).
package ads;

public class AdBanner {
    /** The banner kind ("companion", ...). */
    public String type;
}
