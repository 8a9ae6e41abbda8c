package colors

typealias ColorResolver = res.ColorResolver
