// Stand-in for the ad SDK's banner model (the ad SDK is not served): the type the banner click
// handler is passed; it holds nothing.
package ads;

public class AdBanner {
}
