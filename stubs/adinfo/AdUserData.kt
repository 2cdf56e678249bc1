// Stand-in for the ad SDK's user data (ad services are not rebuilt): what a host tells the ads about its user.
// The stand-in ads show nothing, so it carries nothing.
package adinfo

class AdUserData
