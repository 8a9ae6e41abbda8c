package settings

/** The compass screens' name for the settings class. */
typealias AppServices = preferences.AppServices
