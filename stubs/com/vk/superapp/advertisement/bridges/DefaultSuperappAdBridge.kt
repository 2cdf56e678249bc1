// Stand-in for the mini-app SDK's ad bridge (ad services are not rebuilt): SuperappKit builds it at
// its start and keeps it as the ad bridge; it holds nothing and shows no ads.
package com.vk.superapp.advertisement.bridges

import app.bridge2.StateProvider

class DefaultSuperappAdBridge : StateProvider
