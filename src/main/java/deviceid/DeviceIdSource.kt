package deviceid

/** The device-id source the fetch task reads from: the superapp's advertising-id providers. */
typealias DeviceIdSource = app.device.ids.DeviceIdProvider2
