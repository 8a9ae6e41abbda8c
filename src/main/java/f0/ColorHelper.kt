package f0

typealias ColorHelper = res.ColorResolver
