package repository

typealias AppStateRepository = provider.AppProvider
