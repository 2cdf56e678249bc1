package resources

/** Drawable loading that also reads vector drawables, under its library name. */
typealias ResourceLoader = androidx.appcompat.content.res.AppCompatResources
