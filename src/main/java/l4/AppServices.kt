package l4

typealias AppServices = preferences.AppServices
